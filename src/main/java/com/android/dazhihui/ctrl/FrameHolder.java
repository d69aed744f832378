package com.android.dazhihui.ctrl;

import android.graphics.Bitmap;

final class FrameHolder {
	Bitmap[] frames;
	boolean pressed;
	final KlineChart chart;

	private FrameHolder(KlineChart chart) {
		this.chart = chart;
		frames = null;
	}

	/**
	 * The byte is ignored. frames stays null and pressed stays false.
	 */
	FrameHolder(KlineChart chart, byte unused) {
		this(chart);
	}
}
