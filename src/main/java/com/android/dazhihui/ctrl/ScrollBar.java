/*
 * Tracks which of pageCount pages is shown and paints a bordered track with a thumb sized to one
 * page. The constructor fixes the thumb length and a per-page step scaled by 10000; prev, next and
 * setIndex change the index and recompute the thumb offset from that step, capping it at the track
 * end and forcing it there on the last page.
 */
package com.android.dazhihui.ctrl;

import android.graphics.Canvas;

import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;

public final class ScrollBar
{
	public int width;
	public int height;
	public int left;
	public int top;
	public boolean enabled;
	private int thumbLength = 0;
	private int stepSize = 0;
	private int index = 0;
	private int pageCount = 0;
	private int thumbOffset = 0;
	private int trackLength = 0;
	private int thumbScale = 1;
	private boolean horizontal = false;
	public Rect2 bounds = null;

	public ScrollBar(Rect2 bounds, int pageCount)
	{
		width = bounds.width;
		height = bounds.height;
		left = bounds.x;
		top = bounds.y;
		this.bounds = bounds;
		this.pageCount = pageCount;
		index = 0;
		horizontal = false;
		// One pixel of border on each side; the thumb is trackLength / pageCount rounded up, at
		// least 3: height 102 and 3 pages give 100 / 3 = 33, remainder 1, so 34.
		trackLength = (height - 2);
		thumbLength = (trackLength / this.pageCount);
		thumbLength = trackLength % this.pageCount == 0 ? thumbLength : (thumbLength + 1) | 0x0;
		thumbLength = thumbLength < 3 ? 3 : thumbLength;
		thumbOffset = thumbLength * index;

		// Scaled by 10000 to keep the fraction: (100 - 34) * 10000 / 2 = 330000, so page 1 puts
		// the thumb at 33; with a single page stepSize stays 0.
		if (this.pageCount - 1 > 0)
			stepSize = (trackLength - thumbLength) * 10000 / (this.pageCount - 1);
	}

	public void prev()
	{
		index -= 1;
		index = index <= 0 ? 0 : index;
		thumbOffset = stepSize * index / 10000;
		thumbOffset = thumbOffset > trackLength - thumbLength ? trackLength - thumbLength : thumbOffset;
		// On the last page the thumb is pinned flush to the track end, so integer rounding cannot
		// leave a gap below it.
		thumbOffset = index + 1 == pageCount ? trackLength - thumbLength : thumbOffset;
	}

	public void next()
	{
		index += 1;
		index = index >= pageCount - 1 ? pageCount - 1 : index;

		thumbOffset = stepSize * index / 10000;
		thumbOffset = thumbOffset > trackLength - thumbLength ? trackLength - thumbLength : thumbOffset;
		thumbOffset = index + 1 == pageCount ? trackLength - thumbLength : thumbOffset;
	}

	public void draw(Canvas c)
	{
		c.save();
		c.clipRect(left, top, left + width, height + top);

		BitmapLoader.fillRect(left, top, width, height, -16777216, c);
		BitmapLoader.fillRect(left + 1, top + 1, width - 2, height - 2, -8355712, c);

		if (!horizontal)
			BitmapLoader.fillRect(left + 1, top + thumbOffset + 1, width - 2, thumbLength * thumbScale, -65794, c);
		else
			BitmapLoader.fillRect(left + thumbOffset + 1, top + 1, thumbLength, height - 2, -65794, c);
		c.restore();
	}

	public void setIndex(int index)
	{
		this.index = index;
		thumbOffset = stepSize * this.index / 10000;
		thumbOffset = thumbOffset > trackLength - thumbLength ? trackLength - thumbLength : thumbOffset;
		thumbOffset = this.index + 1 == pageCount ? trackLength - thumbLength : thumbOffset;
	}
}
