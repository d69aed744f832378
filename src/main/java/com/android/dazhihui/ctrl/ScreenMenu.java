/*
 * Draws a two-row touch menu: a main bar of icon cells from the AppGlobals.pointHistory row chosen
 * by menuType, and, while subMenuIndex is not negative, a sub bar of up to six text cells from the
 * AppGlobals.rowHistory row it names. onTouch maps a point to a cell, stores it in selectedIndex
 * or selectedSub and calls dispatchSelection. dispatchSelection casts windowsManager to the screen
 * type that menuType or the sub menu implies, then switches tabs, panels, view modes or chart
 * periods, or opens other screens. onDraw reads the same fields to paint the highlighted icon and
 * the checked sub cell, and it sets subCellWidth and paged, which onTouch then relies on. Sub
 * menus longer than six items page through pageOffset, and the outer cells become paging buttons.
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
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.PartstaticScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.StockRegionListScreen;
import com.android.dazhihui.view.SubMenuScreen;

/**
 * menuType is set only in the constructors, and the casts in dispatchSelection expect
 * windowsManager to match it: MinuteScreen for types 0 and 3, KlineScreen for types 1 and 4,
 * FundListScreen for type 7, and StockPondScreen for type 10 main cells 0 to 2 and for sub menus
 * above 4.
 */
public final class ScreenMenu extends BaseChartView {

   /**
    * Left padding that centres an icon in its main cell; onDraw adds it to every icon's x.
    */
   int iconOffsetX;
   /**
    * Width of one main-bar cell: the view width split evenly across the icons of the menuType row.
    */
   int cellWidth;
   /**
    * Hit area of the icon row; a touch inside it selects a main cell.
    */
   private Rect2 mainBar;
   int mainBarHeight;
   int subBarHeight;
   /**
    * Row of AppGlobals.rowHistory shown in the sub bar, or -1 when no sub bar is shown;
    * dispatchSelection also uses it to choose how a sub cell press is handled.
    */
   public int subMenuIndex;
   /**
    * Set by onTouch when a point lands inside the bounds and cleared by onPress; onRelease handles
    * a point itself only while this is false.
    */
   private boolean pressed2;
   private Paint textPaint;
   /**
    * Scratch flag for onDraw: false when the selected sub cell is a paging button that is not on
    * screen, so no check mark is drawn.
    */
   private boolean showHighlight;
   /**
    * Whether the selected main cell is drawn with the arrow-down background and its animated icon.
    */
   public boolean highlightVisible;
   /**
    * True after a main-bar touch; dispatchSelection acts on selectedIndex only when this is set
    * and inTopMenu is false.
    */
   public boolean mainSelected;
   int selectedIndex;
   /**
    * Row of AppGlobals.pointHistory that supplies the icons, and the key that picks each cell's
    * action in dispatchSelection.
    */
   int menuType;
   /**
    * Baseline y for sub bar labels, computed once in initLayout.
    */
   int textY;
   private String stockCode;
   private Rect2 subBar;
   int subBarTop;
   /**
    * Set only in onDraw from the current sub menu length; onTouch divides by it, so the sub bar
    * must be drawn before it is touched.
    */
   int subCellWidth;
   /**
    * True after a sub bar touch and false after a main bar touch; dispatchSelection checks it
    * first.
    */
   public boolean inTopMenu;
   /**
    * Set by onDraw when the sub menu has more than six items; onTouch then reads cells 0 and 5 as
    * paging buttons.
    */
   private boolean paged;
   /**
    * Whether onDraw paints the check mark on selectedSub; resetSubMenu and initLayout clear it.
    */
   public boolean needsRedraw;
   /**
    * Number of sub items the paged bar has scrolled past; it is added to selectedSub to get the
    * item index.
    */
   private int pageOffset;
   /**
    * Selected sub cell as a visible item slot, or -1 for the "<<" cell and -2 for the ">>" cell.
    */
   int selectedSub;
   int lastIndex;
   /**
    * When 0, types 0 and 1 draw frame 8 in main cell 2, and type 0 opens tab 3 rather than tab 4
    * from cell 3.
    */
   int variant;
   
   /**
    * Builds a type 7 bar with no sub bar. The bounds are the width of the bmpPressed background
    * and tall enough for it, plus the bmpArrowUp sub bar background and one pixel.
    */
   public ScreenMenu(Context context) {
      super(context);
      this.stockCode = "SH000300";
      this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.menuType = 7;
      this.subMenuIndex = -1;
      this.lastIndex = 0;
      int bmpArrowUpHeight = AppGlobals.bmpArrowUp.getHeight();
      int bmpPressedHeight = AppGlobals.bmpPressed.getHeight(); 
      // initLayout derives both bar rectangles from left, top and width, so the bounds are set
      // before it runs.
      setBounds(new Rect2(0, 0, AppGlobals.bmpPressed.getWidth(), bmpPressedHeight + bmpArrowUpHeight + 1));
      this.initLayout();
   }

