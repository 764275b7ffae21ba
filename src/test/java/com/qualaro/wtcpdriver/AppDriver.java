package com.qualaro.wtcpdriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.im.android.api.model.ImServer;
import stubserver.StubServer;

/** Drives the app as the host would: the stand-in server, started screens, the looper and what shows. */
public final class AppDriver {

    private AppDriver() {
    }

    /** A fresh stand-in server; the app's server setting points at it. */
    public static void startServer() throws Exception {
        ConstValues.setServer(StubServer.start());
        // the IM service is remote too: a fresh one with each fresh server
        for (String map : new String[] {"users", "groups"}) {
            ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(ImServer.class, map)).clear();
        }
        ReflectionHelpers.setStaticField(ImServer.class, "me", null);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
    public static Activity signIn(String phone, String password) throws InterruptedException {
        // the app's double-tap filter keeps the last tap in a static, on the clock of an earlier test
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tbUserName)).setText(phone);
        ((EditText) login.findViewById(R.id.tbPassWord)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return waitNext(5000);
    }

    /** Taps a view once the app's double-tap guard would let it through (the shared clock moves with background sleeps). */
    public static void click(View view) {
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            long wait = Math.max(last.getLong(null) + 1000 - SystemClock.elapsedRealtime(), 1000);
            ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** With a fresh stand-in server, starts the app from its launcher screen, agrees to the privacy guide, signs in
     *  and returns the screen opened next. */
    public static Activity startAndSignIn(String phone, String password) throws Exception {
        startServer();
        grantPermissions();
        return launchAndSignIn(phone, password);
    }

    /** Runs the app until the condition holds, at most this long; whether it holds. */
    public static boolean until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(50);
        }
        return true;
    }

    /** The shown view under root whose text is exactly this, or null. */
    public static TextView byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        View view = byText(root, text);
        return view != null && tapped(view);
    }

    /** Clicks the view a tap apart from the last one (NoDoubleClickUtils keeps its time across tests, whose clocks restart). */
    public static boolean tapped(View view) throws ReflectiveOperationException {
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        boolean clicked = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return clicked;
    }

    /** Starts the app from its launcher screen, agrees to the privacy guide, signs in and returns the screen opened next. */
    public static Activity launchAndSignIn(String phone, String password) throws Exception {
        newProcess();
        Robolectric.buildActivity(com.qualaro.wtcpdriver.activity.main.WelcomeActivity.class).setup();
        if (dialog() != null) {
            tapInDialog("同意");
        }
        Activity login = waitNext(5000);
        ((TextView) login.findViewById(R.id.tbUserName)).setText(phone);
        ((TextView) login.findViewById(R.id.tbPassWord)).setText(password);
        tap(login.findViewById(R.id.btnLogin));
        return waitNext(5000);
    }

    /** Signs in and returns the home screen once its order pages are up, the screens it started on the way dropped. */
    public static Activity home(String phone, String password) throws InterruptedException {
        Activity home = signIn(phone, password);
        until(() -> ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_order)).getAdapter() != null, 5000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Taps this entry of the home screen's drawer. */
    public static void drawer(Activity home, int entry) {
        tap(home.findViewById(R.id.ivPerson));
        tap(home.findViewById(entry));
    }

    /** As the host's camera, saves a picture of a document to the camera screen's output file and closes it: a JPEG
     *  whose comment segment holds the document's printed text as lines "label value" (what the OCR stand-in reads). */
    public static void photograph(Activity camera, String text) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] picture = jpeg.toByteArray(), comment = text.getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(camera.getIntent().getStringExtra("outputFilePath"))) {
            out.write(picture, 0, 2);
            out.write(new byte[] {(byte) 0xFF, (byte) 0xFE, (byte) ((comment.length + 2) >> 8), (byte) (comment.length + 2)});
            out.write(comment);
            out.write(picture, 2, picture.length - 2);
        }
        camera.setResult(Activity.RESULT_OK);
        camera.finish();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void back(Activity caller, Activity done) throws Exception {
        returnResult(caller, done);
        settle(300);
    }
}
