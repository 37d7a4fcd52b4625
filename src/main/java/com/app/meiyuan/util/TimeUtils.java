/*
 * Converts between epoch timestamps, date strings and display text, plus second counts into
 * clock-style durations. Most methods take a seconds timestamp as a decimal string, multiply it by
 * 1000 and format it with a fresh SimpleDateFormat in the device's default time zone. The
 * relative-time formatters measure the gap to the current clock, and getStandardDate also needs
 * getCurrentYearStartTime, which reads the one shared static formatter. A few methods go the other
 * way, parsing date text back into seconds or milliseconds.
 */
package com.app.meiyuan.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Used only by getCurrentYearStartTime, which formats and reparses through it to cut a date
     * down to local midnight.
     */
    private static final SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");

    /**获取系统时间（秒）*/
    public static long getTimeLong(){
        // Integer division truncates the milliseconds, so 1,999 ms gives 1 second.
        long time=System.currentTimeMillis()/1000;
        return time;
    }

    public static String timeFormat(long timeMillis, String pattern) {
        // Locale.CHINA fixes locale-dependent symbols such as month and weekday names; the time
        // zone stays the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(timeMillis));
    }

    public static String formatPhotoDate(long time) {
        // Takes epoch milliseconds, unlike the string-based methods below, which take seconds.
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        // A missing path gives a fixed epoch-date string instead of null, so callers get text on
        // both paths.
        if (file.exists()) {
            long time = file.lastModified();
            return formatPhotoDate(time);
        }
        return "1970-01-01";
    }

    /**
     * Picks a relative label for a seconds timestamp, checking in this order: on or before the
     * start of the current year gives a full date; at least one day ago gives yesterday plus clock
     * time or a month-day; then whole hours, whole minutes, and finally "just now".
     */
    public static String getStandardDate(String timeStr) {

        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timeStr);
        // Elapsed milliseconds; a future timestamp makes this negative, so every count below is at
        // most zero and the result falls through to "just now".
        long time = System.currentTimeMillis() - (t * 1000);

        long secondStep = time / 1000;
        // Float division then the cast truncates toward zero; 5,400,000 ms gives mm = 90, hh = 1
        // and dd = 0, so the hour branch wins with "1小时".
        long mm = (long) (time / 60 / 1000f);
        long hh = (long) (time / 60 / 60 / 1000f);
        long dd = (long) (time / 24 / 60 / 60 / 1000f);
        Date currentYearStart = getCurrentYearStartTime();

        long currentYearTime = currentYearStart.getTime();
        long shortTime = t * 1000;
        // This test uses the absolute timestamp, not the elapsed time, so anything from an earlier
        // year shows its year even if only minutes old, such as 23:50 seen at 00:05 on the first
        // of January.
        if (shortTime <= currentYearTime) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            String str = formatter.format(new Date(t * 1000));
            sb.append(str);
        } else if (dd - 1 >= 0) {

            // dd == 1 means 24 to 48 elapsed hours, not the previous calendar day; a post from 30
            // hours ago gets the yesterday label.
            if (dd - 1 == 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds,
                // so no Date wrapper is needed here.
                String str = formatter.format(t * 1000);
                sb.append("昨天" + str);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                String str = formatter.format(new Date(t * 1000));
                sb.append(str);
            }

        } else if (hh - 1 >= 0) {

            sb.append(hh + "小时");

        } else if (mm - 1 >= 0) {

            sb.append(mm + "分钟");

        } else {
            sb.append("刚刚");
        }
        // The "ago" suffix is added only to the hour and minute labels: "just now" and the
        // yesterday label are excluded directly, and both date patterns end with 日. For example,
        // "3小时" becomes "3小时前".
        if (!sb.toString().equals("刚刚") && !sb.toString().contains("昨天") && !sb.toString().contains("日")) {

            sb.append("前");

        }

        return sb.toString();
    }

    /**
     * Returns local midnight on the first of January of the current year, or null if the reparse
     * throws.
     */
    public static Date getCurrentYearStartTime() {
        Calendar c = Calendar.getInstance();
        Date now = null;
        try {
            c.set(Calendar.MONTH, 0);
            c.set(Calendar.DATE, 1);
            // Setting month and date keeps the current time of day; the format-then-parse round
            // trip through "yyyy-MM-dd" drops it.
            now = shortSdf.parse(shortSdf.format(c.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return now;
    }

    /**
     * Unlike getStandardDate, the year cut-off is 365 elapsed days rather than the calendar year;
     * under a day but at least a minute old shows the clock time, and under a minute shows "just
     * now".
     */
    public static String getDYStandardDate(String timeStr) {
        StringBuffer sb = new StringBuffer();

        long t = Long.parseLong(timeStr);

        long time = System.currentTimeMillis() - (t * 1000);

        long secondStep = time / 1000;
        long mm = (long) (time / 60 / 1000f);
        long hh = (long) (time / 60 / 60 / 1000f);
        long dd = (long) (time / 24 / 60 / 60 / 1000f);
        // 400 days elapsed gives yy = 1, so the full yyyy/MM/dd date is used.
        long yy = (long) (time / 365 / 24 / 60 / 60 / 1000f);

        if (yy - 1 >= 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String str = formatter.format(new Date(t * 1000));
            sb.append(str);
        } else if (dd - 1 >= 0) {

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
            String str = formatter.format(new Date(t * 1000));
            sb.append(str);

        } else if (hh - 1 >= 0) {

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String str = formatter.format(new Date(t * 1000));
            sb.append(str);

        } else if (mm - 1 >= 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String str = formatter.format(new Date(t * 1000));
            sb.append(str);
        } else {
            sb.append("刚刚");
        }

        return sb.toString();

    }

    /**
     * Null or empty input returns null; otherwise the seconds string is parsed with Long.valueOf,
     * which throws NumberFormatException on non-numeric text. getStrTime2, getStrTime3 and
     * getYMTime follow the same path with other patterns.
     */
    public static String getStrTime(String time) {
        String s = null;

        if (TextUtils.isEmpty(time)) {

            s = null;

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long l = Long.valueOf(time);
            s = sdf.format(new Date(l * 1000));
        }
        return s;
    }

    public static String getStrTime2(String time) {
        String s = null;

        if (TextUtils.isEmpty(time)) {
            s = null;
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            long l = Long.valueOf(time);

            s = sdf.format(new Date(l * 1000));
        }

        return s;
    }

    public static String getStrTime3(String time) {
        String s = null;

        if (TextUtils.isEmpty(time)) {

            s = null;

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");

            long l = Long.valueOf(time);

            s = sdf.format(new Date(l * 1000));
        }

        return s;
    }

    public static String getYMTime(String time) {

        String s = null;


        if (TextUtils.isEmpty(time)) {

            s = null;

        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

            long l = Long.valueOf(time);

            s = sdf.format(new Date(l * 1000));
        }
        return s;


    }

    /**
     * Returns {year, month}, or null for empty input; pattern "MM" yields the calendar month 1 to
     * 12, so "03" becomes 3 after Integer.valueOf.
     */
    public static int[] getIntTime(String time) {
        int[] s = null;

        if (TextUtils.isEmpty(time)) {

            s = null;

        } else {

            SimpleDateFormat sdfy = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdfm = new SimpleDateFormat("MM");

            long l = Long.valueOf(time);

            String StrTime = sdfy.format(new Date(l * 1000));

            long lm = Long.valueOf(time);

            String StrTimem = sdfm.format(new Date(lm * 1000));

            s = new int[]{Integer.valueOf(StrTime), Integer.valueOf(StrTimem)};

        }
        return s;

    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        // Android's DateFormat builds a compact date-and-time stamp joined by an underscore, using
        // a calendar created for Locale.CHINA.
        return DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                .toString();
    }

    /**
     * 获取系统时间 format:传入的时间格式
     */
    public static String getSystemTime(String format) {
        // Formats the current instant in the device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat(format);
        String time = df.format(new Date(System.currentTimeMillis()));
        return time;
    }


    /**
     * 传入时间转格式化 format:自定义时间格式
     */
    public static String getFormatTime(long time, String format) {
        // Expects milliseconds, not the seconds used by the string-based methods.
        SimpleDateFormat df = new SimpleDateFormat(format);
        String times = df.format(new Date(time));
        return times;
    }

    /**
     * 计算时分秒
     */
    public static String getCalculateTime(long time, boolean isHours) {
        // Splits a second count into hours, minutes and seconds, each zero-padded to two digits;
        // hours appear only when isHours is set and print in full above 99. 3725 with isHours
        // gives "01:02:05", without it "02:05", since minutes are taken mod 60.
        StringBuffer times = new StringBuffer();
        // Holds the seconds part, time mod 60.
        int ms = (int) ((time) % 60);
        int min = (int) ((time) / 60 % 60);
        int hours = (int) ((time) / 60 / 60);
        if (isHours) {
            if (hours < 10)
                times.append("0" + hours + ":");
            else
                times.append(hours + ":");
        }
        if (min < 10)
            times.append("0" + min + ":");
        else
            times.append(min + ":");
        if (ms < 10)
            times.append("0" + ms);
        else
            times.append(ms);

        return times.toString();
    }

    /**
     * 计算时分秒
     */
    public static String getCalculateTime2(long time, boolean isHours) {
        // Zero hours and zero minutes are omitted completely while seconds are always shown: 65
        // gives "01分05秒", 5 gives "05秒", and 3605 with isHours gives "01时05秒".
        StringBuffer times = new StringBuffer();
        int ms = (int) ((time) % 60);
        int min = (int) ((time) / 60 % 60);
        int hours = (int) ((time) / 60 / 60);

        if (isHours) {
            if (hours < 10 && hours > 0) {
                times.append("0" + hours + "时");
            } else if (hours >= 10) {
                times.append(hours + "时");
            }
        }

        if (min < 10 && min > 0)
            times.append("0" + min + "分");
        else if (min >= 10)
            times.append(min + "分");

        if (ms < 10)
            times.append("0" + ms + "秒");
        else
            times.append(ms + "秒");

        return times.toString();
    }

    /**
     * 计算时分秒
     */
    public static String getTime(int second) {
        // Chooses the layout by magnitude: under 60 gives "00:ss", under 3600 gives "mm:ss",
        // otherwise "hh:mm:ss", padding each part below 10. For example 59 gives "00:59", 600
        // gives "10:00" and 3725 gives "01:02:05".
        String s;
        if (second < 10) {
            s = "00:0" + second;
            return s;
        } else {
            if (second < 60) {
                s = "00:" + second;
                return s;
            } else {
                if (second < 3600) {
                    int minute = second / 60;
                    second = second - minute * 60;
                    if (minute < 10) {
                        if (second < 10) {
                            s = "0" + minute + ":0" + second;
                        } else {
                            s = "0" + minute + ":" + second;
                        }
                    } else {
                        if (second < 10) {
                            s = minute + ":0" + second;
                        } else {
                            s = minute + ":" + second;
                        }
                    }
                } else {
                    int hour = second / 3600;
                    int minute = (second - hour * 3600) / 60;
                    second = second - hour * 3600 - minute * 60;

                    if (hour < 10) {
                        if (minute < 10) {
                            if (second < 10) {
                                s = "0" + hour + ":0" + minute + ":0" + second;
                            } else {
                                s = "0" + hour + ":0" + minute + ":" + second;
                            }
                        } else {
                            if (second < 10) {
                                s = "0" + hour + ":" + minute + ":0" + second;
                            } else {
                                s = "0" + hour + ":" + minute + ":" + second;
                            }
                        }
                    } else {
                        if (minute < 10) {
                            if (second < 10) {
                                s = hour + ":0" + minute + ":0" + second;
                            } else {
                                s = hour + ":0" + minute + ":" + second;
                            }
                        } else {
                            if (second < 10) {
                                s = hour + ":" + minute + ":0" + second;
                            } else {
                                s = hour + ":" + minute + ":" + second;
                            }
                        }
                    }
                }
            }
        }

        return s;
    }

    /**
     * 时间转换
     */
    public static String getTimeStr(String user_time) {
        // Parses the full year-to-second Chinese pattern into a seconds string; a ParseException
        // leaves the result null.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Date d = null;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            re_time = String.valueOf(l / 1000);
        } catch (ParseException e) {
        }
        return re_time;
    }

    // Date类型转为String类型，格式"yyyy-MM-dd"
    public static String ConverToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(date);
        return str;
    }

    // String类型转为Date类型
    public static Date ConverToDate(String strDate) throws Exception {
        // The Date(String) constructor follows the legacy Date.parse rules and throws
        // IllegalArgumentException on text it cannot read.
        Date date = new Date(strDate);
        return date;
    }

    // 取当前日
    public static String StringData() {
        // Returns only the day of the month, without zero padding, such as "5".
        String mYear;
        String mMonth;
        String mDay;
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        // Setting the zone makes the calendar's fields reflect GMT+8 whatever the device zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));// 时区
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        mDay = String.valueOf(c.get(Calendar.DATE));// 获取当前月份的日期号码
        return mDay;
    }


    /**
     * 秒级时间戳格式化为"HH:mm"
     *
     * @return 返回已格式化的String
     */
    public static String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // The 1000L literal makes the product a long; a present-day seconds value times 1000
        // overflows int.
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    /**
     * 时间格式为"MM月dd日"
     */
    public static String timeY(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // Same path as timet: the int parse bounds the input, and the long multiply avoids
        // overflow.
        String times = sdr.format(new Date(i * 1000L));
        return times;

    }

    /**
     * Parses a yyyy-MM-dd string and appends the Chinese weekday character to the prefix str;
     * DAY_OF_WEEK 1 is Sunday, so prefix "周" on a Sunday gives "周日".
     */
    public static String getWeek(String timeStamp, String str) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String week = null;
        Calendar cd = Calendar.getInstance();
        Date date = null;
        try {
            date = dateFormat.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cd.setTime(date);
        int mydate = cd.get(Calendar.DAY_OF_WEEK);
        if (mydate == 1) {
            week = str + "日";
        } else if (mydate == 2) {
            week = str + "一";
        } else if (mydate == 3) {
            week = str + "二";
        } else if (mydate == 4) {
            week = str + "三";
        } else if (mydate == 5) {
            week = str + "四";
        } else if (mydate == 6) {
            week = str + "五";
        } else if (mydate == 7) {
            week = str + "六";
        }
        return week;
    }

    /**
     * 传入一个日期的字符串，返回一个日期的时间戳
     */
    public static String dataOne(String time) {
        // Returns local midnight of the given date as epoch seconds, or null if parsing fails.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time); // 日期格式yyyy-MM-dd
            long l = date.getTime();
            // Divides epoch milliseconds by 1000 to get seconds.
            times = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * String 类型到Long类型
     *
     * @param time yyyy-MM-dd格式
     */
    public static long dataToLong(String time) {
        // Same parse as dataOne but returns epoch milliseconds, and 0 when parsing fails.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long times = 0;
        try {
            Date date = sdr.parse(time); //日期格式yyyy-MM-dd
            times = date.getTime();
            String str = String.valueOf(times);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;

    }

    /**
     * Compares the yyyy-MM-dd input with today's and tomorrow's dates, returning the today label,
     * the tomorrow label or an empty string; both labels keep two trailing spaces.
     */
    public static String getTodayOrYesterday(String date) {
        String day = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar calendar = Calendar.getInstance();// 今天
        // The pattern ends with a space, so trim is needed before comparing with plain yyyy-MM-dd
        // input.
        String time1 = df.format(calendar.getTime()).trim();
        if (time1.equals(date)) {
            day = "今天  ";
        }
        // Adding to DAY_OF_YEAR rolls over month and year ends, so the thirty-first of December
        // moves to the first of January.
        calendar.add(Calendar.DAY_OF_YEAR, 1);// 明天
        String time2 = df.format(calendar.getTime()).trim();

        if (time2.equals(date)) {
            day = "明天  ";
        }
        return day;
    }
}
