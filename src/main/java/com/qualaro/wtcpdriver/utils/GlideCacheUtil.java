/*
 * One shared instance does the clearing, and clearImageAllCache checks the calling thread to
 * decide which caches it can clear from there.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's memory cache (main thread only) and its disk cache (off the main thread).
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        // Glide wants clearMemory on the main thread and clearDiskCache off it. On the main thread
        // the disk clear therefore moves to a new thread. Called from any other thread, only the
        // disk cache is cleared and the memory cache is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }).start();
        } else {
            glide.clearDiskCache();
        }
    }
}
