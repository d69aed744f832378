package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ctrl.ProgressMarkerView;
import com.android.dazhihui.newtrade.CallTradeScreen;
import com.android.dazhihui.newtrade.TelephoneTradeScreen;
import com.android.dazhihui.newtrade.TradeOutsideScreen;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.SearchStockWarnScreen;
import com.android.dazhihui.view.SettingScreen;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.BottomDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The brokers' phone trading list, the advert banner and start picture, and the stock-code keypad. */
@RunWith(RobolectricTestRunner.class)
public class AdvertKeypadJobsTest {

    /** The picture the banner shows now, or null. */
    private static Bitmap shown(AdverView banner) {
        // The banner's current view is a FrameLayout: child 0 is the picture, and child 1 is the
        // close control used below.
        ImageView picture = (ImageView) ((FrameLayout) banner.getCurrentView()).getChildAt(0);
        // Null also covers a picture view whose image has not been set yet or is not a bitmap.
        return picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap() : null;
    }

    /** The adverts the stand-in lists are fetched, cached and shown in the home banner. */
    @Test
    public void homeBannerShowsTheAdverts() throws Exception {
        // a device with its storage card in, where the adverts are cached
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (AppRunner app = new AppRunner()) {
            // the advert service starts with the first screen, as on a device
            app.launch().runWithServices(() -> AdvLoadServer.getInstance() != null, 20000);
            // Waiting for asks, and not just for BulletScreen, makes the press below land on the
            // notice's OK button rather than on a progress dialog.
            app.runUntil(a -> a instanceof BulletScreen && AppRunner.asks(), 60000);
            app.press(DialogInterface.BUTTON_POSITIVE);
            MainMenuScreen menu = app.runUntilScreen(MainMenuScreen.class, 30000);
            AdverView banner = (AdverView) menu.findViewById(R.id.adverView);
            // The pictures arrive through the network threads, so the test polls until a bitmap is
            // actually on screen.
            app.runUntil(a -> shown(banner) != null, 20000);
            // advImg.json lists adv1.png (480x78) and adv2.png (480x77): the first is shown
            Bitmap picture = shown(banner);
            assertEquals(480, picture.getWidth());
            assertEquals(78, picture.getHeight());
            assertEquals(View.VISIBLE, banner.getVisibility());
            // not logged in: a tap on the advert asks for the phone login first
            ((FrameLayout) banner.getCurrentView()).getChildAt(0).performClick();
            Dialog login = ShadowDialog.getLatestDialog();
            assertTrue(login != null && login.isShowing());
            // The login dialog's texts are printed to the log only; nothing is asserted about
            // them.
            System.out.println("[dialog] " + AppRunner.visibleTexts(login.getWindow().getDecorView()));
            login.dismiss();
            // its close button hides the banner for good
            ((FrameLayout) banner.getCurrentView()).getChildAt(1).performClick();
            assertTrue(banner.isClosed());
        }
    }

    /** Taps the key with the given code on the keypad, as a finger would. */
    private static void tap(KeyboardView keypad, int code) {
        // Key coordinates are relative to the keyboard's content area, so padding is added to
        // reach the key's centre in view coordinates.
        for (Keyboard.Key key : keypad.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                int x = keypad.getPaddingLeft() + key.x + key.width / 2;
                int y = keypad.getPaddingTop() + key.y + key.height / 2;
                // A DOWN at 0 ms and an UP at 10 ms makes a short tap, well short of a long press.
                keypad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                keypad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // A missing code fails the test at once instead of silently typing nothing.
        throw new AssertionError("no key " + code);
    }

    /** The code keypad of the alert search types a code, its prefix key included, and deletes. */
    @Test
    public void keypadTypesTheStockCode() throws Exception {
        try (AppRunner app = new AppRunner()) {
            GridView grid = (GridView) app.toMainMenu().findViewById(R.id.toplistGrid);
            // Grid item 6 of the home page opens the alert list, whose add button then opens the
            // code search.
            grid.performItemClick(grid.getChildAt(6), 6, 6);
            app.runUntilScreen(MessageWarnScreen.class, 20000).findViewById(R.id.message_warn_add_button).performClick();
            SearchStockWarnScreen search = app.runUntilScreen(SearchStockWarnScreen.class, 10000);
            // the keypad opens at the bottom with the screen
            Dialog popup = null;
            // The last BottomDialog among the shown dialogs is taken as the keypad; if there is
            // none, popup stays null and the next line fails the test.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                popup = shown instanceof BottomDialog ? shown : popup;
            }
            assertTrue(popup.isShowing());
            KeyboardView keypad = QuoteJobsTest.findView(popup.getWindow().getDecorView(), KeyboardView.class);
            // the letter keypad comes first; its mode key switches to the digits
            tap(keypad, Keyboard.KEYCODE_MODE_CHANGE);
            tap(keypad, 99060);
            tap(keypad, '0');
            tap(keypad, '0');
            tap(keypad, '1');
            // The delete key removes the 1 just typed, so the final 0 completes the code that the
            // field is checked against.
            tap(keypad, Keyboard.KEYCODE_DELETE);
            tap(keypad, '0');
            EditText field = (EditText) search.findViewById(R.id.search_input);
            // The text can reach the field after the tap returns, so the test waits for six
            // characters before comparing.
            app.runUntil(a -> field.getText().length() == 6, 5000);
            assertEquals("600000", field.getText().toString());
            ListView found = (ListView) search.findViewById(R.id.listView);
            app.runUntil(a -> found.getAdapter() != null && AppRunner.visibleTexts(a).contains("浦发银行"), 10000);
            // Prints the screen state to the test log as a record of what was shown.
            app.print();
            // the stand-in's one share of code 600000
            assertEquals(1, found.getAdapter().getCount());
            assertTrue(AppRunner.visibleTexts(search).contains("浦发银行"));
        }
    }

