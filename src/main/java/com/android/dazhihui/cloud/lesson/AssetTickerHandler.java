/*
 * Runs the cloud zone fragment's timed UI work through message codes. Codes 0 and 2 show a popup
 * over the host's header. Code 1 re-posts itself every 4 seconds while the fragment's ad list is
 * non-empty. Code 1001 resets the asset texts to zero and computes the steps, then code 1000
 * counts them up toward totalAssets and marketValue. The step and shown fields are shared between
 * 1001 and 1000, so 1001 must run first or the steps stay zero.
 */
package com.android.dazhihui.cloud.lesson;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.cloud.activity.CloudTradeActivity;
import com.android.dazhihui.util.Logger2;

final class AssetTickerHandler extends Handler {

    final CloudZoneFragment fragment;
    private float totalStep;
    private float availableStep;
    private float totalShown;
    private float availableShown;

    AssetTickerHandler(CloudZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        CloudZoneFragment fragment2 = this.fragment;
        switch (msg.what) {
            case 0:
                // Gravity 17 is CENTER. The host activity must be a CloudTradeActivity or the cast
                // throws.
                fragment2.moreMenuPopup.showAtLocation(((CloudTradeActivity) fragment2.getActivity()).getHeader(), 17, 0, 0);
                return;
            case 1:
            case 2:
                if (msg.what == 1) {
                    int size;
                    // A null or empty ad list gives size -1: the text is set once and no further
                    // code 1 is posted, so the rotation ends.
                    if (fragment2.adList == null || fragment2.adList.size() == 0) {
                        size = -1;
                    } else {
                        size = fragment2.adList.size();
                    }
                    if (size != -1) {
                        // The index wraps around, e.g. with 3 ads, index 2 becomes (2+1)%3 = 0.
                        fragment2.adIndex = (fragment2.adIndex + 1) % size;
                        fragment2.adSwitcher.setText("欢迎使用恒远专业版");
                        sendMessageDelayed(obtainMessage(1), 4000);
                        return;
                    }
                    fragment2.adSwitcher.setText("欢迎使用恒远专业版");
                    return;
                }
                // Code 2 also clears AppGlobals.isUpdating once its popup is shown.
                fragment2.menuPopup.showAtLocation(((CloudTradeActivity) fragment2.getActivity()).getHeader(), 17, 0, 0);
                AppGlobals.isUpdating = false;
                return;
            case 1000:
                // This is the loop's only exit, so a totalAssets of 0 or less stops at once,
                // leaving the "0" texts set by 1001.
                if (totalShown >= fragment.totalAssets) {
                    removeMessages(1000);
                    return;
                }
                totalShown = totalStep + totalShown;
                // Clamps the final step onto the target, e.g. a total of 95 with step 9.5 lands on
                // 95 after ten ticks, not above.
                if (totalShown > fragment.totalAssets) {
                    totalShown = fragment2.totalAssets;
                }
                TextView textView = fragment2.assetText;
                // The int cast drops the fraction, so 9.5 is shown as 9.
                StringBuilder append = new StringBuilder("总资产 ").append(Logger2.formatAmount((long) (int) totalShown));
                textView.setText(append.toString());
                // A negative marketValue skips this block, leaving available funds at the "0" that
                // 1001 wrote.
                if (fragment2.marketValue >= 0) {
                    availableShown = availableStep + availableShown;
                    if (availableShown > fragment2.marketValue) {
                        availableShown = fragment2.marketValue;
                    }
                    TextView textView2 = fragment2.marketValueText;
                    StringBuilder append2 = new StringBuilder("可用资金 ").append(Logger2.formatAmount((long) (int) availableShown));
                    textView2.setText(append2.toString());
                }
                // Ticks are 50 ms apart, so ten steps take about half a second.
                sendMessageDelayed(obtainMessage(1000), 50);
                return;
            case 1001:
                // Each step is a tenth of its target, e.g. totalAssets 5000 gives step 500. The
                // first tick is sent without delay.
                totalShown = 0.0f;
                availableShown = 0.0f;
                this.totalStep = ((float) fragment2.totalAssets) / 10.0f;
                this.availableStep = ((float) fragment2.marketValue) / 10.0f;
                fragment2.assetText.setText("总资产 0");
                fragment2.marketValueText.setText("可用资金 0");
                sendMessage(obtainMessage(1000));
                return;
            default:
                return;
        }
    }
}
