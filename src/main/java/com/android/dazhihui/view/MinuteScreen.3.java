package com.android.dazhihui.view;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import cn.sharesdk.framework.PlatformActionListener;
import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.OrderStatView;
import com.android.dazhihui.ctrl.WebPanel;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.trade.TradeContext;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.WarningUtil;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;

/**
 * 
 * 分时界面
 *
 */
public class MinuteScreen extends WindowsManager implements Handler.Callback, AdapterView.OnItemClickListener, PlatformActionListener
{
	private static final int REFRESH_INTERVAL = 2000;
    // 界面成分
    protected MinuteChartView chartCtrl;
    protected DetailController detailCtrl;
    private int[] priceStats;
    int marketType;
    private TableLayout dataTable;
    private BottomButton bottomButton;
    private WebPanel indicatorCtrl;
    private ListView listView;
    ListView secondListView;
    private OrderStatView headerView;
    private boolean dataRequested;
    private MinuteTableAdapter listAdapter = null;
    
    // 基本数据
    private int[] levelColors = new int[16];
    private boolean initRequested = false;
    
    String[] defaultLabels;
    final Integer[] columnColors;
    String[] indexLabels;
    Integer[] iconSet;
    String[] hkMenuLabels;
    String[] ixMenuLabels;
    Integer[] hkMenuIcons;
    Integer[] ixMenuIcons;
    String[] bondMenuLabels;
    Integer[] bondMenuIcons;
    String[] extraLabels;
    int[] institutionColors;
    protected int[] cellColors;
    
    private boolean inFavorites;
    private int pageStart;
    private int pageSize;
    private int secondaryPageSize;
    
    boolean isHeaderVisible;
    
    private void sendInitialRequest() {
        RequestFrame[] requests = new RequestFrame[6];
        
        requests[0] = new RequestFrame(2915);
        requests[0].writeString(titleText);

        requests[1] = new RequestFrame(2917);
        requests[1].writeString(titleText);
        requests[1].writeInt(0);

        requests[2] = new RequestFrame(2923);
        requests[2].writeString(titleText);
        requests[2].writeInt(0);

        requests[3] = new RequestFrame(2922);
        requests[3].writeString(titleText);
        requests[3].writeInt(0);

        requests[4] = new RequestFrame(2924);
        requests[4].writeString(titleText);
        requests[4].writeInt(0);

        requests[5] = new RequestFrame(2930);
        requests[5].writeString(titleText);
        
        initRequested = true;
        sendRequestAsync(new RequestPacket(requests, screenId), false);
    }

    private void sendRefreshRequest() {

        if (!dataRequested) {
        	ScreenMonitor.getInstance().getCache().setInterval(REFRESH_INTERVAL);
        	
            RequestFrame[] requests = new RequestFrame[8];
            
            requests[0] = new RequestFrame(2977);
            requests[0].writeString(titleText.substring(0, 2));
            requests[0].writeShort(pageStart);
            requests[0].writeShort(pageSize);

            requests[1] = new RequestFrame(2939);
            requests[1].writeString(titleText);

            requests[2] = new RequestFrame(2940);
            requests[2].writeString(titleText);

            requests[3] = new RequestFrame(2942);
            requests[3].writeString(titleText);
            requests[3].writeShort(chartCtrl.getTradeDate());

            requests[4] = new RequestFrame(2204);
            requests[4].writeString(titleText);

            requests[5] = new RequestFrame(2206);
            requests[5].writeString(titleText);

            requests[6] = new RequestFrame(2941);
            requests[6].writeString(titleText);
            requests[6].writeInt(0);
            requests[6].writeShort(30);

            requests[7] = new RequestFrame(2957);
            requests[7].writeString(titleText);
            requests[7].writeInt(0);
            
            sendRequestAsync(new RequestPacket(requests, screenId), false);
            
            dataRequested = true;
        } else {
            RequestFrame request = new RequestFrame(2977);
            request.writeString(titleText.substring(0, 2));
            request.writeShort(pageStart);
            request.writeShort(pageSize);
            sendRequestAsync(new RequestPacket(request, screenId), false);
            request.close();
        }
    }
    
