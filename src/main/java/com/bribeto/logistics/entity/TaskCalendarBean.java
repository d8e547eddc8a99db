/*
 * Describes one day cell of a calendar view. The constructor sets the date and both display flags
 * in one call, and setters can change any of them afterwards.
 */
package com.bribeto.logistics.entity;

public class TaskCalendarBean {
    private int year;

    private int month;

    private int day;

    private boolean is_active;

    private boolean is_month_gray;

    /**
     * Stores the values as given with no range check, so a day of 31 in month 2 is accepted; the
     * month numbering is whatever the caller passes.
     */
    public TaskCalendarBean(int year, int month, int day, boolean is_active, boolean is_month_gray){
        this.year = year;
        this.month = month;
        this.day = day;
        this.is_active = is_active;
        this.is_month_gray = is_month_gray;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public boolean isIs_month_gray() {
        return is_month_gray;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setIs_month_gray(boolean is_month_gray) {
        this.is_month_gray = is_month_gray;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }


    /**
     * Lists all five fields in declaration order, which makes a cell easy to log.
     */
    @Override
    public String toString() {
        return "TaskCalendarBean{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", is_active=" + is_active +
                ", is_month_gray=" + is_month_gray +
                '}';
    }
}
