/*
 * Shows ten question views, and tapping one opens the answer screen with that view's 1-based
 * position as the "INDEX" extra. initViews must run first, since it sets this screen as the click
 * listener on each view. onClick maps the tapped view's ID to its position and passes it to
 * openQuestion. The other base-class hooks are empty here.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class NormalQuestionScreen extends WindowsManager
  implements View.OnClickListener
{
  // Opens the answer screen for the question with the given 1-based index
  private void openQuestion(int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, AnswerQuestionScreen.class);
    // The receiving screen must read this as an int under the same "INDEX" key.
    localIntent.putExtra("INDEX", paramInt);
    startActivity(localIntent);
  }

  @Override
  public final void handleException(Exception paramException)
  {
  }

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  @Override
  public final void handleData(Response paramResponse)
  {
  }

  @Override
  public final void onTimer()
  {
  }

  @Override
  public final void initViews()
  {
    // The layout has to be set before the findViewById calls below, or they return null and the
    // chained setOnClickListener calls throw.
    setContentView(2130903202);
    setFatherLayout(findViewById(2131493748));
    (this.firstQuestion = (TextView)findViewById(2131493752)).setOnClickListener(this);
    (this.secondQuestion = (TextView)findViewById(2131493753)).setOnClickListener(this);
    (this.thirdQuestion = (TextView)findViewById(2131493754)).setOnClickListener(this);
    (this.fourthQuestion = (TextView)findViewById(2131493755)).setOnClickListener(this);
    (this.fifthQuestion = (TextView)findViewById(2131493756)).setOnClickListener(this);
    (this.sixthQuestion = (TextView)findViewById(2131493757)).setOnClickListener(this);
    (this.seventhQuestion = (TextView)findViewById(2131493758)).setOnClickListener(this);
    (this.eighthQuestion = (TextView)findViewById(2131493759)).setOnClickListener(this);
    (this.ninthQuestion = (TextView)findViewById(2131493760)).setOnClickListener(this);
    (this.tenthQuestion = (TextView)findViewById(2131493761)).setOnClickListener(this);
  }

  @Override
  public void onClick(View paramView)
  {
    // These case IDs must match the IDs looked up in initViews, in the same order. That order
    // fixes the index: tapping the view found with 2131493756, the fifth lookup, opens question 5.
    // An ID looked up there but missing here gives a view that does nothing when tapped.
    switch (paramView.getId())
    {
    case 2131493752:
      openQuestion(1);
      break;
    case 2131493753:
      openQuestion(2);
      break;
    case 2131493754:
      openQuestion(3);
      break;
    case 2131493755:
      openQuestion(4);
      break;
    case 2131493756:
      openQuestion(5);
      break;
    case 2131493757:
      openQuestion(6);
      break;
    case 2131493758:
      openQuestion(7);
      break;
    case 2131493759:
      openQuestion(8);
      break;
    case 2131493760:
      openQuestion(9);
      break;
    case 2131493761:
      openQuestion(10);
      break;
    // Clicks from any other view are ignored.
    default:
      break;
    }
  }

  @Override
  public final void onMenuItemSelected(int paramInt)
  {
  }

  @Override
  public final void releaseResources()
  {
  }

  /**
   * The ten question views, in the same order as their IDs and their question indexes.
   */
  private TextView firstQuestion;
  private TextView secondQuestion;
  private TextView thirdQuestion;
  private TextView fourthQuestion;
  private TextView fifthQuestion;
  private TextView sixthQuestion;
  private TextView seventhQuestion;
  private TextView eighthQuestion;
  private TextView ninthQuestion;
  private TextView tenthQuestion;
}
