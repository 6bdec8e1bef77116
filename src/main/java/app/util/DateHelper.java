/*
 * Date arithmetic and formatting helpers. The between methods all route through differenceIn,
 * which splits the elapsed milliseconds into days, hours, minutes and seconds and returns one
 * component of that breakdown, not a running total. The remaining methods parse and format dates
 * with SimpleDateFormat in Chinese locales, compute month lengths, and turn numeric strings into
 * numbers. On unparsable text the parsing helpers fall back to 0, null or an empty string.
 */
package app.util;

import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateHelper extends DateUtils {

    /**
     * Unit codes for differenceIn. Any value other than MINUTE, HOUR or DAY is treated as SECOND.
     */
    public static final int SECOND = 0;
    public static final int MINUTE = 1;
    public static final int HOUR = 2;
    public static final int DAY = 3;


    public static long secondsBetween(Date beginDate, Date endDate) {
        return differenceIn(beginDate, endDate, SECOND);
    }

    public static long minutesBetween(Date beginDate, Date endDate) {
        return differenceIn(beginDate, endDate, MINUTE);
    }

    public static long hoursBetween(Date beginDate, Date endDate) {
        return differenceIn(beginDate, endDate, HOUR);
    }

    public static long daysBetween(Date beginDate, Date endDate) {
        return differenceIn(beginDate, endDate, DAY);
    }


    public static long secondsBetween(long beginDate, long endDate) {
        return differenceIn(beginDate, endDate, SECOND);
    }

    public static long minutesBetween(long beginDate, long endDate) {
        return differenceIn(beginDate, endDate, MINUTE);
    }

    public static long hoursBetween(long beginDate, long endDate) {
        return differenceIn(beginDate, endDate, HOUR);
    }

    public static long daysBetween(long beginDate, long endDate) {
        return differenceIn(beginDate, endDate, DAY);
    }


    public static long differenceIn(long beginDate, long endDate, @DateUnit int dateUnit) {
        return differenceIn(new Date(beginDate), new Date(endDate), dateUnit);
    }

    /**
     * Only the chosen component is returned. For an interval of 1 day 2 h 5 min 10 s, hoursBetween
     * gives 2 and minutesBetween gives 5, not 26 and 1565.
     */
    public static long differenceIn(Date beginDate, Date endDate, @DateUnit int dateUnit) {
        long[] subtraction = splitInterval(beginDate, endDate);
        if (dateUnit == MINUTE) {
            return subtraction[2];
        } else if (dateUnit == HOUR) {
            return subtraction[1];
        } else if (dateUnit == DAY) {
            return subtraction[0];
        } else {
            return subtraction[3];
        }
    }

    /**
     * Declares no allowed values, so it only documents the parameter and the compiler does not
     * restrict what is passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateUnit {
    }


    /**
     * 两时间相差的天、时、分、秒
     *
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @return {天, 时, 分, 秒}
     */
    private static long[] splitInterval(Date beginDate, Date endDate) {
        long diff = endDate.getTime() - beginDate.getTime();

        return splitMillis(diff);
    }

    /**
     * Each step removes the larger units already counted, then divides as integers. Java division
     * truncates toward zero, so an end before the begin gives negative parts: -90000 ms becomes
     * {0, 0, -1, -30}.
     */
    private static long[] splitMillis(long diff) {

        long days = diff / (1000 * 60 * 60 * 24);

        long hours = (diff - days * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60))
                / (1000 * 60);
        long sec = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);


        return new long[]{days, hours, minutes, sec};
    }


    public static int daysInMonth(final int month) {
        return daysInMonth(0, month);
    }


    public static int daysInMonth(final int year, final int month) {
        String big[] = {"1", "3", "5", "7", "8", "10", "12"}; // 大月
        String small[] = {"4", "6", "9", "11"}; // 小月
        List<String> bigList = Arrays.asList(big);
        List<String> smallList = Arrays.asList(small);
        // Months are compared as strings against the two lists. Anything not found, including
        // values outside 1 to 12, takes the February branch, and with no year February has 29
        // days.
        if (bigList.contains(String.valueOf(month))) {
            return 31;
        } else if (smallList.contains(String.valueOf(month))) {
            return 30;
        } else {
            if (year <= 0) {
                return 29;
            }
            // This is the Gregorian leap rule: 2000 and 1996 give 29, while 1900 gives 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                return 29;
            } else {
                return 28;
            }
        }

    }


    @NonNull
    public static String padTwoDigits(int i) {
        // 7 becomes "07"; values of 10 and above are returned unchanged.
        return (i < 10 ? "0" : "") + i;
    }

    public static int parseIntOrZero(@NonNull final String string) {
        try {
            // One leading zero is dropped before parsing, so "08" reads as 8. "0" becomes the
            // empty string, which fails to parse and also yields 0.
            String s = string.startsWith("0") ? string.substring(1) : string;
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isCurrentDay(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date is null");
        } else {
            Calendar todayCalendar = Calendar.getInstance();
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            // Era, year and day of year are compared in the default time zone, so the result
            // changes at local midnight.
            return todayCalendar.get(Calendar.ERA) == dateCalendar.get(Calendar.ERA) && todayCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) && todayCalendar.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR);
        }
    }


    public static Date parseDate(String dateString, String pattern) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.PRC);
            Date date = formatter.parse(dateString);
            // On a ParseException the method falls through and returns null, so callers must check
            // for it.
            return new Date(date.getTime());
        } catch (ParseException e) {
        }
        return null;
    }

    public static Date parseDateTime(String dateString) {
        return parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatEpochSeconds(long epochSecond) {
        if (epochSecond <= 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The seconds are scaled to milliseconds and boxed as a Long, which SimpleDateFormat
        // formats as an epoch-millisecond instant.
        return formatter.format(epochSecond * 1000L);
    }

    public static String formatEpoch(long epochSecond, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.PRC);
        // Unlike formatEpochSeconds, there is no check for zero or negative input, so 0 formats as
        // the epoch start in the default time zone.
        return formatter.format(epochSecond * 1000L);
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.PRC);
        return formatter.format(date);
    }

    public static String formatNow(String pattern) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        return formatDate(now.getTime(), pattern);
    }

    public static String formatEpochString(String epochSecond) {
        // Text that is not a whole number, or null, parses to 0 and so formats as an empty string.
        return formatEpochSeconds(parseLongOrZero(epochSecond));
    }

    public static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
