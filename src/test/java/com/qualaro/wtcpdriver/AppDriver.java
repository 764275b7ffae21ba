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

    /** What a new process of the app starts with: no signed-in user or settings in memory, no recent click. */
    public static void newProcess() throws Exception {
        setStatic(ConstValues.class, "instance", null);
        setStatic(ConstValues.class, "loginUser", null);
        setStatic(com.qualaro.wtcpdriver.utils.NoDoubleClickUtils.class, "lastClickTime", -10_000L);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A user's tap, a second after the last one (the app drops taps that come too soon). */
    public static void tap(View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    /** Taps the view showing this text in the dialog on top. */
    public static void tapInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(root, text));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in on the sign-in screen and returns the screen the app opens next. */
    public static Activity signIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(com.qualaro.wtcpdriver.activity.main.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tbUserName)).setText(phone);
        ((TextView) login.findViewById(R.id.tbPassWord)).setText(password);
        tap(login.findViewById(R.id.btnLogin));
        return waitNext(5000);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void back(Activity caller, Activity done) throws Exception {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle(300);
    }

    /** The view showing this text on the screen (or dialog root), or null. */
    public static View findText(View root, String text) {
        return find(root, text);
    }
}
