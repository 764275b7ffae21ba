package com.qualaro.wtcpdriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.wtcpdriver.utils.ConstValues;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Drives the app as the host would: the stand-in server, started screens, the looper and what shows. */
public final class AppDriver {

    private AppDriver() {
    }

    /** A fresh stand-in server; the app's server setting points at it. */
    public static void startServer() throws Exception {
        ConstValues.setServer(StubServer.start());
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper and lets background work (HTTP calls, timers) finish for about this long. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked the host to start, created and shown, or null. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to this long for the app to start another screen. */
    public static Activity waitNext(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            settle(50);
            Activity next = next();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
        }
    }

    /** The activity's name and the texts it shows. */
    public static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog on top, or null when none shows. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? "dialog: " + texts(dialog.getWindow().getDecorView()) : null;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Signs in through the sign-in screen and returns the screen it opens. */
    public static Activity signIn(String phone, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(com.qualaro.wtcpdriver.activity.main.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.qualaro.wtcpdriver.R.id.tbUserName)).setText(phone);
        ((TextView) login.findViewById(com.qualaro.wtcpdriver.R.id.tbPassWord)).setText(password);
        login.findViewById(com.qualaro.wtcpdriver.R.id.btnLogin).performClick();
        return waitNext(10000);
    }

    /** Settles until the condition holds or this long has passed; returns whether it holds. */
    public static boolean until(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The first view of this type under root (root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first shown text view under root whose text is this, a tap apart from the last; false if none. */
    public static boolean click(View root, String text) throws ReflectiveOperationException {
        View view = withText(root, text);
        return view != null && tap(view);
    }

    /** Clicks the view a tap apart from the last one (NoDoubleClickUtils keeps its time across tests, whose clocks restart). */
    public static boolean tap(View view) throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.qualaro.wtcpdriver.utils.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, android.os.SystemClock.elapsedRealtime() - 1000);
        boolean clicked = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return clicked;
    }

    /** The first shown text view under root whose text is this, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
