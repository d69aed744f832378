/*
 * Paints a progress bar only between start and stop: start zeroes progress and sets pressed,
 * setProgress stores a percentage, and stop sets 100 and clears pressed so onDraw paints nothing.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;

import com.android.dazhihui.util.BitmapLoader;

public final class ProgressBar2 extends BaseChartView
{
	private int progress;

	public ProgressBar2(Context context)
	{
		super(context);

		pressed = false;
	}

	public void start()
	{
		progress = 0;
		pressed = true;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	public void stop()
	{
		progress = 100;
		pressed = false;
	}

	@Override
	public void onDraw(Canvas c)
	{
		if (!pressed)
		{
			return;
		}

		c.save();
		super.onDraw(c);

		// Fill width in pixels from a 0 to 100 percentage; for example width 200 and progress 30
		// give 60.
		int progressWidth = width * (progress * 100 / 100) / 100;

		BitmapLoader.clipRect(left, top, width, height, c);
		BitmapLoader.fillRect(left, top, width, height, -7829368, c);
		BitmapLoader.fillRect(left - 6, top, progressWidth, height, -256, c);
		BitmapLoader.drawRect(left, top, progressWidth, height, c);
		c.restore();
	}
}
