/*
 * Formats, parses and compares date-time strings and turns numeric status codes into Chinese
 * labels, all through static methods. Each method builds its own SimpleDateFormat on every call,
 * so callers need no call order or locking, and the only static mutable member is the userbm
 * bitmap field. Several methods absorb parse failures: they hand back the input string, a fixed
 * fallback such as -1, "1" or "0", or a preset result instead of throwing. Day differences
 * subtract epoch milliseconds and integer-divide by 86,400,000, which truncates toward zero.
 */
package com.qualaro.wtcpdriver.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * DateFormat is the pattern ToDateString parses with, and DateFormat4 is the default for
     * DateTimeNow and the parse pattern of getTimeFormatText.
     */
    public static final String DateFormat = "yyyy-MM-dd HH:mm";
    public static final String DateFormat1 = "yyyy-MM-dd";
    public static final String DateFormat2 = "MM-dd HH:mm";
    public static final String DateFormat3 = "MM-dd";
    public static final String DateFormat4 = "yyyy-MM-dd HH:mm:ss";
    public static final String DateFormat5 = "dd HH:mm";
    /**
     * These approximate unit lengths feed only getTimeFormatText. A month counts as 31 days and a
     * year as 12 such months (372 days), so its thresholds do not follow calendar months and
     * years.
     */
    private static final long year= 86400000L*31*12;//多少年的毫秒数
    private static final long month = 86400000L *31;//多少个月的毫秒数
    private static final long day = 86400000L;//多少天的毫秒数
    private static final long hour =  3600000;//多少小时的毫秒数
    private static final long minute = 60000;//多少分钟的毫秒数

    public static Bitmap userbm;
    //返回当前时间
    public static String DateTimeNow() {
        return (DateTimeNow(DateFormat4));
    }

    /**
     * Formats the current instant with any SimpleDateFormat pattern, using the default locale and
     * time zone; an invalid pattern throws IllegalArgumentException.
     */
    public static String DateTimeNow(String format) {

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format, Locale.getDefault());
        return (sdf.format(new java.util.Date()));
    }

    /**
     * Matches the string exactly against the listed codes; any code not listed, such as "8", is
     * returned unchanged.
     */
    public static String Int2State(String n) {
        String sReturn = n;
        if (n.equals("0")) {
            sReturn = "新";
        } else if (n.equals("1")) {
            sReturn = "已发车";
        } else if (n.equals("2")) {
            sReturn = "已到达";
        } else if (n.equals("3")) {
            sReturn = "又发车";
        } else if (n.equals("4")) {
            sReturn = "又到达";
        } else if (n.equals("5")) {
            sReturn = "已自提";
        } else if (n.equals("6")) {
            sReturn = "已送货";
        } else if (n.equals("7")) {
            sReturn = "转二级";
        } else if (n.equals("10")) {
            sReturn = "已中转";
        } else if (n.equals("100")) {
            sReturn = "已作废";
        } else if(n.equals("11")){
            sReturn = "退货";
        }
        return sReturn;
    }
    /**
     * 状态码转换为文字
     * */
    public static String KKHKState(String opState) {
        // Codes without a case, such as "1", fall through to default and come back unchanged.
        String sReturn = opState;
        switch (opState) {
            case "0":
                sReturn = "正常";
                break;
            case "2":
                sReturn = "超期";
                break;
            case "3":
                sReturn = "取消";
                break;
            case "4":
                sReturn = "已转账";
                break;
            case "100":
                sReturn = "挂失";
                break;
            default:
                break;

        }
        return sReturn;
    }

    //给定时间距当前时间的天数，出错返回-1
    public static int PayDay(String string6) {
        // The current time is formatted and then reparsed with the same pattern, which drops
        // milliseconds, so both sides compare at one-second precision.
        String string5= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        long l=0;
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos1 = new ParsePosition(0);
            ParsePosition pos2 = new ParsePosition(0);
            java.util.Date dt1 = myFmt.parse(string5, pos1);
            // With a ParsePosition, text that doesn't match returns null instead of throwing;
            // dereferencing it below raises an exception that the catch turns into -1.
            java.util.Date dt2 = myFmt.parse(string6, pos2);
            System.out.println("dt1=" + dt1);
            System.out.println("dt2=" + dt2);
            // The difference is positive when string6 lies in the future. For example, a target 36
            // hours ahead gives 129,600,000 ms, which divides down to 1 day.
            l = dt2.getTime()- dt1.getTime();
            System.out.println("Hello World!=" + l);
            return  Integer.parseInt(String.valueOf(l / (1000*3600*24)));
        } catch (Exception e) {
            System.out.println("exception" + e.toString());
            System.out.println("String.valueOf(l)" + String.valueOf(l));
            return -1;
        }
    }
    /**
     * 将表单中的时间date转换成format 格式
     * */
    public static String ToDateString(String date, char pat1, String format) {
        Date newDate;
        try {
            // Every pat1 character becomes '-' so that the text fits yyyy-MM-dd HH:mm. Text
            // without the time part fails to parse, and the input is then returned as is.
            SimpleDateFormat sdf = new SimpleDateFormat(DateFormat, Locale.getDefault());
            newDate = sdf.parse(date.replace(pat1, '-'));
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
        return (new java.text.SimpleDateFormat(format, Locale.getDefault())).format(newDate);
    }

    public static String ToDateString(String date, String format) {
        // Slash-separated input is the default.
        return ToDateString(date, '/', format);
    }

    public static String ToDateString(Date date, String format) {
        // If formatting fails, the Date's own toString text is what comes back.
        String dateString = date.toString();
        try {
            dateString = (new java.text.SimpleDateFormat(format, Locale.getDefault())).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
    public static String getDateTimeNow(String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String nowDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return nowDate;
    }
    /**
     * Returns whole days from string3 to string4 (both yyyy-MM-dd), negative when string4 is
     * earlier; if either string fails to parse, the preset "1" is returned.
     */
    public static String getNotShippedDay(String string3, String string4) {
        String string5= String.valueOf(1);
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");//解析时间字符串
            Date d1 = myFmt.parse(string3);//转换时间日期格式
            Date d2 = myFmt.parse(string4);
            long diff = d2.getTime() - d1.getTime();//Date类的一个方法getTime()，返回来毫秒数，这个结果显示就是两个时间的时间差
            long d = diff / (24 * 60 * 60 * 1000);//换成天数
            string5= String.valueOf(d);
        } catch (Exception e) {
        }
        return string5;
    }
    //获取相对今天偏移指定天数的日期
    public static String getOldDate(int distanceDay) {
        // Calendar is lenient by default, so moving past a month end rolls over. For example, on
        // the 30th of a 31-day month a distanceDay of 5 yields the 4th of the next month, and
        // negative values go backwards the same way. Only day and month are returned, as dd/MM.
        SimpleDateFormat dft = new SimpleDateFormat("dd/MM");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(date.getTime());
    }
    /**
     * Uses the same dd HH:mm pattern that isDate2Bigger and isDateOneBigger parse, so its result
     * can be passed straight to them.
     */
    public static String getScanDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd HH:mm");
        String nowDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return nowDate;
    }
    public static String getTime2hour(String format){
        // 7,200,000 ms puts the formatted time two hours ahead of now.
        long afterTime=System.currentTimeMillis()+7200000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String nowDate = simpleDateFormat.format(new Date(afterTime));
        return nowDate;
    }
    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into a relative label; empty, null or unparseable
     * input is returned unchanged.
     */
    public static String getTimeFormatText(String dateTime) {
        if(TextUtils.isEmpty(dateTime)){
            return dateTime;
        }
        Date date =null;
        try {
            date = new SimpleDateFormat(DateUtils.DateFormat4).parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date == null){
            return dateTime;
        }
        // Checks run from the largest unit down, each with a strict greater-than. So 90 minutes
        // gives 1个小时前, 60 seconds or less gives 刚刚, and a future timestamp, whose diff is
        // negative, also gives 刚刚.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    /**
     * Parses the same way as PayDay but with the sign reversed, so past timestamps give positive
     * day counts. If an exception occurs, l stays 0 and "0" is returned.
     */
    public static String getkcts(String string6) {
        String string5= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        long l=0;
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//解析时间字符串
            ParsePosition pos1 = new ParsePosition(0);
            ParsePosition pos2 = new ParsePosition(0);
            java.util.Date dt1 = myFmt.parse(string5, pos1);
            java.util.Date dt2 = myFmt.parse(string6, pos2);
            System.out.println("dt1=" + dt1);
            System.out.println("dt2=" + dt2);
            l = dt1.getTime()- dt2.getTime();
            System.out.println("Hello World!=" + l);
        } catch (Exception e) {
            System.out.println("exception" + e.toString());
        }
        System.out.println("String.valueOf(l)" + String.valueOf(l));
        return  String.valueOf(l / (1000*3600*24));
    }

    /**
     * 第一个时间不晚于第二个时间时返回true
     */
    public static boolean isDate2Bigger(String a, String b) {
        // Only day of month and time are parsed, so comparisons ignore month and year. "31 23:00"
        // counts as later than "01 08:00" whatever months they came from.
        SimpleDateFormat format = new SimpleDateFormat("dd HH:mm");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(a);
            date2 = format.parse(b);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1.getTime() <= date2.getTime() && date1.getTime()<=date2.getTime())
            return true;
        else
            return false;
    }

    public static boolean isDateOneBigger(String str1, String str2) {
        // This is a strictly-later test on the same dd HH:mm values, so equal times return false.
        SimpleDateFormat format = new SimpleDateFormat("dd HH:mm");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(str1);
            date2 = format.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1.getTime() > date2.getTime())
            return true;
        else if(date1.getTime() == date2.getTime())
            return false;
        else
            return false;
    }

    /**
     * Returns true when the given yyyy-MM-dd date is today or earlier. Both sides parse to
     * midnight, so the time of day plays no part, and empty or null input returns false.
     */
    public static boolean isDate3Bigger(String repayTplNextDate){
        if(TextUtils.isEmpty(repayTplNextDate)){
            return false;
        }
        String date=getDateTimeNow("yyyy-MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(repayTplNextDate);
            date2 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1.getTime() <= date2.getTime() && date1.getTime()<=date2.getTime())
            return true;
        else
            return false;
    }
}
