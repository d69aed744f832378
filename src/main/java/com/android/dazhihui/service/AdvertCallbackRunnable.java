/*
 * Posted to a Handler, reports the loader's ad type to its progress listener.
 */
package com.android.dazhihui.service;

final class AdvertCallbackRunnable implements Runnable {
	final AdvertLoader loader;

	AdvertCallbackRunnable(AdvertLoader adLoader) {
		loader = adLoader;
	}

	@Override
	public final void run() {
		loader.listener.onProgress(loader.adType);
	}
}
