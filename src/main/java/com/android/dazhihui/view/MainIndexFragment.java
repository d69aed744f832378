/*
 * Fragment showing two market index boards and keeping their quotes current. onCreate loads the
 * left and right index code, name and type from RmsAdapter storage into AppGlobals, falling back
 * to fixed defaults, and builds the parallel stockCodes and stockVos vectors. onResume copies the
 * current AppGlobals values back into those vectors, sends one quote request and, within the
 * allowed server hours, schedules IndexRefreshTask, which keeps requesting while refreshing is
 * true; onPause cancels it. onQuotesReceived decodes a reply into one MainScreenStockVo per board,
 * and tapping a board opens MinuteScreen for that index.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.IndexBoard;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.vo.MainScreenStockVo;

import java.util.Vector;

public final class MainIndexFragment extends Fragment implements View.OnClickListener {
    /**
     * Read by IndexRefreshTask on each tick; only startRefresh sets it here, so without that call
     * the first scheduled tick sends nothing and the task removes itself.
     */
    boolean refreshing;
    /**
     * The host activity, cast in onAttach; a host that is not a WindowsManager makes that cast
     * throw ClassCastException.
     */
    private WindowsManager windowsManager;
    /**
     * Delay in milliseconds used both for the first post in onResume and for each repost by
     * IndexRefreshTask.
     */
    int refreshInterval = 5000;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    Handler handler = new Handler();
    /**
     * Codes sent in each request, index 0 for the left board and 1 for the right; onResume only
     * updates them when exactly two are present.
     */
    Vector<String> stockCodes;
    /**
     * Parallel to stockCodes; onQuotesReceived takes display names from here by record index
     * rather than from the reply.
     */
    Vector<StockVo> stockVos;
    /**
     * One shared instance, so the removeCallbacks calls in onPause and in the task cancel the same
     * Runnable that was posted.
     */
    IndexRefreshTask refreshTask = new IndexRefreshTask(this);
    IndexBoard leftIndexBoard;
    IndexBoard rightIndexBoard;

    /**
     * Builds a frame with id 2955 holding two shorts and the stockCodes vector, sets status 3001
     * on the request and sends it asynchronously, closing the frame afterwards. onQuotesReceived
     * checks for frame 2955 and the value 3001 before decoding.
     */
    final void requestIndexQuotes() {
        RequestFrame frame = new RequestFrame(2955);
        frame.writeShort(107);
        frame.writeShort(0);
        frame.writeStringVector(this.stockCodes);
        Request2 request = new Request2(frame, 1000);
        request.setStatus(3001);
        WindowsManager manager = this.windowsManager;
        WindowsManager.sendRequestAsync(request, false);
        frame.close();
    }

    /**
     * Only sets the flag; it does not post the task, which onResume does.
     */
    public final void startRefresh() {
        this.refreshing = true;
    }

    /**
     * Wires both boards to onClick; the board fields stay null until this runs, and
     * onQuotesReceived writes to them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_index_screen, container, false);
        this.leftIndexBoard = (IndexBoard) view.findViewById(R.id.indexboard1);
        this.rightIndexBoard = (IndexBoard) view.findViewById(R.id.indexboard2);
        this.leftIndexBoard.setOnClickListener(this);
        this.rightIndexBoard.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.windowsManager = (WindowsManager) activity;
    }

    /**
     * Decodes a reply only when it has a 2955 payload and getLastError returns 3001; anything else
     * is ignored. Each record keeps its code, decimals, and the first, third and sixth ints, while
     * the other fields are read only to advance the reader.
     */
    public final void onQuotesReceived(Response response) {
        int requestId = response.getLastError();
        byte[] data = response.getResponse(2955);
        if (data != null && requestId == 3001) {
            PacketReader reader = new PacketReader(data);
            // Three header shorts are skipped before the record count.
            reader.readShort();
            reader.readShort();
            reader.readShort();
            int count = reader.readShort();

            for (int i = 0; i < count; ++i) {
                MainScreenStockVo stock = new MainScreenStockVo(this.getActivity());
                String code = reader.readString();
                // The reply's own name string is discarded; the name shown comes from stockVos
                // instead.
                reader.readString();
                int decimals = reader.readByte();
                reader.readByte();
                int closePrice = reader.readInt();
                reader.readInt();
                int latestPrice = reader.readInt();
                reader.readInt();
                reader.readInt();
                int turnover = reader.readInt();
                stock.setStockCode(code);
                // Names come from stockVos by record index, so the loop expects no more records
                // than the two codes sent.
                stock.setStockName(this.stockVos.get(i).getName());
                stock.setDecl(decimals);
                stock.setZs(closePrice);
                stock.setZxData(latestPrice);
                stock.setCje(turnover);
                // Record 0 fills the left board and every later record the right one; with two
                // records, each code lands on its own board.
                if (i == 0) {
                    this.leftIndexBoard.setStock(stock);
                } else {
                    this.rightIndexBoard.setStock(stock);
                }
            }
        }
    }

    /**
     * Loads the saved left and right index settings into AppGlobals, then builds both vectors from
     * them. Each side falls back to fixed defaults when its stored code is empty, and the fallback
     * also replaces name and type, so a stored name without a code is not used.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RmsAdapter rms = new RmsAdapter(this.getActivity());
        AppGlobals.leftIndexCode = rms.getString("LEFT_INDEX_CODE");
        rms.close();
        AppGlobals.leftIndexName = rms.getString("LEFT_INDEX_NAME");
        rms.close();
        AppGlobals.leftIndexType = rms.getInt("LEFT_INDEX_TYPE");
        rms.close();
        AppGlobals.rightIndexCode = rms.getString("RIGHT_INDEX_CODE");
        rms.close();
        AppGlobals.rightIndexName = rms.getString("RIGHT_INDEX_NAME");
        rms.close();
        AppGlobals.rightIndexType = rms.getInt("RIGHT_INDEX_TYPE");
        rms.close();
        if (TextUtils.isEmpty(AppGlobals.leftIndexCode)) {
            AppGlobals.leftIndexCode = "SH000001";
            AppGlobals.leftIndexName = "上证综指";
            AppGlobals.leftIndexType = 0;
        }

        if (TextUtils.isEmpty(AppGlobals.rightIndexCode)) {
            AppGlobals.rightIndexCode = "HKHSI";
            AppGlobals.rightIndexName = "恒生指数";
            AppGlobals.rightIndexType = 0;
        }

        // Both vectors hold left at index 0 and right at index 1, the order onResume and
        // onQuotesReceived rely on.
        this.stockCodes = new Vector();
        this.stockCodes.add(AppGlobals.leftIndexCode);
        this.stockCodes.add(AppGlobals.rightIndexCode);
        this.stockVos = new Vector();
        this.stockVos.add(new StockVo(AppGlobals.leftIndexName, AppGlobals.leftIndexCode, AppGlobals.leftIndexType, false));
        this.stockVos.add(new StockVo(AppGlobals.rightIndexName, AppGlobals.rightIndexCode, AppGlobals.rightIndexType, false));
    }

    /**
     * Rewrites both vectors from AppGlobals so that changes made there while the fragment was away
     * reach the next request, then requests once and may schedule repeats.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // set() needs the two entries that onCreate adds. The size checks skip the update if they are
        // missing.
        if (this.stockCodes != null && this.stockCodes.size() == 2) {
            this.stockCodes.set(0, AppGlobals.leftIndexCode);
            this.stockCodes.set(1, AppGlobals.rightIndexCode);
        }

        if (this.stockVos != null && this.stockVos.size() == 2) {
            this.stockVos.set(0, new StockVo(AppGlobals.leftIndexName, AppGlobals.leftIndexCode, AppGlobals.leftIndexType, false));
            this.stockVos.set(1, new StockVo(AppGlobals.rightIndexName, AppGlobals.rightIndexCode, AppGlobals.rightIndexType, false));
        }

        // This single request goes out on every resume, even outside the hours window below.
        this.requestIndexQuotes();
        // serverHour must be 9 to 15, and at 15 serverMinute must be below 30. So 15 with 29
        // schedules a repeat, while 15 with 30, or 16, doesn't.
        if (AppGlobals.serverHour >= 9 && AppGlobals.serverHour <= 15 && (AppGlobals.serverHour != 15 || AppGlobals.serverMinute < 30)) {
            this.handler.postDelayed(this.refreshTask, (long) this.refreshInterval);
        }

    }

    /**
     * Opens MinuteScreen with the code and name of the tapped board, read from AppGlobals at click
     * time rather than from the vectors.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.indexboard1:
                Bundle leftExtras = new Bundle();
                leftExtras.putString("code", AppGlobals.leftIndexCode);
                leftExtras.putString("name", AppGlobals.leftIndexName);
                this.windowsManager.openScreenWithExtras(MinuteScreen.class, leftExtras);
                break;
            case R.id.indexboard2:
                Bundle rightExtras = new Bundle();
                rightExtras.putString("code", AppGlobals.rightIndexCode);
                rightExtras.putString("name", AppGlobals.rightIndexName);
                this.windowsManager.openScreenWithExtras(MinuteScreen.class, rightExtras);
            default:
        }

    }

    /**
     * Cancels any pending tick; refreshing keeps its value, so the next onResume schedules again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.refreshTask);
    }
}
