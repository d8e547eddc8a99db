/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), written for this
 * app's callers: one to three linked wheels, each item shown by its toString(); turning a wheel
 * refills the wheels after it from the chosen item's sub-list.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel("");
        wheel2 = addWheel("");
        wheel3 = addWheel("");
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> link(2, 0, 0));
        wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> link(3, 0, 0));
        setPicker(null, null, null);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** options2.get(i) lists what goes with options1's item i; options3.get(i).get(j) with options2.get(i)'s item j. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setSelectOptions(0, 0, 0);
    }

    private void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, options1, option1);
        link(2, option2, option3);
    }

    /** Refills the wheels from the given column on, from the items chosen before it. */
    private void link(int column, int option2, int option3) {
        if (column == 2) {
            fill(wheel2, options2 == null ? null : sub(options2, wheel1.getValue()), option2);
        }
        fill(wheel3, options3 == null ? null : sub(sub(options3, wheel1.getValue()), wheel2.getValue()), option3);
    }

    @Override
    public void returnData() {
        // With nothing to choose from there is no choice to hand on.
        if (options1 == null || options1.isEmpty() || options.optionsSelectListener == null) {
            return;
        }
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                options2 == null ? 0 : wheel2.getValue(), options3 == null ? 0 : wheel3.getValue(), submitView);
    }

    private static <E> List<E> sub(List<List<E>> lists, int index) {
        return index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    /** Fills a wheel with the items' texts (one empty row when there are none); no items list hides it. */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        showWheel(wheel, items != null);
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(selected);
    }
}
