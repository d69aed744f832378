/*
 * Callback receiving a status message together with an int time value.
 */
package com.android.dazhihui.callback;

public interface StatusListener {

	void onStatus(String msg, int time);

}
