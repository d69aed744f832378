/*
 * Single-method callback through which an int progress value is reported.
 */
package com.android.dazhihui.callback;

public interface ProgressListener {

	void onProgress(int progress);

}
