/*
 * Parses the volume field and caps it at maxBuyHands when that value is not negative. The result
 * is posted to pageTouchListener as message 0, with the volume in arg1.
 */
package com.android.dazhihui.cloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the order volume within the hands the funds allow. The volume goes to the activity's
 * RateHandler, which writes it back and shows the contract value.
 */
final class VolumeWatcher implements TextWatcher {

	final SpotTradeActivity activity;
	private int lastVolume = -1;

	VolumeWatcher(SpotTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		int volume;
		try {
			volume = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Empty, or the "资金不足" text.
			lastVolume = -1;
			return;
		}
		// A negative maxBuyHands disables the cap. For example, typing 12 with a limit of 8 sends
		// 8.
		if (activity.maxBuyHands >= 0 && volume > activity.maxBuyHands) {
			volume = activity.maxBuyHands;
		}
		// The handler's write-back calls this again with the same text; that one is not sent on.
		if (volume != lastVolume || !text.equals(String.valueOf(volume))) {
			lastVolume = volume;
			activity.pageTouchListener.sendMessage(activity.pageTouchListener.obtainMessage(0, volume, 0));
		}
	}
}
