package net.valvarex.toolkit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time conversions. Times are epoch milliseconds; texts are read and written in the
 * device's time zone unless a method says otherwise. The servers write times as "yyyy-M-d H:m:s"
 * (fields without leading zeros) and days as "yyyy-M-d"; this class writes "yyyy-MM-dd HH:mm:ss"
 * and "yyyy-MM-dd", which read back the same. A text that can't be read gives 0.
 */
public final class DateTimeUtils {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DAY = "yyyy-MM-dd";
    /** Tried in this order by getTime(String). */
    private static final String[] READ_PATTERNS = {"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "yyyyMMdd"};

    public static SimpleDateFormat formatImOnlyTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat formatImWithoutYear = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public static SimpleDateFormat formatMD = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static SimpleDateFormat formatMD_HM_WEEK = new SimpleDateFormat("MM-dd HH:mm EEE", Locale.getDefault());
    public static SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat(PATTERN_DAY, Locale.getDefault());
    public static SimpleDateFormat formatSimpleFullDateTrade = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private DateTimeUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        f.setLenient(false);
        return f;
    }

    /** The text read with pattern, or 0 when it can't be read. */
    private static long parse(String text, String pattern, TimeZone zone) {
        if (text == null || pattern == null) {
            return 0;
        }
        try {
            SimpleDateFormat f = format(pattern);
            if (zone != null) {
                f.setTimeZone(zone);
            }
            Date d = f.parse(text.trim());
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A server time or day ("yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d" or "yyyyMMdd"). */
    public static long getTime(String dateTime) {
        return getTime(dateTime, (TimeZone) null);
    }

    /** A server time or day read in zone (null: the device's). */
    private static long getTime(String dateTime, TimeZone zone) {
        if (dateTime == null) {
            return 0;
        }
        for (String pattern : READ_PATTERNS) {
            long t = parse(dateTime, pattern, zone);
            if (t != 0) {
                return t;
            }
        }
        return 0;
    }

    /** "yyyy-MM-dd HH:mm:ss" of the time. */
    public static String getTime(long millis) {
        return convertToDate(millis, PATTERN_DATE_TIME);
    }

    public static String getTime(long millis, String pattern) {
        return convertToDate(millis, pattern);
    }

    public static long getTime(String time, String pattern) {
        return parse(time, pattern, null);
    }

    /** The server time or day, plus offsetMillis. */
    public static long getTime(String day, long offsetMillis) {
        return getTime(day) + offsetMillis;
    }

    public static String convertToDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static long convert2Time(String date, String pattern) {
        return parse(date, pattern, null);
    }

    /** The text read with srcPattern and written with dstPattern; the text itself when it can't be read. */
    public static String formatDate(String src, String srcPattern, String dstPattern) {
        try {
            Date d = format(srcPattern).parse(src);
            return d == null ? src : format(dstPattern).format(d);
        } catch (ParseException | NullPointerException e) {
            return src;
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeString() {
        return getTime(System.currentTimeMillis());
    }

    public static String getDateTime() {
        return getTime(System.currentTimeMillis());
    }

    public static String getLocalTime() {
        return getTime(System.currentTimeMillis());
    }

    public static String getLocalTime(long time, String pattern) {
        return convertToDate(time, pattern);
    }

    /** A server time or day, read as UTC, written with pattern in the device's zone. */
    public static String getLocalTime(String time, String pattern) {
        return convertToDate(getTime(time, TimeZone.getTimeZone("UTC")), pattern);
    }

    /** The current time in UTC, "yyyy-MM-dd HH:mm:ss", as the servers write their times. */
    public static String getUTCTime() {
        return getUTCTime(PATTERN_DATE_TIME);
    }

    public static String getUTCTime(String pattern) {
        SimpleDateFormat f = format(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    public static long getLongUTCTime() {
        return System.currentTimeMillis();
    }

    /** The current time written with pattern. */
    public static String getTimeBy(String pattern) {
        return convertToDate(System.currentTimeMillis(), pattern);
    }

    /** The server time localTime, or utcTime when localTime can't be read. */
    public static long getTimeBy(String localTime, long utcTime) {
        long t = getTime(localTime);
        return t == 0 ? utcTime : t;
    }

    /** "yyyy-MM-dd" of a server time. */
    public static String getDayByServerTime(String serverTime) {
        long t = getTime(serverTime);
        return t == 0 ? serverTime : convertToDate(t, PATTERN_DAY);
    }

    /** Minutes since midnight of a server time ("yyyy-M-d H:m:s" or "H:m:s"); -1 when it can't be read. */
    public static long getMinute(String time) {
        if (time == null) {
            return -1;
        }
        String[] hms = time.substring(time.lastIndexOf(' ') + 1).split(":");
        try {
            return Long.parseLong(hms[0].trim()) * 60 + (hms.length > 1 ? Long.parseLong(hms[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long getDate(String day) {
        return getTime(day);
    }

    public static long getDate(String time, String pattern) {
        return parse(time, pattern, null);
    }

    /** The date read with the given format, or null when it can't be read. */
    public static Date getDate(SimpleDateFormat format, String text) {
        try {
            return text == null ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date of a server time ("yyyy-M-d H:m:s" or a day); the epoch when it can't be read. */
    public static Date getDate2(String time) {
        return new Date(getTime(time));
    }

    public static long getStringToDate(String time, String pattern) {
        return parse(time, pattern, null);
    }

    /** The text read as China time (GMT+8). */
    public static long getDateChina(String time, String pattern) {
        return parse(time, pattern, TimeZone.getTimeZone("GMT+8"));
    }

    public static String getTimeWithYMD() {
        return convertToDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    public static String getTimeWithYMDHMSS() {
        return convertToDate(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
    }

    /** The device zone's offset from UTC now: {hours, minutes}. */
    public static int[] getTimeZone() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return new int[]{offsetMinutes / 60, offsetMinutes % 60};
    }

    /** Milliseconds of the time read with pattern. */
    public static long getUnixTime(String time, String pattern) {
        return parse(time, pattern, null);
    }

    /** The time read with pattern, divided by divisor (1000 gives seconds). */
    public static long getUnixTime(String time, String pattern, int divisor) {
        return parse(time, pattern, null) / divisor;
    }

    /** Midnight starting the date's day. */
    public static long getZeroTime(Date date) {
        return getZeroTime(date.getTime());
    }

    public static long getZeroTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" when precise. */
    public static String long2Str(long millis, boolean precise) {
        return convertToDate(millis, precise ? "yyyy-MM-dd HH:mm" : PATTERN_DAY);
    }

    /** The inverse of long2Str. */
    public static long str2Long(String text, boolean precise) {
        return parse(text, precise ? "yyyy-MM-dd HH:mm" : PATTERN_DAY, null);
    }

    /** Days of the month; month counts from 0 as in Calendar. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
