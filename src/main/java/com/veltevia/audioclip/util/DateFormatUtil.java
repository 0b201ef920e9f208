package com.veltevia.audioclip.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the app: list rows (timePattern), the month filter of My Audio ("yyyy-MM", split
 * back into year and month) and the membership expiry date in the caller's pattern. format,
 * formatDate(expire, pattern) and formatExpireDate are one operation under the names the screens
 * use; so are formatYearMonth/formatDate(Date) and splitYearMonth/splitDate.
 */
public class DateFormatUtil {

    /** Pattern of the time line in the audio list rows. */
    public static String timePattern = "yyyy-MM-dd HH:mm";

    private static final String YEAR_MONTH = "yyyy-MM";

    /** A length in seconds as mm:ss, as the audition, fade and cut screens show it. */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A time in milliseconds (as text) in the given pattern; "" when absent or not a number. */
    public static String formatTime(String time, String pattern) {
        if (time == null || pattern == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String format(long expire, String pattern) {
        // An expiry given in seconds (10 digits) is read as seconds, not as a 1970 date.
        long millis = expire < 100000000000L ? expire * 1000 : expire;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A number is read as a time stamp, a date text is re-formatted, anything else is returned as it is. */
    public static String format(String expire, String pattern) {
        if (expire == null) {
            return "";
        }
        String text = expire.trim();
        if (text.matches("\\d+")) {
            return format(Long.parseLong(text), pattern);
        }
        for (String known : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                Date date = new SimpleDateFormat(known, Locale.getDefault()).parse(text);
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
            } catch (ParseException ignored) {
            }
        }
        return expire;
    }

    public static String formatDate(long expire, String pattern) {
        return format(expire, pattern);
    }

    public static String formatDate(String expire, String pattern) {
        return format(expire, pattern);
    }

    public static String formatExpireDate(long expire, String pattern) {
        return format(expire, pattern);
    }

    public static String formatExpireDate(String expire, String pattern) {
        return format(expire, pattern);
    }

    /** Year and month of the date, e.g. "2024-05", as the month picker's label. */
    public static String formatYearMonth(Date date) {
        return new SimpleDateFormat(YEAR_MONTH, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatYearMonth(date);
    }

    /** "2024-05" gives {"2024", "05"}. */
    public static String[] splitYearMonth(String text) {
        return text.trim().split("-");
    }

    public static String[] splitDate(String text) {
        return splitYearMonth(text);
    }
}
