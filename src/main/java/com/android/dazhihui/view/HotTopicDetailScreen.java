/*
 * Shows one hot topic, whose id comes from the intent extra "HOTTOPIC_DETAIL". A function 916
 * request fetches the topic summary, and its reply fills the title, rating and summary text and
 * stores the topic's stock list. That list then drives a function 2955 quote request. The quote
 * reply is matched back to the stored items by stock code to set price, change percent and change,
 * and then the list adapter is refreshed. stockItems is the state the two replies share, so the
 * quote reply only has items to update after a summary reply has run.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.vo.JrzgzDetailVo;
import com.android.dazhihui.vo.JrzgzItem;
import com.android.dazhihui.widget.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

public class HotTopicDetailScreen extends WindowsManager {
    private String hotTopicId;
    private TextView summaryTitle;
    private RatingBar ratingBar;
    private TextView summaryText;
    private NoScrollListView stockListView;
    private BaseAdapter stockAdapter = new HotTopicAdapter(this);
    /**
     * Null until the first 916 reply and replaced by each later one. The quote parser in
     * handleData searches this list by stock code.
     */
    ArrayList<JrzgzItem> stockItems;

    /**
     * Sends one quote request with the codes of all stockItems, in list order. It does nothing
     * until the summary reply has set stockItems. The request is kept in pendingRequest so
     * handleData can take it out of the refresh cache.
     */
    private void requestStockQuotes() {
        Request2 request;
        if (stockItems != null) {
            int size = stockItems.size();
            Vector<String> vector = new Vector<String>();
            for (int i = 0; i < size; i++) {
                JrzgzItem item = stockItems.get(i);
                vector.add(item.getStockCode());
            }
            // 2955 is the same id under which handleData reads the quote block back. The two
            // shorts are written before the code list in the frame.
            RequestFrame frame = new RequestFrame(2955);
            frame.writeShort(107);
            frame.writeShort(0);
            frame.writeStringVector(vector);

            request = new Request2(frame, screenId);
            sendRequestAsync(request, true);
            sendRequest(request);

            pendingRequest = request;
        }
    }

    @Override
    public final void initViews() {
        // Set before any request is built, since every Request2 on this screen is tagged with
        // screenId.
        screenId = 5609;
        setContentView(2130903121);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras or without this key, hotTopicId stays null and no summary request is
            // sent, so the screen stays empty.
            this.hotTopicId = bundle.getString("HOTTOPIC_DETAIL");
        }
        summaryTitle = (TextView) findViewById(R.id.hot_topic_title);
        ratingBar = (RatingBar) findViewById(R.id.hot_topic_rating_bar);
        summaryText = (TextView) findViewById(R.id.hot_topic_detail_summary);

        stockListView = (NoScrollListView) findViewById(R.id.hot_topic_stock_list);
        stockListView.setAdapter(stockAdapter);
        // Only the decoded bitmap's pixel height is used; it becomes the rating bar's layout
        // height below.
        Bitmap b = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), 2130838015));
        int height = b.getHeight();

        LinearLayout.LayoutParams ratingBarLayoutParams = (LinearLayout.LayoutParams) ratingBar
                .getLayoutParams();
        ratingBarLayoutParams.height = height;

        // 请求头条内容摘要
        if (hotTopicId != null) {
            // The raw topic id is the request payload, and the reply comes back to handleData with
            // function id 916.
            sendRequestAsync(new Request2(hotTopicId, 916, screenId),
                    true);
        }

        stockListView.setOnItemClickListener(new HotTopicItemClickListener(this));
        Logger2.logEvent("",3071);
    }

    @Override
    public final void onTimer() {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void buildMenu(Menu menu) {

    }

    @Override
    public final void handleException(Exception ex) {

    }

    @Override
    public final void handleData(Response response) {
        if (response.getFuncId() == 916) {
            byte[] pending = response.getPendingData();
            if (pending != null) {
                JrzgzDetailVo detailVo = new JrzgzDetailVo();
                try {
                    detailVo.decode(new String(pending, "utf-8"));
                    summaryTitle.setText(detailVo.getTopSummary());
                    // The rating string is parsed as a float and then truncated to an int, so
                    // "3.7" shows 3 stars.
                    float starNum = Float.parseFloat(detailVo.getYdpj());
                    ratingBar.setRating((int) starNum);
                    summaryText.setText(detailVo.getNextSummary());

                    // 设置stockItems
                    stockItems = detailVo.getContent();

                    // 重头开始请求数据
                    requestStockQuotes();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
        // Three leading shorts are skipped, then a count is read. numStock is that count minus
        // one, so a count of 3 runs the loop for i = 2, 1, 0, one pass per record.
        byte[] addtional = response.getResponse(2955);
        if (null != addtional) {
            PacketReader reader = new PacketReader(addtional);
            reader.readShort();
            reader.readShort();
            reader.readShort();
            int numStock = reader.readShort() - 1;
            JrzgzItem item = null;
            for (int i = numStock; i >= 0; i--) {
                String IDString = reader.readString();
                // Linear search by code. If no item matches, item keeps the last element checked,
                // the last entry of stockItems, and that entry receives the values.
                for (int j = 0; j < stockItems.size(); j++) {
                    item = stockItems.get(j);
                    if (IDString.equals(item.getStockCode())) {
                        break;
                    }
                }
                // Every field is read even when it is unused, so the reader stays aligned on the
                // next record. After the code come a second string, the attribute byte and one
                // more byte, then six little-endian ints, of which only the first (zuoshou) and
                // third (newPrice) are kept.
                reader.readString();
                int attribute = reader.readByte();
                reader.readByte();
                int zuoshou = reader.readIntLE();
                reader.readIntLE();
                int newPrice = reader.readIntLE();
                reader.readIntLE();
                reader.readIntLE();
                reader.readIntLE();
                // attribute is passed to the formatters together with the raw ints. The change
                // percent is computed from newPrice against zuoshou and gets a "%" suffix.
                item.setPrice(NumberFormatter.formatPrice(newPrice, attribute));
                item.setZf(NumberFormatter.formatChangePercent(newPrice, zuoshou) + "%");
                item.setZp(NumberFormatter.formatChange(newPrice, zuoshou,
                        attribute));
            }
            // One adapter refresh after all records, not one per record.
            stockAdapter.notifyDataSetChanged();
        }

        // pendingRequest is taken out of the refresh cache after any response when serverHour is
        // outside 9..15, or is 15 at minute 30 or later.
        if (AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15
                || (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)) {
            removeRequest(pendingRequest);
        }

    }

    @Override
    public final void onMenuItemSelected(int itemId) {

    }
}
