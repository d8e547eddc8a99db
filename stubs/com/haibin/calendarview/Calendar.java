/* Stand-in for CalendarView's Calendar bean (com.haibin.calendarview), written for this app's callers: one day. */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {

    final int year;
    /** 1 to 12. */
    final int month;
    final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The start of the day, local time. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
