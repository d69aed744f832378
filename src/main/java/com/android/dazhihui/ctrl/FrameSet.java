/*
 * Bundles a MinuteChartView owner with a frame bitmap array, null at construction, and a loaded
 * flag.
 */
package com.android.dazhihui.ctrl;

import android.graphics.Bitmap;

final class FrameSet
{
	final MinuteChartView owner;
	Bitmap[] frames;
	boolean loaded;

	private FrameSet(MinuteChartView minuteChartView)
	{
		this.owner = minuteChartView;
		frames = null;
	}

	FrameSet(MinuteChartView minuteChartView, byte ignored)
	{
		this(minuteChartView);
	}
}
