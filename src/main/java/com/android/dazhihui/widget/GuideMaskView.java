/*
 * Full-screen guide overlay. The constructor reads INFO_AUTO_SHOW and builds a dimmed mask bitmap
 * at portrait screen size. Callers then supply clip paths and icon, text and card positions
 * through the setters, using the size getters to place them. onDraw paints the mask only inside
 * each clip path, then draws rotated arrow icons, white labels and translucent rounded cards on
 * top, and it draws nothing unless clip paths are set. A DOWN touch that is not on a screen edge
 * dismisses the view, sets a per-screen AppGlobals flag and restores the auto-show value.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockMineListScreen;

public final class GuideMaskView extends View {
   /**
    * Regions where the dark mask is painted. While this is null, onDraw draws nothing at all, not
    * even icons or text.
    */
   private Path[] clipPaths;
   private Bitmap iconRotated = null;
   private int iconWidth;
   private int rotatedWidth;
   private Bitmap iconNormal = null;
   private int rotatedHeight;
   private int iconHeight;
   private int cardWidth;
   private Paint textPaint;
   private Paint maskPaint;
   /**
    * Each row holds at least the x and y of one normal icon. iconAngles is read at the same index,
    * so it needs an entry for every row.
    */
   private int[][] iconPositions = (int[][])null;
   private int[] iconAngles = null;
   /**
    * Each row is x, y, width and height. The width and height crop iconRotated and also set the
    * rotation pivot at their halves. rotatedAngles is read at the same index.
    */
   private int[][] rotatedPositions = (int[][])null;
   private int[] rotatedAngles = null;
   /**
    * Each row is the x and y of the left-aligned string at the same index in texts.
    */
   private int[][] textPositions = (int[][])null;
   private String[] texts = null;
   private RmsAdapter rms;
   private int[][] extraPositions = null;
   private int autoShowFlag;
   /**
    * Each row is the top-left corner of one card. boxFlags at the same index chooses the card's
    * orientation.
    */
   private int[][] boxPositions = (int[][])null;
   private Paint boxPaint;
   private int[] boxFlags = null;
   /**
    * Draws only onto maskBitmap, and only once, in setupBitmaps.
    */
   private Canvas canvas;
   private Bitmap maskBitmap;
   private Matrix matrix;
   private WindowsManager activity;
   private int cardHeight;

   public GuideMaskView(Context context) {
      super(context);
      // The context has to be a WindowsManager, otherwise this cast throws ClassCastException.
      this.activity = (WindowsManager)context;
      // Type 1 is LAYER_TYPE_SOFTWARE. clipPath in onDraw is not supported under hardware
      // acceleration on older releases.
      if(Build.VERSION.SDK_INT >= 11) {
         this.setLayerType(1, (Paint)null);
      }

      this.rms = new RmsAdapter(this.activity);
      // Read once here and written back to AppGlobals.infoAutoShow when the mask is dismissed.
      this.autoShowFlag = this.rms.getInt("INFO_AUTO_SHOW");
      this.rms.close();
      this.maskPaint = new Paint();
      // -16777216 is opaque black, and alpha 180 makes it about 70% opaque.
      this.maskPaint.setColor(-16777216);
      this.maskPaint.setStyle(Paint.Style.FILL);
      this.maskPaint.setAlpha(180);
      // Flag 1 is ANTI_ALIAS_FLAG, so label edges are smoothed.
      this.textPaint = new Paint(1);
      this.textPaint.setTextSize(AppGlobals.infoFontSize);
      this.boxPaint = new Paint();
      // This has to run before the size getters or onDraw are used, because they read the bitmaps
      // and sizes it sets.
      this.setupBitmaps();
   }

   /**
    * Marks the guide for the current screen as seen by setting that screen's AppGlobals flag,
    * hides the overlay with 8 (GONE), and writes back the auto-show value read at construction.
    * Every screen except the main menu also calls setOrientation(-1).
    */
   private void onClick() {
      if(this.activity instanceof MainMenuScreen) {
         AppGlobals.startX = 1;
      } else if(this.activity instanceof CashRankingScreen) {
         AppGlobals.endX = 1;
         this.activity.setOrientation(-1);
      } else if(this.activity instanceof MinuteScreen) {
         AppGlobals.cellX = 1;
         this.activity.setOrientation(-1);
      } else if(this.activity instanceof KlineScreen) {
         AppGlobals.cellY = 1;
         this.activity.setOrientation(-1);
      } else if(this.activity instanceof StockMineListScreen) {
         AppGlobals.cellWidth = 1;
         this.activity.setOrientation(-1);
      }

      this.setVisibility(8);
      AppGlobals.infoAutoShow = this.autoShowFlag;
   }

   /**
    * Sizes the mask to portrait proportions by swapping width and height when the screen is
    * landscape, so 800 x 480 becomes 480 x 800. It then loads both icons scaled by wideScale and
    * fills the whole bitmap with the mask paint.
    */
   public final void setupBitmaps() {
      int width = AppGlobals.screenWidth;
      int height = AppGlobals.screenHeight;
      if(width > height) {
         width = AppGlobals.screenHeight;
         height = AppGlobals.screenWidth;
      }

      this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      this.canvas = new Canvas(this.maskBitmap);
      this.iconNormal = BitmapLoader.loadScaledBitmap(this.activity.getResources(), 2130837710, AppGlobals.wideScale, AppGlobals.wideScale);
      this.iconWidth = this.iconNormal.getWidth();
      this.iconHeight = this.iconNormal.getHeight();
      this.iconRotated = BitmapLoader.loadScaledBitmap(this.activity.getResources(), 2130837740, AppGlobals.wideScale, AppGlobals.wideScale);
      this.rotatedWidth = this.iconRotated.getWidth();
      this.rotatedHeight = this.iconRotated.getHeight();
      // Card size scales with AppGlobals.wideScale, e.g. 1.5 gives 126 x 210.
      this.cardWidth = (int)((float)84 * AppGlobals.wideScale);
      this.cardHeight = (int)((float)140 * AppGlobals.wideScale);
      this.matrix = new Matrix();
      // Filling once here means onDraw only has to clip this bitmap, not repaint the dim colour.
      this.canvas.drawRect(new Rect(0, 0, width, height), this.maskPaint);
   }

   /**
    * Angles in degrees, one for each row of iconPositions, in the same order.
    */
   public final void setIconAngles(int[] angles) {
      this.iconAngles = angles;
   }

   public final void setClipPaths(Path[] paths) {
      this.clipPaths = paths;
   }

   public final void setTexts(String[] texts) {
      this.texts = texts;
   }

   public final void setIconPositions(int[][] positions) {
      this.iconPositions = positions;
   }

   /**
    * Truncated to int, so a size of 22.5 reports 22.
    */
   public final int getTextSize() {
      return (int)this.textPaint.getTextSize();
   }

   /**
    * Angles in degrees, one for each row of rotatedPositions.
    */
   public final void setRotatedAngles(int[] angles) {
      this.rotatedAngles = angles;
   }

   public final void setRotatedPositions(int[][] positions) {
      this.rotatedPositions = positions;
   }

   public final int getIconWidth() {
      return this.iconWidth;
   }

   /**
    * 0 draws a card cardWidth wide and cardHeight tall; any other value swaps the two.
    */
   public final void setBoxFlags(int[] flags) {
      this.boxFlags = flags;
   }

   public final void setTextPositions(int[][] positions) {
      this.textPositions = positions;
   }

   public final int getIconHeight() {
      return this.iconHeight;
   }

   public final void setBoxPositions(int[][] positions) {
      this.boxPositions = positions;
   }

   public final int getRotatedWidth() {
      return this.rotatedWidth;
   }

   public final int getRotatedHeight() {
      return this.rotatedHeight;
   }

   public final int getCardWidth() {
      return this.cardWidth;
   }

   public final int getCardHeight() {
      return this.cardHeight;
   }

   /**
    * Layers are drawn in a fixed order, so later ones sit on top: mask pieces, rotated icons,
    * normal icons, text, then cards.
    */
   public final void onDraw(Canvas target) {
      if(this.clipPaths != null) {
         for(int index = 0; index < this.clipPaths.length; ++index) {
            // save and restore keep each clip from narrowing the next path's clip.
            target.save();
            target.clipPath(this.clipPaths[index]);
            // The bitmap's pixels already carry alpha 180 and the paint applies 180 again, so the
            // mask shows at about 180 * 180 / 255 ≈ 127.
            target.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
            target.restore();
         }

         if(this.rotatedPositions != null) {
            for(int index = 0; index < this.rotatedPositions.length; ++index) {
               this.matrix.reset();
               // The pivot is half of the row's width and height, so a 60 x 40 crop turns about
               // (30, 20). createBitmap then returns the bounding box of the turned crop.
               this.matrix.setRotate((float)this.rotatedAngles[index], (float)(this.rotatedPositions[index][2] / 2), (float)(this.rotatedPositions[index][3] / 2));
               // The crop must fit inside iconRotated, or createBitmap throws
               // IllegalArgumentException.
               Bitmap rotated = Bitmap.createBitmap(this.iconRotated, 0, 0, this.rotatedPositions[index][2], this.rotatedPositions[index][3], this.matrix, true);
               BitmapLoader.drawBitmap(rotated, this.rotatedPositions[index][0], this.rotatedPositions[index][1], target);
               // createBitmap can hand back the source itself when nothing changes, so only a new
               // copy is recycled; recycling the source would break later draws.
               if(this.iconRotated != rotated) {
                  rotated.recycle();
               }
            }
         }

         if(this.iconPositions != null) {
            for(int index = 0; index < this.iconPositions.length; ++index) {
               this.matrix.reset();
               // Rotates about the origin, and createBitmap moves the result back into its own
               // bounding box, so only the output size depends on the angle.
               this.matrix.setRotate((float)this.iconAngles[index]);
               Bitmap rotated = Bitmap.createBitmap(this.iconNormal, 0, 0, this.iconWidth, this.iconHeight, this.matrix, true);
               BitmapLoader.drawBitmap(rotated, this.iconPositions[index][0], this.iconPositions[index][1], target);
               if(rotated != this.iconNormal) {
                  rotated.recycle();
               }
            }
         }

         if(this.textPositions != null) {
            for(int index = 0; index < this.textPositions.length; ++index) {
               // -1 is opaque white.
               this.textPaint.setColor(-1);
               BitmapLoader.drawText(this.texts[index], this.textPositions[index][0], this.textPositions[index][1], Paint.Align.LEFT, target, this.textPaint);
            }
         }

         if(this.boxPositions != null) {
            for(int index = 0; index < this.boxPositions.length; ++index) {
               // Flag 0 draws a portrait card. Each card is a white outline followed by a grey
               // fill at alpha 160, both with 8-pixel corner radii.
               if(this.boxFlags[index] == 0) {
                  this.boxPaint.setStyle(Paint.Style.STROKE);
                  this.boxPaint.setColor(-1);
                  this.boxPaint.setAlpha(255);
                  target.drawRoundRect(new RectF((float)this.boxPositions[index][0], (float)this.boxPositions[index][1], (float)(this.boxPositions[index][0] + this.cardWidth), (float)(this.boxPositions[index][1] + this.cardHeight)), 8.0F, 8.0F, this.boxPaint);
                  this.boxPaint.setColor(-13224394);
                  this.boxPaint.setStyle(Paint.Style.FILL);
                  this.boxPaint.setAlpha(160);
                  target.drawRoundRect(new RectF((float)this.boxPositions[index][0], (float)this.boxPositions[index][1], (float)(this.boxPositions[index][0] + this.cardWidth), (float)(this.boxPositions[index][1] + this.cardHeight)), 8.0F, 8.0F, this.boxPaint);
               } else {
                  this.boxPaint.setStyle(Paint.Style.STROKE);
                  this.boxPaint.setColor(-1);
                  this.boxPaint.setAlpha(255);
                  target.drawRoundRect(new RectF((float)this.boxPositions[index][0], (float)this.boxPositions[index][1], (float)(this.boxPositions[index][0] + this.cardHeight), (float)(this.boxPositions[index][1] + this.cardWidth)), 8.0F, 8.0F, this.boxPaint);
                  this.boxPaint.setColor(-13224394);
                  this.boxPaint.setStyle(Paint.Style.FILL);
                  this.boxPaint.setAlpha(160);
                  target.drawRoundRect(new RectF((float)this.boxPositions[index][0], (float)this.boxPositions[index][1], (float)(this.boxPositions[index][0] + this.cardHeight), (float)(this.boxPositions[index][1] + this.cardWidth)), 8.0F, 8.0F, this.boxPaint);
               }
            }
         }
      }

   }

   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   /**
    * A DOWN flagged on a screen edge is left unhandled. Any other DOWN dismisses the guide, and
    * every other event is consumed, so touches do not reach the views underneath.
    */
   public final boolean onTouchEvent(MotionEvent event) {
      boolean handled = false;
      if(event.getAction() == 0 && event.getEdgeFlags() != 0) {
         handled = false;
      } else {
         // Masking with 255 drops the pointer-index bits, so only action 0 (DOWN) dismisses the
         // guide; a second finger (5) does not.
         switch(event.getAction() & 255) {
         case 0:
            this.onClick();
            handled = true;
            break;
         default:
            handled = true;
         }
      }

      return handled;
   }
}
