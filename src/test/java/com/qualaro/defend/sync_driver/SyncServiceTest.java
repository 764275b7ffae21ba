/*
 * A Robolectric test of keeping the app alive through a sync account. declared reads attributes
 * from the XML that the manifest attaches to a service, so the test compares the authenticator's
 * and sync adapter's account types and gets the authority. sync drives the sync service's binder
 * as the system would and waits for it to finish. started then drains started-service intents to
 * find the watch service, whose foreground flag depends on whether it is already running.
 */
package com.qualaro.defend.sync_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.qualaro.defend.DefendWatchService;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.service.UpdateLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.concurrent.CountDownLatch;

/** Keep-alive through the sync account: sign-in creates it, each sync brings up the watch service. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An attribute of the XML the manifest gives this service under the meta-data name, as Android reads it. */
    private String declared(Class<?> service, String name, String attr) throws Exception {
        PackageManager pm = app.getPackageManager();
        // Loads the XML resource named by the service's meta-data entry of this name.
        XmlResourceParser xml = pm.getServiceInfo(new ComponentName(app, service), PackageManager.GET_META_DATA).loadXmlMetaData(pm, name);
        // Skips the start of the document and anything else before the root element's start tag.
        while (xml.next() != XmlResourceParser.START_TAG) {
            // to the root element
        }
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", attr);
    }

    /** Runs one sync through the binder the sync service hands out, as the host's sync manager (the system) does. */
    private static void sync(IBinder binder, Account account, String authority) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The call is made to come from the system uid, as a real sync manager's call would.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                done.countDown();
            }
        }, authority, account, new Bundle());
        // startSync runs off the main thread; onFinished releases the latch, and the main looper
        // keeps running for up to 5 s until it does.
        assertTrue(AppDriver.until(() -> done.getCount() == 0, 5000));
    }

    private Intent started(Class<?> service) {
        // Intents are consumed in start order, non-matching ones discarded, so a later call sees
        // only services started after the last match.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        throw new AssertionError(service.getName() + " not started");
    }

    @Test
    public void signInCreatesTheAccountWhoseSyncsKeepTheWatchServiceUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.signIn("13800000001", "123456");
        String type = declared(DefendAccountService.class, "android.accounts.AccountAuthenticator", "accountType");
        // Syncs reach this adapter only for accounts of the type its XML names, so both
        // declarations must agree.
        assertEquals(type, declared(SyncService.class, "android.content.SyncAdapter", "accountType"));
        String authority = declared(SyncService.class, "android.content.SyncAdapter", "contentAuthority");
        Account[] accounts = AccountManager.get(app).getAccountsByType(type);
        // Signing in leaves exactly one account of that type, with automatic sync on.
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));

        IBinder binder = Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter"));
        sync(binder, accounts[0], authority);
        Intent watch = started(DefendWatchService.class);
        // With the watch service not yet running, the first sync starts it in the foreground.
        assertTrue(watch.getBooleanExtra("foreground", false));
        Robolectric.buildService(DefendWatchService.class, watch).create().startCommand(0, 1);
        // Running the watch service starts the location service.
        started(UpdateLocationService.class);
        sync(binder, accounts[0], authority);
        // Once the watch service is up, the next sync starts it without the foreground flag; the
        // default of true makes a missing extra fail.
        assertFalse(started(DefendWatchService.class).getBooleanExtra("foreground", true));
    }
}
