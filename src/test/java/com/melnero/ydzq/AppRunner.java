package com.melnero.ydzq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.widget.TableLayout;
import com.melnero.standin.StandInServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app the way its host does, under Robolectric: the stand-in server on a free port of
 * 127.0.0.1, the app's own stored settings pointing at it (the server address SERIP, and the JVM's
 * HTTP proxy for the pages), then the launcher activity, following every activity it starts.
 */
public final class AppRunner implements AutoCloseable {

    public final StandInServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Activity current;

    /** Every wait is this many times longer: CI runs the tests on a loaded machine of two cores. */
    private static final int SLOWNESS = 3;

    /** One address for the whole test JVM, as a real server keeps its address between the app's runs. */
    private static int port;

    public AppRunner() throws IOException {
        if (port == 0) {
            port = freePortPair();
        }
        server = new StandInServer(port, StandInServer.dataDir());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        RmsAdapter rms = new RmsAdapter(app);
        rms.putString("SERIP", server.getAddress());
        rms.putInt("CONNCET_SUCCESS", 0);
        rms.close();
        // not the first run: the app goes on to its start page rather than the introduction
        app.getSharedPreferences("pref_storage_file", Context.MODE_PRIVATE).edit().putBoolean("first_use", false).commit();
        // A fresh app process holds no screen's request: the JVM keeps those of the test before, whose
        // frames are closed, and the login's reply would re-encode them into cut packets that the timer resends.
        ScreenMonitor.getInstance().getCache().getRequestCache().clear();
        // nor the my-stocks list of the test before, to which the first start adds the indices
        AppGlobals.selfStocks = new java.util.Vector<>();
    }

    /**
     * Opens 设置 from the home page's grid, as a person does, and accepts the system notice that the
     * settings show on each open; returns the settings once they are in front again.
     */
    public com.android.dazhihui.view.SettingScreen openSettings(Activity menu) throws InterruptedException {
        ((android.widget.GridView) menu.findViewById(R.id.toplistGrid)).performItemClick(null, 8, 8);
        runUntil(a -> a instanceof com.android.dazhihui.WarnActivity && asks(), 10000);
        press(DialogInterface.BUTTON_POSITIVE);
        return (com.android.dazhihui.view.SettingScreen) resumePrevious();
    }

    /** A free port whose next port (the stand-in's trade port) is free too. */
    private static int freePortPair() throws IOException {
        for (int i = 0; i < 20; i++) {
            try (java.net.ServerSocket first = new java.net.ServerSocket(0);
                    java.net.ServerSocket second = new java.net.ServerSocket(first.getLocalPort() + 1)) {
                return first.getLocalPort();
            } catch (java.net.BindException taken) {
                // the next port is in use: try another pair
            }
        }
        throw new IOException("no free pair of ports");
    }

    /** Starts the launcher activity. */
    public AppRunner launch() {
        return open(new Intent(RuntimeEnvironment.getApplication(), dzh.class));
    }

