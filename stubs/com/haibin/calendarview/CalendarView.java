/*
 * Stand-in for CalendarView (com.haibin.calendarview), written for this app's callers: a month
 * grid of days starting on Sunday, today in blue, the selected day on a blue disc. Tapping a day
 * selects it; a sideways swipe shows the month before or after; scrollToCalendar shows and
 * selects a day. Inside a shrunk CalendarLayout only the selected day's week is shown.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    private static final int BLUE = 0xFF3F7FFB;

    private final Calendar today;
    private final LinearLayout grid;
    private final GestureDetector swipes;
    private Calendar selected;
    /** The month shown, month 1 to 12. */
    private int year;
    private int month;
    private boolean weekOnly;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        year = today.year;
        month = today.month;

        LinearLayout weekdays = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView cell = newCell();
            cell.setText(name);
            cell.setTextColor(Color.GRAY);
            weekdays.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);

        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int shown = year * 12 + month - 1 + (velocityX < 0 ? 1 : -1);
                showMonth(shown / 12, shown % 12 + 1);
                return true;
            }
        });
        render();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        swipes.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** Today's year. */
    public int getCurYear() {
        return today.year;
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return today.month;
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return today.day;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Shows the day's month and selects the day (month 1 to 12), as a choice not made by a tap. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        select(new Calendar(year, month, day), false);
    }

    /** Shows the whole month, or only the selected day's week; true if that changed. */
    boolean showWeekOnly(boolean weekOnly) {
        if (this.weekOnly == weekOnly) {
            return false;
        }
        this.weekOnly = weekOnly;
        render();
        return true;
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        showMonth(day.year, day.month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        render();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void render() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean selectedShown = selected.year == year && selected.month == month;
        int weekShown = selectedShown ? (offset + selected.day - 1) / 7 : 0;
        for (int week = 0; week * 7 - offset < days; week++) {
            if (weekOnly && week != weekShown) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            for (int weekday = 0; weekday < 7; weekday++) {
                int day = week * 7 + weekday - offset + 1;
                TextView cell = newCell();
                if (day >= 1 && day <= days) {
                    bindDay(cell, day);
                }
                row.addView(cell, new LayoutParams(0, dp(40), 1));
            }
            grid.addView(row);
        }
    }

    private void bindDay(TextView cell, int day) {
        cell.setText(String.valueOf(day));
        if (selected.year == year && selected.month == month && selected.day == day) {
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(BLUE);
            disc.setSize(dp(34), dp(34));
            cell.setBackground(new InsetDrawable(disc, dp(3)));
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setTextColor(today.year == year && today.month == month && today.day == day ? BLUE : 0xFF333333);
        }
        cell.setOnClickListener(v -> select(new Calendar(year, month, day), true));
    }

    private TextView newCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(15);
        cell.setPadding(0, dp(8), 0, dp(8));
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnCalendarSelectListener {

        /** A day outside the calendar's range was chosen. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick is true when the day was tapped. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        /** month is 1 to 12. */
        void onMonthChange(int year, int month);
    }
}
