/*
 * Wraps a Calendar to format and parse the local-time pattern yyyy-MM-dd HH:mm:ss, and compares
 * calendars with the present time.
 */
package com.belranix.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * toCalendar returns this field itself, so changes made through it alter this object.
     */
    private final Calendar calendar;

    private DateTimeUtils(Calendar calendar) {
        this.calendar = calendar;
    }

    public static DateTimeUtils now() {
        return new DateTimeUtils(Calendar.getInstance());
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String toDateTimeString() {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    public static DateTimeUtils parseDateTime(String str) throws ParseException {
        Calendar c = Calendar.getInstance();
        // parse throws ParseException for text that does not match the pattern. The result is read
        // in the default time zone.
        c.setTime(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(str));
        return new DateTimeUtils(c);
    }

    public Calendar toCalendar() {
        return calendar;
    }

    /**
     * 与当前时间比较:0相等,1晚于现在,2早于现在
     */
    public static int timeCompareToNow(Calendar c) {
        // compareTo returns negative, zero or positive, which the method maps to 2, 0 and 1.
        // Millisecond precision makes 0 rare.
        int r = c.compareTo(Calendar.getInstance());
        if (r == 0) {
            return 0;
        }
        return r > 0 ? 1 : 2;
    }

    /**
     * 当前时间减去c的毫秒数
     */
    public static long getTimeInMillisByCalender(Calendar c) {
        // Positive when c is in the past; for example, 60000 for a time one minute ago.
        return System.currentTimeMillis() - c.getTimeInMillis();
    }
}
