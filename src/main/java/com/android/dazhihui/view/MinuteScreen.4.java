package com.android.dazhihui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.android.dazhihui.GlobalVar;
import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.MinuteTabBar;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.OverlayView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import java.lang.reflect.Array;

public class MinuteScreen extends WindowsManager implements Handler.Callback, AdapterView.OnItemClickListener,
        PlatformActionListener {

    protected MinuteChartView chartCtrl;
    protected DetailController detailCtrl;
    private MinuteTabBar chartCtrl2;
    private ProgressBar2 detailView;
    private ScrollView scrollView;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    private FrameLayout chartFrame;
    private FrameLayout container;
    private int pageType = 0;
    private WebView webView;
    private int pendingCount;
    private FrameLayout chartFrame2;

    private StockMenuBar listController;
    private BottomButton bottomButton;
    private TableLayout dataTable;
    private TaskBar taskBar;
    private RelativeLayout rootLayout;

    private boolean detailMode;
    private boolean isSorted = false;
    private boolean autoRefresh;
    private int lastPeriod;
    private boolean hkThrough = false;
    int marketType;

    private OverlayView chartPainter;

    private boolean initialized;
    private int dividerCount;
    String[] labels;
    String[] headerLabels;
    String[] tickLabels;
    String[] detailLabels;
    final Integer[] columnOrder;
    protected int[] cellColors;
    private int dateMode;
    private int requestVersion;
    private int lastRequestVersion;
    private int savedPosition;
    String[] pageTitles;


    private void applyPacketData(Response response) {
        byte[] quoteData = response.getResponse(2940);
        if (quoteData != null) {
            int[] values = new int[13];
            PacketReader reader = new PacketReader(quoteData);
            // The reader is sequential, so fields must be read in exactly this order. When flag is
            // 1, three more fields follow values[8]. Skipping them would shift every later read.
            int flag = reader.readByte();
            values[0] = reader.readInt();
            values[1] = reader.readInt();
            values[2] = reader.readInt();
            values[3] = reader.readInt();
            values[4] = reader.readInt();
            values[5] = reader.readInt();
            values[6] = reader.readInt();
            values[7] = reader.readInt();
            values[8] = reader.readInt();
            if (flag == 1) {
                values[9] = reader.readInt();
                values[10] = reader.readInt();
                values[11] = reader.readUnsignedShort();
            }

            values[12] = reader.readShort();
            // Each pair is two ints. A negative count read from the short makes the array
            // allocation throw.
            int pairCount = reader.readShort();
            int[] pairs = new int[pairCount * 2];

            for (int i = 0; i < pairCount; ++i) {
                pairs[i * 2] = reader.readInt();
                pairs[i * 2 + 1] = reader.readInt();
            }

            this.detailCtrl.setQuoteData(values, pairs);
            this.chartCtrl.setTotalDays(values[4]);
            this.chartCtrl.setOverridePrice(values[0]);
            this.chartCtrl.setColors(this.detailCtrl.prices[6], this.detailCtrl.prices[7], this.detailCtrl.prices[8], this.detailCtrl.volumes[4]);
            this.chartCtrl.setColors(this.detailCtrl.amounts[6], this.detailCtrl.amounts[7], this.detailCtrl.amounts[8], this.detailCtrl.counts[4]);
            this.chartCtrl.setRange(values[2], values[3]);
        }

        byte[] detailData = response.getResponse(2941);
        if (this.detailMode && detailData != null) {
            PacketReader reader = new PacketReader(detailData);
            int flag = reader.readByte();
            this.dateMode = reader.readInt();
            int count = reader.readShort();
            int[] totals = new int[count];
            int[] prices = new int[count];
            String[] times = new String[count];
            // When dateMode is non-zero, the first record is not shown and only serves as the base
            // for the next row's changes. Rows are then count - 1, clamped so a count of 0 gives 0
            // rows. With dateMode 0 every record gets a row.
            int rowCount = count - 1 > 0 ? count - 1 : 0;
            if (this.dateMode == 0) {
                rowCount = count;
            }

            int[] cellDims = {rowCount, 5};
            String[][] cells = (String[][]) Array.newInstance(String.class, cellDims);
            int[] colorDims = {rowCount, 5};
            int[][] colors = (int[][]) Array.newInstance(int.class, colorDims);
            TableLayout.resetState();
            this.dataTable.setTotalRows(rowCount);
            if (this.dateMode == 0) {
                // This makes row = |i - rowCount| put the last record in row 0, newest first. For
                // dateMode 0 with 31 records, rowCount becomes 30, so i = 30 fills row 0 and i = 0
                // fills row 30. For other dateModes with 31 records, i = 1 fills row 29.
                rowCount--;
            }

            for (int i = 0; i < count; ++i) {
                int time = reader.readInt();
                int rawPrice = reader.readInt();
                // the top bit carries the trade direction, the rest the price
                int direction = rawPrice >> 31;
                int price = 0x7fffffff & rawPrice;
                prices[i] = price;
                int volume = reader.readInt();
                int total = 0;
                // The cumulative total is present only when flag is 1. Otherwise it stays 0, and
                // the nature and total-change columns fall back to "-".
                if (flag == 1) {
                    total = reader.readInt();
                }

                totals[i] = total;
                // With a non-zero dateMode, record 0 still fills prices[0] and totals[0] above.
                // This is what lets record 1 compute its changes.
                if (this.dateMode == 0 || i > 0) {
                    int row = Math.abs(i - rowCount);
                    times[i] = NumberFormatter.formatTime(time);

                    // A time whose first five characters match the previous row's shows only the
                    // rest. When i is 0, or the previous time was never formatted (i is 1 with a
                    // non-zero dateMode), the lookup throws. The catch then shows the leading five
                    // characters, or the whole string if it is shorter.
                    try {
                        String prefix = times[i].substring(0, 5);
                        if (prefix.equals(times[i - 1].substring(0, 5))) {
                            cells[row][0] = times[i].substring(5);
                        } else {
                            cells[row][0] = prefix;
                        }
                    } catch (Exception e) {
                        if (times[i].length() >= 5) {
                            cells[row][0] = times[i].substring(0, 5);
                        } else {
                            cells[row][0] = times[i];
                        }
                    }

                    colors[row][0] = -1;
                    String priceText = NumberFormatter.formatValue(price, this.cellColors[1]);
                    colors[row][1] = NumberFormatter.getColor(price, this.cellColors[7]);
                    // The first record is compared with cellColors[7], later ones with the
                    // previous record. A rise appends an up arrow, a fall a down arrow, and no
                    // change appends nothing.
                    int priceChange = prices[i] - (i > 0 ? prices[i - 1] : this.cellColors[7]);

                    if (priceChange > 0) {
                        priceText = priceText + "\u2191";
                    } else if (priceChange < 0) {
                        priceText = priceText + "\u2193";
                    }

                    cells[row][1] = priceText;
                    int currentTotal = totals[i];
                    int previousTotal;
                    if (i > 0) {
                        previousTotal = totals[i - 1];
                    } else {
                        // The first record's total change is measured from cellColors[6].
                        previousTotal = this.cellColors[6];
                    }
                    int totalChange = currentTotal - previousTotal;

                    if (flag == 1) {
                        cells[row][3] = NumberFormatter.formatValue(totalChange, 0);
                    } else {
                        cells[row][3] = "-";
                    }

                    colors[row][3] = -16711681;
                    String[] rowCells = cells[row];
                    int nature;
                    // Any zero among volume, total or previousTotal leaves nature at 0, which
                    // shows as "-". A missing total (flag not 1) always ends up here.
                    if (volume != 0 && total != 0 && previousTotal != 0) {
                        // Totals are cumulative, so total - previousTotal is buys minus sells and
                        // volume is buys plus sells. Halving their sum gives the buy part. For
                        // example, previousTotal 1000, total 1040 and volume 60 give buyPart (1040
                        // + 60 - 1000) / 2 = 50 and sellPart 10. Integer division truncates odd
                        // sums.
                        int buyPart = (total + volume - previousTotal) / 2;
                        int sellPart = volume - buyPart;
                        if (buyPart == 0 && sellPart > 0) {
                            nature = 6;
                        } else if (buyPart > 0 && sellPart == 0) {
                            nature = 5;
                        } else if (direction == 0) {
                            if (buyPart > sellPart) {
                                nature = 3;
                            } else if (buyPart < sellPart) {
                                nature = 2;
                            } else {
                                nature = 8;
                            }
                        } else if (buyPart > sellPart) {
                            nature = 1;
                        } else if (buyPart < sellPart) {
                            nature = 4;
                        } else {
                            nature = 7;
                        }
                    } else {
                        nature = 0;
                    }

                    String natureText;
                    // Natures 1 to 8 index pageTitles from 0, so pageTitles must hold at least 8
                    // entries.
                    if (nature > 0 && nature <= 8) {
                        String[] titles = this.pageTitles;
                        nature--;
                        natureText = titles[nature];
                    } else {
                        natureText = "-";
                    }
                    rowCells[4] = natureText;
                    colors[row][4] = direction == 0 ? -16711936 : -65536;
                    cells[row][2] = String.valueOf(volume);
                    // The volume column takes the same direction-based color as the nature column.
                    colors[row][2] = colors[row][4];
                }
            }

            this.dataTable.setBaseRow(this.requestVersion);
            // Mode 0 is used only when this response belongs to the same request version as the
            // last one handled and the table already has rows. Otherwise mode 1 is used.
            int mode = this.requestVersion == this.lastRequestVersion && this.dataTable.getRowCount() > 0 ? 0 : 1;
            this.dataTable.addRows(mode, cells, colors);
            this.dataTable.clearLoading();
            // Recording the version lets the next response decide between the two modes.
            this.lastRequestVersion = this.requestVersion;
        }

        byte[] indexData = response.getResponse(2955);
        if (indexData != null) {
            int[] colorDims = new int[2];
            int[] cellDims = new int[2];
            PacketReader reader = new PacketReader(indexData);
            // These three shorts are not used but must be read to reach the count.
            reader.readShort();
            reader.readShort();
            reader.readShort();
            int count = reader.readShort();
            cellDims[0] = count;
            // Columns 0 to 9 are written below, so labels must have at least 10 entries.
            cellDims[1] = this.labels.length;
            colorDims[0] = count;
            String[][] cells = (String[][]) Array.newInstance(String.class, cellDims);
            colorDims[1] = this.labels.length;
            int[][] colors = (int[][]) Array.newInstance(int.class, colorDims);
            int last = count - 1;
            TableLayout.resetState();
            this.dataTable.setTotalRows(count);

            // Walking i down from last with row = |i - last| fills rows 0, 1, 2… in the order the
            // records are read. For example, with count 3, i = 2 fills row 0 and i = 0 fills row
            // 2.
            for (int i = last; i >= 0; --i) {
                // The code comes first in each record and the name second. The name goes in column
                // 0 and the code in column 9.
                String code = reader.readString();
                cells[Math.abs(i - last)][0] = reader.readString();
                // This one code gets its own color in the name column.
                if (code.equals("SH000300")) {
                    colors[Math.abs(i - last)][0] = -25600;
                } else {
                    colors[Math.abs(i - last)][0] = -16711681;
                }

                int decimals = reader.readByte();
                // The unused fields here and below are still read to keep the reader aligned.
                reader.readByte();
                int preClose = reader.readInt();
                reader.readInt();
                int price = reader.readInt();
                int high = reader.readInt();
                int low = reader.readInt();
                int volume = reader.readInt();
                reader.readShort();
                int amount = reader.readInt();
                cells[Math.abs(i - last)][1] = NumberFormatter.formatPrice(price, decimals);
                colors[Math.abs(i - last)][1] = NumberFormatter.getColor(price, preClose);
                cells[Math.abs(i - last)][2] = NumberFormatter.formatChange(price, preClose);
                colors[Math.abs(i - last)][2] = colors[Math.abs(i - last)][1];
                cells[Math.abs(i - last)][3] = NumberFormatter.formatChangeRate(price, preClose, decimals);
                colors[Math.abs(i - last)][3] = colors[Math.abs(i - last)][1];
                cells[Math.abs(i - last)][4] = NumberFormatter.formatPrice(preClose, decimals);
                colors[Math.abs(i - last)][4] = -1;
                cells[Math.abs(i - last)][5] = Logger2.formatAmount(NumberFormatter.decodeAmount(amount));
                colors[Math.abs(i - last)][5] = -256;
                // The multiplication by 10000L is done in long arithmetic.
                cells[Math.abs(i - last)][6] = Logger2.formatAmount(NumberFormatter.decodeAmount(volume) * 10000L);
                colors[Math.abs(i - last)][6] = -16711681;
                cells[Math.abs(i - last)][7] = NumberFormatter.formatPrice(high, decimals);
                colors[Math.abs(i - last)][7] = NumberFormatter.getColor(high, preClose);
                cells[Math.abs(i - last)][8] = NumberFormatter.formatPrice(low, decimals);
                colors[Math.abs(i - last)][8] = NumberFormatter.getColor(low, preClose);
                cells[Math.abs(i - last)][9] = code;
                colors[Math.abs(i - last)][9] = -256;
            }

            this.dataTable.setBaseRow(this.requestVersion);
            int mode = this.requestVersion == this.lastRequestVersion && this.dataTable.getRowCount() > 0 ? 0 : 1;
            this.dataTable.addRows(mode, cells, colors);
            this.dataTable.clearLoading();
            this.lastRequestVersion = this.requestVersion;
        }

    }

    private void showNotification(String text) {
        try {
            Context context = this.getApplicationContext();
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            // The same id is used to cancel and to post, so a new notification replaces the one
            // before it.
            manager.cancel(165191050);
            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.logo, text, when);
            notification.setLatestEventInfo(context, "sharesdk test", text, PendingIntent.getActivity(context, 0, new Intent(), 0));
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            manager.notify(165191050, notification);

            long delay = 2000L;
            if (delay > 0L) {
                // The manager and the id travel in obj and arg1 so the what = 3 callback can act
                // on this notification after two seconds.
                final Message message = new Message();
                message.what = 3;
                message.obj = manager;
                message.arg1 = 165191050;
                UIHandler.sendMessageDelayed(message, delay, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The frame array is sized to hold exactly the frames written. A code with extra data adds one
     * frame, and a null cellColors adds the 2939 frame.
     */
    private void requestData(boolean immediate) {
        this.lastPeriod = this.chartCtrl.getTradeDate();
        RequestFrame[] frames;
        if (marketType != 1 && marketType != 0) {
            // Types above 3 other than 7 get the short set of frames.
            if (this.marketType > 3 && this.marketType != 7) {
                if (this.cellColors == null) {
                    frames = new RequestFrame[4];
                } else {
                    frames = new RequestFrame[3];
                }
                frames[0] = new RequestFrame(2942);
                frames[0].writeString(this.titleText);
                frames[0].writeInt(this.lastPeriod);

                frames[1] = new RequestFrame(2940);
                frames[1].writeString(this.titleText);

                frames[2] = new RequestFrame(2957);
                frames[2].writeString(this.titleText);
                // The full request sends pendingCount here, while sendPushRequest always sends 0.
                frames[2].writeShort(this.pendingCount);

                if (this.cellColors == null) {
                    frames[3] = new RequestFrame(2939);
                    frames[3].writeString(this.titleText);
                }
            } else {
                int frameCount = 6;
                if (Logger2.hasExtraData(this.titleText)) {
                    frameCount = 7;
                }

                if (this.cellColors == null) {
                    frames = new RequestFrame[frameCount + 1];
                } else {
                    frames = new RequestFrame[frameCount];
                }

                // index tracks the next free slot, because the 2939 frame takes slot 0 only when
                // cellColors is null.
                int index = 0;
                if (this.cellColors == null) {
                    frames[0] = new RequestFrame(2939);
                    frames[0].writeString(this.titleText);
                    index = 1;
                }

                frames[index] = new RequestFrame(2940);
                frames[index].writeString(this.titleText);
                index++;

                frames[index] = new RequestFrame(2942);
                frames[index].writeString(this.titleText);
                frames[index].writeInt(this.lastPeriod);
                ++index;
                frames[index] = new RequestFrame(2204);
                frames[index].writeString(this.titleText);
                ++index;
                frames[index] = new RequestFrame(2206);
                frames[index].writeString(this.titleText);
                ++index;
                frames[index] = new RequestFrame(2941);
                frames[index].writeString(this.titleText);
                frames[index].writeShort(0);
                frames[index].writeInt(30);
                ++index;
                frames[index] = new RequestFrame(2957);
                frames[index].writeString(this.titleText);
                frames[index].writeShort(this.pendingCount);
                ++index;
                if (Logger2.hasExtraData(this.titleText)) {
                    frames[index] = new RequestFrame(2965);
                    frames[index].writeString(this.titleText);
                    frames[index].writeInt(this.lastPeriod);
                }
            }
        } else {
            int frameCount = 9;
            if (Logger2.hasExtraData(this.titleText)) {
                frameCount = 10;
            }
            // The 0/1 branch always includes 2939, so it needs one slot more than frameCount. That
            // gives 10 frames, or 11 with extra data.
            frames = new RequestFrame[frameCount + 1];

            frames[0] = new RequestFrame(2939);
            frames[0].writeString(this.titleText);

            frames[1] = new RequestFrame(2940);
            frames[1].writeString(this.titleText);

            frames[2] = new RequestFrame(2942);
            frames[2].writeString(this.titleText);
            frames[2].writeInt(this.lastPeriod);

            frames[3] = new RequestFrame(2204);
            frames[3].writeString(this.titleText);

            frames[4] = new RequestFrame(2206);
            frames[4].writeString(this.titleText);

            frames[5] = new RequestFrame(2941);
            frames[5].writeString(this.titleText);
            frames[5].writeShort(0);
            frames[5].writeInt(30);


            frames[6] = new RequestFrame(2915);
            frames[6].writeString(this.titleText);
            frames[7] = new RequestFrame(2917);
            frames[7].writeString(this.titleText);
            frames[7].writeShort(0);
            frames[8] = new RequestFrame(2923);
            frames[8].writeString(this.titleText);
            frames[8].writeShort(this.lastPeriod);

            frames[9] = new RequestFrame(2957);
            frames[9].writeString(this.titleText);
            frames[9].writeShort(this.pendingCount);

            if (Logger2.hasExtraData(this.titleText)) {
                frames[10] = new RequestFrame(2965);
                frames[10].writeString(this.titleText);
                frames[10].writeInt(this.lastPeriod);
            }
        }

        Request2 request2 = new Request2(frames, this.screenId);
        // In immediate mode, a code starting with HK only clears the cache entries for screen id
        // 2000 and sends nothing. Other codes are sent at once and kept as the pending request.
        if (immediate) {
            if (this.titleText.startsWith("HK")) {
                ScreenMonitor.getInstance().getCache().clear(2000);
            } else {
                this.sendRequest(request2);
                this.pendingRequest = request2;
            }
        } else {
            this.sendRequestAsync(request2, false);
        }
    }

    private void refreshChart(int index) {
        this.chartCtrl2.pressed = true;
        this.chartCtrl2.enabled = true;
        this.chartCtrl2.selectTab(index);
    }

    /**
     * This builds the same frame sets as requestData, but always includes 2939 and passes 0 where
     * requestData passes pendingCount.
     */
    private void sendPushRequest(int lastPeriod) {
        this.lastPeriod = lastPeriod;
        RequestFrame[] frames;
        if (this.marketType != 1 && this.marketType != 0) {
            // Unlike requestData, type 8 falls through to the fuller set here.
            if (this.marketType > 3 && this.marketType != 7 && this.marketType != 8) {
                frames = new RequestFrame[4];
                frames[0] = new RequestFrame(2942);
                frames[0].writeString(this.titleText);
                frames[0].writeInt(lastPeriod);

                frames[1] = new RequestFrame(2939);
                frames[1].writeString(this.titleText);

                frames[2] = new RequestFrame(2940);
                frames[2].writeString(this.titleText);

                frames[3] = new RequestFrame(2957);
                frames[3].writeString(this.titleText);
                frames[3].writeShort(0);
            } else {
                if (Logger2.hasExtraData(this.titleText)) {
                    frames = new RequestFrame[8];
                } else {
                    frames = new RequestFrame[7];
                }

                frames[0] = new RequestFrame(2939);
                frames[0].writeString(this.titleText);

                frames[1] = new RequestFrame(2940);
                frames[1].writeString(this.titleText);

                frames[2] = new RequestFrame(2942);
                frames[2].writeString(this.titleText);
                frames[2].writeInt(lastPeriod);

                frames[3] = new RequestFrame(2204);
                frames[3].writeString(this.titleText);

                frames[4] = new RequestFrame(2206);
                frames[4].writeString(this.titleText);

                frames[5] = new RequestFrame(2941);
                frames[5].writeString(this.titleText);
                frames[5].writeShort(0);
                frames[5].writeInt(30);


                frames[6] = new RequestFrame(2957);
                frames[6].writeString(this.titleText);
                frames[6].writeShort(0);

                if (Logger2.hasExtraData(this.titleText)) {
                    frames[7] = new RequestFrame(2965);
                    frames[7].writeString(this.titleText);
                    frames[7].writeInt(lastPeriod);
                }
            }
        } else {
            if (Logger2.hasExtraData(this.titleText)) {
                frames = new RequestFrame[11];
            } else {
                frames = new RequestFrame[10];
            }

            frames[0] = new RequestFrame(2939);
            frames[0].writeString(this.titleText);

            frames[1] = new RequestFrame(2940);
            frames[1].writeString(this.titleText);

            frames[2] = new RequestFrame(2942);
            frames[2].writeString(this.titleText);
            frames[2].writeInt(lastPeriod);

            frames[3] = new RequestFrame(2204);
            frames[3].writeString(this.titleText);

            frames[4] = new RequestFrame(2206);
            frames[4].writeString(this.titleText);

            frames[5] = new RequestFrame(2941);
            frames[5].writeString(this.titleText);
            frames[5].writeShort(0);
            frames[5].writeInt(30);
            frames[6] = new RequestFrame(2915);
            frames[6].writeString(this.titleText);

            frames[7] = new RequestFrame(2917);
            frames[7].writeString(this.titleText);
            frames[7].writeShort(0);

            frames[8] = new RequestFrame(2923);
            frames[8].writeString(this.titleText);
            frames[8].writeShort(0);

            frames[9] = new RequestFrame(2957);
            frames[9].writeString(this.titleText);
            frames[9].writeShort(0);

            if (Logger2.hasExtraData(this.titleText)) {
                frames[10] = new RequestFrame(2965);
                frames[10].writeString(this.titleText);
                frames[10].writeInt(lastPeriod);
            }
        }

        Request2 request1 = new Request2(frames, this.screenId);
        this.sendRequestAsync(request1, true);
        // For HK codes the request is still sent, and the cache for screen 2000 is cleared
        // afterwards.
        if (this.titleText.startsWith("HK")) {
            ScreenMonitor.getInstance().getCache().clear(2000);
        }

    }

    @Override
    public final void reloadWithLoading() {
        // Type 2 skips the inherited reload, shows the loading view itself and requests
        // asynchronously.
        if (marketType != 2) {
            super.reloadWithLoading();
        } else {
            this.showLoadingView();
            this.requestData(false);
        }

    }

    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void initViews() {
        this.initialized = true;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.isSorted = extras.getBoolean("check");
            this.titleText = extras.getString("code");
            this.subtitle = extras.getString("name");

            this.hkThrough = extras.getBoolean("hk_through");
            this.dividerCount = extras.getInt("type");
            this.pageType = extras.getInt("isStock");
            this.autoRefresh = extras.getBoolean("quitquik");
            Logger2.log("stockCode=" + this.titleText + ";stockName=" + this.subtitle + ";type=" + this.pageType);
        }

        this.screenId = 2000;
        this.setContentView(R.layout.screen_main_new);
        this.rootLayout = (RelativeLayout) findViewById(R.id.minute_root);
        this.setFatherLayout(this.rootLayout);
        this.chartFrame = (FrameLayout) findViewById(R.id.chartFrameCollapsing);
        this.container = (FrameLayout) findViewById(R.id.minuteLayout);
        this.scrollView = (ScrollView) findViewById(R.id.manuScrollView);
        this.bottomLayout2 = (LinearLayout) findViewById(R.id.bottomLayout2);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        this.showProgress(this.titleText);
        this.chartCtrl = new MinuteChartView(this);
        this.chartCtrl.enabled2 = false;
        this.chartCtrl.allocate(241);
        this.detailCtrl = new DetailController(this);
        this.detailCtrl.setHkThrough(this.hkThrough);
        // The stock menu bar exists only in orientation mode 0, so initData has to null-check it.
        if (this.orientationMode == 0) {
            this.listController = new StockMenuBar(this, 0, this.pageType);
        }

        chartCtrl2 = new MinuteTabBar(this);
        chartCtrl2.pressed = false;

        this.dataTable = (TableLayout) this.findViewById(R.id.data_table);
        this.webView = (WebView) this.findViewById(R.id.web);
        bottomButton = (BottomButton) this.findViewById(R.id.stockButton);
        this.taskBar = (TaskBar) this.findViewById(R.id.task_bar2);
        this.taskBar.setSelected(3);
        this.taskBar.setMode(5);
        this.detailView = new ProgressBar2(this);
        this.chartFrame2 = (FrameLayout) this.findViewById(R.id.chartFrameCollapsing2);
        this.chartFrame2.addView(this.detailView);

        // A saved state overrides pageType only after the menu bar was built with the value from
        // the extras.
        if (this.savedState != null) {
            this.pageType = this.savedState.getInt("type");
        }

        Logger2.recordVisit(this.titleText, 3031);
        // The overlay is created only under this condition, which is why initData checks it for
        // null.
        if ((GlobalVar.cellHeight == 1 || GlobalVar.columnWidth == 0)
                && GlobalVar.cellX == 0) {
            this.chartPainter = new OverlayView(this);
            this.rootLayout.addView(this.chartPainter);
        }

        // An empty code opens the warning screen with type 3 and returns to the list. ShareSDK is
        // still initialized below.
        if (this.titleText.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, WarnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            intent.putExtras(bundle);
            this.startActivity(intent);
            this.sendRequestUrgent(this.pendingRequest);
            this.returnToList();
        }
        ShareSDK.initSDK(this);
    }

    @Override
    public final void initData() {
        if (this.chartCtrl != null) {
            this.chartCtrl.postInvalidate();
        }

        if (this.detailCtrl != null) {
            this.detailCtrl.postInvalidate();
        }

        if (this.listController != null) {
            this.listController.postInvalidate();
        }

        if (this.chartCtrl2 != null) {
            this.chartCtrl2.postInvalidate();
        }

        if (this.detailView != null) {
            this.detailView.postInvalidate();
        }

        // The overlay is not invalidated while it is GONE (visibility 8).
        if (this.chartPainter != null && this.chartPainter.getVisibility() != 8) {
            this.chartPainter.postInvalidate();
        }

    }

    @Override
    public final void releaseResources() {
        // This stops the SDK that initViews starts with initSDK.
        ShareSDK.stopSDK(this);
        MinuteChartView.preload();
    }

}
