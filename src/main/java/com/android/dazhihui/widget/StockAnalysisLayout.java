/*
 * Builds a scrollable stock analysis screen from one inflated layout holding four sections, each
 * refilled by its own show method from the arrays passed in. The constructor finds the sections,
 * their header rows and titles. showBsSignals, showStockList, showBigOrders and showVolumeStats
 * each clear one section, re-add its header and append rows of white text sized from AppGlobals.
 * showStockList also stores each listed stock's market type, name and code in parallel arrays
 * indexed by row and gives each row an id from baseId. One StockAnalysisClickListener serves the
 * BS section and every stock row. addEmptyMessage swaps the whole content for a single message.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

// 股票诊断页面
public class StockAnalysisLayout extends ScrollView {
  private LinearLayout rootLayout; // 最外层容器.

  private LinearLayout sections[]; // 四个子部件的容器.

  /** BS点，今日大单，股票列表，成交额统计的标题. */
  private LinearLayout bsHeader, dailyHeader, stockHeader, volumeHeader;

  private StockAnalysisClickListener clickListener; // 点击事件的处理类.
  /**
   * Stock rows get ids baseId + i, so the third row (i = 2) gets 0xff + 2 = 257.
   */
  int baseId = 0x00ff;

  /**
   * Rebuilt on each showStockList call, one row per symbol; index i matches marketTypes,
   * stockNames and stockCodes.
   */
  private LinearLayout stockItems[];

  // 以下保存的是可选股票的信息.
  int marketTypes[]; // 可选股票的市场类型.
  String stockNames[]; // 可选股票的名称.
  String stockCodes[]; // 可选股票的代码.

  WindowsManager windowsManager;

  public StockAnalysisLayout(Context context) {
    this(context, null);
  }

  public StockAnalysisLayout(Context context, AttributeSet as) {
    super(context, as);
    // The context must be a WindowsManager, which inflates the layout and is the context for every
    // view created later.
    windowsManager = (WindowsManager) context;
    rootLayout = (LinearLayout) windowsManager.inflateLayout(R.layout.stock_analysis);
    addView(rootLayout);
    clickListener = new StockAnalysisClickListener(this);
    // Index order differs from the header field order: 0 is BS, 1 the stock list, 2 daily big
    // orders and 3 volume. Every show method relies on these indices.
    sections = new LinearLayout[4];
    sections[0] = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_bs_section);
    sections[1] = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_stock_list_section);
    sections[2] = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_daily_big_section);
    sections[3] = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_volume_section);
    // Only the BS section gets the click listener here; stock rows get the same listener in
    // showStockList.
    sections[0].setOnClickListener(clickListener);
    bsHeader = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_bs_header_container);
    stockHeader = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_stock_header_container);
    dailyHeader = (LinearLayout) rootLayout.findViewById(R.id.stock_analysis_daily_big_header_container);
    volumeHeader = (LinearLayout) rootLayout
        .findViewById(R.id.stock_analysis_volume_header_container);
    TextView bsTitle = (TextView) rootLayout.findViewById(R.id.stock_analysis_bs_header_text);
    TextView stockTitle = (TextView) rootLayout.findViewById(R.id.stock_analysis_stock_header_text);
    TextView dailyTitle =
        (TextView) rootLayout.findViewById(R.id.stock_analysis_daily_big_header_text);
    TextView volumeTitle = (TextView) rootLayout.findViewById(R.id.stock_analysis_volume_header_text);
    // setTextSize takes scaled pixels, so the pixel size is divided by density. The same
    // expression sizes every text in this view.
    bsTitle.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    stockTitle.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    dailyTitle.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    volumeTitle.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
  }

  /**
   * Removes every child of rootLayout, sections included, and puts one centered message in their
   * place; the section fields still point at the removed views.
   */
  public final void addEmptyMessage() {
    rootLayout.removeAllViews();
    TextView tv = new TextView(windowsManager);
    tv.setText(windowsManager.getString(R.string.noAnalyzeResult));
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER_HORIZONTAL;
    tv.setLayoutParams(params);
    rootLayout.addView(tv);
  }

  public final void showBsSignals(int values[], int digits) {
    // A non-empty array needs six entries, since values[1] to values[5] are read.
    if (values == null || values.length == 0) {
      return;
    }
    // values[0] holds bit flags: 1 chooses the S/B price line, 2 chooses the sell/buy line and the
    // direction, and 4 chooses B点/S点 over 持股/持币. With values[0] = 5, 大于明收 and 是b点 are true, so 点
    // is "B点" and 大小 uses values[1]. 大于机会 is false, so 机会 uses values[4] and 方向 is "向下".
    boolean 大于明收 = (values[0] & 1) != 0;
    boolean 大于机会 = (values[0] & 2) != 0;
    boolean 是b点 = (values[0] & 4) != 0;
    String 大小, 机会, 点, 方向;
    大小 = 大于明收
        ? "明收 < " + NumberFormatter.formatPrice(values[1], digits) + ", 出现S点"
        : "明收 > " + NumberFormatter.formatPrice(values[2], digits) + ", 出现B点";
    机会 = 大于机会
        ? "明收 < " + NumberFormatter.formatPrice(values[3], digits) + ", 卖出机会"
        : "明收 > " + NumberFormatter.formatPrice(values[4], digits) + ", 买入机会";
    if (大于明收) {
      点 = 是b点 ? "B点" : "持股";
    } else {
      点 = 是b点 ? "S点" : "持币";
    }
    方向 = 大于机会 ? "向上" : "向下";
    // values[5] is always formatted with two digits, while the prices use digits.
    String 能量级别 = "能量级别:" + NumberFormatter.formatPrice(values[5], 2) + "级";
    TextView bsTv = new TextView(windowsManager);
    bsTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    bsTv.setText("BS点:" + 点 + 大小);
    bsTv.setTextColor(Color.WHITE);
    bsTv.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    bsTv.setPadding(5, 5, 5, 5);

    TextView jxTv = new TextView(windowsManager);
    jxTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    jxTv.setText("短线:" + 方向 + 机会);
    jxTv.setTextColor(Color.WHITE);
    jxTv.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    jxTv.setPadding(5, 5, 5, 5);

    TextView nlTv = new TextView(windowsManager);
    nlTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    nlTv.setText(能量级别);
    nlTv.setTextColor(Color.WHITE);
    nlTv.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    nlTv.setPadding(5, 5, 5, 5);

    // Clearing first keeps repeated calls from stacking rows, and the header goes back in first so
    // it stays on top.
    sections[0].removeAllViews();
    sections[0].addView(bsHeader);
    sections[0].setOrientation(LinearLayout.VERTICAL);
    sections[0].addView(bsTv);
    sections[0].addView(jxTv);
    sections[0].addView(nlTv);
  }

  /**
   * A non-empty array needs seven entries. Rows appear as today, week, month, then values[2] to
   * values[5], so the month row reads values[6] although it is third on screen.
   */
  public final void showBigOrders(String values[]) {
    if (values == null || values.length == 0) {
      return;
    }
    TextView jrdd = new TextView(windowsManager);
    jrdd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    jrdd.setText("今日大单" + values[0]);
    jrdd.setTextColor(Color.WHITE);
    jrdd.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    jrdd.setPadding(5, 5, 5, 5);

    TextView zdd = new TextView(windowsManager);
    zdd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    zdd.setText("周大单" + values[1]);
    zdd.setTextColor(Color.WHITE);
    zdd.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    zdd.setPadding(5, 5, 5, 5);

    TextView ydd = new TextView(windowsManager);
    ydd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    ydd.setText("月大单" + values[6]);
    ydd.setTextColor(Color.WHITE);
    ydd.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    ydd.setPadding(5, 5, 5, 5);

    TextView ddzjlr = new TextView(windowsManager);
    ddzjlr.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    ddzjlr.setText("大单资金连续" + values[2] + "日净流入");
    ddzjlr.setTextColor(Color.WHITE);
    ddzjlr.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    ddzjlr.setPadding(5, 5, 5, 5);

    TextView sede = new TextView(windowsManager);
    sede.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    sede.setText("十日内净流入天数为" + values[3]);
    sede.setTextColor(Color.WHITE);
    sede.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    sede.setPadding(5, 5, 5, 5);

    TextView nzb = new TextView(windowsManager);
    nzb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    nzb.setText("大单动向今日值为" + values[4]);
    nzb.setTextColor(Color.WHITE);
    nzb.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    nzb.setPadding(5, 5, 5, 5);

    TextView nns = new TextView(windowsManager);
    nns.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    nns.setText("60日大单动向值为" + values[5]);
    nns.setTextColor(Color.WHITE);
    nns.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    nns.setPadding(5, 5, 5, 5);

    // Same clear-and-rebuild order as the BS section: header first, then the seven rows.
    sections[2].removeAllViews();
    sections[2].setOrientation(LinearLayout.VERTICAL);
    sections[2].addView(dailyHeader);
    sections[2].addView(jrdd);
    sections[2].addView(zdd);
    sections[2].addView(ydd);
    sections[2].addView(ddzjlr);
    sections[2].addView(sede);
    sections[2].addView(nzb);
    sections[2].addView(nns);
  }

  /**
   * Needs four values and two signs. signs[0] and signs[1] are the colors of the 7-day and 30-day
   * change values, and every other segment is white.
   */
  public final void showVolumeStats(String[] values, int[] signs) {
    if (values == null || values.length == 0) {
      return;
    }
    // Each line sits in its own screen-wide padded row, and the vertical section stacks the two
    // rows under the header.
    LinearLayout content = new LinearLayout(windowsManager);
    content.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.screenWidth,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    content.setPadding(5, 5, 5, 5);
    TextView tv1 = new TextView(windowsManager);
    tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    tv1.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    // text1 and color1 are parallel arrays passed to Logger2.setColoredText, one color per text
    // piece.
    String text1[] = {"7日涨幅", values[0], ",7日换手", values[1]};
    int color1[] = {Color.WHITE, signs[0], Color.WHITE, Color.WHITE};
    Logger2.setColoredText(tv1, text1, color1);
    content.addView(tv1);
    
    LinearLayout head = new LinearLayout(windowsManager);
    head.setLayoutParams(new LinearLayout.LayoutParams(AppGlobals.screenWidth,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    head.setPadding(5, 5, 5, 5);
    TextView tv2 = new TextView(windowsManager);
    tv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    tv2.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
    String text2[] = {"30日涨幅", values[2], ",30日换手", values[3]};
    int color2[] = {Color.WHITE, signs[1], Color.WHITE, Color.WHITE};
    Logger2.setColoredText(tv2, text2, color2);
    head.addView(tv2);
    
    sections[3].removeAllViews();
    sections[3].setOrientation(LinearLayout.VERTICAL);
    sections[3].addView(volumeHeader);
    sections[3].addView(content);
    sections[3].addView(head);
  }

  /**
   * Each symbols[i] needs five entries: [0] code, [1] name, [2] a value colored with signs[i], [3]
   * an integer market type, [4] text shown after a comma. signs needs at least symbols.length
   * entries. For {"A1", "N", "12.30", "1", "5%"} the row reads N12.30,5% and stores market type 1,
   * name N and code A1.
   */
  public final void showStockList(String[][] symbols, int[] signs) {
    if (symbols == null || symbols.length == 0) {
      return;
    }
    if (symbols != null && symbols.length > 0) {
      // The row and info arrays are replaced on each call, so they describe the rows built by the
      // latest call.
      stockItems = new LinearLayout[symbols.length];
      marketTypes = new int[symbols.length];
      stockNames = new String[symbols.length];
      stockCodes = new String[symbols.length];
      sections[1].setOrientation(LinearLayout.VERTICAL);
      // One params object is shared by every row. wparams gives the name block weight 1, so it
      // takes the width the arrow image leaves.
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      LinearLayout.LayoutParams wparams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      wparams.weight = 1.0f;
      sections[1].removeAllViews();
      sections[1].addView(stockHeader);
      for (int i = 0, len = symbols.length; i < len; ++i) {
        stockItems[i] = new LinearLayout(windowsManager);
        stockItems[i].setLayoutParams(params);
        stockItems[i].setBackgroundResource(R.drawable.list_item_background_selector);
        stockItems[i].setClickable(true);
        stockItems[i].setId(baseId + i);
        stockItems[i].setPadding(5, 5, 5, 5);
        stockItems[i].setOnClickListener(clickListener);
        LinearLayout namePriceBlock = new LinearLayout(windowsManager);
        namePriceBlock.setLayoutParams(wparams);
        TextView nameView = new TextView(windowsManager);
        nameView.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nameView.setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
        String text1[] = {symbols[i][1], symbols[i][2], "," + symbols[i][4]};
        int color1[] = {Color.WHITE, signs[i], Color.WHITE};
        Logger2.setColoredText(nameView, text1, color1);
        namePriceBlock.addView(nameView);
        ImageView btn = new ImageView(windowsManager);
        LinearLayout.LayoutParams rParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rParams.gravity = Gravity.CENTER_VERTICAL;
        btn.setLayoutParams(rParams);
        btn.setImageResource(R.drawable.arrow_right);
        btn.setPadding(5, 5, 5, 5);
        stockItems[i].addView(namePriceBlock);
        stockItems[i].addView(btn);
        sections[1].addView(stockItems[i]);
        // Integer.parseInt throws NumberFormatException if symbols[i][3] is not an integer, and by
        // then this row is already added to the section.
        marketTypes[i] = Integer.parseInt(symbols[i][3]);
        stockNames[i] = symbols[i][1];
        stockCodes[i] = symbols[i][0];
      }
    }
  }
}
