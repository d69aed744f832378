package com.melnero.ydzq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MainMenuScreen;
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

    public AppRunner() throws IOException {
        server = new StandInServer(0, StandInServer.dataDir());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        RmsAdapter rms = new RmsAdapter(app);
        rms.putString("SERIP", server.getAddress());
        rms.putInt("CONNCET_SUCCESS", 0);
        rms.close();
        // not the first run: the app goes on to its start page rather than the introduction
        app.getSharedPreferences("pref_storage_file", Context.MODE_PRIVATE).edit().putBoolean("first_use", false).commit();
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
        long end = System.currentTimeMillis() + timeoutMillis;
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

    /** Starts the app and takes it, as a person would, past the server's notice to the main menu. */
    public Activity toMainMenu() throws InterruptedException {
        launch().runUntil(a -> a instanceof BulletScreen && dialog() != null, 60000);
        press(DialogInterface.BUTTON_POSITIVE);
        return runUntil(a -> a instanceof MainMenuScreen, 30000);
    }

    /** Runs until an activity of the given class is in front (or the time is up) and returns it. */
    public <T extends Activity> T runUntilScreen(Class<T> type, long timeoutMillis) throws InterruptedException {
        Activity activity = runUntil(type::isInstance, timeoutMillis);
        return type.isInstance(activity) ? type.cast(activity) : null;
    }

    public Activity current() {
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

    /** The alert dialog in front, or null. */
    public static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses a button of the dialog in front, as a person would (DialogInterface.BUTTON_*). */
    public void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints which screen is in front, its visible texts and those of a dialog over it. */
    public void print() {
        System.out.println("[screen] " + current.getClass().getName());
        System.out.println("[texts] " + visibleTexts(current));
        if (dialog() != null) {
            System.out.println("[dialog] " + visibleTexts(dialog().getWindow().getDecorView()));
        }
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
