/*
 * Converts dp to pixels by passing the same arguments to CalculateUtils.dip2px.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return CalculateUtils.dip2px(context, dpValue);
    }
}
