/*
 * Renders one search result item as wrapped, colored text with its date, followed by its replies
 * inside a separate background, and opens MinuteScreen when a highlighted stock name or code is
 * tapped. setData splits the item content and each reply into {text, color} spans and runs
 * drawContent without spans to get contentHeight, which it writes into the layout params. onDraw
 * sizes the background drawables from contentHeight and replyTop, then calls drawContent with
 * spans, which rebuilds hitAreas. onTouchEvent reads hitAreas to track one pressed area, and
 * pressed and pressedArea carry that press from ACTION_DOWN to ACTION_UP.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.vo.GoldTimeSearchVo;
import com.android.dazhihui.vo.GoldTimeSearchVo.GoldTimeSearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class GoldTimeSearchView extends View {
	/**
	 * Source of the user and stock color hex strings that setData parses.
	 */
	private GoldTimeSearchVo searchVo;
	private GoldTimeSearchItem item;
	/**
	 * These colors stay -1 until setData, except textColor, which the constructor sets.
	 */
	private int userColor = -1;
	private int stockColor = -1;
	private int textColor = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Each entry is {text, color} of a consecutive piece of the item content
	private List<Object[]> contentSpans = new ArrayList<>();
	/**
	 * One span list per reply, in the same order as item.replys; drawContent looks it up by reply
	 * index, so setData must build it for the current item.
	 */
	private List<List<Object[]>> replySpans = new ArrayList<>();
	// Underlined stock names and codes that can be tapped
	private List<Rect2> hitAreas = new ArrayList<>();
	/**
	 * Set on ACTION_DOWN inside a hit area; onDraw reads pressedArea only while pressed is true.
	 */
	private boolean pressed = false;
	private Rect2 pressedArea = null;
	private Context context;
	private DisplayMetrics metrics;
	/**
	 * Height from the layout pass in setData; onMeasure and the background bounds in onDraw both
	 * use it.
	 */
	private int contentHeight;
	/**
	 * Top of the reply block, written by drawContent after the item date is laid out.
	 */
	private int replyTop;
	private Drawable bgDrawable;
	private Drawable replyBgDrawable;
	private Drawable arrowDrawable;

	public GoldTimeSearchView(Context paramContext) {
		super(paramContext);

		this.context = paramContext;
		this.metrics = this.context.getResources().getDisplayMetrics();
		this.paint.setColor(-1);
		this.contentHeight = 0;
		this.replyTop = 0;
		// Each drawable is loaded once here and only re-bounded in onDraw.
		this.bgDrawable = BitmapLoader.loadDrawable(getResources(), 2130837896);
		this.replyBgDrawable = BitmapLoader.loadDrawable(getResources(), 2130837865);
		this.arrowDrawable = BitmapLoader.loadDrawable(getResources(), 2130837864);
		this.textColor = getResources().getColor(2131165195);
	}

	// Lays out the content and the replies, draws them when drawSpans is set, and returns the total height
	private int drawContent(Canvas canvas, boolean drawSpans) {
		// Spacing scales with density; at density 2, lineGap is 22 and unit is 10.
		int lineGap = (int) (this.metrics.density * 11.0F);
		int unit = (int) (this.metrics.density * 5.0F);
		// y is used as the top of a text line, since underlines and hit areas below sit at y +
		// textSize + 2.
		int y = lineGap * 2;
		int height;
		// With no item, nothing is drawn, replyTop is left unchanged and the height is 0.
		if (this.item == null) {
			height = 0;
		} else {
			// hitAreas is rebuilt on every call, so after the layout pass in setData it is empty
			// until onDraw runs.
			this.hitAreas.clear();
			this.paint.setTextSize(14.0F * this.metrics.density);
			this.paint.setColor(this.textColor);
			// Text starts 4 units from the left and leaves 4 units on the right. With screenWidth
			// 480 and unit 10, textWidth is 400.
			int textWidth = AppGlobals.screenWidth - unit * 8;
			List<String> lines = BitmapLoader.splitLines(this.item.content, textWidth, this.paint);
			// spanIndex and spanOffset carry across lines: the current span and how many of its
			// characters earlier lines already drew.
			int spanIndex = 0;
			int spanOffset = 0;
			for (String line : lines) {
				if (drawSpans) {
					int x = unit * 4 + 0;
					int lineChars = 0;
					// Each span falls into one of three cases: it runs past the line end, ends
					// exactly at it, or fits with room left.
					for (; spanIndex < this.contentSpans.size(); spanIndex++) {
						Object[] span = this.contentSpans.get(spanIndex);
						String spanText = (String) span[0];
						int color = (Integer) span[1];
						String rest = spanText.substring(spanOffset);
						// Example: line "ABCDE" with spans "AB" and "CDEFG". "AB" fits and
						// lineChars becomes 2; "CDEFG" gives 5 + 2 > 5, so "CDE" is drawn and
						// spanOffset becomes 3, leaving "FG" for the next line.
						if (rest.length() + lineChars > line.length()) {
							String part = spanText.substring(spanOffset, line.length() - lineChars + spanOffset);
							this.paint.setColor(color);
							BitmapLoader.drawText(part, x, y, Paint.Align.LEFT, canvas, this.paint);
							// A span counts as a link only by its color, so any span whose color
							// equals stockColor gets an underline and a hit area.
							if (color == this.stockColor) {
								int width = BitmapLoader.measureText(part, this.paint);
								canvas.drawLine(x, this.paint.getTextSize() + (y + 2), x + width, this.paint.getTextSize() + (y + 2), this.paint);
								Rect2 area = new Rect2(x, y, width, (int) this.paint.getTextSize() + 2);
								this.hitAreas.add(area);
							}
							spanOffset += line.length() - lineChars;
							break;
						}
						// The span ends exactly at the line end, so the walk moves to the next
						// span and starts it from its first character.
						if (rest.length() + lineChars == line.length()) {
							this.paint.setColor(color);
							BitmapLoader.drawText(rest, x, y, Paint.Align.LEFT, canvas, this.paint);
							if (color == this.stockColor) {
								int width = BitmapLoader.measureText(rest, this.paint);
								canvas.drawLine(x, this.paint.getTextSize() + (y + 2), x + width, this.paint.getTextSize() + (y + 2), this.paint);
								Rect2 area = new Rect2(x, y, width, (int) this.paint.getTextSize() + 2);
								this.hitAreas.add(area);
							}
							spanIndex++;
							spanOffset = 0;
							break;
						}
						this.paint.setColor(color);
						BitmapLoader.drawText(rest, x, y, Paint.Align.LEFT, canvas, this.paint);
						if (color == this.stockColor) {
							int width = BitmapLoader.measureText(rest, this.paint);
							canvas.drawLine(x, this.paint.getTextSize() + (y + 2), x + width, this.paint.getTextSize() + (y + 2), this.paint);
							Rect2 area = new Rect2(x, y, width, (int) this.paint.getTextSize() + 2);
							this.hitAreas.add(area);
						}
						// Following pieces on the same line are placed after this one's measured
						// width plus a 2 dp gap.
						x = (int) (x + (BitmapLoader.measureText(rest, this.paint) + 2.0F * this.metrics.density));
						lineChars += rest.length();
						spanOffset = 0;
					}
				} else {
					BitmapLoader.drawText(line, unit * 4 + 0, y, Paint.Align.LEFT, canvas, this.paint);
				}
				y = (int) (y + (this.paint.getTextSize() + lineGap));
			}
			this.paint.setTextSize(12.0F * this.metrics.density);
			this.paint.setColor(this.textColor);
			// The date is drawn at 12 dp, right-aligned 5 units from the right edge, below the
			// last content line.
			BitmapLoader.drawText(this.item.date, AppGlobals.screenWidth - unit * 5, y, Paint.Align.RIGHT, canvas, this.paint);
			// replyTop is set even when there are no replies; onDraw uses it only when replies
			// exist.
			this.replyTop = (int) (y + (this.paint.getTextSize() + lineGap));
			int replyY = this.replyTop + lineGap;
			for (int replyIndex = 0; replyIndex < this.item.replys.size(); replyIndex++) {
				GoldTimeSearchItem reply = this.item.replys.get(replyIndex);
				List<Object[]> spans = this.replySpans.get(replyIndex);
				this.paint.setTextSize(14.0F * this.metrics.density);
				int replyOffset = 0;
				int replySpanIndex = 0;
				// Reply lines wrap 5 units narrower than the content and start 6 units from the
				// left instead of 4.
				for (String line : BitmapLoader.splitLines(reply.content, textWidth - unit * 5, this.paint)) {
					if (drawSpans) {
						int x = unit * 6 + 0;
						int lineChars = 0;
						for (; replySpanIndex < spans.size(); replySpanIndex++) {
							Object[] span = spans.get(replySpanIndex);
							String spanText = (String) span[0];
							int color = (Integer) span[1];//对应颜色
							String rest = spanText.substring(replyOffset);
							if (rest.length() + lineChars > line.length()) {
								String part = spanText.substring(replyOffset, line.length() - lineChars + replyOffset);
								this.paint.setColor(color);
								BitmapLoader.drawText(part, x, replyY, Paint.Align.LEFT, canvas, this.paint);
								if (color == this.stockColor) {
									int width = BitmapLoader.measureText(part, this.paint);
									canvas.drawLine(x, this.paint.getTextSize() + (replyY + 2), x + width, this.paint.getTextSize() + (replyY + 2), this.paint);
									Rect2 area = new Rect2(x, replyY, width, (int) this.paint.getTextSize() + 2);
									this.hitAreas.add(area);
								}
								// As with the content, the offset records how much of the split
								// span is already drawn, so the next line continues from there.
								replyOffset = line.length() - lineChars + replyOffset;
								break;
							}
							if (rest.length() + lineChars == line.length()) {
								this.paint.setColor(color);
								BitmapLoader.drawText(rest, x, replyY, Paint.Align.LEFT, canvas, this.paint);
								if (color == this.stockColor) {
									int width = BitmapLoader.measureText(rest, this.paint);
									canvas.drawLine(x, this.paint.getTextSize() + (replyY + 2), x + width, this.paint.getTextSize() + (replyY + 2), this.paint);
									Rect2 area = new Rect2(x, replyY, width, (int) this.paint.getTextSize() + 2);
									this.hitAreas.add(area);
								}
								replySpanIndex++;
								replyOffset = 0;
								break;
							}
							this.paint.setColor(color);
							BitmapLoader.drawText(rest, x, replyY, Paint.Align.LEFT, canvas, this.paint);
							if (color == this.stockColor) {
								int width = BitmapLoader.measureText(rest, this.paint);
								canvas.drawLine(x, this.paint.getTextSize() + (replyY + 2), x + width, this.paint.getTextSize() + (replyY + 2), this.paint);
								Rect2 area = new Rect2(x, replyY, width, (int) this.paint.getTextSize() + 2);
								this.hitAreas.add(area);
							}
							// Unlike content lines, the x advance adds no 2 dp gap; it takes the
							// width of "(rest)" minus the width of "()".
							x += BitmapLoader.measureText("(" + rest + ")", this.paint) - BitmapLoader.measureText("()", this.paint);
							lineChars = rest.length() + lineChars;
							replyOffset = 0;
						}
					} else {
						BitmapLoader.drawText(line, unit * 6 + 0, replyY, Paint.Align.LEFT, canvas, this.paint);
					}
					replyY = (int) (replyY + (this.paint.getTextSize() + lineGap));
				}
				this.paint.setTextSize(12.0F * this.metrics.density);
				BitmapLoader.drawText(reply.date, AppGlobals.screenWidth - unit * 5, replyY, Paint.Align.RIGHT, canvas, this.paint);
				replyY = (int) (replyY + (this.paint.getTextSize() + lineGap));
			}
			// Total height is the y after the last date line plus one more lineGap.
			height = replyY + lineGap;
		}
		return height;
	}

	// Splits the content and the replies into colored spans: expert name, stock code digits, stock name and plain text
	public final void setData(GoldTimeSearchVo paramGoldTimeSearchVo, GoldTimeSearchItem paramGoldTimeSearchItem) {
		// Both span lists are rebuilt from scratch for each item.
		this.contentSpans.clear();
		this.replySpans.clear();
		this.searchVo = paramGoldTimeSearchVo;
		this.item = paramGoldTimeSearchItem;
		// Empty strings take the place of null, so the matching loops below can call length() and
		// never match these fields.
		if (this.item.stockCode == null) {
			this.item.stockCode = "";
		}
		if (this.item.stockName == null) {
			this.item.stockName = "";
		}
		// Colors are parsed as hex with alpha forced opaque, so "FF0000" becomes 0xFFFF0000. A
		// string that is not hex makes Integer.parseInt throw.
		this.userColor = Integer.parseInt(this.searchVo.getUserColor(), 16) | 0xFF000000;
		this.stockColor = Integer.parseInt(this.searchVo.getStockColor(), 16) | 0xFF000000;

		String content = this.item.content;
		int length = content.length();
		int pos = 0;
		int spanStart = 0;
		// At each position the scan tries the expert name, then the stock code digits, then the
		// stock name; the first match flushes any pending plain text as a span, adds the match in
		// its color, and jumps past it.
		while (pos < length) {
			boolean mismatch = false;
			String expertName = this.item.expertName;
			int nameLength = expertName.length();
			for (int offset = 0; offset < nameLength; offset++) {
				// A match that would run past the end of the content counts as a mismatch.
				if (pos + offset >= length || content.charAt(pos + offset) != expertName.charAt(offset)) {
					mismatch = true;
					break;
				}
			}
			// An empty name never sets mismatch in the loop above, so the equals check is what
			// keeps it from matching.
			if (!mismatch && !expertName.equals("")) {
				if (pos > spanStart) {
					this.contentSpans.add(new Object[]{content.substring(spanStart, pos), Integer.valueOf(this.textColor)});
				}
				this.contentSpans.add(new Object[]{content.substring(pos, pos + nameLength), Integer.valueOf(this.userColor)});
				spanStart = pos += nameLength;
			} else {
				boolean codeMismatch = false;
				String stockCode = this.item.stockCode;
				// Only the digits of the stock code are matched, so "AB123" is looked for as
				// "123".
				String codeDigits = Pattern.compile("[^0-9]").matcher(stockCode).replaceAll("");
				int codeLength = codeDigits.length();
				for (int offset = 0; offset < codeLength; offset++) {
					if (pos + offset >= length || content.charAt(pos + offset) != codeDigits.charAt(offset)) {
						codeMismatch = true;
						break;
					}
				}
				if (!codeMismatch && !codeDigits.equals("")) {
					if (pos > spanStart) {
						this.contentSpans.add(new Object[]{content.substring(spanStart, pos), Integer.valueOf(this.textColor)});
					}
					this.contentSpans.add(new Object[]{content.substring(pos, pos + codeLength), Integer.valueOf(this.stockColor)});
					spanStart = pos += codeLength;
					continue;
				}
				boolean stockNameMismatch = false;
				String stockName = this.item.stockName;
				int stockNameLength = stockName.length();
				for (int offset = 0; offset < stockNameLength; offset++) {
					if (pos + offset >= length || content.charAt(pos + offset) != stockName.charAt(offset)) {
						stockNameMismatch = true;
						break;
					}
				}
				if (!stockNameMismatch && !stockName.equals("")) {
					if (pos > spanStart) {
						this.contentSpans.add(new Object[]{content.substring(spanStart, pos), Integer.valueOf(this.textColor)});
					}
					this.contentSpans.add(new Object[]{content.substring(pos, pos + stockNameLength), Integer.valueOf(this.stockColor)});
					spanStart = pos += stockNameLength;
					continue;
				}
				// Plain text is flushed only when the scan reaches the last character without a
				// match. Text that ends exactly at a match leaves nothing pending, since spanStart
				// already equals the length.
				if (pos == length - 1 && pos >= spanStart) {
					this.contentSpans.add(new Object[]{content.substring(spanStart, pos + 1), Integer.valueOf(this.textColor)});
				}
				pos++;
			}
		}

		// Replies go through the same scan; the name, code and stock name always come from the
		// parent item.
		for (int replyIndex = 0; replyIndex < this.item.replys.size(); replyIndex++) {
			List<Object[]> spans = new ArrayList<>();
			String replyContent = this.item.replys.get(replyIndex).content;
			int replyLength = replyContent.length();
			int replyPos = 0;
			int replySpanStart = 0;
			while (replyPos < replyLength) {
				boolean mismatch = false;
				String expertName = this.item.expertName;
				int nameLength = expertName.length();
				for (int offset = 0; offset < nameLength; offset++) {
					if (replyPos + offset >= replyLength || replyContent.charAt(replyPos + offset) != expertName.charAt(offset)) {
						mismatch = true;
						break;
					}
				}
				if (!mismatch && !expertName.equals("")) {
					if (replyPos > replySpanStart) {
						spans.add(new Object[]{replyContent.substring(replySpanStart, replyPos), Integer.valueOf(this.textColor)});
					}
					spans.add(new Object[]{replyContent.substring(replyPos, replyPos + nameLength), Integer.valueOf(this.userColor)});
					replySpanStart = replyPos += nameLength;
				} else {
					boolean codeMismatch = false;
					String stockCode = this.item.stockCode;
					String codeDigits = Pattern.compile("[^0-9]").matcher(stockCode).replaceAll("");
					int codeLength = codeDigits.length();
					for (int offset = 0; offset < codeLength; offset++) {
						if (replyPos + offset >= replyLength || replyContent.charAt(replyPos + offset) != codeDigits.charAt(offset)) {
							codeMismatch = true;
							break;
						}
					}
					if (!codeMismatch && !codeDigits.equals("")) {
						if (replyPos > replySpanStart) {
							spans.add(new Object[]{replyContent.substring(replySpanStart, replyPos), Integer.valueOf(this.textColor)});
						}
						spans.add(new Object[]{replyContent.substring(replyPos, replyPos + codeLength), Integer.valueOf(this.stockColor)});
						replySpanStart = replyPos += codeLength;
						continue;
					}
					boolean stockNameMismatch = false;
					String stockName = this.item.stockName;
					int stockNameLength = stockName.length();
					for (int offset = 0; offset < stockNameLength; offset++) {
						if (replyPos + offset >= replyLength || replyContent.charAt(replyPos + offset) != stockName.charAt(offset)) {
							stockNameMismatch = true;
							break;
						}
					}
					if (!stockNameMismatch && !stockName.equals("")) {
						if (replyPos > replySpanStart) {
							spans.add(new Object[]{replyContent.substring(replySpanStart, replyPos), Integer.valueOf(this.textColor)});
						}
						spans.add(new Object[]{replyContent.substring(replyPos, replyPos + stockNameLength), Integer.valueOf(this.stockColor)});
						replySpanStart = replyPos += stockNameLength;
						continue;
					}
					if (replyPos == replyLength - 1 && replyPos >= replySpanStart) {
						spans.add(new Object[]{replyContent.substring(replySpanStart, replyPos + 1), Integer.valueOf(this.textColor)});
					}
					replyPos++;
				}
			}
			this.replySpans.add(spans);
		}
		// Layout pass: drawContent runs on a bare Canvas without spans only to compute the height
		// and replyTop.
		this.contentHeight = drawContent(new Canvas(), false);
		ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
		// Layout params are updated only when the view already has them; invalidate runs either
		// way.
		if (localLayoutParams != null) {
			localLayoutParams.height = this.contentHeight;
			setLayoutParams(localLayoutParams);
			requestLayout();
		}
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Backgrounds are drawn only after setData has produced a non-zero height.
		if (this.contentHeight > 0) {
			int lineGap = (int) (this.metrics.density * 11.0F);
			int unit = (int) (this.metrics.density * 5.0F);
			// The main background is inset 2 units on each side and spans the full contentHeight.
			this.bgDrawable.setBounds(unit * 2, 0, AppGlobals.screenWidth - unit * 2, this.contentHeight);
			this.bgDrawable.draw(canvas);
			if (this.item.replys.size() > 0) {
				// The arrow sits at a quarter of the screen width and ends at replyTop, rising 1.5
				// lineGaps above it. The reply background is inset 4 units and stops one lineGap
				// above the bottom.
				this.arrowDrawable.setBounds(AppGlobals.screenWidth / 4, this.replyTop - lineGap * 3 / 2, AppGlobals.screenWidth / 4 + unit * 5, this.replyTop);
				this.arrowDrawable.draw(canvas);
				this.replyBgDrawable.setBounds(unit * 4, this.replyTop, AppGlobals.screenWidth - unit * 4, this.contentHeight - lineGap);
				this.replyBgDrawable.draw(canvas);
			}
		}
		if (this.pressed) {
			// The press highlight is drawn before the text, so the text stays on top of it.
			BitmapLoader.drawRect(this.pressedArea.x, this.pressedArea.y, this.pressedArea.width, this.pressedArea.height, -256, canvas);
		}
		// Drawing with spans also rebuilds hitAreas, which onTouchEvent depends on.
		drawContent(canvas, true);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the contentHeight that setData computed.
		setMeasuredDimension(widthMeasureSpec, this.contentHeight);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The first area for which contains(x, y) holds becomes pressed. Returning true
				// keeps the rest of the gesture coming here.
				for (Rect2 area : this.hitAreas) {
					if (area.contains(x, y)) {
						this.pressedArea = area;
						this.pressed = true;
						invalidate();
						return true;
					}
				}
				return false;
			// Whichever area was pressed, the screen opens with this item's stockCode and
			// stockName. The code then falls through to the shared reset below.
			case MotionEvent.ACTION_UP:
				if (this.pressed) {
					if (this.pressedArea.contains(x, y)) {
						Bundle bundle = new Bundle();
						bundle.putString("code", this.item.stockCode);
						bundle.putString("name", this.item.stockName);
						Intent intent = new Intent();
						intent.setClass(this.context, MinuteScreen.class);
						intent.putExtras(bundle);
						this.context.startActivity(intent);
					}
					break;
				}
				return false;
			// A move that stays inside the pressed area returns false and keeps the press.
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				// On cancel, or once contains stops holding for the pressed area, the press is cleared.
				if (this.pressed && (action == MotionEvent.ACTION_CANCEL || !this.pressedArea.contains(x, y))) {
					break;
				}
				return false;
			default:
				return false;
		}
		// Shared reset after UP or CANCEL, or after MOVE leaves the pressed area.
		this.pressed = false;
		this.pressedArea = null;
		invalidate();
		return false;
	}
}
