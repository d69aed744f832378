/*
 * Shows a strategy stock pool as a quote table headed by a coloured summary line. initViews sends
 * request 923; handleData decodes its text into result, shows the summary, then asks for quotes on
 * result's codes with request 2955. The 2955 reply fills one table row per code, merging quote
 * fields with that code's StrategyItem from result. So the 2955 branch depends on the earlier 923
 * reply having set result. The image button and prepareData go through the same login dialog chain
 * on AppGlobals state, and prepareData opens the selected row in MinuteScreen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.vo.StrategyItem;
import com.android.dazhihui.vo.StrategyResultVo;
import com.android.dazhihui.widget.TableLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Vector;

public class StrategyScreen extends WindowsManager
  implements View.OnClickListener
{
  private TextView analysisButton;
  private LinearLayout chartContainer;
  private ImageView imageButton;
  /**
   * Set only when a 923 reply with data arrives; until then it is null, including when it is
   * passed to the analysis screen.
   */
  StrategyResultVo result = null;
  private TextView historyButton;
  private TableLayout table;
  private TextView summaryText;
  private TextView tipView;

  /**
   * Picks a row colour from the sign of a minus b. A zero on either side counts as no change. For
   * example, (10.5, 10.0) gives a positive gap and the first colour; (0, 10.0) gives -1.
   */
  private static int changeColor(float paramFloat1, float paramFloat2)
  {
    float f;
    if ((paramFloat1 != 0.0F) && (paramFloat2 != 0.0F))
      f = paramFloat1 - paramFloat2;
    else
      f = 0.0F;
    if (f == 0.0F)
      return -1;
    if (f > 0.0F)
      return -169109;
    return -9378731;
  }

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  /**
   * A single response is checked for both the 923 reply and the 2955 reply, so a reply carrying
   * both is handled in one pass.
   */
  @Override
  public final void handleData(Response paramResponse)
  {
    if (paramResponse.getFuncId() == 923)
    {
      byte[] arrayOfByte = paramResponse.getPendingData();
      if (arrayOfByte != null)
      {
        this.result = new StrategyResultVo();
        try
        {
          this.result.decode(new String(arrayOfByte, "utf-8"));
          String str = getResources().getString(2131296726);
          // The label text is kept uncoloured; the span covers only the summary value and the
          // trailing "%", starting at the label's length.
          SpannableString localSpannableString = new SpannableString(str + this.result.getSummary() + "%");
          int i = str.length();
          // A leading "-" and a leading "0.00%" each get their own colour, and anything else gets
          // a third.
          if (this.result.getSummary().startsWith("-"))
            localSpannableString.setSpan(new ForegroundColorSpan(-16711936), i, localSpannableString.length(), 33);
          else if (this.result.getSummary().startsWith("0.00%"))
            localSpannableString.setSpan(new ForegroundColorSpan(-1), i, localSpannableString.length(), 33);
          else
            localSpannableString.setSpan(new ForegroundColorSpan(-294529), i, localSpannableString.length(), 33);
          this.summaryText.setText(localSpannableString);
          Vector localVector = this.result.getCodes();
          if (localVector != null)
          {
            // The quote request is sent only after result holds the codes, which is why the table
            // cannot load before the 923 reply.
            RequestFrame localRequestFrame = new RequestFrame(2955);
            localRequestFrame.writeShort(107);
            localRequestFrame.writeShort(0);
            localRequestFrame.writeStringVector(localVector);
            sendRequestAsync(new Request2(localRequestFrame, this.screenId), true);
          }
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
          localUnsupportedEncodingException.printStackTrace();
        }
      }
    }
    byte[] arrayOfByte = paramResponse.getResponse(2955);
    if (arrayOfByte != null)
    {
      int[] arrayOfInt1 = new int[2];
      int[] arrayOfInt2 = new int[2];
      PacketReader localPacketReader = new PacketReader(arrayOfByte);
      // Rows get one slot more than the column titles, because column 6 holds the code. So the
      // titles resource must list at least six entries.
      int j = this.table.getColumnTitles().length;
      localPacketReader.readShort();
      localPacketReader.readShort();
      localPacketReader.readShort();
      int k = localPacketReader.readShort();
      arrayOfInt1[0] = k;
      arrayOfInt1[1] = (j + 1);
      arrayOfInt2[0] = k;
      String[][] arrayOfString = (String[][])Array.newInstance(String.class, arrayOfInt1);
      arrayOfInt2[1] = (j + 1);
      int[][] arrayOfInt = (int[][])Array.newInstance(Integer.TYPE, arrayOfInt2);
      // m counts down from k-1, so Math.abs(m - (k - 1)) counts up from 0. With k = 3 the rows go
      // 0, 1, 2, in the order the records are read.
      for (int m = k - 1; m >= 0; m--)
      {
        // Each record is read in full in this order: code, name, decimals byte, a skipped byte, a
        // compared value, then the current value among six ints. Every read happens before any
        // continue, so the next record stays aligned.
        String str1 = localPacketReader.readString();
        arrayOfString[Math.abs(m - (k - 1))][0] = localPacketReader.readString();
        arrayOfInt[Math.abs(m - (k - 1))][0] = -1381654;
        int n = localPacketReader.readByte();
        localPacketReader.readByte();
        int i1 = localPacketReader.readInt();
        localPacketReader.readInt();
        int i2 = localPacketReader.readInt();
        localPacketReader.readInt();
        localPacketReader.readInt();
        localPacketReader.readInt();
        // The current value is formatted with the record's decimal count. It is coloured and
        // turned into a percent against the compared value i1.
        arrayOfString[Math.abs(m - (k - 1))][1] = NumberFormatter.formatPrice(i2, n);
        arrayOfInt[Math.abs(m - (k - 1))][1] = changeColor(i2, i1);
        arrayOfString[Math.abs(m - (k - 1))][2] = (NumberFormatter.formatChangePercent(i2, i1) + "%");
        arrayOfInt[Math.abs(m - (k - 1))][2] = arrayOfInt[Math.abs(m - (k - 1))][1];
        arrayOfString[Math.abs(m - (k - 1))][6] = str1;
        arrayOfInt[Math.abs(m - (k - 1))][6] = -8553091;
        StrategyItem localStrategyItem = this.result.get(str1);
        // A code with no strategy item shows "-" in columns 3 to 5; the record is already read.
        if (localStrategyItem == null)
        {
          for (int i5 = 3; i5 <= 5; i5++)
          {
            arrayOfString[Math.abs(m - (k - 1))][i5] = "-";
            arrayOfInt[Math.abs(m - (k - 1))][i5] = -1;
          }
          continue;
        }
        String[] arrayOfString1 = arrayOfString[Math.abs(m - (k - 1))];
        String str2 = localStrategyItem.getOtime();
        String str3;
        // An otime string that is not empty must have at least ten characters. Only characters 5
        // to 9 are shown.
        if ((str2 != null) && (str2.length() != 0))
          str3 = str2.substring(5, 10);
        else
          str3 = "-";
        arrayOfString1[3] = str3;
        arrayOfInt[Math.abs(m - (k - 1))][3] = -5066062;
        float f1;
        // Column 1 is parsed back to a float to compare with the entry price. A "-" column counts
        // as zero, which later gives "-" and colour -1.
        if (arrayOfString[Math.abs(m - (k - 1))][1].equals("-"))
          f1 = 0.0F;
        else
          f1 = Float.parseFloat(arrayOfString[Math.abs(m - (k - 1))][1]);
        float f2 = Float.parseFloat(localStrategyItem.getInPrice());
        String[] arrayOfString2 = arrayOfString[Math.abs(m - (k - 1))];
        String str4;
        if ((f1 != 0.0F) && (f2 != 0.0F))
        {
          StringBuilder localStringBuilder = new StringBuilder();
          int n2;
          if ((f1 != 0.0F) && (f2 != 0.0F))
          {
            // change against the entry price in hundredths of a percent, rounded half away from zero
            long l2 = (long)((f1 - f2) * 1000000.0F / f2);
            // For a price of 10.50 against an entry of 10.00, l2 = 50000 and n2 = (50000 + 50) /
            // 100 = 500. That is formatted with two decimals and shown followed by "%".
            n2 = (int)((l2 + (l2 >= 0L ? 50 : -50)) / 100L);
          }
          else
          {
            n2 = 0;
          }
          str4 = localStringBuilder.append(NumberFormatter.formatPrice(n2, 2)).append("%").toString();
        }
        else
        {
          str4 = "-";
        }
        arrayOfString2[4] = str4;
        arrayOfInt[Math.abs(m - (k - 1))][4] = changeColor(f1, f2);
        int i4 = localStrategyItem.getType();
        // The type number indexes result's type labels. Type 1 gets one colour and every other
        // type gets another.
        arrayOfString[Math.abs(m - (k - 1))][5] = ((String)this.result.getTypes().get(i4));
        if (i4 == 1)
          arrayOfInt[Math.abs(m - (k - 1))][5] = -14436366;
        else
          arrayOfInt[Math.abs(m - (k - 1))][5] = -1998277;
      }
      // setTotalRows receives the full row count, and clearLoading hides the indicator that
      // initViews showed.
      this.table.addRows(1, arrayOfString, arrayOfInt);
      this.table.setTotalRows(arrayOfString.length);
      this.table.clearLoading();
    }
  }

  @Override
  public final void onTimer()
  {
  }

  /**
   * Creates the views and table and sends the first request. The chart is sized from the table's
   * metrics, so the table must be set up before the layout math below.
   */
  @Override
  public final void initViews()
  {
    this.screenId = 5603;
    setContentView(2130903265);
    this.table = ((TableLayout)findViewById(2131494116));
    this.analysisButton = ((TextView)findViewById(2131494119));
    this.historyButton = ((TextView)findViewById(2131494120));
    this.summaryText = ((TextView)findViewById(2131494113));
    this.tipView = ((TextView)findViewById(2131494114));
    this.chartContainer = ((LinearLayout)findViewById(2131494117));
    this.imageButton = ((ImageView)findViewById(2131494118));
    String[] arrayOfString = getResources().getStringArray(2131099771);
    this.table.setColumnTitles(arrayOfString);
    this.table.setRowMarked(null);
    this.table.setClickedColumn(0);
    this.table.setTitle(arrayOfString[0]);
    this.table.setKeepAll(false);
    this.table.setColumnCount(5);
    this.table.showLoadingIndicator();
    this.analysisButton.setOnClickListener(this);
    this.historyButton.setOnClickListener(this);
    this.imageButton.setOnClickListener(this);
    // The chart overlays the first two columns and five rows, and sits just below the table
    // header.
    int i = this.table.getFirstColumnWidth();
    int j = i + this.table.getDefaultColumnWidth();
    int k = 5 * this.table.getRowHeight();
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.chartContainer.getLayoutParams();
    localLayoutParams.width = j;
    localLayoutParams.height = k;
    localLayoutParams.setMargins(0, this.table.getHeaderHeight(), 0, 0);
    this.chartContainer.setLayoutParams(localLayoutParams);
    if (1 == AppGlobals.cmccVip)
      this.chartContainer.setVisibility(8);
    // Sent without the flag that the later 2955 request passes as true.
    sendRequestAsync(new Request2("http://mnews.stockdata.example/wap/data/stockpool/zhcl.json", 923, this.screenId), false);
    Logger2.logEvent("", 3058);
    this.tipView.setText("近期受外围市场影响，建议轻仓");
  }

  /**
   * The analysis button passes the current result. The image button ends the switch and falls
   * through to the login checks below.
   */
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case 2131494119:
      Bundle localBundle2 = new Bundle();
      localBundle2.putParcelable("strategy_value", this.result);
      openScreenWithExtras(StrategyAnalysisScreen.class, localBundle2);
      return;
    case 2131494120:
      openScreen(StrategyHistoryScreen.class);
      return;
    case 2131494118:
    }
    // The checks run in order: no user name opens dialog 100; otherwise isRunning sets loginMode
    // to 1 and opens dialog 30; otherwise dialog 1006 opens.
    if ((AppGlobals.userName == null) || (AppGlobals.userName.length() == 0))
    {
      showDialog(100);
      return;
    }
    if (AppGlobals.isRunning)
    {
      this.loginMode = 1;
      showDialog(30);
      return;
    }
    showDialog(1006);
  }

  @Override
  public final void handleException(Exception paramException)
  {
  }

  @Override
  public final void onMenuItemSelected(int paramInt)
  {
  }

  /**
   * When cmccVip is not 1, this runs only the login dialog chain and opens nothing. Otherwise it
   * opens the selected row.
   */
  @Override
  public final void prepareData()
  {
    if (1 != AppGlobals.cmccVip)
    {
      if ((AppGlobals.userName != null) && (AppGlobals.userName.length() != 0))
      {
        if (AppGlobals.isRunning)
        {
          this.loginMode = 1;
          showDialog(30);
          return;
        }
        showDialog(1006);
        return;
      }
      showDialog(100);
      return;
    }
    Vector localVector = this.table.getRowKeys();
    if (localVector != null)
    {
      int i = this.table.getSelectedRow();
      int j = localVector.size();
      // A selected row of -1 or one past the key list returns without opening anything.
      if ((i < 0) || (i >= j))
        return;
      String str1 = (String)localVector.elementAt(i);
      String str2 = ((String[])this.table.getRows().elementAt(i))[0];
      AppGlobals.selectedStockIndex = i;
      // Every row key is copied into stockCodeList with the selected position, so the minute
      // screen gets the whole list and not just one code.
      AppGlobals.stockCodeList = new String[j];
      for (int k = 0; k < localVector.size(); k++)
        AppGlobals.stockCodeList[k] = ((String)localVector.elementAt(k));
      Bundle localBundle = new Bundle();
      localBundle.putString("code", str1);
      localBundle.putString("name", str2);
      openScreenWithExtras(MinuteScreen.class, localBundle);
      MinuteScreen.reserved();
    }
  }

  @Override
  public final void releaseResources()
  {
  }
}
