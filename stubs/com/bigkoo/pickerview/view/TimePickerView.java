/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), written for this
 * app's callers: year, month, day, hours, minutes and seconds wheels (the builder's type says
 * which show), years 1900 to 2100, the day wheel following the month's length. Hidden wheels
 * keep the values of the date set, today by default.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = addWheel(options.labels[i]);
            wheel.setMinValue(MIN[i]);
            wheel.setMaxValue(MAX[i]);
            if (i > 0) {
                wheel.setFormatter(value -> String.format(Locale.US, "%02d", value));
            }
            showWheel(wheel, options.type[i]);
            wheels[i] = wheel;
        }
        wheels[0].setOnValueChangedListener((picker, oldValue, newValue) -> fitDays());
        wheels[1].setOnValueChangedListener((picker, oldValue, newValue) -> fitDays());
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        wheels[0].setValue(date.get(Calendar.YEAR));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        fitDays();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(date.get(Calendar.MINUTE));
        wheels[5].setValue(date.get(Calendar.SECOND));
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        options.timeSelectListener.onTimeSelect(date.getTime(), submitView);
    }
}
