/*
 * Keeps no state; the constructor discards the activity it is given.
 */
package com.android.dazhihui.cloud.activity;

/**
 * Held by OptionTradeActivity in its netCallback field, which nothing reads: the screen's answers
 * all arrive through its handleData, so there is nothing for this object to do.
 */
final class NetCallback {

	NetCallback(OptionTradeActivity activity) {
	}
}
