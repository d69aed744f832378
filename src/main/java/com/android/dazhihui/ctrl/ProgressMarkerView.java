/*
 * Draws a horizontal track across the bottom of the screen and a marker along it at a percent of
 * the screen width, using nine-patch bitmaps. loadBitmaps must run before anything beyond the base
 * drawing appears: onDraw skips the track and marker while markerBitmap is null, and
 * releaseBitmaps returns the view to that state. setPercent only stores the value and requests no
 * redraw.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.BitmapLoader;

public final class ProgressMarkerView extends BaseChartView
{
	private Bitmap markerBitmap = null;
	private NinePatch markerPatch;
	private int percent;
	private Paint textPaint;
	private Bitmap trackBitmap = null;
	private NinePatch trackPatch;

	public ProgressMarkerView(Context paramContext)
	{
		super(paramContext);
	}

	public final void setBackgroundImage(Drawable paramDrawable) {
		setBackgroundDrawable(paramDrawable);
	}

	public final void loadBitmaps() {
		// Both bitmaps must carry nine-patch chunks, since NinePatch objects are built from them
		// below.
		this.markerBitmap = BitmapLoader.loadBitmap(this.windowsManager.getResources(),  2130837844);
		this.trackBitmap = BitmapLoader.loadBitmap(this.windowsManager.getResources(),  2130837845);
		setBackgroundResource(2130837843);
		this.textPaint = new Paint(1);
		this.textPaint.setTextSize(16.0F);
		this.markerPatch = new NinePatch(this.markerBitmap, this.markerBitmap.getNinePatchChunk(), null);
		this.trackPatch = new NinePatch(this.trackBitmap, this.trackBitmap.getNinePatchChunk(), null);
	}

	public final void setPercent(int paramInt)
	{
		this.percent = paramInt;
	}

	/**
	 * Drops the references only; after this, onDraw draws just what the base class draws.
	 */
	public final void releaseBitmaps() {
		markerPatch = null;
		trackPatch = null;
		markerBitmap = null;
		trackBitmap = null;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (markerBitmap != null) {
			// The track's top sits 30 px above screenHeight.
			int i = AppGlobals.screenHeight - 30;
			RectF localRectF1 = new RectF(0.0F, i, AppGlobals.screenWidth, trackBitmap.getHeight() + i);
			trackPatch.draw(canvas, localRectF1);
			// Moves the marker up by half the height difference so it is centered on the track;
			// with a 40 px marker and a 20 px track, it moves up 10 px.
			i -= (markerBitmap.getHeight() - trackBitmap.getHeight() >> 1);
			// The marker center is at percent of screenWidth. With 480 and 25 it is at 120. Percent
			// is not clamped.
			int j = AppGlobals.screenWidth * (100 * percent / 100) / 100 - (markerBitmap.getWidth() >> 1);
			RectF localRectF2 = new RectF(j, i, j + markerBitmap.getWidth(),  i + markerBitmap.getHeight());
			markerPatch.draw(canvas, localRectF2);
		}
	}
}
