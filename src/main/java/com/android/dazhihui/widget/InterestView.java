/*
 * Shows two parallel integer series decoded from byte packets, called price data and history data
 * here, as a trend chart plus a row of text readouts for one selected point. setPriceData and
 * setHistory each parse a packet into rows of four ints. refresh then aligns the two series to a
 * common set of keys and hands both to the InterestTrendChart, together with the series that
 * supplies labels and the point count. It ends by calling showIndex, which fills the readouts from
 * the arrays the parsers and refresh left behind. setMode picks whether the readouts come from
 * history data (mode 1) or from price data.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

public class InterestView extends LinearLayout {
    private WindowsManager windowsManager;
    private Resources resources;
    private TextView countView;
    private TextView valueView;
    private TextView nameView;
    private TextView changeView;
    private TextView priceView;
    private TextView titleView;
    private TextView extraView;
    private InterestTrendChart trendChart;
    /**
     * Rows of four ints. Column 0 is formatted as a date and used to match rows between the
     * series, column 1 is shown as a plain integer, column 2 is an amount scaled by priceDecimals,
     * and column 3 is the change from the previous row, or Integer.MIN_VALUE on the first row.
     */
    private int[][] priceData;
    /**
     * Same row layout as priceData, with amounts scaled by historyDecimals.
     */
    private int[][] historyData;
    /**
     * Index shown by showIndex. It stays -1 until the first refresh that has data, and any
     * out-of-range value shows dashes.
     */
    private int selectedIndex = -1;
    private int priceDecimals;
    private int historyDecimals;
    private int totalCount;
    private int mode;
    /**
     * Series that supplies chart labels: 0 for priceData, 1 for historyData, -1 when neither
     * exists.
     */
    private int side;
    /**
     * Set once construction ends and cleared by the first refresh that has data, so only that
     * refresh moves the selection to the last point.
     */
    private boolean firstLoad = false;
    /**
     * Longer of the two series lengths as parsed, computed before alignment.
     */
    private int maxNum;
    private TableRow rowOne;
    private TableRow rowTwo;
    TextView labelFirst;
    TextView labelSecond;
    TextView labelThird;
    private int step = 0;

    public InterestView(Context context) {
        this(context, null);
    }

    public InterestView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The context must be a WindowsManager because its inflateLayout builds the content; any
        // other context fails this cast.
        windowsManager = (WindowsManager) context;
        resources = context.getResources();
        LinearLayout linearLayout = (LinearLayout) windowsManager.inflateLayout(R.layout.interest_view);
        TableRow tableRow = (TableRow) linearLayout.findViewById(R.id.zongZichan1);
        TableRow tableRow2 = (TableRow) linearLayout.findViewById(R.id.zongZichan0);
        // INVISIBLE hides both rows but keeps the space they take in the layout.
        tableRow.setVisibility(View.INVISIBLE);
        tableRow2.setVisibility(View.INVISIBLE);
        rowOne = (TableRow) linearLayout.findViewById(R.id.gupiao);
        rowTwo = (TableRow) linearLayout.findViewById(R.id.zong);
        labelFirst = (TextView) linearLayout.findViewById(R.id.label1);
        labelSecond = (TextView) linearLayout.findViewById(R.id.label2);
        labelThird = (TextView) linearLayout.findViewById(R.id.label3);
        decorateLabel(labelFirst);
        decorateLabel(labelSecond);
        decorateLabel(labelThird);
        countView = (TextView) linearLayout.findViewById(R.id.num);
        valueView = (TextView) linearLayout.findViewById(R.id.value1);
        nameView = (TextView) linearLayout.findViewById(R.id.value2);
        changeView = (TextView) linearLayout.findViewById(R.id.value3);
        priceView = (TextView) linearLayout.findViewById(R.id.value4);
        titleView = (TextView) linearLayout.findViewById(R.id.date);
        extraView = (TextView) linearLayout.findViewById(R.id.value5);
        trendChart = (InterestTrendChart) linearLayout.findViewById(R.id.interest_trend_view);
        // The chart gets a reference back to this view.
        trendChart.setInterestView(this);
        addView(linearLayout);
        firstLoad = true;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The inflated layout is the only child, so it is measured again with this view's own
        // specs after the superclass pass.
        getChildAt(0).measure(i, i2);
    }

    /**
     * When the label text equals one of three string resources, replaces its first character with
     * a px13 square icon; any other label is set back with no span.
     */
    private void decorateLabel(TextView textView) {
        String charSequence = textView.getText().toString();
        int dimension = (int) resources.getDimension(R.dimen.px13);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        if (charSequence.equals(resources.getString(R.string.interest_name1))) {
            Drawable drawable = resources.getDrawable(R.drawable.interest_kuozhang_icon);
            drawable.setBounds(0, 0, dimension, dimension);
            // ImageSpan flag 1 aligns the icon to the text baseline, and flag 34 is
            // Spanned.SPAN_EXCLUSIVE_INCLUSIVE, covering only character 0.
            spannableStringBuilder.setSpan(new ImageSpan(drawable, 1), 0, 1, 34);
        } else if (charSequence.equals(resources.getString(R.string.interest_name2))) {
            Drawable drawable2 = resources.getDrawable(R.drawable.interest_shouchi_icon);
            drawable2.setBounds(0, 0, dimension, dimension);
            spannableStringBuilder.setSpan(new ImageSpan(drawable2, 1), 0, 1, 34);
        } else if (charSequence.equals(resources.getString(R.string.interest_name3))) {
            Drawable drawable3 = resources.getDrawable(R.drawable.interest_money_icon);
            drawable3.setBounds(0, 0, dimension, dimension);
            spannableStringBuilder.setSpan(new ImageSpan(drawable3, 1), 0, 1, 34);
        }
        textView.setText(spannableStringBuilder);
    }

    public final void setMode(int i) {
        mode = i;
        // Any mode but 1 hides the two rows and the first two labels; nothing here shows them
        // again if mode 1 is set later.
        if (mode != 1) {
            rowOne.setVisibility(View.GONE);
            rowTwo.setVisibility(View.GONE);
            labelFirst.setVisibility(View.GONE);
            labelSecond.setVisibility(View.GONE);
        }
        trendChart.setChartType(i);
    }

    public final void setHistory(byte[] bArr) {
        if (bArr != null && bArr.length != 0) {
            PacketReader pk = new PacketReader(bArr);
            historyDecimals = pk.readInt();
            // The stored total is the wire value plus one. It is written before the row-count
            // check, so it changes even when the rows are rejected.
            totalCount = pk.readShort() + 1;
            int count = pk.readShort();
            // Each row takes three 4-byte ints, so a count above length/12 cannot fit; a 40-byte
            // packet allows at most 3 rows. On rejection historyData keeps its previous rows and
            // countView is not updated.
            if (count < 0 || count > bArr.length / 12) {
                return;
            }
            historyData = new int[count][4];
            for (int i = 0; i < count; i++) {
                historyData[i][0] = pk.readIntLE();
                historyData[i][1] = pk.readIntLE();
                historyData[i][2] = pk.readIntLE();
                // A zero amount repeats the previous row's amount, so a gap does not drop to zero;
                // the first row keeps its zero.
                if (historyData[i][2] == 0 && i > 0) {
                    historyData[i][2] = historyData[i - 1][2];
                }
                if (i == 0) {
                    // Integer.MIN_VALUE marks that there is no previous row; showIndex passes it
                    // on to the formatter and the colour lookup.
                    historyData[i][3] = Integer.MIN_VALUE;
                } else {
                    historyData[i][3] = NumberFormatter.computeChange(historyData[i][2], historyData[i - 1][2]);
                }
            }
            countView.setText(String.valueOf(totalCount));
        }
    }

    public final void setStep(int i) {
        // Zero is stored as 1; every other value, negatives included, is kept.
        step = i == 0 ? 1 : i;
    }

    public final void setPriceData(byte[] bArr) {
        if (bArr != null && bArr.length != 0) {
            PacketReader pk = new PacketReader(bArr);
            // The first string is only logged; the second becomes the title text.
            String readString = pk.readString();
            String readString2 = pk.readString();
            priceDecimals = pk.readInt();
            Logger2.log(readString);
            int count = pk.readShort();
            // Same 12-bytes-per-row bound as setHistory. On rejection priceData and the title keep
            // their old values, but priceDecimals has already changed.
            if (count < 0 || count > bArr.length / 12) {
                return;
            }
            priceData = new int[count][4];
            for (int i = 0; i < count; i++) {
                priceData[i][0] = pk.readIntLE();
                priceData[i][1] = pk.readIntLE();
                priceData[i][2] = pk.readIntLE();
                if (priceData[i][2] == 0 && i > 0) {
                    priceData[i][2] = priceData[i - 1][2];
                }
                if (i == 0) {
                    priceData[i][3] = Integer.MIN_VALUE;
                } else {
                    priceData[i][3] = NumberFormatter.computeChange(priceData[i][2], priceData[i - 1][2]);
                }
            }
            titleView.setText(readString2);
        }
    }

    // Aligns one series to the keys of the other, taking the first matching row for each key.
    private void reorderData(int i) {
        // Mode 0 rebuilds historyData on priceData's keys, copying for each price row the first
        // history row with an equal key. Price keys 1,2,3 and history keys 1,3 with amounts 10,30
        // give history rows keyed 1,0,3 with amounts 10,10,30.
        if (i == 0) {
            side = 0;
            int[][] iArr = new int[priceData.length][4];
            for (int i2 = 0; i2 < priceData.length; i2++) {
                for (int i3 = 0; i3 < historyData.length; i3++) {
                    if (historyData[i3][0] == priceData[i2][0]) {
                        iArr[i2][0] = historyData[i3][0];
                        iArr[i2][1] = historyData[i3][1];
                        iArr[i2][2] = historyData[i3][2];
                        iArr[i2][3] = historyData[i3][3];
                        break;
                    }
                }
                // The carry-forward fills unmatched rows, whose key, value and change stay zero;
                // showIndex relies on that zero key to fall back to the price date.
                if (i2 > 0 && iArr[i2][2] == 0) {
                    iArr[i2][2] = iArr[i2 - 1][2];
                }
            }
            historyData = new int[iArr.length][4];
            System.arraycopy(iArr, 0, historyData, 0, iArr.length);
        } else if (i == 1) {
            side = 0;
        } else {
            // Any other mode mirrors mode 0: priceData is rebuilt on historyData's keys, and
            // history labels the chart.
            side = 1;
            int[][] iArr2 = new int[historyData.length][4];
            for (int i4 = 0; i4 < historyData.length; i4++) {
                for (int i5 = 0; i5 < priceData.length; i5++) {
                    if (priceData[i5][0] == historyData[i4][0]) {
                        iArr2[i4][0] = priceData[i5][0];
                        iArr2[i4][1] = priceData[i5][1];
                        iArr2[i4][2] = priceData[i5][2];
                        iArr2[i4][3] = priceData[i5][3];
                        break;
                    }
                }
                if (i4 > 0 && iArr2[i4][2] == 0) {
                    iArr2[i4][2] = iArr2[i4 - 1][2];
                }
            }
            priceData = new int[iArr2.length][4];
            System.arraycopy(iArr2, 0, priceData, 0, iArr2.length);
        }
    }

    public final void refresh() {
        // When one series is missing, the other is used as it is, with no alignment.
        if (priceData == null && historyData == null) {
            side = -1;
            maxNum = 0;
        } else if (priceData == null) {
            side = 1;
            maxNum = historyData.length;
        } else if (historyData == null) {
            side = 0;
            maxNum = priceData.length;
        } else {
            int priceLength = priceData.length;
            int historyLength = historyData.length;
            // maxNum keeps the longer original length even when alignment leaves both arrays at
            // the shorter length. For example, 150 price rows and 120 history rows, with a smaller
            // first price key, end as two 120-row arrays while maxNum is 150.
            maxNum = Math.max(priceLength, historyLength);
            // With equal non-empty lengths, price keys are used when price's first key is later or
            // equal; otherwise history keys are used.
            if (priceLength == historyLength && priceLength > 0) {
                int priceFirst = priceData[0][0];
                int historyFirst = historyData[0][0];
                if (priceFirst > historyFirst) {
                    reorderData(0);
                } else if (priceFirst == historyFirst) {
                    reorderData(0);
                } else {
                    reorderData(2);
                }
            } else if (priceLength > historyLength) {
                if (historyLength >= 100) {
                    int priceFirst = priceData[0][0];
                    int historyFirst = historyData[0][0];
                    if (priceFirst > historyFirst) {
                        reorderData(0);
                    } else if (priceFirst == historyFirst) {
                        reorderData(0);
                    } else {
                        reorderData(2);
                    }
                } else {
                    reorderData(0);
                }
            } else if (priceLength >= 100) {
                if (priceData[0][0] > historyData[0][0]) {
                    reorderData(0);
                } else {
                    reorderData(2);
                }
            } else {
                reorderData(2);
            }
        }
        trendChart.setFirstData(priceData, priceDecimals);
        trendChart.setSecondData(historyData, historyDecimals);
        trendChart.setLabelSourceAndCount(side, maxNum);
        Logger2.log("isCreated = " + firstLoad + ";maxnum = " + maxNum);
        // If refresh runs before any data exists the flag stays set, so the next refresh with data
        // still selects the last point; later refreshes keep the current index.
        if (firstLoad && maxNum > 0) {
            selectedIndex = maxNum - 1;
            firstLoad = false;
        }
        // The kept index may lie beyond the new lengths; showIndex then shows dashes.
        showIndex(selectedIndex);
    }

    public final void showIndex(int i) {
        String valueText;
        String amountText;
        String changeText;
        String labelText;
        int color;
        Logger2.log("index = " + i);
        selectedIndex = i;
        // Mode 1 reads history rows and also puts the price row's column 1 into extraView; other
        // modes read only price rows and leave extraView's text as it was. Each field falls back
        // to "-" when its series is null or i lies outside it.
        if (mode == 1) {
            if (historyData == null || i < 0 || i >= historyData.length) {
                valueText = "-";
            } else {
                valueText = String.valueOf(historyData[i][1]);
            }
            if (historyData == null || i < 0 || i >= historyData.length) {
                amountText = "-";
            } else {
                amountText = NumberFormatter.formatPrice(historyData[i][2], historyDecimals);
            }
            if (historyData == null || i < 0 || i >= historyData.length) {
                changeText = "-";
            } else {
                changeText = NumberFormatter.formatChange(historyData[i][3]);
            }
            // The date falls back to the price row's key when the history row is missing or its
            // key is 0, as in rows that reorderData could not match.
            if (historyData == null || i < 0 || i >= historyData.length || historyData[i][0] == 0) {
                if (priceData == null || i < 0 || i >= priceData.length) {
                    labelText = "-";
                } else {
                    labelText = Logger2.formatDate(priceData[i][0]);
                }
            } else {
                labelText = Logger2.formatDate(historyData[i][0]);
            }
            String extraText;
            if (priceData == null || i < 0 || i >= priceData.length) {
                extraText = "-";
            } else {
                extraText = String.valueOf(priceData[i][1]);
            }
            // The colour comes from the change column, or from Integer.MIN_VALUE when there is no
            // row.
            color = NumberFormatter.upDownColor(historyData == null || i < 0 || i >= historyData.length ? Integer.MIN_VALUE : historyData[i][3]);
            extraView.setText(extraText);
        } else {
            if (priceData == null || i < 0 || i >= priceData.length) {
                valueText = "-";
            } else {
                valueText = String.valueOf(priceData[i][1]);
            }
            if (priceData == null || i < 0 || i >= priceData.length) {
                amountText = "-";
            } else {
                amountText = NumberFormatter.formatPrice(priceData[i][2], priceDecimals);
            }
            if (priceData == null || i < 0 || i >= priceData.length) {
                changeText = "-";
            } else {
                changeText = NumberFormatter.formatChange(priceData[i][3]);
            }
            if (priceData == null || i < 0 || i >= priceData.length) {
                labelText = "-";
            } else {
                labelText = Logger2.formatDate(priceData[i][0]);
            }
            color = NumberFormatter.upDownColor(priceData == null || i < 0 || i >= priceData.length ? Integer.MIN_VALUE : priceData[i][3]);
        }
        // valueView gets column 1, nameView the date, priceView the formatted change and
        // changeView the formatted amount; only the last two are coloured.
        valueView.setText(valueText);
        nameView.setText(labelText);
        priceView.setText(changeText);
        changeView.setText(amountText);
        priceView.setTextColor(color);
        changeView.setTextColor(color);
    }
}