   /**
    * Builds a type 10 bar whose sub bar starts on row subType of rowHistory when subType is 0 or
    * more; no sub cell is checked until needsRedraw is set.
    */
   public ScreenMenu(Context context, int subType) {
		super(context);
		this.stockCode = "SH000300";
		this.textPaint = new Paint(1);
		menuType = 10;
		this.subMenuIndex = subType;
		int bmpArrowUpHeight = AppGlobals.bmpArrowUp.getHeight();
		int bmpPressedHeight = AppGlobals.bmpPressed.getHeight();
		setBounds(new Rect2(0, 0, AppGlobals.bmpPressed.getWidth(),
				bmpArrowUpHeight + bmpPressedHeight + 1));
		initLayout();
	}
   
   /**
    * Computes the main and sub bar geometry from the bounds and the bitmaps in AppGlobals, then
    * clears both selections and the highlight.
    */
   private void initLayout() {
	  int iconIndex;

	  try {
		 // The first icon of the row stands in for all of them when centring, because only its
		 // width sets iconOffsetX.
		 iconIndex = ((int[])AppGlobals.pointHistory.elementAt(this.menuType))[0];
	  } catch (Exception ex) {
	     // The menu tables are not loaded yet: load them and try again
	     InitScreen.initStaticLists();
	     // A second failure here is not caught and propagates out of the constructor.
	     iconIndex = ((int[])AppGlobals.pointHistory.elementAt(this.menuType))[0];
	  }

      this.mainBar = new Rect2(this.left, this.top, this.width, AppGlobals.bmpPressed.getHeight());
      this.subBarTop = this.top + this.mainBar.height;
      // The sub bar height is 30 percent of AppGlobals.layoutPercent; for example, 100 gives 30
      // pixels.
      this.subBar = new Rect2(this.left, this.subBarTop, this.width, AppGlobals.layoutPercent * 30 / 100);
      // For example, a width of 480 with 6 icons gives cells of 80.
      this.cellWidth = this.width / AppGlobals.pointHistory.elementAt(this.menuType).length;
      this.mainBarHeight = this.mainBar.height;
      // Subtraction binds before the shift, so this is half the spare width: a cell of 80 and an
      // icon of 48 give (80 - 48) >> 1 = 16.
      this.iconOffsetX = this.cellWidth - AppGlobals.bmpFrames[iconIndex].getWidth() >> 1 ;
      this.subBarHeight = this.subBar.height;
      // Centres the text vertically one pixel below the bar top: a bar of 30 and a font of 16 give
      // subBarTop + 1 + 7.
      this.textY = this.subBarTop + 1 + (this.subBarHeight - AppGlobals.nameFontSize >> 1);
      this.selectedIndex = 0;
      this.selectedSub = 0;
      this.highlightVisible = false;
      this.needsRedraw = false;
      this.textPaint.setTextSize(AppGlobals.nameFontSize);
   }

   /**
    * Shows sub menu row x with its first slot checked. pageOffset is left unchanged, so callers
    * reset or set it themselves.
    */
   private void openSubMenu(int x) {
      this.subMenuIndex = x;
      
      this.needsRedraw = true;
      this.selectedSub = 0;
   }

