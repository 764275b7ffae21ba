/*
 * Writes one string into a named SharedPreferences file inside the provider's own process. The
 * first Uri path segment names the file and the second names the key. Only insert does any work;
 * it commits at once and returns the Uri it was given.
 */
package com.qualaro.wtcpdriver.utils.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * 跨进程的 SharedPreferences：content://AUTHORITY/文件名/键，值在 ContentValues 的 "value" 里
 */
public class PreferencesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.qualaro.wtcpdriver.preferences";

    @Override
    public boolean onCreate() {
        // Nothing to prepare, since the preferences are opened on each insert.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        // commit, not apply, writes the value to disk before insert returns to the caller.
        getContext().getSharedPreferences(path.get(0), Context.MODE_PRIVATE).edit()
                .putString(path.get(1), values.getAsString("value")).commit();
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
