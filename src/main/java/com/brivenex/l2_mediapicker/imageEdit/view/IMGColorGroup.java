/*
 * RadioGroup used as a color picker: a button's color is the default color of its button tint, or
 * white when it has no tint, both when reading and when setting the choice.
 */
package com.brivenex.l2_mediapicker.imageEdit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 颜色选择：每个 RadioButton 的 buttonTint 即其颜色
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        super(context);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中的颜色，没有选中时为白色
     */
    public int getCheckColor() {
        // With nothing checked the id is -1, findViewById returns null, and the instanceof test
        // falls through to white.
        View checked = findViewById(getCheckedRadioButtonId());
        return checked instanceof RadioButton ? colorOf((RadioButton) checked) : Color.WHITE;
    }

    /**
     * 选中颜色为 color 的按钮
     */
    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first direct child with that color is checked; if none matches, the selection
            // stays as it was.
            if (child instanceof RadioButton && colorOf((RadioButton) child) == color) {
                check(child.getId());
                return;
            }
        }
    }

    private int colorOf(RadioButton button) {
        return button.getButtonTintList() == null ? Color.WHITE : button.getButtonTintList().getDefaultColor();
    }
}
