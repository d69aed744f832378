/*
 * Checks that an order for 600000 with an empty volume is refused with a toast naming the three
 * fields that must be filled. The toast is read straight after order returns, with no wait, so it
 * must appear when the submit button is clicked.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.ctrl.TableView;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.CapitalandHoldingTable;
import com.android.dazhihui.trade.EntrustNew;
import com.android.dazhihui.trade.EntrustTable;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;

import java.util.Arrays;

import com.android.dazhihui.trade.protocol.TradeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A broker trading job from the app's start, in a JVM of its own (the app keeps its session in statics). */
@RunWith(RobolectricTestRunner.class)
public class TradeEmptyVolumeJobTest {

    @Before
    public void newStart() {
        TradeJobsTest.clearTradeState();
    }

    @Test
    public void j50_anEmptyVolumeIsRefused() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeJobsTest.order(app, TradeJobsTest.login(app), 1, "600000", "16.90", "");
            // The expected text begins with two ideographic spaces (U+3000), and they must stay
            // for equals to match.
            assertEquals("\u3000\u3000证券代码、委托价格、委托数量都必须填写。", ShadowToast.getTextOfLatestToast());
        }
    }
}
