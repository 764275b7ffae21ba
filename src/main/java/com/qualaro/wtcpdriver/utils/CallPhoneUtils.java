package com.qualaro.wtcpdriver.utils;

import android.content.Context;

/**
 * Opens the dialer with the number filled in, as CommonUtils.callPhone does.
 */
public class CallPhoneUtils {

    public static void callPhone(String phone, Context context) {
        CommonUtils.callPhone(context, phone);
    }
}