    /** Creates, starts, resumes and focuses the activity an intent names, as the system would. */
    public AppRunner open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            current = controller.setup().windowFocusChanged(true).get();
            return this;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run (main looper and clock in steps of 100 ms, real time for its network threads)
     * until the predicate holds for the activity in front, following started activities.
     */
    public Activity runUntil(Predicate<Activity> done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + SLOWNESS * timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("[start] " + next.getComponent().getShortClassName());
                open(next);
                continue;
            }
            if (current != null && done.test(current)) {
                return current;
            }
            Thread.sleep(20);
        }
        return current;
    }

    /**
     * Starts the app and takes it, as a person would, past the server's notice to the main menu, once the
     * quotes it asks of a user who is no subscriber are shown (a later reply would reach the next screen).
     */
    public Activity toMainMenu() throws InterruptedException {
        launch().runUntil(a -> a instanceof BulletScreen && asks(), 60000);
        press(DialogInterface.BUTTON_POSITIVE);
        runUntil(a -> a instanceof MainMenuScreen, 30000);
        return runUntil(a -> AppGlobals.cmccVip == 1 || visibleTexts(a).contains("上证指数"), 30000);
    }

    /** Runs until an activity of the given class is in front (or the time is up) and returns it. */
    public <T extends Activity> T runUntilScreen(Class<T> type, long timeoutMillis) throws InterruptedException {
        Activity activity = runUntil(type::isInstance, timeoutMillis);
        return type.isInstance(activity) ? type.cast(activity) : null;
    }

    /**
     * Lets the app run as runUntil does, also creating and starting each service it starts, as the
     * system would, until done holds (or the time is up); returns whether it held.
     */
    public boolean runWithServices(java.util.function.BooleanSupplier done, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + SLOWNESS * timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                try {
                    System.out.println("[service] " + service.getComponent().getShortClassName());
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            runUntil(a -> true, 1000);
        }
        return true;
    }

    /**
     * Stores the stand-in's broker as the app's broker list (name, id and key, trade server, log in
     * without verification code) with one account of it used before, as the trade login reads them.
     */
    public void seedBroker(String account) {
        String[] broker = server.getBroker();
        RmsAdapter rms = new RmsAdapter(RuntimeEnvironment.getApplication());
        rms.putStringArray("TRADE_BROKER_NAMES", new String[] {broker[2]});
        rms.putStringArray("TRADE_BROKER_INFO", new String[] {broker[0] + "\u0001" + broker[1] + "\u0001" + broker[2]});
        rms.putStringArray("TRADE_BROKER_SERVERS", new String[] {broker[3]});
        rms.putStringArray("TRADE_BROKER_OPTIONS", new String[] {"\u0001\u0001\u0001\u00011"});
        rms.putStringArray("TRADE_ACCOUNT_RECORDS", new String[] {broker[2] + "\u0001\u0001" + account + "\u00010\u0001" + account + "\u0001"});
        rms.putString("TRADE_CURRENT_BROKER", broker[2]);
        rms.close();
    }

    public Activity current() {
        return current;
    }

    /** Presses BACK on the activity in front; when that finishes it, the one under it comes to the front. */
    public Activity back() {
        current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0 && current.isFinishing(); i--) {
            if (!started.get(i).get().isFinishing()) {
                current = started.get(i).get();
            }
        }
        return current;
    }

    /** The app has finished the activity in front: the last one started before it comes back to the front. */
    public Activity resumePrevious() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing()) {
                started.get(i).pause().resume().windowFocusChanged(true);
                current = activity;
                break;
            }
        }
        return current;
    }

    /** The texts a person sees on the activity in front, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts a view (and the views in it) draws on its canvas, in drawing order. */
    public static List<String> drawnTexts(View view) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        org.robolectric.shadows.ShadowCanvas shadow = org.robolectric.shadow.api.Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The alert dialog in front, or null. */
    public static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A dialog in front asks for an answer (the progress dialog of a pending request has no visible OK button). */
    public static boolean asks() {
        View ok = dialog() == null ? null : dialog().getButton(DialogInterface.BUTTON_POSITIVE);
        return ok != null && ok.getVisibility() == View.VISIBLE;
    }

    /** Presses a button of the dialog in front, as a person would (DialogInterface.BUTTON_*). */
    public void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the given class in the activity in front, in layout order, or null. */
    public <T extends View> T find(Class<T> type) {
        return find(current.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with the given id on the activity in front and runs until another activity is in front. */
    public Activity clickToNext(int id, long timeoutMillis) throws InterruptedException {
        Activity before = current;
        current.findViewById(id).performClick();
        return runUntil(a -> a != before, timeoutMillis);
    }

    /** Taps item n of a grid or list on the activity in front, as a person would, and runs until another activity is in front. */
    public Activity itemToNext(android.widget.AdapterView<?> list, int n, long timeoutMillis) throws InterruptedException {
        Activity before = current;
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        return runUntil(a -> a != before, timeoutMillis);
    }

    /** Taps the middle of the table's first data row, below its title and column header. */
    public static void tapFirstRow(TableLayout table) throws Exception {
        java.lang.reflect.Field content = TableLayout.class.getDeclaredField("contentRect");
        java.lang.reflect.Field height = TableLayout.class.getDeclaredField("rowHeight");
        content.setAccessible(true);
        height.setAccessible(true);
        Object rect = content.get(table);
        int y = rect.getClass().getField("y").getInt(rect) + height.getInt(table) / 2;
        int x = table.getWidth() / 4;
        table.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        table.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Prints which screen is in front, its visible texts and those of a dialog over it. */
    public void print() {
        System.out.println("[screen] " + current.getClass().getName());
        System.out.println("[texts] " + visibleTexts(current));
        if (dialog() != null) {
            System.out.println("[dialog] " + visibleTexts(dialog().getWindow().getDecorView()));
        }
    }

    /** The content of the popup window shown last (a drop-down grid or menu), or null. */
    public static View popupView() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    @Override
    public void close() throws IOException {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
