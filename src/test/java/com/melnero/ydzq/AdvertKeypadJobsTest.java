package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.SearchStockWarnScreen;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.BottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs J65 (advert banner of the home screen) and J67 (the stock-code keypad). */
@RunWith(RobolectricTestRunner.class)
public class AdvertKeypadJobsTest {

    /** The picture the banner shows now, or null. */
    private static Bitmap shown(AdverView banner) {
        ImageView picture = (ImageView) ((FrameLayout) banner.getCurrentView()).getChildAt(0);
        return picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap() : null;
    }

    /** J65: the adverts the stand-in lists are fetched, cached and shown in the home banner. */
    @Test
    public void homeBannerShowsTheAdverts() throws Exception {
        // a device with its storage card in, where the adverts are cached
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (AppRunner app = new AppRunner()) {
            // the advert service starts with the first screen, as on a device
            app.launch().runWithServices(() -> AdvLoadServer.getInstance() != null, 20000);
            app.runUntil(a -> a instanceof BulletScreen && AppRunner.dialog() != null, 60000);
            app.press(DialogInterface.BUTTON_POSITIVE);
            MainMenuScreen menu = app.runUntilScreen(MainMenuScreen.class, 30000);
            AdverView banner = (AdverView) menu.findViewById(R.id.adverView);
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
            System.out.println("[dialog] " + AppRunner.visibleTexts(login.getWindow().getDecorView()));
            login.dismiss();
            // its close button hides the banner for good
            ((FrameLayout) banner.getCurrentView()).getChildAt(1).performClick();
            assertTrue(banner.isClosed());
        }
    }

    /** Taps the key with the given code on the keypad, as a finger would. */
    private static void tap(KeyboardView keypad, int code) {
        for (Keyboard.Key key : keypad.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                int x = keypad.getPaddingLeft() + key.x + key.width / 2;
                int y = keypad.getPaddingTop() + key.y + key.height / 2;
                keypad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                keypad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private static KeyboardView keypad(View view) {
        if (view instanceof KeyboardView) {
            return (KeyboardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            KeyboardView found = keypad(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** J67: the code keypad of the alert search types a code, its prefix key included, and deletes. */
    @Test
    public void keypadTypesTheStockCode() throws Exception {
        try (AppRunner app = new AppRunner()) {
            GridView grid = (GridView) app.toMainMenu().findViewById(R.id.toplistGrid);
            grid.performItemClick(grid.getChildAt(6), 6, 6);
            app.runUntilScreen(MessageWarnScreen.class, 20000).findViewById(R.id.message_warn_add_button).performClick();
            SearchStockWarnScreen search = app.runUntilScreen(SearchStockWarnScreen.class, 10000);
            // the keypad opens at the bottom with the screen
            Dialog popup = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                popup = shown instanceof BottomDialog ? shown : popup;
            }
            assertTrue(popup.isShowing());
            KeyboardView keypad = keypad(popup.getWindow().getDecorView());
            // the letter keypad comes first; its mode key switches to the digits
            tap(keypad, Keyboard.KEYCODE_MODE_CHANGE);
            tap(keypad, 99060);
            tap(keypad, '0');
            tap(keypad, '0');
            tap(keypad, '1');
            tap(keypad, Keyboard.KEYCODE_DELETE);
            tap(keypad, '0');
            EditText field = (EditText) search.findViewById(R.id.search_input);
            app.runUntil(a -> field.getText().length() == 6, 5000);
            assertEquals("600000", field.getText().toString());
            ListView found = (ListView) search.findViewById(R.id.listView);
            app.runUntil(a -> found.getAdapter() != null && AppRunner.visibleTexts(a).contains("浦发银行"), 10000);
            app.print();
            // the stand-in's one share of code 600000
            assertEquals(1, found.getAdapter().getCount());
            assertTrue(AppRunner.visibleTexts(search).contains("浦发银行"));
        }
    }
}
