/*
 * Static helpers that shift Calendar values between time zones, pin the time of day, compare dates
 * in whole days and build a zone from a fractional hour offset. Calendar arguments are changed in
 * place, and no state is kept between calls.
 */
package com.valvanex.android.application.search;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LDateUtils {

    public static void shiftTZtoBeUTC(Calendar c) {
        // With the calendar's own zone as the target, the computed offset is zero. The instant
        // stays the same and only the zone becomes UTC, which changes how the fields read.
        shiftTZtoBeUTC(c, c.getTimeZone());
    }

    public static void shiftTZtoBeUTC(Calendar c, TimeZone tz) {
        // Difference between the target zone's offset and the calendar's own offset at this
        // instant. A calendar at UTC+1 and a target at UTC+3 give +7,200,000 ms.
        int offset = tz.getOffset(c.getTimeInMillis()) - c.getTimeZone().getOffset(c.getTimeInMillis());
        c.add(Calendar.MILLISECOND, offset);
        // Reading the time makes the calendar recompute its fields, so the shift is applied under
        // the old zone before the zone changes.
        c.getTime(); // get time to be calendar updated with the new TZ
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.getTime(); // get time to be calendar updated with the new TZ
    }

    public static void shiftBackTZtoBeUtc(Calendar cal) {
        // Subtracts the zone's offset at the current instant: at UTC+2 the time moves back by
        // 7,200,000 ms. The zone itself is left unchanged.
        cal.add(Calendar.MILLISECOND, -cal.getTimeZone().getOffset(cal.getTimeInMillis()));
    }

    public static void goTo1H(Calendar c) {
        // Result is 01:00:00.001 on the same date; the millisecond is set to 1, not cleared.
        c.set(Calendar.HOUR_OF_DAY, 1);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.set(Calendar.MILLISECOND, 1);
    }

    public static void clearCal(Calendar c) {
        // Unsets the hour, minute and second fields and sets milliseconds to 0; the date fields
        // are kept.
        c.clear(Calendar.HOUR_OF_DAY);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.set(Calendar.MILLISECOND, 0);
    }

    public static void shiftTZtoBe1AmUTCSameDayIfPossible(Calendar c) {
        shiftTZtoBe1AmUTCSameDayIfPossible(c, c.getTimeZone());
    }

    public static void shiftTZtoBe1AmUTCSameDayIfPossible(Calendar c, TimeZone tz) {

        // A null zone falls back to the calendar's own zone.
        TimeZone zone = (tz == null ? c.getTimeZone() : tz);

        // get today date in the new timezone
        Calendar checkToday = Calendar.getInstance();
        // Adding the zone's offset and removing the device calendar's own offset makes
        // checkToday's fields read the current wall-clock date in that zone.
        int offset = zone.getOffset(checkToday.getTimeInMillis());
        checkToday.add(Calendar.MILLISECOND, offset);
        checkToday.add(Calendar.MILLISECOND, -checkToday.getTimeZone().getOffset(checkToday.getTimeInMillis()));

        // get day of year in this timezone
        int todayDayForTZ = checkToday.get(Calendar.DAY_OF_YEAR);
        int todayYearforTZ = checkToday.get(Calendar.YEAR);

        int day = c.get(Calendar.DAY_OF_YEAR);
        int year = c.get(Calendar.YEAR);

        // Only a date earlier than today in the zone is moved forward. Day 95 becomes day 100 when
        // today there is day 100 of the same year, while day 120, or any later year, is left
        // alone. Time-of-day fields are never touched.
        if (todayYearforTZ > year || (todayDayForTZ > day && todayYearforTZ == year)) {
            day = todayDayForTZ;
            year = todayYearforTZ;
        }
        c.set(Calendar.DAY_OF_YEAR, day);
        c.set(Calendar.YEAR, year);
    }

    public static int getSignedDiffInDays(Calendar beginDate, Calendar endDate) {
        // Each instant becomes a count of whole 86,400,000 ms days since the epoch, so the result
        // counts UTC midnights crossed. 23:00 to 01:00 the next UTC day gives 1, while 00:30 to
        // 23:30 on the same day gives 0.
        int beginDays = (int)(beginDate.getTimeInMillis() / (1000 * 60 * 60 * 24));
        int endDays = (int)(endDate.getTimeInMillis() / (1000 * 60 * 60 * 24));

        return endDays - beginDays;
    }

    /**
     * Nights from arrival to departure, rounded up, counted on the device's wall clock: a stay
     * across a daylight saving change has no 23 or 25 hour night.
     */
    public static int getNumberOfNights(Date arrivalDate, Date departureDate) {
        TimeZone timeZone = TimeZone.getDefault();
        long arrival = arrivalDate.getTime() + timeZone.getOffset(arrivalDate.getTime());
        long departure = departureDate.getTime() + timeZone.getOffset(departureDate.getTime());
        // Example: a 12-hour span gives ceil(0.5) = 1 night, and equal dates give 0.
        return (int) Math.ceil((departure - arrival) / 86400000.0);
    }

    public static int getUnsignedDiffInDays(Calendar beginDate, Calendar endDate) {
        return Math.abs(getSignedDiffInDays(beginDate, endDate));
    }

    public static TimeZone getTimeZoneFromString(Double timeZone) {
        TimeZone zone;
        if (timeZone == null) {
            zone = null;
        } else {
            // Hours come from the integer part and minutes from the fraction. 5.5 gives
            // "GMT+5:30", and -0.5 gives "GMT-0:30" because the sign is taken from the whole
            // value. Minutes are truncated to an int.
            String tzHours = Integer.toString(Math.abs(timeZone.intValue()));
            double tzMinD = Math.abs(timeZone - timeZone.intValue());
            String tzS = (timeZone < 0 ? "GMT-" : "GMT+") + tzHours;

            if (tzMinD != 0) {
                tzS += ":" + Integer.toString((int) (60 * tzMinD));
            }

            zone = TimeZone.getTimeZone("" + tzS);
        }
        return zone;
    }
}
