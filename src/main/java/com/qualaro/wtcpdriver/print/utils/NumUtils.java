/*
 * Converts decimal number text to lowercase Chinese numerals. The integer part is read by integer
 * in four-digit sections, and the fractional digits are read one by one after 点. MoneyUtil reuses
 * integer with its own digits and units.
 */
package com.qualaro.wtcpdriver.print.utils;

import java.math.BigDecimal;

/**
 * 数字转中文小写: "1205" gives "一千二百零五", "-12.5" gives "负十二点五".
 */
public class NumUtils {
    private static final String DIGITS = "零一二三四五六七八九";
    private static final String[] UNITS = {"", "十", "百", "千"};
    /**
     * Five sections of four digits cover every long value, which has at most 19 digits.
     */
    private static final String[] GROUPS = {"", "万", "亿", "万亿", "亿亿"};
    private static final int[] POW10 = {1, 10, 100, 1000};

    public static String toChineseLower(String number) {
        BigDecimal n = new BigDecimal(number.trim());
        // toPlainString avoids exponent notation, so "1E+3" yields "1000". It also keeps trailing
        // zeros, so "12.50" reads 十二点五零.
        String[] parts = n.abs().toPlainString().split("\\.");
        String text = integer(Long.parseLong(parts[0]), DIGITS, UNITS);
        // 10 to 19 are read 十, 十一 ... without the leading 一
        if (text.startsWith("一十")) text = text.substring(1);
        if (parts.length > 1) {
            StringBuilder sb = new StringBuilder(text).append('点');
            for (char c : parts[1].toCharArray()) sb.append(DIGITS.charAt(c - '0'));
            text = sb.toString();
        }
        return (n.signum() < 0 ? "负" : "") + text;
    }

    /**
     * Reads a non-negative integer in groups of four digits (万, 亿) with the given digit
     * characters (digits[0] is zero) and the units of 10, 100 and 1000.
     */
    static String integer(long n, String digits, String[] units) {
        if (n == 0) return digits.substring(0, 1);
        int[] sections = new int[GROUPS.length];
        // Splits the number into base-10000 sections, lowest first: 120050 gives sections 12 and
        // 50.
        for (int g = 0; n > 0; g++, n /= 10000) sections[g] = (int) (n % 10000);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int g = GROUPS.length - 1; g >= 0; g--) {
            int s = sections[g];
            if (s == 0) {
                // A zero section after a nonzero one means a 零 is owed before the next nonzero
                // section.
                zero = sb.length() > 0;
                continue;
            }
            // 零 also precedes a section under 1000 that follows a higher one: 120050 gives
            // 一十二万零五十.
            if (sb.length() > 0 && (zero || s < 1000)) sb.append(digits.charAt(0));
            zero = false;
            int start = sb.length();
            boolean gap = false;
            for (int i = 3; i >= 0; i--) {
                int d = s / POW10[i] % 10;
                if (d == 0) {
                    // gap is set only once this section has written a digit. Leading zeros add
                    // nothing and trailing zeros are dropped, while inner zeros give one 零: 1005
                    // gives 一千零五.
                    gap = sb.length() > start;
                    continue;
                }
                if (gap) sb.append(digits.charAt(0));
                gap = false;
                sb.append(digits.charAt(d)).append(units[i]);
            }
            sb.append(GROUPS[g]);
        }
        return sb.toString();
    }
}
