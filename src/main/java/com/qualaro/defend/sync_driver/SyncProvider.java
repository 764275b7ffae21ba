/*
 * ContentProvider under AUTHORITY that stores nothing: query, getType and insert return null, and
 * delete and update report 0 rows. SyncUtils names this authority when it turns on sync for the
 * account.
 */
package com.qualaro.defend.sync_driver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 同步要的空内容提供者，不存数据
 */
public class SyncProvider extends ContentProvider {
    public static final String AUTHORITY = "com.qualaro.wtcpdriver.syncprovider";

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
