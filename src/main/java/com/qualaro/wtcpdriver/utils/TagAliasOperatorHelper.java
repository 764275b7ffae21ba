/*
 * A single instance whose three callbacks each pass the JPush answer to shouldRetry, which logs
 * the operation with its sequence and outcome. When a retry is due, the matching call (setAlias,
 * setTags or checkTagBindState) is posted to the main-thread handler. The call reuses the sequence
 * and values carried in the answer. No retry count is kept, so if that call's answer is again
 * handled here and fails the same way, it is scheduled again.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Handles JPush's answers to alias and tag operations: logs each one and sends an operation that
 * timed out (error 6002 or 6014) again a minute later.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * 60,000 ms, one minute.
     */
    private static final long RETRY_DELAY = 60 * 1000;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();
    /**
     * Bound to the main looper, so retries run on the main thread whatever thread the answer came
     * on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void onAliasOperatorResult(final Context context, final JPushMessage message) {
        if (shouldRetry("alias", message)) {
            // The context and message stay referenced until the delayed call runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.setAlias(context, message.getSequence(), message.getAlias());
                }
            }, RETRY_DELAY);
        }
    }

    public void onTagOperatorResult(final Context context, final JPushMessage message) {
        if (shouldRetry("tags", message)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.setTags(context, message.getSequence(), message.getTags());
                }
            }, RETRY_DELAY);
        }
    }

    public void onCheckTagOperatorResult(final Context context, final JPushMessage message) {
        if (shouldRetry("check tag", message)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.checkTagBindState(context, message.getSequence(), message.getCheckTag());
                }
            }, RETRY_DELAY);
        }
    }

    private static boolean shouldRetry(String operation, JPushMessage message) {
        int code = message.getErrorCode();
        // Error code 0 is logged as done; any other code is logged as a failure with its number.
        Log.i(TAG, operation + " sequence " + message.getSequence() + (code == 0 ? " done" : " failed, error " + code));
        // Only these two codes lead to a retry; every other failure is only logged.
        return code == 6002 || code == 6014;
    }
}
