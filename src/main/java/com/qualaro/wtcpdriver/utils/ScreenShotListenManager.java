/*
 * Registers two content observers, one on MediaStore's internal image table and one on its
 * external one, and both call back on the main thread through the shared handler. Each change
 * notice queries the table it came from again and takes the newest row by DATE_ADDED. That row is
 * reported only if it has a path, was added no more than a second before startListen, differs from
 * the last path reported and contains a screenshot keyword. stopListen unregisters both observers,
 * so a later startListen opens a new window with a fresh start time.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the MediaStore for new images while listening. A new image whose path names a
 * screenshot, added since listening started, is reported once to the listener.
 */
public class ScreenShotListenManager {
    /**
     * Matched as substrings of the lower-cased path, so a folder name containing one of these
     * counts as well as a file name; lower-casing leaves the Chinese keyword unchanged.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screencap", "screen_cap", "截屏"};
    /**
     * Column order matters: handleChange reads the path at index 0 and the added time, in seconds,
     * at index 1.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED};

    private final Context context;
    /**
     * Both observers are built with this main-looper Handler, so handleChange and the listener run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private MediaObserver internalObserver, externalObserver;
    private long startTime;
    /**
     * Several change notices for one image would each find the same newest row; comparing with
     * this path lets that row be reported only once.
     */
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private ScreenShotListenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // externalObserver serves as the listening flag: a second call while listening keeps the
        // first startTime and registers nothing.
        if (externalObserver != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // notifyForDescendants is true, so changes to single image Uris under the table also reach
        // the observer.
        context.getContentResolver().registerContentObserver(internalObserver.uri, true, internalObserver);
        context.getContentResolver().registerContentObserver(externalObserver.uri, true, externalObserver);
    }

    public void stopListen() {
        if (externalObserver == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(internalObserver);
        context.getContentResolver().unregisterContentObserver(externalObserver);
        // Clearing both fields is what lets the next startListen register again.
        internalObserver = null;
        externalObserver = null;
    }

    private void handleChange(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds; multiplying by 1000 makes it comparable with startTime in
            // milliseconds, e.g. 5000 becomes 5,000,000.
            long added = cursor.getLong(1) * 1000;
            // The one-second slack keeps an image whose whole-second time rounds to just before
            // startTime: with startTime 5,000,500 and added 5,000,000, the test 5,000,000 >=
            // 4,999,500 passes.
            if (path != null && added >= startTime - 1000 && !path.equals(lastPath) && isScreenShot(path)) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Exception e) {
            // A failed query is only printed, so the observer stays registered and handles later
            // changes.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenShot(String path) {
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        final Uri uri;

        MediaObserver(Uri uri) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            handleChange(uri);
        }
    }
}
