/*
 * Converts dp to pixels and does decimal arithmetic on doubles and floats through BigDecimal. It
 * also cuts values down to a fixed number of decimals, sums money strings into "0.00" text, and
 * checks numeric strings with regexes. The check runs strIsNull, then strHasCount, then the
 * integer, positive-float and negative-float patterns. The String overloads of getCustomDouble and
 * getCustomFloat, and getCustomInteger, return zero for anything that check rejects.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 计算工具类
 */
public class CalculateUtils {

    private static final String TAG = "CalculateUtils";

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 提供精确加法运算
     *
     * @param v1 被加数
     * @param v2 加数
     */
    public static double add(double v1, double v2) {
        // Double.toString yields the shortest decimal text, e.g. "0.1", so add(0.1, 0.2) returns
        // exactly 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double addStr(double v1, String v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        // v2 is parsed as written; null or non-numeric text makes the BigDecimal constructor
        // throw.
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确减法运算
     *
     * @param v1 被减数
     * @param v2 减数
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double subStr(String v1, String v2) {
        // Both strings are parsed directly, so each must be valid decimal text or a
        // NumberFormatException is thrown.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确除法运算，当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     */
    public static double div(double v1, double v2, int scale) {
        // A divisor of zero makes BigDecimal.divide throw ArithmeticException. With HALF_UP,
        // div(2, 3, 2) gives 0.67 and div(10, 3, 2) gives 3.33.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确除法运算，当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     */
    public static float div(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Each float is widened to double before toString, so the text holds the float's full
        // binary value, e.g. 0.1f becomes 0.10000000149011612. Rounding to scale then removes
        // those extra digits.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取保留小数点后指定位数的小数（多余位数直接舍去）
     *
     * @param value
     * @return
     */
    public static double getCustomDouble(double value) {
        return getCustomDouble(value, 2);
    }

    public static double getCustomDouble(double value, int scale) {
        // Double.toString uses E notation below 0.001 or from 10^7 up, e.g. "1.23456789E7". The
        // validity check rejects that text, so such values come back as 0.0.
        return getCustomDouble("" + value, scale);
    }

    public static double getCustomDouble(String number) {
        if (TextUtils.isEmpty(number)) return 0.00;
        // Unlike the (String, int) overload, non-numeric text here makes Double.valueOf throw
        // instead of returning 0.
        double value = Double.valueOf(number);
        return getCustomDouble(value, 2);
    }

    public static double getCustomDouble(String number, int scale) {
        if (TextUtils.isEmpty(number)) return 0.00;
        // The check below rejects signed text, so "-1.5" returns 0.0. Unsigned values are cut
        // toward zero: "3.14159" with scale 2 gives 3.14.
        if (!strIsNumber(number)) return 0.00;
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static int getCustomInteger(String number) {
        try {
            int value = 0;
            if (!TextUtils.isEmpty(number)) {
                // The text is parsed before it is checked: "abc" or an out-of-range value throws
                // and ends in the catch, returning 0. Text like "007" parses to 7 but then fails
                // strIsNumber, so it also returns 0.
                value = Integer.valueOf(number);
            }
            if (!strIsNumber(number)) return 0;
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static float getCustomFloat(float value) {
        return getCustomFloat(value, 2);
    }

    public static float getCustomFloat(float value, int scale) {
        return getCustomFloat("" + value, scale);
    }

    public static float getCustomFloat(String number) {
        if (TextUtils.isEmpty(number)) return 0.0f;
        // Non-numeric text makes Float.valueOf throw here rather than return 0.
        float value = Float.valueOf(number);
        return getCustomFloat(value, 2);
    }

    public static float getCustomFloat(String number, int scale) {
        if (TextUtils.isEmpty(number)) return 0.0f;
        if (!strIsNumber(number)) return 0.0f;
        BigDecimal bigDecimal = new BigDecimal(number);
        // Example: "2.789" with scale 2 is cut to 2.78 before conversion to float.
        return bigDecimal.setScale(scale, BigDecimal.ROUND_DOWN).floatValue();
    }

    /**
     * 米转换为易讀距离(千米)
     *
     * @param value
     * @return
     */
    public static float getFriendlyLength(float value) {
        float friendLength = 0.0f;
        try {
            // Divides metres by 1000 to two decimals with HALF_UP, e.g. 1500 becomes 1.5 and 1234
            // becomes 1.23.
            friendLength = div(value, 1000f, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendLength;
    }

    /**
     * ==================================
     * <p>
     * 精准计算
     */
    //精准计算    总价：0.00 元
    public static String moneyAccurateCalculation(String money1, String money2) {
        //统计价格总结
        BigDecimal b1 = new BigDecimal(money1);
        BigDecimal b2 = new BigDecimal(money2);
        // DecimalFormat rounds HALF_EVEN by default, so a sum of 1.005 prints "1.00" and 1.015
        // prints "1.02"; "12.5" plus "3" gives "15.50".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String total_price = df.format(b1.add(b2));//返回的是String类型的

        return total_price;
    }


    //精准计算    总价：0.00 元
    public static String moneyAccurateCalculation(String money1, String money2, String money3
            , String money4, String money5) {

        //统计价格总结
        BigDecimal b1 = new BigDecimal(money1);
        BigDecimal b2 = new BigDecimal(money2);
        BigDecimal b3 = new BigDecimal(money3);
        BigDecimal b4 = new BigDecimal(money4);
        BigDecimal b5 = new BigDecimal(money5);

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        // All five strings must be valid decimal text; one null or blank argument makes its
        // BigDecimal constructor throw.
        String total_price = df.format(b1.add(b2).add(b3).add(b4).add(b5));
        //返回的是String类型的
        return total_price;
    }

    /**
     * 判断是否含有加减乘除符号
     *
     * @param str
     * @return boolean
     */
    public static boolean strHasCount(String str) {

        // Any plus or minus counts, including a leading sign, so "-3" returns true; a null str
        // throws NullPointerException.
        String[] symbol = new String[]{"+", "-", "×", "÷"};
        boolean boo = false;
        for (int i = 0; i < symbol.length; i++) {
            if (str.contains(symbol[i])) {
                boo = true;
                break;
            }
        }
        return boo;
    }

    /**
     * 金额为空、为 0 或无法解析时返回 true
     */
    public static boolean inspectNumberIsNull(String number) {
        // The flag starts true and only a parse giving a nonzero value clears it. "0.00", empty
        // text, and text that throws on parsing all leave it true.
        boolean flag = true;
        try {
            if (TextUtils.isEmpty(number)) {
            } else if (Float.valueOf(number) == 0) {
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 验证是否为正负整数和浮点数及0
     */
    public static boolean strIsNumber(String text) {
        // Only null and "" count as empty; " " passes on to the pattern checks.
        if (strIsNull(text))
            return false;
        //含有计算符号不验证
        if (strHasCount(text))
            return false;
        // strHasCount has already turned away any text with a sign, so only unsigned forms such as
        // "12" or "0.5" reach these patterns.
        return strIsInteger(text) || strIsPositiveFloat(text) || strIsNegativeFloat(text);
    }

    /**
     * 判断字符串是否为null或无字符
     *
     * @param str
     * @return boolean
     */
    public static boolean strIsNull(String str) {
        boolean flag = false;
        if (str == null || "".equals(str)) {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证是否为正负整数及0
     */
    public static boolean strIsInteger(String text) {
        if (strIsNull(text))
            return false;

        // A lone 0 or digits without a leading zero, each with an optional sign: "+0" and "-7"
        // match, "01" does not.
        Pattern p = Pattern.compile("((-|\\+)?[1-9]\\d*)|((-|\\+)?0)");
        Matcher m = p.matcher(text);
        if (m.matches())
            return true;

        return false;
    }

    /**
     * 验证是否为负整数
     */
    public static boolean strIsNegativeInteger(String text) {
        if (strIsNull(text))
            return false;

        Pattern p = Pattern.compile("-[1-9]\\d*");
        Matcher m = p.matcher(text);
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * 验证是否为正整数
     */
    public static boolean strIsPositiveInteger(String text) {
        if (strIsNull(text))
            return false;
        Pattern p = Pattern.compile("[1-9]\\d*");
        // The second pattern accepts an explicit plus sign, so "+5" counts as a positive integer.
        Pattern p2 = Pattern.compile("\\+[1-9]\\d*");
        Matcher m = p.matcher(text);
        Matcher m2 = p2.matcher(text);

        if (m.matches() || m2.matches())
            return true;
        else
            return false;
    }

    /**
     * 验证是否为负浮点数
     */
    public static boolean strIsNegativeFloat(String text) {
        if (strIsNull(text))
            return false;
        //正整数不是负浮点数
        if (strIsPositiveInteger(text))
            return false;
        //负整数也不是浮点数
        if (strIsNegativeInteger(text))
            return false;
        // "-1." matches because digits after the point may be absent. "-0.0" does not, since after
        // "0." at least one nonzero digit is needed.
        Pattern p = Pattern.compile("-([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*)");
        Matcher m = p.matcher(text);
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * 验证是否为正浮点数
     */
    public static boolean strIsPositiveFloat(String text) {
        if (strIsNull(text))
            return false;
        //正整数不是浮点数
        if (strIsPositiveInteger(text))
            return false;
        //负整数也不是 浮点数
        if (strIsNegativeInteger(text))
            return false;
        // The first alternative allows leading zeros and requires a digit on each side of the
        // point: "007.5" and "0.0" match, "5." does not.
        Pattern p = Pattern.compile("[0-9]\\d*\\.[0-9]\\d*|0\\.\\d*[1-9]\\d*");
        Pattern p2 = Pattern.compile("\\+([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*)");
        Matcher m = p.matcher(text);
        Matcher m2 = p2.matcher(text);
        if (m.matches() || m2.matches())
            return true;
        else
            return false;
    }

    public static double get1Double(double pay) {
        BigDecimal b = new BigDecimal(Double.toString(pay));
        // ROUND_DOWN cuts toward zero: 2.99 gives 2.9 and -2.99 gives -2.9.
        double f1 = b.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
        return f1;
    }

    public static double get2Double(double pay) {
        BigDecimal b = new BigDecimal(Double.toString(pay));
        // Same cut to two decimals: 12.349 gives 12.34.
        double f1 = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        return f1;
    }

}
