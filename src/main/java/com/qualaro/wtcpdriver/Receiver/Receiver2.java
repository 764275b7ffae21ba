/*
 * Broadcast receiver whose onReceive has an empty body, so any broadcast it gets is ignored.
 */
package com.qualaro.wtcpdriver.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
