package com.qualaro.wtcpdriver.utils.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * 经 PreferencesProvider 写 SharedPreferences，其他进程（如定位上传服务）也能读到
 */
public class PreferencesProviderUtils {

    public static void putString(Context context, String prefName, String key, String value) {
        // appendPath encodes each segment, so a name containing '/' still arrives as a single
        // segment.
        Uri uri = new Uri.Builder().scheme("content").authority(PreferencesProvider.AUTHORITY)
                .appendPath(prefName).appendPath(key).build();
        ContentValues values = new ContentValues();
        values.put("value", value);
        context.getContentResolver().insert(uri, values);
    }
}
