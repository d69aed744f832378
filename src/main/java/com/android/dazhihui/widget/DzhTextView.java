/*
 * Draws its text itself, one character at a time, and starts a new line whenever the next
 * character would not fit. It then sets its own height from the number of lines drawn. The
 * constructor reads text, textSize, textColor and paddingLeft from android-namespace XML
 * attributes and builds one Paint from them. The setters keep that Paint and the text copy in step
 * with the TextView. After enableFitToWidth, onDraw draws a single line instead, shrinking the
 * size until the text fits.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.dazhihui.util.BitmapLoader;

import java.util.ArrayList;

/**
 * 文件描述：逐字绘制并自动换行的文本控件
 */
public class DzhTextView extends TextView {

	private final String namespace="http://schemas.android.com/apk/res/android";

	@SuppressWarnings("unused")
	private int textResId=0;
	private String text;
	private Paint textPaint=null;
	private int textColor;
	private float textSize;
	private float paddingLeft;

	private boolean fitToWidth;

	@SuppressWarnings("unused")
	private WindowManager windowManager=null;

	@SuppressWarnings("unused")
	private int viewWidth;

	@SuppressWarnings("unused")
	private ArrayList<String> lines=new ArrayList<String>();


	public DzhTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.text="";
		this.textColor=Color.BLACK;
		this.textSize=16.0f;

		// A text attribute that names a string resource wins. Otherwise the literal value is used,
		// and a missing one becomes an empty string below.
		textResId = attrs.getAttributeResourceValue(namespace, "text", 0);
		if (textResId == 0) {
			text = attrs.getAttributeValue(namespace, "text");
		} else {
			text = getResources().getString(textResId);
		}
		float ts=context.getResources().getDimension(2131230730);
		// If reading any of the three throws, all of them fall back together: size from the
		// dimension resource, white text, no left padding.
		try {
			textSize = attrs.getAttributeFloatValue(namespace, "textSize", ts);
			textColor=attrs.getAttributeIntValue(namespace, "textColor", Color.WHITE);
			paddingLeft=attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
		} catch (Exception e) {
			textSize=ts;
			textColor=Color.WHITE;
			paddingLeft=0.0f;
		}

		if (text==null) {
			text="";
		}

		textPaint=new Paint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
	}

	/**
	 * 单行显示，缩小字号直到文字宽度小于控件宽度
	 */
	public final void enableFitToWidth() {
		fitToWidth=true;
	}

	/**
	 * @see android.widget.TextView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		char[] chars=text.toCharArray();

		int startY=1;
		float startX=0.0f;

		viewWidth=0;

		if (fitToWidth) {
			viewWidth=getWidth();
			int size=(int)textSize;
			int tw=BitmapLoader.measureText(text, size);
			// The size drops by 2 each pass until the measured width is below the view's width.
			// Example: text too wide at 16 and 14 but not at 12 is drawn at 12.
			while(tw>=viewWidth){
				size-=2;
				tw=BitmapLoader.measureText(text, size);
			}
			textPaint.setTextSize(size);
			// The baseline is the size itself, since startY is 1. The height becomes one line plus
			// 4 pixels.
			canvas.drawText(chars, 0, chars.length, paddingLeft, size*startY, textPaint);
			setHeight(size*startY+4);
		}else{

			viewWidth=getWidth()+6;
			startY=0;

			for (int i = 0; i < chars.length; i++) {
				float chw=textPaint.measureText(chars, i, 1);
				// The line wraps when the space left is narrower than this character. Line n,
				// counted from 0, has its baseline at textSize times n+1. Example: with size 16,
				// the third line is at y 48.
				if ((viewWidth-startX)<chw) {
					startY++;
					startX=0.0f;
				}
				canvas.drawText(chars, i, 1, paddingLeft+startX, textSize*(startY+1), textPaint);
				startX+=chw;
			}
			// The height covers every line drawn plus 5 pixels, so it follows the latest text on
			// each draw.
			setHeight((startY+1)*(int)(textSize)+5);
		}
		canvas.restore();
	}

	/**
	 * @see android.widget.TextView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right+5, bottom);
	}


	@Override
	public void setText(CharSequence text, BufferType type) {
		// onDraw draws from this copy, not from the TextView's own text.
		this.text=text.toString();
		super.setText(text, type);
	}

	/**
	 * @see android.widget.TextView#setTextColor(int)
	 */
	@Override
	public void setTextColor(int color) {
		this.textColor=color;
		textPaint.setColor(color);
		super.setTextColor(color);
	}
	/**
	 * @see android.widget.TextView#setTextSize(float)
	 */
	@Override
	public void setTextSize(float size) {
		this.textSize=size;
		textPaint.setTextSize(size);
		super.setTextSize(size);
	}
}
