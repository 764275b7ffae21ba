/*
 * Formats a message time relative to now by comparing its calendar year and day of year with
 * today's and then choosing one SimpleDateFormat pattern.
 */
package com.qualaro.chat.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
 */
public class TimeFormat {
    private final long timeMillis;

    public TimeFormat(Context context, long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getTime() {
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm";
        Calendar yesterday = Calendar.getInstance();
        // Yesterday's date matters only when the years differ: a message from 31 Dec seen on 1 Jan
        // matches it and gets "昨天".
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (msg.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Inside one year, day 100 seen on day 101 gives 1, so "昨天"; a future time gives a
            // negative value and falls to "MM-dd HH:mm".
            int days = today.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "HH:mm" : days == 1 ? "昨天 HH:mm" : "MM-dd HH:mm";
        } else if (msg.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && msg.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
