/*
 * Handler that fills PanZhongScreen's list once data arrives: a message with what 0 carries the
 * list in obj, and the handler sets the image adapter and the click listener on the screen's list.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.adapter.PanZhongImageAdapter;

import java.util.List;

final class PanZhongHandler extends Handler {
    final PanZhongScreen screen;

    PanZhongHandler(PanZhongScreen panZhongScreen) {
        this.screen = panZhongScreen;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The adapter and the click listener share the same list object, so a clicked position
            // maps to the same PanZhongVo that was drawn; messages with any other what are
            // ignored.
            case 0:
                List listNum = (List) msg.obj;
                this.screen.listView.setAdapter(new PanZhongImageAdapter(this.screen, listNum, this.screen.listView));
                this.screen.listView.setOnItemClickListener(new PanZhongItemClickListener(this, listNum));
                return;
            default:
                return;
        }
    }
}
