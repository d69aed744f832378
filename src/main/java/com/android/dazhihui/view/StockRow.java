/*
 * Holds one attention row's display strings; AttentionAdapter reads the name and the day, week and
 * month change texts. The two-argument constructor only delegates to the private one.
 */
package com.android.dazhihui.view;

final class StockRow {
   String name;
   String code;
   String price;
   String dayChange;
   String amount;
   String weekChange;
   String monthChange;
   final AttentionScreen screen;

   private StockRow(AttentionScreen screen) {
      this.screen = screen;
   }

   StockRow(AttentionScreen screen, byte unused) {
      this(screen);
   }
}