    private void openTrade() {
        Bundle bundle = new Bundle();
        
        bundle.putInt("screenId", 5500);
        if (!TradeContext.isLoggedIn()) {
            openScreenWithExtras(TradeLoginCenter.class, bundle);
        } else {
            openScreenWithExtras(TradeMenuNew.class, bundle);
        }
    }
    
    private void updateFavoriteLabels() {
        if (inFavorites) {
            ixMenuLabels[1] = defaultLabels[3] = hkMenuLabels[2] = bondMenuLabels[1] = indexLabels[1] = "删除自选";
            ixMenuIcons[1] = columnColors[3] = hkMenuIcons[2] = bondMenuIcons[1] = iconSet[1] = R.drawable.bottom_toolbar_delete;
        } else {
            ixMenuLabels[1] = defaultLabels[3] = hkMenuLabels[2] = bondMenuLabels[1] = indexLabels[1] = "添加自选";
            ixMenuIcons[1] = columnColors[3] = hkMenuIcons[2] = bondMenuIcons[1] = iconSet[1] = R.drawable.bottom_toolbar_add;
        }
    }
    
    private void openAddWarning() {
        Bundle bundle = new Bundle();
        
        int index = WarningUtil.indexOf(titleText);
        if (index >= 0) {
            bundle.putInt("screenId", 8002);
            AppGlobals.currentQuote = AppGlobals.quoteList.get(index);
        } else {
            bundle.putInt("screenId", 8001);
        }
        bundle.putString("name", subtitle);
        bundle.putString("code", titleText);
        openScreenWithExtras(AddWarningScreen.class, bundle);
    }

