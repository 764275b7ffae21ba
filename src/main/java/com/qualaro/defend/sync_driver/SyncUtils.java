/*
 * Adds the account for ACCOUNT_TYPE and then turns on automatic and periodic sync of
 * SyncProvider's authority for it.
 */
package com.qualaro.defend.sync_driver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * 建保活账户并打开它的周期同步（SyncAdapter 每次同步拉起看护服务）
 */
public class SyncUtils {
    public static final String ACCOUNT_TYPE = "com.qualaro.wtcpdriver.account";
    /**
     * Given in seconds as addPeriodicSync expects: 15 × 60 = 900 s.
     */
    private static final long SYNC_FREQUENCY = 15 * 60;

    public static void CreateSyncAccount(Context context) {
        Account account = DefendAccountService.GetAccount(ACCOUNT_TYPE);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account already exists or can't be added, so
        // the sync settings are applied only on first creation.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, SyncProvider.AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, SyncProvider.AUTHORITY, true);
            ContentResolver.addPeriodicSync(account, SyncProvider.AUTHORITY, new Bundle(), SYNC_FREQUENCY);
        }
    }
}
