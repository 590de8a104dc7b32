// Stand-in for the maker's library com.zaltarix.libraries (foundation): date helpers.
package com.zaltarix.libraries.foundation.classes.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. Formatting uses the default locale; a null date formats as "" and every test on a
 * null date answers false.
 */
public class DateUtils {

    public static Date dateByAddingSeconds(Date aDate, int someSeconds) {
        return aDate == null ? null : new Date(aDate.getTime() + someSeconds * 1000L);
    }

    /**
     * Formats aDate with aPattern in the device time zone.
     */
    public static String format(Date aDate, String aPattern) {
        return DateUtils.format(aDate, aPattern, TimeZone.getDefault());
    }

    /**
     * Formats aDate with aPattern in UTC.
     */
    public static String formatUtc(Date aDate, String aPattern) {
        return DateUtils.format(aDate, aPattern, TimeZone.getTimeZone("UTC"));
    }

    private static String format(Date aDate, String aPattern, TimeZone aTimeZone) {
        if (aDate == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(aPattern);
        format.setTimeZone(aTimeZone);
        return format.format(aDate);
    }

    public static boolean isAfterNow(Date aDate) {
        return aDate != null && aDate.getTime() > System.currentTimeMillis();
    }

    public static boolean isBeforeNow(Date aDate) {
        return aDate != null && aDate.getTime() < System.currentTimeMillis();
    }

    /**
     * Whether both dates fall on the same calendar day in the device time zone.
     */
    public static boolean isSameDay(Date aDate, Date anotherDate) {
        if (aDate == null || anotherDate == null) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(aDate);
        Calendar second = Calendar.getInstance();
        second.setTime(anotherDate);
        return first.get(Calendar.ERA) == second.get(Calendar.ERA) && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date aDate) {
        return DateUtils.isSameDay(aDate, new Date());
    }
}