    private void handleResponse(Response response, int decimals) {
        byte[] data;
        int basePrice = 0;

        data = response.getResponse(2940);
        if (data != null) {
            String[] detailLabels = new String[13];
            for (int i = 0; i < detailLabels.length; i++) {
                detailLabels[i] = "";
            }
            int[] detailColors = new int[13];
            
            PacketReader reader = new PacketReader(data);
            int priceMode = reader.readByte(); 
            int delta = reader.readIntLE();
            int lastPrice = reader.readIntLE();
            int high = reader.readIntLE();
            int low = reader.readIntLE();
            int lastClose = reader.readIntLE();
            long totalAmount = NumberFormatter.unpackLong(reader.readIntLE());
            int totalVolume = reader.readIntLE();
            int averagePrice = reader.readIntLE();
            reader.readIntLE(); // reserved
            if (priceMode == 1) {
                reader.readIntLE();
                reader.readIntLE();
                reader.readIntLE();
            }
            int tradesTally = reader.readShort();
            int count1 = reader.readShort(); // reserved count
            for (int i = 0; i < count1; i++) {
                reader.readIntLE();
                reader.readIntLE();
            }
            
            basePrice = cellColors[3];
            int ratioColor = cellColors[6];
            
            detailLabels[0] = NumberFormatter.formatDecimal(lastPrice, decimals);
            detailColors[0] = NumberFormatter.compareColor(lastPrice, basePrice);
            
            int powFactor = (int) Math.pow(10, decimals);
            long ratioValue = ((lastClose * cellColors[2]) == 0) ? 0 : powFactor * (totalAmount * 10000) / ((long) (lastClose) * cellColors[2]);
            detailLabels[1] = NumberFormatter.formatDecimal((int) ratioValue, decimals);
            detailColors[1] = NumberFormatter.compareColor((int) ratioValue, basePrice);
            
            detailLabels[2] = NumberFormatter.formatChange(delta, basePrice, decimals);
            detailColors[2] = NumberFormatter.compareColor(delta, basePrice);

            detailLabels[3] = NumberFormatter.formatPercent(delta, basePrice);
            detailColors[3] = NumberFormatter.compareColor(delta, basePrice);

            detailLabels[4] = NumberFormatter.formatVolume(lastClose);
            detailColors[4] = 0xff52ffff;

            detailLabels[5] = NumberFormatter.formatVolume(averagePrice);
            detailColors[5] = 0xff52ffff;

            detailLabels[6] = NumberFormatter.formatPercent(lastClose + ratioColor, ratioColor);
            if (detailLabels[6].startsWith("+")) {
                detailLabels[6] = detailLabels[6].substring(1);
            }
            detailColors[6] = 0xffffff00;

            detailLabels[7] = NumberFormatter.formatDecimal(tradesTally, 2);
            detailColors[7] = 0xffffff00;

            detailLabels[8] = NumberFormatter.formatVolume(totalVolume);
            detailColors[8] = 0xff00ff00;

            detailLabels[9] = NumberFormatter.formatVolume(lastClose - totalVolume);
            detailColors[9] = 0xffff0000;

            detailLabels[10] = NumberFormatter.formatDecimal(high, decimals);
            detailColors[10] = NumberFormatter.compareColor(high, basePrice);

            detailLabels[11] = NumberFormatter.formatDecimal(low, decimals);
            detailColors[11] = NumberFormatter.compareColor(low, basePrice);

            detailLabels[12] = NumberFormatter.formatDecimal(basePrice, decimals);
            detailColors[12] = 0xffffffff;

            detailCtrl.setQuoteFields(detailLabels, detailColors);

            String[] topPartLabels = new String[3];
            int[] topPartColors = new int[3];
            topPartLabels[0] = detailLabels[0];
            topPartColors[0] = detailColors[0];
            topPartLabels[1] = detailLabels[3];
            topPartColors[1] = detailColors[3];
            topPartLabels[2] = detailLabels[4];

            String latestPriceText = NumberFormatter.formatDecimal(lastPrice, decimals);
            int latestPriceColor = NumberFormatter.compareColor(lastPrice, basePrice);
            
            chartCtrl.setHighLow(high, low);
            chartCtrl.setPriceTexts(detailLabels[10], detailLabels[11], latestPriceText, detailLabels[12]);
            chartCtrl.setPriceColors(detailColors[10], detailColors[11], latestPriceColor, detailColors[12]);

            chartCtrl.setChange(delta);
            chartCtrl.setLastClose(lastClose);
        }
        
        data = response.getResponse(2204);
        if (data != null) {
            String[] tickBuying = new String[20];
            String[] tickSelling = new String[20];
            int[] buyColors = new int[10];
            int[] sellColors = new int[10];
            
            PacketReader reader = new PacketReader(data);
            basePrice = reader.readIntLE();
            // level count
            int count = reader.readShort();
            if (count < 0) {
                count = 0;
            }
            String[] levels = new String[count * 2];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = "";
            }
            int[] levelColorArray = new int[count];
            for (int i = 0; i < count; i++) {
                int val = reader.readIntLE(); // price
                levels[i * 2] = NumberFormatter.formatDecimal(val, decimals);
                levels[i * 2 + 1] = NumberFormatter.formatVolume(reader.readIntLE());
                levelColorArray[i] = NumberFormatter.compareColor(val, basePrice);
            }
            
            detailCtrl.setLevels(levels, levelColorArray);
            
            for (int i = 0; i < 5 && count >= 10; i++) {
                tickSelling[i * 2 + 10] = levels[i * 2];
                tickSelling[i * 2 + 1 + 10] = levels[i * 2 + 1];
                tickBuying[i * 2] = levels[i * 2 + 10];
                tickBuying[i * 2 + 1] = levels[i * 2 + 1 + 10];
                sellColors[i + 5] = levelColorArray[i];
                buyColors[i] = levelColorArray[i + 5];
            }
            
            data = response.getResponse(2915);
            if (data != null) {
                PacketReader reader2 = new PacketReader(data);
                int v = reader2.readIntLE();
                v = reader2.readIntLE();
                v = reader2.readIntLE();
                v = reader2.readIntLE();
                count = reader2.readShort(); // 档位
                for (int i = 0; i < count && i < buyColors.length; i++) {
                    v = reader2.readIntLE(); // 价格
                    if (i < 5) {
                        tickSelling[i * 2] = NumberFormatter.formatDecimal(v, decimals);
                        sellColors[i] = NumberFormatter.compareColor(v, basePrice);
                    } else {
                        tickBuying[i * 2] = NumberFormatter.formatDecimal(v, decimals);
                        buyColors[i] = NumberFormatter.compareColor(v, basePrice);
                    }
                    
                    v = reader2.readIntLE();
                    if (i < 5) {
                        tickSelling[i * 2 + 1] = NumberFormatter.formatVolume(v);
                    } else {
                        tickBuying[i * 2 + 1] = NumberFormatter.formatVolume(v);
                    }
                }
                
                detailCtrl.setOrderBook(tickBuying, buyColors, tickSelling, sellColors);
            }
        }

