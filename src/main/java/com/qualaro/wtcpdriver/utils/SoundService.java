/*
 * A single shared instance with two independent actions. One plays a raw resource once through a
 * new MediaPlayer on each call; the other runs a fixed vibration pattern once.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Plays a notification sound from res/raw and vibrates the device (not an Android Service).
 */
public class SoundService {
    private static final SoundService instance = new SoundService();
    /**
     * Waits 0 ms, vibrates 400 ms, pauses 200 ms, then vibrates 400 ms.
     */
    private static final long[] VIBRATE_PATTERN = {0, 400, 200, 400};

    public static SoundService getInstance() {
        return instance;
    }

    public void PlayMusic(Context context, int musicId) {
        // A new player on each call means overlapping calls play together; each player releases
        // itself when playback completes.
        MediaPlayer player = MediaPlayer.create(context, musicId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    public void Vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index -1 plays the pattern once, with no repeat.
        vibrator.vibrate(VIBRATE_PATTERN, -1);
    }
}
