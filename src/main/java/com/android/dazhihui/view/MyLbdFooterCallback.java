/*
 * Drives two pull-to-refresh footers on MyLbdAskTheExpertScreen, one made of the publicfoot views
 * and one of the publicfoot_x views. Most callbacks pick a footer by their argument: a value of
 * 2200 selects the plain views, any other value the _x views; onItemViewChanged picks by the id of
 * the view it is given. onPageScrolled shows the spinner, loading text and loads page 1 or -1;
 * onPageStateChanged hides that footer's spinner, and onRefresh puts both footers back to their
 * idle image and text. Visibility 0 means visible and 4 means invisible while keeping layout
 * space.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.dazhihui.widget.OnPageChangeListener;
import com.melnero.ydzq.R;

import org.json.JSONException;

final class MyLbdFooterCallback implements OnPageChangeListener {
    final MyLbdAskTheExpertScreen screen;

    MyLbdFooterCallback(MyLbdAskTheExpertScreen myLbdAskTheExpertScreen) {
        this.screen = myLbdAskTheExpertScreen;
    }

    /**
     * Resets both footers at once, whichever one was active.
     */
    @Override
    public final void onRefresh() {
        ((ImageView) this.screen.findViewById(R.id.publicfootimage)).setImageResource(R.drawable.home_pulldown);
        ((TextView) this.screen.findViewById(R.id.publicfoottext)).setText(this.screen.getResources().getString(R.string.Refreshtips1));
        ((ProgressBar) this.screen.findViewById(R.id.publicfootProgressBar)).setVisibility(4);
        ((ImageView) this.screen.findViewById(R.id.publicfootimage_x)).setImageResource(R.drawable.home_pulldown_x);
        ((TextView) this.screen.findViewById(R.id.publicfoottext_x)).setText(this.screen.getResources().getString(R.string.Refreshtips3));
        ((ProgressBar) this.screen.findViewById(R.id.publicfootProgressBar_x)).setVisibility(4);
    }

    @Override
    public final void onPageSelected(int gravity) {
        // Only the text changes here; images and spinners are left as they are.
        if (gravity == 2200) {
            ((TextView) this.screen.findViewById(R.id.publicfoottext)).setText(this.screen.getResources().getString(R.string.Refreshtips1));
        } else {
            ((TextView) this.screen.findViewById(R.id.publicfoottext_x)).setText(this.screen.getResources().getString(R.string.Refreshtips3));
        }
    }

    @Override
    public final void onItemViewChanged(View v, int gravity) {
        // The plain footer with 4000 gets home_pulldown and Refreshtips, and with any other value
        // home_pulldown_x and Refreshtips1.
        if (v.getId() == R.id.publicfootimage) {
            TextView txt = (TextView) this.screen.findViewById(R.id.publicfoottext);
            if (gravity == 4000) {
                ((ImageView) v).setImageResource(R.drawable.home_pulldown);
                txt.setText(this.screen.getResources().getString(R.string.Refreshtips));
                return;
            }
            ((ImageView) v).setImageResource(R.drawable.home_pulldown_x);
            txt.setText(this.screen.getResources().getString(R.string.Refreshtips1));
            return;
        }
        // Any view other than publicfootimage is treated as the _x footer's image and cast to
        // ImageView, so a view of another type would fail the cast.
        TextView txt2 = (TextView) this.screen.findViewById(R.id.publicfoottext_x);
        // The _x footer uses the opposite images: 4000 gives home_pulldown_x with Refreshtips,
        // other values home_pulldown with Refreshtips3.
        if (gravity == 4000) {
            ((ImageView) v).setImageResource(R.drawable.home_pulldown_x);
            txt2.setText(this.screen.getResources().getString(R.string.Refreshtips));
            return;
        }
        ((ImageView) v).setImageResource(R.drawable.home_pulldown);
        txt2.setText(this.screen.getResources().getString(R.string.Refreshtips3));
    }

    @Override
    public final void onPageScrolled(int gravity) {
        TextView txt;
        ProgressBar pro;
        if (gravity == 2200) {
            txt = (TextView) this.screen.findViewById(R.id.publicfoottext);
            pro = (ProgressBar) this.screen.findViewById(R.id.publicfootProgressBar);
        } else {
            txt = (TextView) this.screen.findViewById(R.id.publicfoottext_x);
            pro = (ProgressBar) this.screen.findViewById(R.id.publicfootProgressBar_x);
        }
        // The spinner and loading text are shown before the load starts.
        pro.setVisibility(0);
        txt.setText(this.screen.getResources().getString(R.string.Refreshtips2));
        // 2200 loads page 1 and any other value loads page -1. A JSONException is only printed,
        // and nothing here takes back the loading state.
        if (gravity == 2200) {
            try {
                this.screen.loadPage(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.screen.loadPage(-1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onPageStateChanged(int gravity) {
        // Hides only the chosen footer's spinner; its text is left as set.
        if (gravity == 2200) {
            ((ProgressBar) this.screen.findViewById(R.id.publicfootProgressBar)).setVisibility(4);
        } else {
            ((ProgressBar) this.screen.findViewById(R.id.publicfootProgressBar_x)).setVisibility(4);
        }
    }
}