        data = response.getResponse(2941);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            int priceMode = reader.readByte();
            reader.readIntLE();
            int levelCount = reader.readShort();
            
            int[][] fundsFlow = new int[levelCount][3];
            int[] nColors1 = new int[levelCount];
            int[] nColors2 = new int[levelCount];
            
            String[][] fundsFlowTexts = new String[levelCount][3];
            for (int i = 0; i < levelCount; i++) {
                int state = reader.readIntLE();
                int delta2 = reader.readIntLE();
                int sign2 = (delta2 >> 31); // 正负 
                delta2 = delta2 & 0x7fffffff; // 绝对值
                int sum2 = reader.readIntLE();
                if (priceMode == 1) {
                    reader.readIntLE();
                }
                fundsFlow[i][0] = state;
                fundsFlow[i][1] = delta2;
                fundsFlow[i][2] = sum2;
                nColors1[i] = NumberFormatter.compareColor(delta2, basePrice);
                
                if (sign2 == 0) {
                    nColors2[i] = 0xff00ff00;
                } else {
                    nColors2[i] = 0xffff0000;
                }
                fundsFlowTexts[i][0] = NumberFormatter.formatTime(fundsFlow[i][0]);
                fundsFlowTexts[i][1] = NumberFormatter.formatDecimal(fundsFlow[i][1], decimals);
                fundsFlowTexts[i][2] = NumberFormatter.formatVolume(fundsFlow[i][2]);
            }
            
