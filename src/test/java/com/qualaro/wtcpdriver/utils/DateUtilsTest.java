package com.qualaro.wtcpdriver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The leave request counts its days from DateUtils.getNotShippedDay. */
public class DateUtilsTest {

    @Test
    public void daysBetweenTwoDatesAndOneWhenADateIsUnreadable() {
        assertEquals("3", DateUtils.getNotShippedDay("2026-12-01", "2026-12-04"));
        assertEquals("0", DateUtils.getNotShippedDay("2026-12-01", "2026-12-01"));
        assertEquals("1", DateUtils.getNotShippedDay("2026-12-01", "not a date"));
    }
}
