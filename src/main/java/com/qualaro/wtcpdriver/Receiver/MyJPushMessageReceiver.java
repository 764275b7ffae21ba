package com.qualaro.wtcpdriver.Receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.qualaro.wtcpdriver.utils.TagAliasOperatorHelper;

/**
 * Each tag or alias result goes to TagAliasOperatorHelper first, is then logged, and is finally
 * passed to the JPush base class. Keep this order.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "MyJPushMessageReceiver";

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        // toString() dereferences the message, so a null would throw only after the helper has
        // run.
        Log.e(TAG, "onAliasOperatorResult jPushMessage = " + jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        Log.e(TAG, "onCheckTagOperatorResult jPushMessage = " + jPushMessage.toString());
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        Log.e(TAG, "onTagOperatorResult jPushMessage = " + jPushMessage.toString());
        super.onTagOperatorResult(context, jPushMessage);
    }

}
