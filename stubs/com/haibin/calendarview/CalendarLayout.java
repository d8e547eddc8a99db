/*
 * Stand-in for CalendarView's CalendarLayout (com.haibin.calendarview), written for this app's
 * callers: a vertical layout holding a CalendarView and the content below it; shrink() folds
 * the calendar to the selected day's week, expand() shows the whole month again.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the whole month; true if it was folded. */
    public boolean expand() {
        CalendarView calendarView = findCalendarView(this);
        return calendarView != null && calendarView.showWeekOnly(false);
    }

    /** Folds the calendar to one week; true if it showed the month. */
    public boolean shrink() {
        CalendarView calendarView = findCalendarView(this);
        return calendarView != null && calendarView.showWeekOnly(true);
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
