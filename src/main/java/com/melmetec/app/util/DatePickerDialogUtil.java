/*
 * Builds calendars and dates for date-range pickers in the default time zone. It shifts the
 * current moment back by fixed day counts, steps a date forward or back by one day, or clamps a
 * date to the first or last millisecond of its day.
 */
package com.melmetec.app.util;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogUtil {

    public static Calendar getTodayCalendar() {
        Calendar c = Calendar.getInstance();
        // Only the hour is reset, so minutes, seconds and milliseconds keep the current time's
        // values.
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c;
    }
    public static Calendar getLastMonthCalendar() {
        Calendar c = Calendar.getInstance();
        // This goes back thirty days rather than one calendar month, and the time of day is kept.
        c.add(Calendar.DATE, -30);
        return c;
    }

    public static Calendar getLastTwoWeeksCalendar() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -14);
        return c;
    }

    public static Calendar getLastThreeDaysCalendar() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -3);
        return c;
    }

    public static Date increaseDate(Date selectedDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        // Adding to the day field rolls over months and years, so 31 January becomes 1 February.
        c.add(Calendar.DAY_OF_MONTH, +1);
        return c.getTime();
    }

    public static Date decreaseDate(Date selectedDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    public static Date getStartOfDay(Date selectedDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getEndOfDay(Date selectedDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Together with getStartOfDay, which starts at 00:00:00.000, this end point of
        // 23:59:59.999 bounds a whole day inclusively.
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }


}
