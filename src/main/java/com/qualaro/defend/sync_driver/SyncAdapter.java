package com.qualaro.defend.sync_driver;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.qualaro.defend.DefendTool;
import com.qualaro.defend.DefendWatchService;
import com.qualaro.defend.WatchProcessPreferences;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private Context mContext;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        try {
            boolean isService = !WatchProcessPreferences.getIsStartDefend(mContext);
            DefendTool.startServiceSafely(mContext, DefendWatchService.class, isService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