   /**
    * Acts on the last touch: a sub bar press either pages or applies the chosen sub item to the
    * current screen, and a main bar press runs the action that menuType assigns to selectedIndex.
    * Only sub menus 4 and above add pageOffset to get a whole-row item index; sub menus 0 to 3 use
    * the visible slot directly.
    */
   private void dispatchSelection() {
      if(this.inTopMenu) {
         // -1 and -2 are the "<<" and ">>" paging cells of the sub bar
         if(this.selectedSub == -1) {
            // Paging only moves pageOffset; onDraw shows the new page and keeps the check on the
            // button that was pressed.
            ++this.pageOffset;
         } else if(this.selectedSub == -2) {
            --this.pageOffset;
         } else{
            switch(this.subMenuIndex) {
            case 0:
               // Sub menus 0 and 1 both map their three slots to MinuteScreen tabs 1 to 3, but in
               // a different order for slots 1 and 2.
               if(this.selectedSub == 0) {
                  ((MinuteScreen)this.windowsManager).selectTab(1);
               } else if(this.selectedSub == 1) {
                  ((MinuteScreen)this.windowsManager).selectTab(2);
               } else if(this.selectedSub == 2) {
                  ((MinuteScreen)this.windowsManager).selectTab(3);
               }
               break;
            case 1:
               if(this.selectedSub == 0) {
                  ((MinuteScreen)this.windowsManager).selectTab(1);
               } else if(this.selectedSub == 1) {
                  ((MinuteScreen)this.windowsManager).selectTab(3);
               } else if(this.selectedSub == 2) {
                  ((MinuteScreen)this.windowsManager).selectTab(2);
               }
               break;
            case 2:
               // Slots 0 to 4 load KlineScreen panel tabs 0 to 4; sub menu 3 continues with tabs 5
               // to 10.
               if(this.selectedSub == 0) { 
                  ((KlineScreen)this.windowsManager).loadPanelTab(0);
               } else if(this.selectedSub == 1) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(1);
               } else if(this.selectedSub == 2) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(2);
               } else if(this.selectedSub == 3) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(3);
               } else if(this.selectedSub == 4) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(4);
               }
               break;
            case 3:
               if(this.selectedSub == 0) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(5);
               } else if(this.selectedSub == 1) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(6);
               } else if(this.selectedSub == 2) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(7);
               } else if(this.selectedSub == 3) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(8);
               } else if(this.selectedSub == 4) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(9);
               } else if(this.selectedSub == 5) {
                  ((KlineScreen)this.windowsManager).loadPanelTab(10);
               }
               break;
            case 4:
               // Item index over the whole row, mapped to the same period number for values 0 to
               // 7; other values do nothing. For example, slot 3 at page offset 2 is period 5, the
               // item that type 4 main cell 1 preselects.
               int num = this.selectedSub + this.pageOffset;
               if(num == 0) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(0);
               } else if(num == 1) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(1);
               } 
               
               if(num == 2) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(2);
               } else if(num == 3) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(3);
               } else if(num == 4) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(4);
               } else if(num == 5) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(5);
               } else if(num == 6) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(6);
               } else if(num == 7) {
                  ((KlineScreen)this.windowsManager).switchChartPeriod(7);
               }
               break;
            default:
               // Any other sub menu reselects the StockPondScreen pond only when the chosen item
               // differs from the one shown, passing the main cell as the first argument.
               if(((StockPondScreen)this.windowsManager).getSubId() != this.selectedSub + this.pageOffset) {
                  ((StockPondScreen)this.windowsManager).selectPond(this.selectedIndex, this.selectedSub + this.pageOffset);
               }
            }
         }
      } else if(this.mainSelected) {
    	  // For type 10, main cells 0 to 2 select a pond described by AppGlobals.menuItems; a
    	  // press on the cell already shown does nothing.
    	  if(this.menuType == 10 && this.selectedIndex < 3){
    		  String item = AppGlobals.menuItems[this.selectedIndex].name;
    		  int optionValue = AppGlobals.menuItems[this.selectedIndex].subMenuId;
    		 
    		  if(((StockPondScreen)this.windowsManager).getMenuId() != this.selectedIndex){
    			  // A positive subMenuId opens that sub menu on its first page; otherwise the sub
    			  // bar is left as it was.
    			  if(optionValue > 0){
    				  this.resetSubMenu();
    			      this.openSubMenu(optionValue);
    			  }
    			  
    			  ((StockPondScreen)this.windowsManager).selectPond(this.selectedIndex, 0);
    		  }
    	}else{   
            // Main cell actions, chosen first by cell and then by menuType; a type with no branch
            // for a cell does nothing.
            switch(this.selectedIndex) {
            case 0:
            	// Types 2 and 6 open a CashRankingScreen with a screenId extra and finish the
            	// other activities.
            	if (this.menuType == 2) {
		        	   Bundle advertBundle = new Bundle();
		        	   advertBundle.putInt("screenId", 20000);
		        	   this.windowsManager.openScreenWithExtras(CashRankingScreen.class, advertBundle);
		        	   this.windowsManager.finishOtherActivities();
	               } else if(this.menuType == 6){
	            	   Bundle bundle = new Bundle();
	                   bundle.putInt("screenId", 4013);
	                   this.windowsManager.openScreenWithExtras(CashRankingScreen.class, bundle);
	                   this.windowsManager.finishOtherActivities();	                   
	               } else if(this.menuType != 4 && this.menuType != 1) {
	                     // Types 0 and 3 show MinuteScreen tab 0 and stop auto refresh; of the
	                     // remaining types, only type 7 acts.
	                     if(this.menuType != 0 && this.menuType != 3) {            	  
	                        // Type 7 cells 0 to 4 load FundListScreen ids 2611 to 2615 (for
	                        // example, cell 2 gives 2613), only when that id is not already shown,
	                        // and keep the current isStock flag.
	                        if(this.menuType == 7 && ((FundListScreen)this.windowsManager).getScreenId() != 2611) {
	                              boolean flag = ((FundListScreen)this.windowsManager).isStock();
	                              ((FundListScreen)this.windowsManager).initScreen(2611, flag);
	                        }
	                     } else {
	                        if(((MinuteScreen)this.windowsManager).getPageState() != 0) {
	                           ((MinuteScreen)this.windowsManager).selectTab(0);
	                        }
	                        
	                        ((MinuteScreen)this.windowsManager).setAutoRefresh(false);
	                     }
	                  } else {
                	   // Reached for types 1 and 4, which sit on a KlineScreen: they return to the
                	   // MinuteScreen recorded by setSourceScreen, or open a new one if none was
                	   // recorded, and finish this screen.
                	   MinuteScreen screen = (MinuteScreen)KlineScreen.getSourceScreen();
      	               if(screen == null) {
      	            	   this.windowsManager.openScreen(MinuteScreen.class);
   	                       this.windowsManager.finish();
      	               } else {
      	                  screen.updateSelection(0);
      	                  this.windowsManager.finish();
      	               }
	               }
               break; 
            case 1:
            	// Types 0 and 3 take the else branch at the end of this case.
            	if (this.menuType != 0 && this.menuType != 3) {
	                    if(this.menuType == 1) {
	                       this.resetSubMenu();
	                       ((KlineScreen)this.windowsManager).loadPanelTab(5);
	                    } else if(this.menuType == 2) {
	                       Bundle advertBundle1 = new Bundle();
	                       advertBundle1.putInt("screenId", 1002);
	                       this.windowsManager.openScreenWithExtras(SubMenuScreen.class, advertBundle1);
	                       this.windowsManager.finishOtherActivities();
	                    }
	                    else if(this.menuType == 4) {
	                    	// Type 4 cell 1 toggles period sub menu 4, closing it when it is open
	                    	// and opening it otherwise. Both paths switch to panel tab 5 when
	                    	// getKlineFlag is not 0, and to period 5 unless getChartPeriod is 7.
	                    	if(this.subMenuIndex == 4){
	                    	  this.highlightVisible = false;
	                    	  this.resetSubMenu();
	                    	  if (((KlineScreen)this.windowsManager).getKlineFlag() != 0) {
	                                ((KlineScreen)this.windowsManager).loadPanelTab(5);
	                          }
	                          if (((KlineScreen)this.windowsManager).getChartPeriod() != 7) {
	                                ((KlineScreen)this.windowsManager).switchChartPeriod(5);
	                          }	           
	                    	}else if(this.subMenuIndex >= 0){ 	                    		
	                    		this.openSubMenu(4);
	                    		// Slot 3 plus page offset 2 checks item 5 of the period row,
	                    		// matching switchChartPeriod(5).
	                    		this.selectedSub = 3;
	                    		this.pageOffset = 2;
	 	                       if (((KlineScreen)this.windowsManager).getKlineFlag() != 0) {
	 	                           ((KlineScreen)this.windowsManager).loadPanelTab(5);
	 	                       }
	 	                       if (((KlineScreen)this.windowsManager).getChartPeriod() != 7) {
	 	                             ((KlineScreen)this.windowsManager).switchChartPeriod(5);
	 	                       }	            
	                     	} else {
		                       this.openSubMenu(4);
		                       this.selectedSub = 3;
		                       this.pageOffset = 2;
		                       if (((KlineScreen)this.windowsManager).getKlineFlag() != 0) {
		                           ((KlineScreen)this.windowsManager).loadPanelTab(5);
		                       }
		                       if (((KlineScreen)this.windowsManager).getChartPeriod() != 7) {
		                             ((KlineScreen)this.windowsManager).switchChartPeriod(5);
		                       }			                    
		                       
	                    	}  
	                    } else if(this.menuType != 5 && this.menuType != 6) {
	                        if(this.menuType == 7 && ((FundListScreen)this.windowsManager).getScreenId() != 2612) {
	                              boolean flag = ((FundListScreen)this.windowsManager).isStock();
	                              ((FundListScreen)this.windowsManager).initScreen(2612, flag);
	                        }
	                    } else {
	                        Bundle advertBundle = new Bundle();
	                       advertBundle.putString("nexturl", "http://news.example/wap/html/1//market/indexqhtouch.html");
	                       this.windowsManager.openScreenWithExtras(BrowserScreen.class, advertBundle);                        
	                    }
            	} else {
            		 // In orientation mode 0, the MinuteScreen is first put back on tab 0 with
            		 // auto refresh off before the KlineScreen opens.
            		 if(this.windowsManager.orientationMode == 0){
            			((MinuteScreen)this.windowsManager).setAutoRefresh(false);
    	            	((MinuteScreen)this.windowsManager).selectTab(0);	            	     	
    	            }
            		this.windowsManager.openScreen(KlineScreen.class);
                    // Records this MinuteScreen so that the KlineScreen menus of types 1 and 4 can
                    // return to it through getSourceScreen.
                    KlineScreen.setSourceScreen(this.windowsManager);
            	}
               break;
            case 2:
            	// Type 0 turns auto refresh on and shows tab 1, and type 3 only shows tab 1. Types
            	// 1 and 4 do both on the recorded MinuteScreen, mark its selection as 2 and finish
            	// this screen.
            	if(this.menuType == 0){
            		((MinuteScreen)this.windowsManager).setAutoRefresh(true);
                    if(((MinuteScreen)this.windowsManager).getPageState() != 1) { 
                        ((MinuteScreen)this.windowsManager).selectTab(1);
                    }                    
                } else if(this.menuType == 1){
                     MinuteScreen screen = (MinuteScreen)KlineScreen.getSourceScreen();
                     if(screen == null) {
  	            	   this.windowsManager.openScreen(MinuteScreen.class);
	                   this.windowsManager.finish();
  	                 } else {
  	            	  screen.setAutoRefresh(true);
                      screen.selectTab(1);
  	                  screen.updateSelection(2);
  	                  this.windowsManager.finish();
  	                }
                } else if(this.menuType == 2){
                        Bundle bundle = new Bundle();
                        bundle.putInt("screenId", 4500);
                        this.windowsManager.openScreenWithExtras(StockRegionListScreen.class, bundle);
                        this.windowsManager.finishOtherActivities();
                } else if(this.menuType == 3) {      
                        ((MinuteScreen)this.windowsManager).selectTab(1);
                } else if(this.menuType == 4) {
                        MinuteScreen screen = (MinuteScreen)KlineScreen.getSourceScreen();
                        if(screen == null) {
      	            	   this.windowsManager.openScreen(MinuteScreen.class);
    	                   this.windowsManager.finish();
      	                 } else {
      	            	  screen.setAutoRefresh(true);
                          screen.selectTab(1); 
      	                  screen.updateSelection(2);
      	                  this.windowsManager.finish();
      	                }
                } else if(this.menuType == 7) {
                   if(((FundListScreen)this.windowsManager).getScreenId() != 2613) {
                      boolean flag = ((FundListScreen)this.windowsManager).isStock();
                     ((FundListScreen)this.windowsManager).initScreen(2613, flag);
                  }
               }
               break;
            case 3:
                // Type 2 opens a PartstaticScreen and finishes only this activity, unlike the
                // finishOtherActivities calls elsewhere.
                if(this.menuType == 2) {
                	Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 4601);
                    this.windowsManager.openScreenWithExtras(PartstaticScreen.class, bundle);
                    this.windowsManager.finish();
               } else if(this.menuType == 0) {
            	   ((MinuteScreen)this.windowsManager).setAutoRefresh(false);
                    // variant picks tab 3 or tab 4 for type 0; each tab is selected only if it is
                    // not already showing.
                    if(this.variant == 0) {
                       if(((MinuteScreen)this.windowsManager).getPageState() != 3) {
                           ((MinuteScreen)this.windowsManager).selectTab(3);
                       }                      
                    } else {
                       if(((MinuteScreen)this.windowsManager).getPageState() != 4) {
                           ((MinuteScreen)this.windowsManager).selectTab(4);
                       }
                    }
               } else if(this.menuType == 1) {
                    // When getViewMode() is not 0, view mode 0 is shown and the cell loses its
                    // highlight. Types 1 and 4 swap the other view mode: here type 1 uses mode 2
                    // and type 4 mode 1, and cell 4 does the reverse.
                    if(((KlineScreen)this.windowsManager).getViewMode() != 0) {
                       this.highlightVisible = false;
                       ((KlineScreen)this.windowsManager).switchViewMode(0);
                    } else {	
                       this.resetSubMenu();
                       ((KlineScreen)this.windowsManager).switchViewMode(2);
                    } 
               } else if(this.menuType != 2 && this.menuType != 5 && this.menuType != 6) {
                    if(this.menuType == 3) {
                        ((MinuteScreen)this.windowsManager).selectTab(3);
                    } else if(this.menuType == 4) {
                        // The same toggle as type 1, but with view mode 1 in place of view mode 2.
                        if(((KlineScreen)this.windowsManager).getViewMode() != 0) {
                            this.highlightVisible = false;
                            ((KlineScreen)this.windowsManager).switchViewMode(0);
                         } else {
                 			this.resetSubMenu();
                 			((KlineScreen)this.windowsManager).switchViewMode(1);
                        }
                    } else if(this.menuType == 10) {
                 	   Bundle advertBundle = new Bundle();
                 	   advertBundle.putInt("screenId", 20000);
                 	   this.windowsManager.openScreenWithExtras(CashRankingScreen.class, advertBundle);
                 	   this.windowsManager.finishOtherActivities();
                    }  else if(this.menuType == 7) {
                       if(((FundListScreen)this.windowsManager).getScreenId() != 2614) {
                             boolean flag = ((FundListScreen)this.windowsManager).isStock();
                             ((FundListScreen)this.windowsManager).initScreen(2614, flag);
                       }
                  }
               } else {
                  Bundle bundle = new Bundle();
                  bundle.putInt("screenId", 1110);
                  this.windowsManager.openScreenWithExtras(StockListScreen.class, bundle);
                  this.windowsManager.finishOtherActivities();
               }
               break;
            case 4:
               // Cell 4: type 0 shows tab 5 and type 3 shows tab 2, while types 1 and 4 run the
               // view mode toggle with the modes of cell 3 swapped.
               if(this.menuType == 0) {
                  ((MinuteScreen)this.windowsManager).setAutoRefresh(false);
                  if(((MinuteScreen)this.windowsManager).getPageState() != 5) {
                      ((MinuteScreen)this.windowsManager).selectTab(5);
                  }
               } else if(this.menuType == 3) {                 
                  ((MinuteScreen)this.windowsManager).selectTab(2);
               } else if(this.menuType == 2) {
                  Bundle advertBundle = new Bundle();
                  advertBundle.putInt("screenId", 1110);
                  this.windowsManager.openScreenWithExtras(StockListScreen.class, advertBundle);
                  this.windowsManager.finishOtherActivities();
               } else if(this.menuType == 5 || this.menuType == 6) {
               	 Bundle bundle = new Bundle();
                 bundle.putInt("screenId", 4601);
                 this.windowsManager.openScreenWithExtras(PartstaticScreen.class, bundle);
                 this.windowsManager.finish();	               
               } else if(this.menuType == 1) {
                    if(((KlineScreen)this.windowsManager).getViewMode() != 0) {
                       this.highlightVisible = false;
                       ((KlineScreen)this.windowsManager).switchViewMode(0);
                    } else {
                       this.resetSubMenu();
                       ((KlineScreen)this.windowsManager).switchViewMode(1);
                    }
               } else if(this.menuType == 4) {
                    if(((KlineScreen)this.windowsManager).getViewMode() != 0) {
                        this.highlightVisible = false;
                        ((KlineScreen)this.windowsManager).switchViewMode(0);
                     } else {
            			this.resetSubMenu();
            			((KlineScreen)this.windowsManager).switchViewMode(2);
                    }               
               } else if(this.menuType == 10) {
                	   Bundle advertBundle = new Bundle();
                	   advertBundle.putInt("screenId", 1002);
                	   this.windowsManager.openScreenWithExtras(SubMenuScreen.class, advertBundle);
                	   this.windowsManager.finishOtherActivities();
               }  else if(this.menuType == 7) {
                   if(((FundListScreen)this.windowsManager).getScreenId() != 2615) {
                         boolean flag = ((FundListScreen)this.windowsManager).isStock();
                         ((FundListScreen)this.windowsManager).initScreen(2615, flag);
                   }
               }
               break; 
            default:
            }
    	}     
      }
   }

   /**
    * Hides the sub bar, since onDraw draws it only while subMenuIndex is 0 or more, and restores
    * the first page with no check mark for the next openSubMenu.
    */
   private void resetSubMenu() {
      this.pageOffset = 0;
      this.subMenuIndex = -1;
      this.needsRedraw = false;
   }

   @Override
   public final void onReset() {}

   @Override
   public final void onKey(int mask) {}

   /**
    * Checks the sub bar before the main bar, so a point inside both goes to the sub bar while it
    * is shown. Points outside the bounds are ignored and leave pressed2 unchanged.
    */
   @Override
   public final void onTouch(int x, int y) {
		if (this.bounds.contains(x, y)) {
			Logger2.log("menu press");
			this.pressed2 = true;
			if (this.subMenuIndex >= 0 && this.subBar.contains(x, y)) {
				this.needsRedraw = true;	
				this.mainSelected = false;
				this.inTopMenu = true;
				// Clamps to the last real item and then to the sixth cell, since at most six cells
				// are drawn.
				int column = x / this.subCellWidth;
				int count = AppGlobals.rowHistory
						.elementAt(this.subMenuIndex).length;
				if (column >= count) {
					column = count - 1;
				}

				if (column >= 6) {
					column = 5;
				}

				// When paged, the outer cells are the "<<" and ">>" buttons
				if (this.paged) {
					// With 8 items, offset 0 shows "<<" then items 0 to 4; offsets 1 and 2 show
					// "<<", four items and ">>"; offset 3 shows items 3 to 7 and ">>". For
					// example, cell 3 at offset 2 gives selectedSub 2, which is item 4.
					if (this.pageOffset > 0) {
						if (column == 5) {
							column = -2;
						} else if (this.pageOffset + 6 <= AppGlobals.rowHistory
								.elementAt(this.subMenuIndex).length) {
							if (column == 0) {
								column = -1;
							} else {
								--column;
							}
						}
					} else if (this.pageOffset + 6 <= AppGlobals.rowHistory
							.elementAt(this.subMenuIndex).length) {
						if (column == 0) {
							column = -1;
						} else {
							--column;
						}
					}
				}

				// Paging presses also go through dispatchSelection, which moves pageOffset instead
				// of acting on the screen.
				this.selectedSub = column;
				this.dispatchSelection();
			} else if (this.mainBar.contains(x, y)) {
				// A main press clears inTopMenu so that dispatchSelection takes the main branch,
				// and it turns the icon highlight on before the action runs; some actions turn it
				// off again.
				this.inTopMenu = false;
				
				this.mainSelected = true;
				this.highlightVisible = true;
				int column = x / this.cellWidth;
				int count = AppGlobals.pointHistory.elementAt(menuType).length;
				if (column >= count) {
					column = count - 1;
				}
                this.selectedIndex = column;
				this.dispatchSelection();
			}
		}
	}
        
       public final void enableHighlight() {
	   	 this.highlightVisible = true;
	  }
	 	
	  /**
	   * No range check here; onDraw clamps a too-large index back to the last icon when it draws
	   * the highlight.
	   */
	  public final void setSelectedIndex(int index) {
	   	 this.selectedIndex = index;
	  }
   
   /**
    * A press removes the highlight from cells 1, 2 and 5 of types 5 and 6 and from cell 5 of type
    * 2. It also clears pressed2, so a following onRelease runs onTouch unless onTouch runs first.
    */
   @Override
   public final void onPress(int x, int y) {
	   if(this.highlightVisible) {
	       if(this.menuType != 0) {
              if(this.menuType == 6 || this.menuType == 5) {
                 if(this.selectedIndex == 1 || this.selectedIndex == 2 || this.selectedIndex == 5) {
                    this.highlightVisible = false;
                 }
              } else if(this.menuType == 2 && this.selectedIndex == 5) {
             	 this.highlightVisible = false;
              }
           }
        }
       
       Logger2.log("menu release");
	   this.pressed2 = false;
   }


   /**
    * Lets screens make onDraw paint the sub bar check mark again.
    */
   public final void requestRedraw() {
      this.needsRedraw = true;
   }
   
   /**
    * Moves the check mark to slot index from outside the menu; the call is ignored while no sub
    * bar is shown, and the value is not range checked.
    */
   public final void selectSubItem(int index) {
      if(this.subMenuIndex >= 0) {
         this.needsRedraw = true;
         this.selectedSub = index;
      }

   }
   

   @Override
   public final void onDrag(int x, int y) {
   }

   /**
    * Handles the point only when pressed2 is false, so a touch that onTouch already handled since
    * the last onPress is not dispatched twice.
    */
   @Override
   public final void onRelease(int x, int y) {
	      if(!this.pressed2) {
	          this.onTouch(x, y);
	       }
	   }

   /**
    * Paints in layers: the background, every icon that is not highlighted, the highlighted cell,
    * the sub bar labels, and finally the checked sub cell drawn over its label.
    */
   @Override
   public final void onDraw(Canvas canvas) {
	  //  Background 
	  BitmapLoader.drawBitmap(AppGlobals.bmpPressed, this.left, this.top, canvas);
	      
	  int iconCount = ((int[])AppGlobals.pointHistory.elementAt(this.menuType)).length;
	      
	  for (int i = 0; i < iconCount; ++i) {
	         // The highlighted icon is skipped here and drawn later from bmpAnimFrames over the
	         // arrow-down background.
	         if (!this.highlightVisible || i != this.selectedIndex) {
	     	   if(this.menuType == 0 || this.menuType == 1){
         		 // With variant 0, cell 2 of types 0 and 1 uses frame 8 instead of its table
         		 // entry, both here and in its highlighted form.
         		 if(this.variant == 0 && i == 2){
               	   BitmapLoader.drawBitmap(AppGlobals.bmpFrames[8], this.left + this.iconOffsetX + i
   	     	   	                * this.cellWidth, this.top, canvas); 
         		 } else {
   	     	    BitmapLoader.drawBitmap(AppGlobals.bmpFrames[((int[])AppGlobals.pointHistory.elementAt(this.menuType))[i]], this.left + this.iconOffsetX + i
   	     	                * this.cellWidth, this.top, canvas);
       	     }
              } else {
      	    	BitmapLoader.drawBitmap(AppGlobals.bmpFrames[((int[])AppGlobals.pointHistory.elementAt(this.menuType))[i]], this.left + this.iconOffsetX + i
      	                  * this.cellWidth, this.top, canvas);    
	         }}
	      }
	
		if (this.highlightVisible) {
			// Clips to the selected cell so only a cell-wide piece of bmpArrowDown is drawn; save
			// and restore keep the clip from affecting later drawing.
			canvas.save();
			int selected = this.selectedIndex;
			BitmapLoader.clipRect(this.left + selected * this.cellWidth,
					this.top, this.cellWidth, this.mainBarHeight, canvas);
			BitmapLoader.drawBitmap(AppGlobals.bmpArrowDown, this.left + selected
					* this.cellWidth, this.top, canvas);
			canvas.restore();
			if(this.menuType == 0 || this.menuType == 1){
        		 if(this.variant == 0 && this.selectedIndex == 2){
                   BitmapLoader.drawBitmap(AppGlobals.bmpAnimFrames[8], this.left + this.iconOffsetX + this.selectedIndex
                       * this.cellWidth, this.top, canvas);
        		 } else {
        		  if (this.selectedIndex >= ((int[]) AppGlobals.pointHistory.elementAt(this.menuType)).length) {
		            this.selectedIndex = ((int[]) AppGlobals.pointHistory.elementAt(this.menuType)).length - 1;
	              }
                  BitmapLoader.drawBitmap(
				     AppGlobals.bmpAnimFrames[((int[]) AppGlobals.pointHistory
			         .elementAt(this.menuType))[this.selectedIndex]],
			          this.left + this.iconOffsetX + this.selectedIndex
						* this.cellWidth, this.top, canvas); 
        		 }        	
            } else {
			  if (this.selectedIndex >= ((int[]) AppGlobals.pointHistory.elementAt(this.menuType)).length) {
			     this.selectedIndex = ((int[]) AppGlobals.pointHistory.elementAt(this.menuType)).length - 1;
		      }
               BitmapLoader.drawBitmap(
				AppGlobals.bmpAnimFrames[((int[]) AppGlobals.pointHistory
					.elementAt(this.menuType))[this.selectedIndex]],
					this.left + this.iconOffsetX + this.selectedIndex
						* this.cellWidth, this.top, canvas); 
            }
	     }

		if (this.subMenuIndex >= 0) {
			// At most six cells are shown; longer sub menus page with "<<" and ">>"
			this.paged = false;
			int count = AppGlobals.rowHistory
					.elementAt(this.subMenuIndex).length;
			if (count > 6) {
				count = 6;
				this.paged = true;
			}

			this.subCellWidth = this.width / count;
			BitmapLoader.drawBitmap(AppGlobals.bmpArrowUp, this.left, this.subBarTop, canvas);
			String label;

			for (int i = 0; i < count; ++i) {
				// -16777216 is 0xFF000000, opaque black.
				this.textPaint.setColor(-16777216);
				if (this.paged) {
					if (this.pageOffset > 0) {
						if (i == 5) {
							label = ">>";
						} else if (this.pageOffset + 6 > AppGlobals.rowHistory
								.elementAt(this.subMenuIndex).length) {
							label = AppGlobals.rowHistory
									.elementAt(this.subMenuIndex)[this.pageOffset
									+ i];
						} else if (i == 0) {
							label = "<<";
						} else {
							label = AppGlobals.rowHistory
									.elementAt(this.subMenuIndex)[i - 1
									+ this.pageOffset];
						}
					} else if (this.pageOffset + 6 <= AppGlobals.rowHistory
							.elementAt(this.subMenuIndex).length) {
						if (i == 0) {
							label = "<<";
						} else {
							label = AppGlobals.rowHistory
									.elementAt(this.subMenuIndex)[i - 1
									+ this.pageOffset];
						}
					} else {
						label = "";
					}
				} else {
					label = AppGlobals.rowHistory
							.elementAt(this.subMenuIndex)[i];
				}

				BitmapLoader.drawText(label, this.left
						+ this.subCellWidth / 2 + i * this.subCellWidth,
						this.textY, Paint.Align.CENTER, canvas, this.textPaint);
			}

			// The check mark reuses the label mapping: item slots move one cell right while "<<"
			// fills cell 0. A paging button that is not shown leaves showHighlight false and draws
			// an empty label.
			if (this.needsRedraw) {
				int selected = this.selectedSub;
				this.showHighlight = true;
				int cellX = 0;
				String selectedLabel = null;
				int itemIndex;
				if (this.paged) {
					if (this.pageOffset > 0) {
						if (selected == -2) {
							cellX = this.left + 5 * this.subCellWidth;
							selectedLabel = ">>";
						} else if (this.pageOffset + 6 > AppGlobals.rowHistory
								.elementAt(this.subMenuIndex).length) {
							// For example, with 8 items at offset 2, pressing "<<" raises the
							// offset to 3; "<<" is then hidden, so selected -1 shows no check
							// mark.
							if (selected == -1) {
								this.showHighlight = false;
								selectedLabel = "";
							} else {
								itemIndex = this.selectedSub + this.pageOffset;
								cellX = this.left
										+ this.selectedSub * this.subCellWidth;
								selectedLabel = AppGlobals.rowHistory
										.elementAt(this.subMenuIndex)[itemIndex];
							}
						} else if (selected == -1) {
							cellX = this.left;
							selectedLabel = "<<";
						} else {
							itemIndex = this.selectedSub + this.pageOffset;
							cellX = this.left
									+ (this.selectedSub + 1) * this.subCellWidth;
							selectedLabel = AppGlobals.rowHistory
									.elementAt(this.subMenuIndex)[itemIndex];
						}
					} else if (this.pageOffset + 6 <= AppGlobals.rowHistory
							.elementAt(this.subMenuIndex).length) {
						if (selected == -1) {
							cellX = this.left;
							selectedLabel = "<<";
						} else if (selected == -2) {
							selectedLabel = "";
							this.showHighlight = false;
						} else {
							itemIndex = this.selectedSub + this.pageOffset;
							cellX = this.left
									+ (this.selectedSub + 1) * this.subCellWidth;
							selectedLabel = AppGlobals.rowHistory
									.elementAt(this.subMenuIndex)[itemIndex];
						}
					} else {
						selectedLabel = "";
					}
				} else {
					selectedLabel = AppGlobals.rowHistory
							.elementAt(this.subMenuIndex)[selected];
					cellX = this.left + selected * this.subCellWidth;
				}

				if (this.showHighlight) {
					canvas.save();
					BitmapLoader.clipRect(cellX, this.subBarTop,
							this.subCellWidth, this.subBarHeight, canvas);
					BitmapLoader.drawBitmap(AppGlobals.bmpCheck, cellX, this.subBarTop, canvas);
					canvas.restore();
				}

				// The label is drawn again after the check bitmap so it stays visible on top.
				this.textPaint.setColor(-16777216);
				BitmapLoader.drawText(selectedLabel, cellX + this.subCellWidth / 2,
						this.textY, Paint.Align.CENTER, canvas, this.textPaint);
			}
		}
	}
}
