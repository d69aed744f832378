/*
 * Switches MorningPostScreen between its today and yesterday lists. Visibility is set on every
 * click, but the tab highlight, the data request for that day's URL and the logged event run only
 * when the clicked tab differs from currentTab.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.util.Logger2;
import com.melnero.ydzq.R;

final class MorningPostTabClickListener implements View.OnClickListener {
    final MorningPostScreen screen;

    MorningPostTabClickListener(MorningPostScreen morningPostScreen) {
        this.screen = morningPostScreen;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.morning_post_today) {
            // Visibility 0 shows the list and 8 hides it, so exactly one of the two lists is
            // visible after either click.
            this.screen.todayList.setVisibility(0);
            this.screen.yesterdayList.setVisibility(8);
            // A second click on the active tab neither refetches nor logs; currentTab is updated
            // before selectTab so the highlight follows the new value.
            if (this.screen.currentTab != 0) {
                this.screen.currentTab = 0;
                this.screen.selectTab(this.screen.currentTab);
                // Today uses request code 907 and yesterday 908; the codes are passed through as
                // given.
                this.screen.requestPost(this.screen.todayUrl, 907);
                Logger2.logEvent("", 3055);
            }
        } else if (v.getId() == R.id.morning_post_yesterday) {
            this.screen.todayList.setVisibility(8);
            this.screen.yesterdayList.setVisibility(0);
            if (this.screen.currentTab != 1) {
                this.screen.currentTab = 1;
                this.screen.selectTab(this.screen.currentTab);
                this.screen.requestPost(this.screen.yesterdayUrl, 908);
                Logger2.logEvent("", 3056);
            }
        }
    }
}
