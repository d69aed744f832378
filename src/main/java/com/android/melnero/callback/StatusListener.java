package com.android.melnero.callback;

public interface StatusListener {

	void onStatus(String msg, int time);

}
