/*
 * Broadcast receiver whose explicit constructor and onReceive both do nothing, so broadcasts are
 * ignored.
 */
package com.qualaro.wtcpdriver.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
    public Receiver1() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
