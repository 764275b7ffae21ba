/*
 * Checks DateUtils. getNotShippedDay returns the number of days between two dates as a string, for
 * example "3" for dates three days apart and "0" for the same date, and returns "1" when a date
 * cannot be parsed. getOldDate turns an offset in days from today into day/month text.
 */
package com.qualaro.wtcpdriver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The leave request counts its days from DateUtils.getNotShippedDay. */
public class DateUtilsTest {

    @Test
    public void daysBetweenTwoDatesAndOneWhenADateIsUnreadable() {
        assertEquals("3", DateUtils.getNotShippedDay("2026-12-01", "2026-12-04"));
        assertEquals("0", DateUtils.getNotShippedDay("2026-12-01", "2026-12-01"));
        assertEquals("1", DateUtils.getNotShippedDay("2026-12-01", "not a date"));
    }

    @Test
    public void aDayOffTodayFallingOnTheLeapDay() {
        // The offset is counted from today, so the target date is always the leap day no matter
        // when the test runs.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2028, 2, 29));
        assertEquals("29/02", DateUtils.getOldDate((int) days));
    }
}
