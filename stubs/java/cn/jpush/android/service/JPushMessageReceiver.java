// Stand-in for the JPush SDK (not served by any registry): receives the alias/tag results that
// JPushInterface broadcasts (action cn.jpush.android.intent.RECEIVE_MESSAGE) and hands them to the overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = (JPushMessage) intent.getSerializableExtra("message");
        String operation = intent.getStringExtra("operation");
        if ("alias".equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if ("tags".equals(operation)) {
            onTagOperatorResult(context, message);
        } else if ("check".equals(operation)) {
            onCheckTagOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
