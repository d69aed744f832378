/*
 * Draws two series against one shared vertical scale, with first-field labels under the plot and
 * an optional cursor with an info box. loadData parses a packet into samples of three ints, the
 * second and third being the plotted series, and fills zero entries from neighbouring samples.
 * setBounds derives the axis strip and plot rectangle that onDraw and the press, drag and key
 * handlers all measure against. Input only moves selectedIndex, where -1 means no cursor, and the
 * next onDraw shows the change.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;

import com.android.dazhihui.Rect2;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.NumberFormatter;

import java.lang.reflect.Array;

public final class NetValueChartView
  extends BaseChartView
{
  private boolean hotPressed;
  private Rect2 hotBounds;
  private int selectedIndex = -1;
  private int sampleCount = 0;
  /**
   * One row per sample: field 0 is shown under the date title, fields 1 and 2 are the two plotted
   * series.
   */
  private int[][] samples = null;
  private Rect2 plotBounds;
  private int pendingY = 0;
  private int pendingX = 0;
  private int plotTop;
  private int plotHeight;
  private int axisWidth;
  private int plotWidth;
  /**
   * Decimal places passed to formatPrice for every value label.
   */
  private byte decimals;
  private String title = "(分时图)";
  private int mode = 0;
  /**
   * Recomputed on every draw over both series so the two lines share one scale.
   */
  private int maxValue = 0;
  private int minValue = 0;
  private int labelIndex = 0;
  private String[] columnTitles = { "日期", "净值", "累计" };
  private String[] columnValues = { "", "", "", "", "" };
  private int[] columnColors = { 0, 0, 0, 0, 0 };
  private long startTime = 0L;
  private boolean visible = true;
  
  public NetValueChartView(Context context)
  {
    super(context);
  }
  
  // Below -1 wraps to the last sample, past the end clears the selection
  private void setSelected(int index)
  {
    if (sampleCount != 0)
    {
      if (index < -1) {
        index = sampleCount - 1;
      } else if (index >= sampleCount) {
        index = -1;
      }
      selectedIndex = index;
    }
  }
  
  /**
   * Maps a value in 0..range onto the plot, 0 to the bottom row and range to plotTop; plotTop 20,
   * plotHeight 101, range 200 and value 100 give 20 + 100 - 50 = 70. A zero range, when every
   * value is equal, puts all points on the bottom row and avoids dividing by zero.
   */
  private int valueToY(int value, int range)
  {
    if (range == 0) {
      return plotTop + plotHeight - 1;
    }
    return plotTop + plotHeight - 1 - (plotHeight - 1) * value / range;
  }
  
  @Override
  public final void onReset() {}
  
  @Override
  public final void onKey(int keyCode)
  {
    switch (keyCode)
    {
    // D-pad left (21) and right (22) step the cursor; through setSelected, right runs none, 0, 1
    // up to the last sample and back to none, and left from none jumps to the last sample.
    case 21:
      setSelected(selectedIndex - 1);
      break;
    case 22:
      setSelected(selectedIndex + 1);
      break;
    default:
      break;
    }
  }
  
  @Override
  public final void onTouch(int x, int y) {}
  
  @Override
  public final void setBounds(Rect2 rect)
  {
    super.setBounds(rect);
    // With charWidth 10 and width 300, axisWidth is 40 and plotWidth is 259.
    axisWidth = (NumberFormatter.charWidth * 4);
    plotWidth = (width - axisWidth - 1);
    // Leaves a text row plus 8 px above the plot for the latest-value label; plotHeight leaves a
    // row plus 5 px below for the first and last labels.
    plotTop = (NumberFormatter.fontHeight + 8);
    plotHeight = (height - plotTop - NumberFormatter.fontHeight - 5);
    plotBounds = new Rect2(left + axisWidth, top + plotTop, plotWidth, plotHeight);
    // A 50 by 50 px corner at the plot's top left, where presses select only while hotPressed is
    // false and drags never select.
    hotBounds = new Rect2(left + axisWidth, top + plotTop, 50, 50);
  }
  
  /**
   * Replaces every sample and clears the selection; decimals is kept for later label formatting.
   */
  public final void loadData(byte[] data, byte decimals)
  {
    PacketReader reader = new PacketReader(data);
    this.decimals = decimals;
    // Each sample takes three 4-byte values, so the packet holds at most length / 12 samples
    int count = reader.readShort();
    int maxCount = data.length / 12;
    if (count < 0) {
      count = 0;
    } else if (count > maxCount) {
      count = maxCount;
    }
    sampleCount = count;
    selectedIndex = -1;
    // A sampleCount by 3 array, so samples.length equals sampleCount from here on.
    samples = ((int[][])Array.newInstance(Integer.TYPE, new int[] { sampleCount, 3 }));
    for (int i = 0; i < samples.length; i++)
    {
      samples[i][0] = reader.readIntLE();
      samples[i][1] = reader.readIntLE();
      samples[i][2] = reader.readIntLE();
    }
    // Zero values take the previous sample's value, then the next sample's
    int i = 1;
    try
    {
      // For series values 0, 0, 5, 0 this pass gives 0, 0, 5, 5 and the backward pass then gives
      // 5, 5, 5, 5; a series that is all zeros stays zero, and field 0 is never filled.
      for (; i < samples.length; i++)
      {
        if (samples[i] != null)
        {
          if (samples[i][1] == 0) {
            samples[i][1] = samples[(i - 1)][1];
          }
          if (samples[i][2] == 0) {
            samples[i][2] = samples[(i - 1)][2];
          }
        }
      }
    }
    catch (Exception e) {}
    try
    {
      // Starting one before the end lets each step copy from j + 1, carrying the first non-zero
      // value back over leading zeros.
      for (int j = samples.length - 2; j >= 0; j--)
      {
        if (samples[j] != null)
        {
          if (samples[j][1] == 0) {
            samples[j][1] = samples[(j + 1)][1];
          }
          if (samples[j][2] == 0) {
            samples[j][2] = samples[(j + 1)][2];
          }
        }
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  public final void onPress(int x, int y)
  {
    // Presses are skipped only inside hotBounds while hotPressed is set; the null checks cover
    // calls before setBounds or loadData.
    if ((hotBounds != null) && (plotBounds != null) && (samples != null) && ((!hotBounds.contains(x, y)) || (!hotPressed)))
    {
      if (plotBounds.contains(x, y)) {
        // Scales x across plotWidth to an index: left 0, axisWidth 40, plotWidth 259 and 100
        // samples turn x 170 into 131 * 100 / 259 = 50. A press outside the plot clears the
        // selection.
        setSelected((x - left - axisWidth + 1) * samples.length / plotWidth);
      } else {
        setSelected(-1);
      }
    }
  }
  
  @Override
  public final void onDrag(int x, int y)
  {
    // Same mapping as onPress, but a drag that leaves the plot keeps the last selection instead of
    // clearing it.
    if ((hotBounds != null) && (plotBounds != null) && (samples != null) && (!hotBounds.contains(x, y)) && (plotBounds.contains(x, y))) {
      setSelected((x - left - axisWidth + 1) * samples.length / plotWidth);
    }
  }
  
  @Override
  public final void onRelease(int x, int y) {}
  
  @Override
  public final void onDraw(Canvas canvas)
  {
    BitmapLoader.clipRect(left, top, width, height, canvas);
    BitmapLoader.sharedPaint.setColor(-4194304);
    // The outer frame spans the full width; the second frame outlines only the plot, right of the
    // axis strip.
    BitmapLoader.drawRect(left + 1, top + plotTop - 1, width - 2, plotHeight, canvas);
    BitmapLoader.drawRect(left + axisWidth + 1, top + plotTop - 1, plotWidth - 1, plotHeight, canvas);
    BitmapLoader.sharedPaint.setColor(-6291456);
    // Dotted horizontal grid lines
    for (int row = 0; row < 3; row++)
    {
      for (int dotX = left + axisWidth + 1; dotX < width - 1; dotX += 3) {
        // Lines sit at one, two and three quarters of plotHeight, with one dot every 3 px.
        BitmapLoader.drawLine(dotX, top + plotTop + plotHeight / 4 * (row + 1), dotX, top + plotTop + plotHeight / 4 * (row + 1), canvas);
      }
    }
    // Without samples only the frames and grid are drawn.
    if (sampleCount == 0) {
      return;
    }
    maxValue = Integer.MIN_VALUE;
    minValue = Integer.MAX_VALUE;
    for (int i = 0; i < sampleCount; i++)
    {
      if (samples[i][1] > maxValue) {
        maxValue = samples[i][1];
      }
      if (samples[i][1] < minValue) {
        minValue = samples[i][1];
      }
      if (samples[i][2] > maxValue) {
        maxValue = samples[i][2];
      }
      if (samples[i][2] < minValue) {
        minValue = samples[i][2];
      }
    }
    int max = maxValue;
    int min = minValue;
    byte b = decimals;
    for (int i = 0; i < 5; i++)
    {
      // Five labels step from max down to min in quarters, so max 1200 and min 1000 give 1200,
      // 1150, 1100, 1050, 1000; negative values get no label.
      int value = max - (max - min) * i / 4;
      if (value >= 0)
      {
        // Label rows are spread over the plot height minus one text row and 4 px so the bottom
        // label stays inside the plot.
        int labelY = plotTop + 2 + (plotHeight - NumberFormatter.fontHeight - 4) * i / 4;
        String str = NumberFormatter.formatPrice(value, b);
        BitmapLoader.sharedPaint.setColor(-65536);
        NumberFormatter.drawString(canvas, str, left + axisWidth - 3, labelY + top, 24);
      }
    }
    BitmapLoader.sharedPaint.setColor(-1);
    // The last sample's field 1 value is printed above the plot, at the plot's left edge.
    NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(samples[(sampleCount - 1)][1], b), left + axisWidth, top + plotTop - 3, 36);
    // Starting the previous point at sample 0 makes the first segment zero length, so both lines
    // begin at the first sample.
    int prevX = axisWidth + 1;
    int prevValueY = valueToY(samples[0][1] - minValue, maxValue - minValue);
    int prevTotalY = valueToY(samples[0][2] - minValue, maxValue - minValue);
    int i = 0;
    while (i < sampleCount)
    {
      // x advances by plotWidth / samples.length per sample, so the last point lands just short of
      // the right edge.
      int curX = axisWidth + 1 + plotWidth * i / samples.length;
      int valueY = valueToY(samples[i][1] - minValue, maxValue - minValue);
      int totalY = valueToY(samples[i][2] - minValue, maxValue - minValue);
      BitmapLoader.sharedPaint.setColor(-256);
      // The field 2 line is drawn first so the field 1 line paints over it where they cross.
      BitmapLoader.drawLine(left + prevX, prevTotalY + top, left + curX, top + totalY, canvas);
      BitmapLoader.sharedPaint.setColor(-1);
      BitmapLoader.drawLine(left + prevX, prevValueY + top, left + curX, top + valueY, canvas);
      i++;
      prevTotalY = totalY;
      prevValueY = valueY;
      prevX = curX;
    }
    BitmapLoader.sharedPaint.setColor(-2236963);
    // labelIndex picks the sample labelled at the left; the last sample's field 0 goes at the
    // right edge.
    NumberFormatter.drawString(canvas, String.valueOf(samples[labelIndex][0]), left + axisWidth, top + plotTop + plotHeight + 2, 17);
    NumberFormatter.drawString(canvas, String.valueOf(samples[(samples.length - 1)][0]), left + width - 2, top + plotTop + plotHeight + 2, 24);
    if (selectedIndex != -1)
    {
      // Uses the same x formula as the line points so the cursor lines up with the selected
      // sample.
      int cursorX = axisWidth + 1 + plotWidth * selectedIndex / samples.length;
      BitmapLoader.sharedPaint.setColor(-6250336);
      BitmapLoader.drawLine(left + cursorX, top + plotTop, cursorX + left, top + plotTop + plotHeight - 2, canvas);
    }
    if (selectedIndex != -1)
    {
      // A zero field 0, which loadData never fills in, shows dashes in all three columns.
      if (samples[selectedIndex][0] == 0)
      {
        columnValues[0] = "-";
        columnValues[1] = "-";
        columnValues[2] = "-";
        columnColors[0] = -1;
        columnColors[1] = -1;
        columnColors[2] = -256;
      }
      else
      {
        columnValues[0] = String.valueOf(samples[selectedIndex][0]);
        columnValues[1] = NumberFormatter.formatPrice(samples[selectedIndex][1], decimals);
        columnValues[2] = NumberFormatter.formatPrice(samples[selectedIndex][2], decimals);
        columnColors[0] = -1;
        columnColors[1] = -1;
        columnColors[2] = -256;
      }
      // The info box goes to the side opposite the cursor
      int boxX;
      // With plotWidth 259 and 100 samples, index 60 gives 155 + 1 = 156 > 129, so the box goes to
      // the left side.
      if (plotWidth * selectedIndex / samples.length + 1 > plotWidth / 2) {
        boxX = left + axisWidth;
      } else {
        boxX = left + width - NumberFormatter.charWidth * 5;
      }
      int boxY = top + plotTop;
      // Each column takes a title row and a value row plus 2 px. With fontHeight 12 and three
      // columns that is 26 * 3 + 4 = 82.
      int boxHeight = (NumberFormatter.fontHeight + NumberFormatter.fontHeight + 2) * columnTitles.length + 4;
      BitmapLoader.sharedPaint.setColor(-12566464);
      // Box width is axisWidth - 1 plus two characters, 59 px with charWidth 10.
      BitmapLoader.fillRect(boxX, boxY, axisWidth - 1 + NumberFormatter.charWidth * 2, boxHeight + 1, canvas);
      BitmapLoader.sharedPaint.setColor(-6250336);
      BitmapLoader.drawRect(boxX, boxY - 1, axisWidth - 1 + NumberFormatter.charWidth * 2, boxHeight + 2, canvas);
      int textY = boxY + 2;
      for (int j = 0; j < columnTitles.length; j++)
      {
        NumberFormatter.drawString(canvas, columnTitles[j], boxX + 2, textY, 20);
        // Each value sits one text row below its title, in its column's color; the next title
        // starts fontHeight + 2 further down.
        int valueTextY = textY + NumberFormatter.fontHeight;
        BitmapLoader.sharedPaint.setColor(columnColors[j]);
        NumberFormatter.drawString(canvas, columnValues[j], boxX + 2, valueTextY, 20);
        textY = valueTextY + (NumberFormatter.fontHeight + 2);
      }
    }
  }
}
