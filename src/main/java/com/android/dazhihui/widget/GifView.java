/*
 * Plays a GIF by drawing GifDecoder frames from a background thread. A GIF comes from the layout's
 * resource attribute or from setGifData, but only setGifData starts the thread. When the decoder
 * yields no first frame, the data is shown as a still bitmap. run loops, requesting a redraw and
 * sleeping the frame delay divided by speed. It then advances the frame while holding the view's
 * lock, which onDraw and setGifData also hold.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melnero.ydzq.R;

import java.io.ByteArrayInputStream;

/**
 * 文件描述：播放GIF动画的控件
 */
public class GifView extends View implements Runnable {
	private GifDecoder decoder;
	private Bitmap frame;
	private boolean running;
	private volatile Thread animThread;
	private boolean decodeOk;

	public boolean autoPlay;
	@SuppressWarnings("unused")
	private boolean enabled;
	private int speed;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		running = false;
		decodeOk = true;
		autoPlay = true;
		enabled = true;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.gifView);
		int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			// Indices follow the gifView styleable order: 0 is the GIF resource, 1 the speed
			// divisor, 2 a flag.
			switch (typedArray.getIndex(i)) {
				case 0:
					int id = typedArray.getResourceId(0, 0);
					decoder = new GifDecoder();
					decoder.read(getResources().openRawResource(id));
					frame = decoder.getFirstFrame();
					if (frame == null) {
						decodeOk = false;
						frame = BitmapFactory.decodeResource(getResources(), id);
					} else
						decodeOk = true;
					break;
				case 1:
					speed = typedArray.getInteger(1, 1);
					break;
				case 2:
					if (!typedArray.getBoolean(2, false))
						running = false;
					break;
				default:
					break;
			}
		}
		typedArray.recycle();
	}

	public final void stop() {
		running = false;
	}

	public final void setGifData(byte[] data) {
		// The decoder is replaced under the lock, so run never advances a half-swapped decoder. A
		// thread starts only when none is running. A running one carries on with the new decoder.
		synchronized (this) {
			decoder = new GifDecoder();
			decoder.read(new ByteArrayInputStream(data));
			frame = decoder.getFirstFrame();
			if (frame == null) {
				// This is data the decoder cannot read, so running is cleared, which ends the
				// loop, and the data is shown as a plain bitmap.
				running = false;
				decodeOk = false;
				frame = BitmapFactory.decodeByteArray(data, 0, data.length);
				postInvalidate();
			} else {
				decodeOk = true;
				if (!running) {
					running = true;
					if (decodeOk && autoPlay) {
						animThread = new Thread(this);
						animThread.start();
					}
				}
			}
		}
	}

	protected synchronized void onDraw(Canvas canvas) {
		if (frame != null) {
			// Each draw scales the frame to the view and keeps the scaled copy.
			frame = Bitmap.createScaledBitmap(frame, getWidth(), getHeight(), false);
			canvas.drawBitmap(frame, 0.0F, 0.0F, new Paint(1));
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size comes from the decoder when decoding worked, otherwise from the still bitmap.
		// With no frame, the width is 0 and the height is the current height.
		setMeasuredDimension(decodeOk && decoder != null ? resolveSize(decoder.getWidth(), widthMeasureSpec)
						: frame == null ? 0 : resolveSize(frame.getWidth(), widthMeasureSpec),
				frame == null ? getHeight() : decodeOk ? resolveSize(decoder.getHeight(),
						heightMeasureSpec) : resolveSize(frame.getHeight(), heightMeasureSpec));
	}

	@Override
	public void run() {
		// A newer thread assigned to animThread takes over, and the old one exits at its next
		// check.
		while (running && Thread.currentThread() == animThread) {
			try {
				postInvalidate();
				if (speed <= 0) {
					// Forced to 1 so the delay is never divided by zero.
					speed = 1;
				}
				Thread.sleep(decoder.getCurrentDelay() / speed);
				synchronized (this) {
					if (decodeOk && running && Thread.currentThread() == animThread)
						frame = decoder.nextFrame();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
