/*
 * Shows a horizontally scrolling strip of word candidates and turns taps into picks. One loop in
 * onDraw both measures each item's offset, width and the total contentWidth and, given a canvas,
 * paints them. It highlights the item under touchX and records it as hoverIndex. The gesture
 * listener sets scrolled and targetScrollX, and onDraw eases the real scroll toward that target. A
 * release without scrolling sends hoverIndex to SoftKeyboard.pickCandidate.
 */
package com.android.dazhihui.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melnero.ydzq.R;

import java.util.ArrayList;
import java.util.List;

public final class CandidateView extends View {
	private static final List<String> EMPTY_CANDIDATES = new ArrayList<String>();

	private SoftKeyboard imeService;
	private Drawable selector;
	private List<String> candidates;

	/**
	 * Index of the candidate under the finger, set during onDraw; -1 means none.
	 */
	private int hoverIndex;
	/**
	 * Last touch x in view coordinates; -1 when no finger is down, so no item matches.
	 */
	private int touchX = -1;

	/**
	 * Filled by onDraw for each candidate position; each width is the text width plus 20 pixels.
	 */
	private int[] itemWidths = new int[32];
	// x location of each candidate item

	private int[] itemOffsets = new int[32];

	public CandidateView(Context context) {
		super(context);
		// The selector is forced into a pressed, focused state so it always paints as a highlight.
		selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
		selector.setState(new int[] {
				android.R.attr.state_enabled,
				android.R.attr.state_focused,
				android.R.attr.state_window_focused,
				android.R.attr.state_pressed
		});

		Resources resources = context.getResources();
		setBackgroundColor(resources.getColor(R.color.candidate_background));

		normalColor = resources.getColor(R.color.candidate_normal);
		typedColor = resources.getColor(R.color.candidate_typed);
		suggestionColor = resources.getColor(R.color.candidate_suggestion);
		verticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

		paint = new Paint();
		paint.setColor(normalColor);
		paint.setAntiAlias(true);
		paint.setTextSize(resources.getDimensionPixelSize(R.dimen.candidate_font_height));
		paint.setStrokeWidth(0);

		gestureDetector = new GestureDetector(new CandidateGestureListener(this));
		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public void reset() {
		candidates = EMPTY_CANDIDATES;
		touchX = -1;
		hoverIndex = -1;
		invalidate();
	}
	
	public void setImeService(SoftKeyboard listener) {
		imeService = listener;
	}

	public void setCandidates(List<String> candidates, boolean typedWordFirst) {
		reset();
		if (candidates != null) {
			// A null list keeps the empty list set by reset; a non-null list is copied into a new
			// ArrayList.
			this.candidates = new ArrayList<String>(candidates);
		}
		this.typedWordFirst = typedWordFirst;
		scrollTo(0, 0);
		targetScrollX = 0;
		// This fills contentWidth at once, so computeHorizontalScrollRange and the gesture
		// listener's bound see the new list before the next real draw.
		onDraw(null); // measure the candidates without drawing
		invalidate();
		requestLayout();
	}

	@Override
	public int computeHorizontalScrollRange() {
		return contentWidth;
	}

	int contentWidth;
	private boolean typedWordFirst;

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			super.onDraw(canvas);
		}
		// Reset first so that a null list reports zero content width.
		contentWidth = 0;
		if (candidates == null)
			return;
		if (padding == null) {
			padding = new Rect(0, 0, 0, 0);
			if (getBackground() != null) {
				getBackground().getPadding(padding);
			}
		}
		int count = candidates.size();
		int x = 0;
		final int height = getHeight();
		final Rect padding = this.padding;
		final Paint paint = this.paint;
		final int touchX = this.touchX;
		final int scrollX = getScrollX();
		final boolean scrolled = this.scrolled;
		final boolean typedWordFirst = this.typedWordFirst;

