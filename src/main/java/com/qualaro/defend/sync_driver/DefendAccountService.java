package com.qualaro.defend.sync_driver;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DefendAccountService extends Service {
    private static final String TAG = "DefendAccountService";
    public static final String ACCOUNT_NAME = "Account";
    private Authenticator mAuthenticator;

    /**
     * 创建指定类型的账户对象
     *
     * @param accountType 账户类型
     * @return 账户对象
     */
    public static Account GetAccount(String accountType) {
        // Every account gets the same name, "Account", so accounts built here differ only by type.
        return new Account(ACCOUNT_NAME, accountType);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // mAuthenticator is set in onCreate, which Android runs before onBind, so it is non-null
        // here.
        return mAuthenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        Log.e(TAG, TAG + " Service created");
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, TAG + " Service destroyed");
    }

}
