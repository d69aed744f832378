package com.android.melnero.callback;

public interface ProgressListener {

	void onProgress(int progress);

}
