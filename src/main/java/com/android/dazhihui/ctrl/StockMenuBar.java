/*
 * Draws a bar of icon-and-label items over the bmpUncheck background and turns a tap on an item
 * into navigation between MinuteScreen tabs, KlineScreen and SearchStockScreen. menuType selects
 * the item set in AppGlobals.pointHistory, an array of icon ids into AppGlobals.bmpFrames, and
 * that array's length divides the bar width into equal cells. onTouch maps x to a cell, saves the
 * previous selection and acts on the item and menuType pair; isStock chooses between paired tabs
 * such as 1 and 2 or 3 and 4. pressing, set by onTouch and cleared by onPress, decides whether
 * onRelease repeats the touch handling.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;

public final class StockMenuBar extends BaseChartView
{
	private String[] labels;
	/**
	 * Index into AppGlobals.pointHistory and the key for the branches in onTouch; types 0, 3 and 8
	 * cast windowsManager to MinuteScreen and types 1, 4 and 9 cast it to KlineScreen, so the type
	 * must match the hosting screen.
	 */
	int menuType;
	/**
	 * 0 versus any other value picks the first or second tab of each pair, such as tab 1 or 2 and
	 * tab 3 or 4, and on types 0 and 1 swaps the third icon for icon 17.
	 */
	int isStock;
	/**
	 * Tappable item row: the bar's position and width with the background bitmap's height, one
	 * pixel less than the bounds.
	 */
	private Rect2 menuRect;
	int contentTop;
	int itemWidth;
	int itemHeight;
	int iconOffsetX;
	int selectedItem;
	private Paint textPaint;
	private String indexCode;
	int textOffsetY;
	private int textHeight;
	/**
	 * Selection before the latest tap; restoreSelection puts it back only when the current item is
	 * 4, which opens the search screen.
	 */
	private int previousSelection;
	public boolean highlighted;
	/**
	 * True from an onTouch inside the bounds until the next onPress.
	 */
	private boolean pressing;
	public boolean pressed3;
	int pendingItem;

	public StockMenuBar(Context context, int homeMenuType, int stockType)
	{
		super(context);

		textPaint = new Paint(1);
		indexCode = "SH000300";
		labels = (new String[] { "分时", "资金流", "K线", "资讯", "查询", "价量", "分析", "刷新" });
		setMenuType(homeMenuType);
		isStock = stockType;
		// The bounds take the background bitmap's size plus one pixel of height.
		int width = AppGlobals.bmpUncheck.getWidth();

		int height = AppGlobals.bmpUncheck.getHeight() + 1;
		textPaint.setTextSize(NumberFormatter.textSize);
		textPaint.setColor(-1);
		setBounds(new Rect2(0, 0, width, height));
		int iconId;
		// If the lookup throws, the static lists are built with InitScreen.initStaticLists and the
		// lookup is retried once; a second failure propagates.
		try
		{
			iconId = AppGlobals.pointHistory.elementAt(menuType)[0];
		}
		catch (Exception e)
		{
			InitScreen.initStaticLists();
			iconId = AppGlobals.pointHistory.elementAt(menuType)[0];
		}

		menuRect = new Rect2(left, top, this.width, AppGlobals.bmpUncheck.getHeight());
		contentTop = (top + menuRect.height);
		// Equal cells across the bar: width 480 with 6 icons gives cells of 80 pixels.
		itemWidth = (this.width / AppGlobals.pointHistory.elementAt(menuType).length);
		itemHeight = menuRect.height;
		// Subtraction binds before the shift, so this is half the spare cell width: cell 80 and
		// icon 48 give an offset of 16, centring each icon.
		iconOffsetX = (itemWidth - AppGlobals.bmpFrames[iconId].getWidth() >> 1);
		selectedItem = 0;
		highlighted = false;
	}

	@Override
	public void onReset()
	{
	}

	@Override
	public void onKey(int keyCode)
	{
	}

	public void setMenuType(int menuType)
	{
		this.menuType = menuType;
	}

	public int getMenuType()
	{
		return menuType;
	}

	public void setIsStock(int isStock)
	{
		this.isStock = isStock;
	}

	public void setSelectedItem(int selectedItem)
	{
		this.selectedItem = selectedItem;
	}

	public void setPendingItem(int pendingItem)
	{
		this.pendingItem = pendingItem;
	}

	public void restoreSelection()
	{
		if (selectedItem == 4)
		{
			selectedItem = previousSelection;
		}
	}

	public void activate()
	{
		highlighted = true;
	}

	@Override
	public void onDraw(Canvas c)
	{
		BitmapLoader.drawBitmap(AppGlobals.bmpUncheck, left, top, c);
		int itemCount = AppGlobals.pointHistory.elementAt(menuType).length;
		// Icon height plus a 2 pixel gap plus the text size is centred in the cell height: cell
		// 70, icon 40 and text 20 leave 8, giving an offset of 4.
		textHeight = AppGlobals.bmpFrames[AppGlobals.pointHistory.elementAt(menuType)[0]].getHeight();
		textOffsetY = itemHeight - (textHeight + 2 + NumberFormatter.textSize) >> 1;

		// The tab bitmap is clipped to the selected cell so it cannot spill into neighbouring
		// items; save and restore drop the clip before the icons are drawn.
		if (highlighted)
		{
			c.save();
			int selX = left + selectedItem * itemWidth;
			int selY = top;
			int selW = itemWidth;
			int selH = itemHeight;

			BitmapLoader.clipRect(selX, selY, selW, selH, c);

			BitmapLoader.drawBitmap(AppGlobals.bmpTab, left + selectedItem * itemWidth, top, c);
			c.restore();
		}

		for (int i = 0; i < itemCount; i++)
		{
			int iconId = AppGlobals.pointHistory.elementAt(menuType)[i];

			// Types 0 and 1 with isStock 0 show icon 17, and so its label, in the third cell
			// instead of the configured icon.
			if (((menuType == 0) || (menuType == 1)) && (isStock == 0) && (i == 2))
			{
				iconId = 17;
			}

			int iconX = left + iconOffsetX + i * itemWidth;
			int iconY = top + textOffsetY;
			BitmapLoader.drawBitmap(AppGlobals.bmpFrames[iconId], iconX, iconY, c);

			// On a minute screen for HK-through, fund, index or bond codes, icons 14 and 12 get a
			// resource colour and the rest white; for other codes the colour is not set and
			// carries over from the previous item, starting from the white set in the constructor.
			if ((windowsManager instanceof MinuteScreen))
			{
				if ((((MinuteScreen) windowsManager).isHkThrough())
						|| (((MinuteScreen) windowsManager).isFundType())
						|| (((MinuteScreen) windowsManager).isIndexType())
						|| (((MinuteScreen) windowsManager).isBondType()))
				{
					if ((iconId == 14) || (iconId == 12))
					{
						textPaint.setColor(windowsManager.getResources().getColor(2131165397));
					}
					else
					{
						textPaint.setColor(-1);
					}
				}
			}
			else if ((windowsManager instanceof KlineScreen))
			{
				// The K-line screen applies the same rule using the minute screen it came from;
				// with none, or another code type, the colour carries over.
				MinuteScreen minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();

				if ((minuteScreen != null)
						&& ((minuteScreen.isHkThrough())
						|| (minuteScreen.isFundType())
						|| (minuteScreen.isIndexType())
						|| (minuteScreen.isBondType())))
				{
					if ((iconId == 14) || (iconId == 12))
					{
						textPaint.setColor(windowsManager.getResources().getColor(2131165397));
					}
					else
					{
						textPaint.setColor(-1);
					}
				}
			}
			else
			{
				textPaint.setColor(-1);
			}

			// iconX minus iconOffsetX is the cell's left edge, so the label is centred in the
			// cell, 2 pixels below the icon.
			int textX = iconX - iconOffsetX + (itemWidth >> 1);
			int textY = iconY + textHeight + 2;

			// labels are ordered by icon id, starting at icon id 11
			BitmapLoader.drawText(labels[(iconId - 17 + 6)], textX, textY, Paint.Align.CENTER, c, textPaint);
		}
	}

	@Override
	public void onPress(int x, int y)
	{
		// Only an active highlight is cleared, and only for these pairs: types 5 and 6 on items 1,
		// 2 and 5, type 2 on item 5, types 8 and 9 on item 3; other pairs keep it.
		if (highlighted)
		{
			if (menuType != 0)
			{
				if ((menuType == 6) || (menuType == 5))
				{
					if ((selectedItem == 1) || (selectedItem == 2) || (selectedItem == 5))
					{
						highlighted = false;
					}
				}
				else if (menuType == 2)
				{
					if (selectedItem == 5)
					{
						highlighted = false;
					}
				}
				else if (((menuType == 8) || (menuType == 9)) && (selectedItem == 3))
				{
					highlighted = false;
				}

			}

		}

		Logger2.log("menu release");
		// Clearing pressing lets the next onRelease rerun onTouch.
		pressing = false;
	}

	@Override
	public void onDrag(int x, int y)
	{
	}

	@Override
	public void onRelease(int x, int y)
	{
		// Runs the tap logic again only if no onTouch inside the bounds has set pressing since the
		// last onPress.
		if (!pressing)
		{
			onTouch(x, y);
		}
	}

	@Override
	public void onTouch(int x, int y)
	{
		// Any point within the bounds sets pressing, whether or not it lands on an item.
		if (this.bounds.contains(x, y))
		{
			Logger2.log("menu press");
			pressing = true;

			// Selection and navigation run only when menuRect.contains returns true for this
			// point.
			if (menuRect.contains(x, y))
			{
				pressed3 = true;
				highlighted = true;
				previousSelection = selectedItem;
				// x is divided without subtracting left, so it is read relative to a bar at x 0:
				// cell 80 and x 250 pick item 3; a point past the last cell is clamped to it
				// below.
				selectedItem = (x / itemWidth);

				if (selectedItem >= AppGlobals.pointHistory.elementAt(menuType).length)
				{
					selectedItem = (AppGlobals.pointHistory.elementAt(menuType).length - 1);
				}

				if (pressed3)
				{
					MinuteScreen minuteScreen;

					switch (selectedItem)
					{
						case 0:
							// From a K-line screen, item 0 returns to the minute view: with no
							// source minute screen it opens a MinuteScreen for the title's code
							// and name and finishes this one, otherwise it resets the source to
							// tab 0 and goes back.
							if ((menuType == 4) || (menuType == 1) || (menuType == 9))
							{
								minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();

								if (minuteScreen == null)
								{
									String code = windowsManager.getTitleText();
									String name = windowsManager.getSubtitle();
									Bundle bundle = new Bundle();
									bundle.putString("code", code);
									bundle.putString("name", name);
									windowsManager.openScreenWithExtras(MinuteScreen.class, bundle);
									windowsManager.finish();
								}
								else
								{
									minuteScreen.updateSelection(0);
									minuteScreen.selectTab(0);
									((KlineScreen) windowsManager).returnToMinute();
								}
							}
							else if ((menuType == 0) || (menuType == 3) || (menuType == 8))
							{
								// On a minute screen, item 0 shows tab 0 unless already there and
								// stops auto refresh.
								if (((MinuteScreen) windowsManager).getPageState() != 0)
								{
									((MinuteScreen) windowsManager).selectTab(0);
								}
								((MinuteScreen) windowsManager).setAutoRefresh(false);
							}
							break;
						case 1:
							// Minute types open the K-line view, first stopping refresh and
							// showing tab 0 in orientation mode 0; K-line types 1 and 9 load panel
							// tab 5; type 4 does nothing here.
							if ((menuType == 0) || (menuType == 3)
									|| (menuType == 8))
							{
								if (windowsManager.orientationMode == 0)
								{
									((MinuteScreen) windowsManager).setAutoRefresh(false);
									((MinuteScreen) windowsManager).selectTab(0);
								}
								((MinuteScreen) windowsManager).openKline();
							}
							else if ((menuType == 1) || (menuType == 9))
							{
								((KlineScreen) windowsManager).loadPanelTab(5);
							}
							break;
						case 2:
							// On plain stocks item 2 turns refresh on and shows tab 1 when isStock
							// is 0, tab 2 otherwise; fund, index and bond codes ignore it.
							if (menuType == 0)
							{
								if ((!((MinuteScreen) windowsManager).isFundType())
										&& (!((MinuteScreen) windowsManager).isIndexType())
										&& (!((MinuteScreen) windowsManager).isBondType()))
								{
									((MinuteScreen) windowsManager).setAutoRefresh(true);

									if (isStock == 0)
									{
										if (((MinuteScreen) windowsManager).getPageState() != 1)
										{
											((MinuteScreen) windowsManager).selectTab(1);
										}
									}
									else if (((MinuteScreen) windowsManager).getPageState() != 2)
									{
										((MinuteScreen) windowsManager).selectTab(2);
									}
								}

							}
							else if (menuType == 1)
							{
								// From K-line type 1, fund, index and bond sources leave the
								// switch; otherwise the same tab choice is made on a new or
								// existing minute screen, passed as type 1 or 2 in the extras.
								minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();

								if ((minuteScreen != null)
										&& ((minuteScreen.isFundType())
										|| (minuteScreen.isIndexType())
										|| (minuteScreen.isBondType())))
								{
									break;
								}

								if (minuteScreen == null)
								{
									String code = windowsManager.getTitleText();
									String name = windowsManager.getSubtitle();
									int type = isStock == 0 ? 1 : 2;
									Bundle bundle = new Bundle();
									bundle.putString("code", code);
									bundle.putString("name", name);
									bundle.putInt("type", type);
									bundle.putInt("isStock", isStock);
									windowsManager.openScreenWithExtras(MinuteScreen.class, bundle);
									windowsManager.finish();
								}
								else if ((!minuteScreen.isFundType()) && (!minuteScreen.isIndexType()) && (!minuteScreen.isBondType()))
								{
									minuteScreen.setAutoRefresh(true);
									if (isStock == 0)
									{
										minuteScreen.selectTab(1);
									}
									else
									{
										minuteScreen.selectTab(2);
									}
									minuteScreen.updateSelection(2);
									((KlineScreen) windowsManager).returnToMinute();
								}
							}
							else if (menuType == 3)
							{
								((MinuteScreen) windowsManager).selectTab(1);
							}
							else if (menuType == 4)
							{
								// Type 4 asks for type 1 and tab 1 whatever isStock is, with
								// refresh off.
								minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();

								if (minuteScreen == null)
								{
									String code = windowsManager.getTitleText();
									String name = windowsManager.getSubtitle();
									Bundle bundle = new Bundle();
									bundle.putString("code", code);
									bundle.putString("name", name);
									bundle.putInt("type", 1);
									bundle.putInt("isStock", isStock);
									windowsManager.openScreenWithExtras(MinuteScreen.class, bundle);
									windowsManager.finish();
								}
								else
								{
									minuteScreen.setAutoRefresh(false);
									minuteScreen.selectTab(1);
									minuteScreen.updateSelection(2);
									((KlineScreen) windowsManager).returnToMinute();
								}
							}
							else if (menuType == 8)
							{
								// Type 8 item 2 shows tab 3 or 4 by isStock with refresh off,
								// skipping fund, index and bond codes.
								if ((!((MinuteScreen) windowsManager).isFundType())
										&& (!((MinuteScreen) windowsManager).isIndexType())
										&& (!((MinuteScreen) windowsManager).isBondType()))
								{
									((MinuteScreen) windowsManager).setAutoRefresh(false);

									if (isStock == 0)
									{
										if (((MinuteScreen) windowsManager).getPageState() != 3)
										{
											((MinuteScreen) windowsManager).selectTab(3);
										}
									}
									else if (((MinuteScreen) windowsManager).getPageState() != 4)
									{
										((MinuteScreen) windowsManager).selectTab(4);
									}
								}
							}
							else if (menuType == 9)
							{
								// An HK-through source ignores item 2; a K-line screen not in view
								// mode 0 drops the highlight and switches back to mode 0 rather
								// than navigating.
								minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();
								if ((minuteScreen != null) && minuteScreen.isHkThrough())
								{
									break;
								}
								if (((KlineScreen) windowsManager).getViewMode() != 0)
								{
									highlighted = false;
									((KlineScreen) windowsManager).switchViewMode(0);
								}
								else if (minuteScreen == null)
								{
									String code = windowsManager.getTitleText();
									String name = windowsManager.getSubtitle();
									int type = isStock == 0 ? 3 : 4;
									Bundle bundle = new Bundle();
									bundle.putString("code", code);
									bundle.putString("name", name);
									bundle.putInt("type", type);
									bundle.putInt("isStock", isStock);
									windowsManager.openScreenWithExtras(MinuteScreen.class, bundle);
									windowsManager.finish();
								}
								else
								{
									int type = isStock == 0 ? 3 : 4;
									minuteScreen.setAutoRefresh(false);
									minuteScreen.updateSelection(2);
									minuteScreen.selectTab(type);

									((KlineScreen) windowsManager).returnToMinute();
								}
							}

							break;
						case 3:
							// Type 0 item 3 behaves like type 8 item 2: tab 3 or 4, refresh off,
							// not for fund, index or bond codes.
							if (menuType == 0)
							{
								if ((!((MinuteScreen) windowsManager).isFundType())
										&& (!((MinuteScreen) windowsManager).isIndexType())
										&& (!((MinuteScreen) windowsManager).isBondType()))
								{
									((MinuteScreen) windowsManager).setAutoRefresh(false);

									if (isStock == 0)
									{
										if (((MinuteScreen) windowsManager).getPageState() != 3)
										{
											((MinuteScreen) windowsManager).selectTab(3);
										}
									}
									else if (((MinuteScreen) windowsManager).getPageState() != 4)
									{
										((MinuteScreen) windowsManager).selectTab(4);
									}
								}

							}
							else if (menuType == 1)
							{
								// Same flow as type 9 item 2, but fund, index and bond sources are
								// the ones ignored and the selection is set to 3.
								minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();
								if ((minuteScreen != null)
										&& ((minuteScreen.isFundType())
										|| (minuteScreen.isIndexType())
										|| (minuteScreen.isBondType())))
								{
									break;
								}
								if (((KlineScreen) windowsManager).getViewMode() != 0)
								{
									highlighted = false;
									((KlineScreen) windowsManager).switchViewMode(0);
								}
								else if (minuteScreen == null)
								{
									String code = windowsManager.getTitleText();
									String name = windowsManager.getSubtitle();
									int type = isStock == 0 ? 3 : 4;
									Bundle bundle = new Bundle();
									bundle.putString("code", code);
									bundle.putString("name", name);
									bundle.putInt("type", type);
									bundle.putInt("isStock", isStock);
									windowsManager.openScreenWithExtras(MinuteScreen.class, bundle);
									windowsManager.finish();
								}
								else
								{
									int type = isStock == 0 ? 3 : 4;
									minuteScreen.setAutoRefresh(false);
									minuteScreen.updateSelection(3);
									minuteScreen.selectTab(type);
									((KlineScreen) windowsManager).returnToMinute();
								}
							}
							else if (menuType == 4)
							{
								// Type 4 item 3 first leaves a non-zero view mode; only from mode
								// 0 does it go to minute tab 3.
								if (((KlineScreen) windowsManager).getViewMode() != 0)
								{
									highlighted = false;
									((KlineScreen) windowsManager).switchViewMode(0);
								}
								else
								{
									minuteScreen = (MinuteScreen) KlineScreen.getSourceScreen();

									if (minuteScreen == null)
									{
										String code = windowsManager.getTitleText();
										String name = windowsManager.getSubtitle();
										Bundle bundle = new Bundle();
										bundle.putString("code", code);
										bundle.putString("name", name);
										bundle.putInt("type", 3);
										bundle.putInt("isStock", isStock);
										windowsManager.openScreenWithExtras(MinuteScreen.class, bundle);
										windowsManager.finish();
									}
									else
									{
										minuteScreen.setAutoRefresh(false);
										minuteScreen.updateSelection(3);
										minuteScreen.selectTab(3);
										((KlineScreen) windowsManager).returnToMinute();
									}
								}
							}
							else if (menuType == 3)
							{
								((MinuteScreen) windowsManager).selectTab(3);
							}
							else if ((menuType == 8) || (menuType == 9))
							{
								// Types 8 and 9 use item 3 as a reload.
								windowsManager.reloadWithLoading();
							}
							break;
						case 4:
							// Item 4 opens the search screen for every menu type.
							windowsManager.openScreen(SearchStockScreen.class);
					}
				}
			}
		}
	}
}
