/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): the look setters both of this app's
 * builder chains call. The wheels are Android's NumberPickers, which draw every row in one colour
 * and keep their own divider and row spacing, so setTextColorOut, setDividerColor and
 * setLineSpacingMultiplier are accepted and have nothing to change; labels always stand beside
 * the middle row, so isCenterLabel has nothing to change either.
 */
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    protected final PickerOptions options;

    BasePickerBuilder(PickerOptions options) {
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String text) {
        options.titleText = text;
        return self();
    }

    public B setTitleColor(int color) {
        options.titleColor = color;
        return self();
    }

    /** In sp. */
    public B setTitleSize(int size) {
        options.titleSize = size;
        return self();
    }

    /** Text size of the cancel and confirm buttons, in sp. */
    public B setSubCalSize(int size) {
        options.subCalSize = size;
        return self();
    }

    /** Text size of the wheels, in sp. */
    public B setContentTextSize(int size) {
        options.contentTextSize = size;
        return self();
    }

    public B setCancelColor(int color) {
        options.cancelColor = color;
        return self();
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return self();
    }

    public B setTextColorOut(int color) {
        return self();
    }

    public B setDividerColor(int color) {
        return self();
    }

    public B setLineSpacingMultiplier(float multiplier) {
        return self();
    }

    public B isCenterLabel(boolean centerLabel) {
        return self();
    }
}