            detailCtrl.setTicks(fundsFlowTexts, nColors1, nColors2);
        }
        
        data = response.getResponse(2916);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            reader.readIntLE();
            int count = reader.readShort(); 
            int[][] tickVolume = new int[count][3];
           
            for (int i = 0; i < count; i++) {
                tickVolume[i][0] = reader.readIntLE();
                tickVolume[i][1] = reader.readIntLE();
                tickVolume[i][2] = reader.readIntLE() / 100;
                if (tickVolume[i][2] == 0) {
                    tickVolume[i][2] = 1;
                }
            }
            
            int[] nColors = new int[tickVolume.length];
            if (tickVolume.length > 0) {
                for (int i = 0; i < tickVolume.length; i++) {
                    nColors[i] = NumberFormatter.compareColor(tickVolume[i][1], basePrice);
                }
            }
            
            int[] tickColors = new int[count];
            if (count > 0) {
                int curColor = NumberFormatter.compareColor(tickVolume[0][1], basePrice);
                tickColors[0] = curColor;
                if (tickVolume.length > 0) {
                    for (int i = 1; i < tickVolume.length; i++) {
                        if (tickVolume[i][1] != tickVolume[i - 1][1]) {
                            curColor = NumberFormatter.compareColor(tickVolume[i][1], tickVolume[i - 1][1]);
                        }
                        tickColors[i] = curColor;
                    }
                }
            }
            
            // 同一时间的连续成交以序号代替时间显示
            int longCount = 0;
            String[][] tickTexts = new String[count][3];
            for (int i = 0; i < count; i++) {
                if ((i > 0) && (tickVolume[(i - 1)][0] == tickVolume[i][0]))
                    if (longCount == 0) {
                        longCount = 2;
                    } else {
                        longCount += 1;
                    }
                else {
                    longCount = 0;
                }
                if (longCount == 0) {
                    tickTexts[i][0] = NumberFormatter.formatTime(tickVolume[i][0]);
                } else {
                    tickTexts[i][0] = String.valueOf(longCount);
                }
                tickTexts[i][1] = NumberFormatter.formatDecimal(tickVolume[i][1], decimals);
                tickTexts[i][2] = NumberFormatter.formatVolume(tickVolume[i][2]);
            }
            detailCtrl.setTicks(tickTexts, nColors, tickColors);
        }
        
        data = response.getResponse(2917);
        if (data != null && data.length != 0) {
            PacketReader reader = new PacketReader(data);
            reader.readIntLE();
            
            int count = reader.readByte();
            int bidPrice = 0;
            int bidVol = 0;
            int[] bidBatch = null;
            String[] buyTicks = null;
            String[] buyBatchTexts = null;

            int askPrice = 0;
            int askVol = 0;
            int[] askBatch = null;
            String[] sellTicks = null;
            String[] sellBatchTexts = null;
            
            for (int i = 0; i < count; i++) {
                int orderSide = reader.readByte();
                int order100 = reader.readIntLE();
                int order10 = reader.readIntLE();
                int[] nHand1 = reader.readIntArray();
                if (orderSide == 0) { //buy
                    bidPrice = order100;
                    bidVol = order10;
                    bidBatch = nHand1;

                    buyTicks = new String[] { NumberFormatter.formatDecimal(bidPrice, decimals),
                            String.valueOf(bidVol), };
                    if (bidBatch.length > 0) {
                        buyBatchTexts = new String[nHand1.length];
                        for (int k = 0; k < bidBatch.length; k++) {
                            buyBatchTexts[k] = NumberFormatter.formatQuantity(bidBatch[k], cellColors[2]);
                        }
                    }
                } else { //sell
                    askPrice = order100;
                    askVol = order10;
                    askBatch = nHand1;

                    sellTicks = new String[] { NumberFormatter.formatDecimal(askPrice, decimals),
                            String.valueOf(askVol), };
                    if (askBatch.length > 0) {
                        sellBatchTexts = new String[nHand1.length];
                        for (int k = 0; k < askBatch.length; k++) {
                            sellBatchTexts[k] = NumberFormatter.formatQuantity(askBatch[k], cellColors[2]);
                        }
                    }
                }
                detailCtrl.setQueue(sellTicks, sellBatchTexts, buyTicks, buyBatchTexts);
            }
        }
        
        data = response.getResponse(2923);
        if (data != null) {
            chartCtrl.setTrendData(data);
        }
        
        data = response.getResponse(2922);
        if (data != null) {
            chartCtrl.setHistoryData(data);
        }
        
        data = response.getResponse(2924);
        if (data != null) {
            chartCtrl.setIndicatorData(data);
        }

        data = response.getResponse(2930);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            priceStats = new int[14];
            String[] mdStats = new String[14]; 
            for (int i = 0; i < priceStats.length; i++) {
                if (i != 4) {
                    priceStats[i] = reader.readIntLE();
                } else {
                    priceStats[i] = reader.readInt();
                }
            }
            mdStats[0] = String.valueOf(priceStats[0]);
            mdStats[1] = NumberFormatter.formatDecimal(priceStats[1], decimals);
            mdStats[2] = String.valueOf(priceStats[2]);
            mdStats[3] = NumberFormatter.formatDecimal(priceStats[3], decimals);
            mdStats[4] = NumberFormatter.formatDecimal(priceStats[4], 3);
            mdStats[5] = String.valueOf(priceStats[5]);
            mdStats[6] = String.valueOf(priceStats[6]);
            mdStats[7] = String.valueOf(priceStats[7]);
            mdStats[8] = String.valueOf(priceStats[8]);
            mdStats[9] = String.valueOf(priceStats[9]);
            mdStats[10] = String.valueOf(priceStats[10]);
            mdStats[11] = String.valueOf(priceStats[11]);
            mdStats[12] = String.valueOf(priceStats[12]);
            mdStats[13] = String.valueOf(priceStats[13]);
            detailCtrl.setStatTexts(mdStats);
            headerView.setStats(priceStats);
        }
        
        data = response.getResponse(2976);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            for (int i = 0; i < levelColors.length; i++) {
                if (i == 10) {
                    levelColors[i] = 10000 - levelColors[0] - levelColors[1] - levelColors[2];
                } else if (i == 11) {
                    levelColors[i] = 10000 - levelColors[3] - levelColors[4] - levelColors[5];
                } else {
                    levelColors[i] = reader.readShort();
                }
            }
            headerView.setTotal(chartCtrl.getVolume());
            headerView.setCounts(levelColors);

            int v = chartCtrl.getVolume();
            int buying = 0;
            int selling = 0;
            if (priceStats != null) {
                selling = priceStats[6] + priceStats[8] + priceStats[10] + priceStats[12];
                buying = priceStats[7] + priceStats[9] + priceStats[11] + priceStats[13];
            }
            
            String force1 = NumberFormatter.formatFloat((float) v / buying, 1);
            String force2 = NumberFormatter.formatFloat((float) v / selling, 1);
            if (buying == 0) {
                force1 = "--";
            }
            if (selling == 0) {
                force2 = "--";
            }
            headerView.setBuyInfo(selling, force2);
            headerView.setSellInfo(buying, force1);

            reader.readShort();
            int interval = reader.readShort();
            String[][] managerExts = new String[interval][3];
            int[] exColors = new int[interval];
            for (int i = interval - 1; i >= 0; i--) {
                int kind = reader.readByte();
                String time = String.valueOf(reader.readShort());
                if (time.length() == 4) {
                    managerExts[i][0] = time.substring(0, 2) + ":" + time.substring(2, 4);
                } else if (time.length() == 3) {
                    managerExts[i][0] = time.substring(0, 1) + ":" + time.substring(1, 3);
                }
                int count3 = reader.readIntLE();
                managerExts[i][2] = String.valueOf(count3);
                if (kind >= 0 && kind < extraLabels.length) {
                    managerExts[i][1] = extraLabels[kind];
                    exColors[i] = institutionColors[kind];
                } else {
                    managerExts[i][1] = "";
                    exColors[i] = institutionColors[0];
                }
            }
            
            listAdapter.setData(managerExts, exColors);
            listAdapter.notifyDataSetChanged();
            listView.setAdapter(listAdapter);
            MinuteScreen.setListViewHeight(listView);
        }
        
    }
    
    private void showProgress(String code){
        try {
            String s = code.substring(0, 2);
            if (s.equals("SH")) {
                marketType = 0;
            } else if (s.equals("SZ")) {
                marketType = 1;
            } else if (s.equals("FE")) {
                marketType = 3;
            } else if (s.equals("IB")) {
                marketType = 9;
            } else if (s.equals("SC") || s.equals("DC") || s.equals("ZC")) {
                marketType = 4;
            } else if (s.equals("SF")) {
                marketType = 5;
            } else if (s.equals("SG")) {
                marketType = 6;
            } else if (s.equals("HK")) {
                marketType = 2;
            } else if (s.equals("NY") || s.equals("NS")) {
                marketType = 8;
            }  else {
                marketType = 7;
            }
        } catch (Exception e) {
        }
    }
}