    /** The width of the picture behind the start's progress, or 0. */
    private static int shownWidth(ProgressMarkerView progress) {
        // Returns 0 both when no progress view is visible yet and when its background is not a
        // bitmap, so it can be polled safely.
        return progress != null && progress.getBackground() instanceof BitmapDrawable
                ? ((BitmapDrawable) progress.getBackground()).getBitmap().getWidth() : 0;
    }

    /** The start picture the stand-in lists is fetched once and shown behind the next start's progress. */
    @Test
    public void nextStartShowsTheOpenPicture() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            // the main menu asks for openimg.json and then for the picture it picks, and stores it
            app.runUntil(a -> new RmsAdapter(menu).getBytes("OPEN_ADS_PICTURE") != null, 20000);
            // next start, on a line slower than the stand-in: the picture is shown behind the progress
            // while the login is on its way
            app.server.lag(2000);
            // Launching again in the same runner keeps the stored settings and the static port, as
            // a second start on one device would.
            app.launch().runUntil(a -> a instanceof InitScreen && shownWidth(app.find(ProgressMarkerView.class)) == 480, 30000);
            ProgressMarkerView progress = app.find(ProgressMarkerView.class);
            Bitmap picture = ((BitmapDrawable) progress.getBackground()).getBitmap();
            // openimg.json's one entry for this platform is open480.png, 480x800
            assertEquals(480, picture.getWidth());
            assertEquals(800, picture.getHeight());
            // the login answers and the start goes on to the server's notice
            assertTrue(app.runUntil(a -> a instanceof BulletScreen, 60000) instanceof BulletScreen);
        }
    }

    /** Settings, trading outside the app, the A-Z list of broker hotlines, one broker's number dialed. */
    @Test
    public void phoneTradingDialsTheBroker() throws Exception {
        try (AppRunner app = new AppRunner()) {
            SettingScreen settings = app.openSettings(app.toMainMenu());
            // the middle tab of the settings, then its fourth row
            long now = SystemClock.uptimeMillis();
            View tabs = settings.findViewById(2131493989);
            tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tabs.getWidth() / 2f, 1, 0));
            ((ListView) settings.findViewById(2131493990)).performItemClick(null, 3, 3);
            TradeOutsideScreen outside = app.runUntilScreen(TradeOutsideScreen.class, 10000);
            // Row 0 of the outside-trading list leads to the phone-trading screen.
            app.itemToNext((ListView) outside.findViewById(R.id.listView1), 0, 10000);
            TelephoneTradeScreen phone = app.runUntilScreen(TelephoneTradeScreen.class, 10000);
            ListView brokers = (ListView) phone.findViewById(R.id.contact_list);
            // qslist.json's brokers in the order of their initials: ALZQ, BLZQ, HLZQ, ZLZQ
            assertEquals(4, brokers.getAdapter().getCount());
            assertEquals("安例证券", brokers.getAdapter().getItem(0));
            assertEquals("众例证券", brokers.getAdapter().getItem(3));
            // the letter H of the index bar goes to the broker whose initials start with H
            View letters = phone.findViewById(R.id.MyLetterListView01);
            // The bar is taken as 27 equal rows, and 8.5/27 of its height is the middle of the
            // ninth row; the assertions expect that row to be H, selecting list position 2, the
            // HLZQ broker.
            letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 8.5f / 27, 0));
            assertEquals(2, brokers.getSelectedItemPosition());
            assertEquals("H", ((TextView) phone.findViewById(R.id.contacts_fastscroll_overlay)).getText().toString());
            // Tapping that same position 2 opens that broker's numbers, which the next assertion
            // checks by name.
            app.itemToNext(brokers, 2, 10000);
            CallTradeScreen numbers = app.runUntilScreen(CallTradeScreen.class, 10000);
            assertTrue(AppRunner.visibleTexts(numbers).containsAll(Arrays.asList("华例证券", "客服热线", "电话:95904")));
            ListView list = (ListView) numbers.findViewById(R.id.listview);
            // Row 1 holds the hotline; tapping it asks for confirmation before any call is made.
            list.performItemClick(list.getChildAt(1), 1, 1);
            assertTrue(AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).contains("是否拨打券商电话\n95904"));
            app.press(DialogInterface.BUTTON_POSITIVE);
            // Under Robolectric the call is not placed; the started intent is recorded, so its
            // action and number can be checked.
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:95904", call.getDataString());
        }
    }
}