		// Centres the text vertically; ascent is negative, so subtracting it moves the baseline
		// down.
		int y = (int) (((height - paint.getTextSize()) / 2.0f) - paint.ascent());
		for (int i = 0; i < count; i++) {
			String suggestion = candidates.get(i);
			float textWidth = paint.measureText(suggestion);
			// Text is drawn at x + 10, so the extra 20 leaves 10 pixels on each side; for example,
			// 45.7 pixels of text gives a width of 65.
			final int wordWidth = (int) textWidth + 20;

			itemOffsets[i] = x;
			itemWidths[i] = wordWidth;

			paint.setColor(normalColor);
			// touchX is in view coordinates and x in content coordinates, so scrollX is added; a
			// touch at 30 with scrollX 100 hits content x 130.
			if (touchX + scrollX >= x && touchX + scrollX < x + wordWidth && !scrolled) {
				if (canvas != null) {
					canvas.translate(x, 0);
					selector.setBounds(0, padding.top, wordWidth, height);
					selector.draw(canvas);
					canvas.translate(-x, 0);
				}
				hoverIndex = i;
			}

			if (canvas != null) {
				// The typed word sits at index 0 when typedWordFirst is set and at 1 otherwise;
				// index 0 in the latter case keeps normalColor.
				if ((i == 1 && !typedWordFirst) || (i == 0 && typedWordFirst)) { // typedWord culture candidate
					// typedColor
					paint.setFakeBoldText(true);
					paint.setColor(typedColor);
				} else if (i != 0) { // Other culture candidate
					// suggestionColor
					paint.setColor(suggestionColor);
				}
				canvas.drawText(suggestion, x + 10, y, paint);
				// Redraw Border
				paint.setColor(suggestionColor);
				canvas.drawLine(x + wordWidth + 0.5f, padding.top, 
						x + wordWidth + 0.5f, height + 1, paint);
				paint.setFakeBoldText(false);
			}
			x += wordWidth;
		}
		contentWidth = x;
		// Each draw moves at most 20 pixels and invalidates again, so from 0 to a target of 50 the
		// scroll goes 20, 40, 50.
		if (targetScrollX != getScrollX()) {
			// Scroll to a gentle stop
			int newScrollX = getScrollX();
			int delta = targetScrollX - newScrollX;
			if (delta > 0) {
				newScrollX += 20;
				if (newScrollX >= targetScrollX) {
					newScrollX = targetScrollX;
					requestLayout();
				}
			} else {
				newScrollX -= 20;
				if (newScrollX <= targetScrollX) {
					newScrollX = targetScrollX;
					requestLayout();
				}
			}
			scrollTo(newScrollX, getScrollY());
			invalidate();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = resolveSize(50, widthMeasureSpec);
		Rect padding = new Rect();
		selector.getPadding(padding);
		int measuredHeight = (int) paint.getTextSize() + verticalPadding	+ padding.top;
		setMeasuredDimension(measuredWidth, resolveSize(measuredHeight + padding.bottom, heightMeasureSpec));
	}

	boolean scrolled;
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// When the listener's onScroll consumes a move, the touch tracking below is skipped.
		if (gestureDetector.onTouchEvent(me)) {
			// The gesture detector consumed the event.
			return true;
		}
		int action = me.getAction();
		int x = (int) me.getX();
		int y = (int) me.getY();
		touchX = x;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				scrolled = false;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging up out of the view picks at once; clearing hoverIndex stops the release
				// from picking again.
				if (y <= 0) {
					// Dragged above the view: pick the hovered candidate
					if (hoverIndex >= 0) {
						imeService.pickCandidate(hoverIndex);
						hoverIndex = -1;
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// scrolled, set by the gesture listener, keeps a drag from counting as a click.
				if (!scrolled && hoverIndex >= 0) { // Click On
					imeService.pickCandidate(hoverIndex);
				}
				hoverIndex = -1;
				touchX = -1;
				invalidate();
				requestLayout();
				break;
			default:
				break;
		}
		return true;
	}

	private Paint paint;
	/**
	 * Written by CandidateGestureListener and reset by setCandidates; onDraw eases the actual
	 * scroll toward it.
	 */
	int targetScrollX;
	private GestureDetector gestureDetector;
	private Rect padding;
	private int normalColor;
	private int typedColor;
	private int suggestionColor;
	private int verticalPadding;
}
