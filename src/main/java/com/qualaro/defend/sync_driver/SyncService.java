/*
 * Bound service that hands the system the binder of a single SyncAdapter shared across the
 * process.
 */
package com.qualaro.defend.sync_driver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 把 SyncAdapter 交给系统同步
 */
public class SyncService extends Service {
    private static SyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        // Locking on the class ensures that only one adapter is ever built, even if the service is
        // created again.
        synchronized (SyncService.class) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before onBind, so the adapter already exists here.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
