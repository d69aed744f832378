package com.android.dazhihui.cloud.lesson;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class RefreshHandler extends Handler {

	/**
	 * Weak reference so queued messages do not keep the fragment alive. Once it is collected,
	 * messages are ignored.
	 */
	WeakReference<CloudZoneFragment> activityRef;

	public RefreshHandler(CloudZoneFragment activity) {
		activityRef = new WeakReference<CloudZoneFragment>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			CloudZoneFragment activity = activityRef.get();
			// Only what 1 is handled. showAdverts runs before notifyDataSetChanged so the redraw
			// uses the refreshed data.
			switch (msg.what) {
				case 1:
					CloudZoneFragment.showAdverts(activity);
					activity.listAdapter.notifyDataSetChanged();
					break;
			}
		}
	}
}
