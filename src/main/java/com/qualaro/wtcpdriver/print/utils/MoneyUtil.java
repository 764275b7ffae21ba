/*
 * Turns decimal amount text into uppercase money text. The yuan part goes through NumUtils.integer
 * with uppercase digits and units, then jiao and fen are appended.
 */
package com.qualaro.wtcpdriver.print.utils;

import java.math.BigDecimal;

/**
 * 人民币大写: "1205.3" gives "壹仟贰佰零伍元叁角", "100" gives "壹佰元整".
 */
public class MoneyUtil {
    private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    private static final String[] UNITS = {"", "拾", "佰", "仟"};

    /** Rounds half up to the fen; text that is not a number throws NumberFormatException. */
    public static String toChinese(String amount) {
        BigDecimal n = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        StringBuilder sb = new StringBuilder(n.signum() < 0 ? "负" : "");
        n = n.abs();
        long yuan = n.longValue();
        // Cents come from the scaled value moved two places: 12.34 becomes 1234, and 1234 % 100 is
        // 34.
        int cents = (int) (n.movePointRight(2).longValue() % 100);
        // Yuan is written when nonzero, or when there are no cents. So 0.05 skips it and gives 伍分,
        // while 0 gives 零元整.
        if (yuan > 0 || cents == 0) sb.append(NumUtils.integer(yuan, DIGITS, UNITS)).append('元');
        if (cents == 0) return sb.append('整').toString();
        // With yuan present and no jiao, 零 fills the gap: 1205.03 gives 壹仟贰佰零伍元零叁分.
        if (cents >= 10) sb.append(DIGITS.charAt(cents / 10)).append('角');
        else if (yuan > 0) sb.append('零');
        if (cents % 10 > 0) sb.append(DIGITS.charAt(cents % 10)).append('分');
        return sb.toString();
    }
}
