/*
 * Progress runs from 0 to 4 and is used as an index into TEXT_SIZES. setTextSize maps a saved
 * scale to a step, and getTextSizeForProgress maps a step back to its scale.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 字体大小滑杆：每一档对应一个字体缩放倍数，第二档为标准大小 1.0
 */

public class RaeSeekBar extends AppCompatSeekBar {
    private static final float[] TEXT_SIZES = {0.875f, 1.0f, 1.125f, 1.25f, 1.375f};

    public RaeSeekBar(Context context) {
        this(context, null);
    }

    public RaeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(TEXT_SIZES.length - 1);
        setProgress(1);
    }

    /**
     * Moves to the step whose scale is closest to the given one, e.g. a saved 1.2 selects 1.25.
     */
    public void setTextSize(float textSize) {
        int closest = 0;
        for (int i = 1; i < TEXT_SIZES.length; i++) {
            // Because the test is strict <, a tie keeps the lower step, e.g. 1.0625 is equally far
            // from 1.0 and 1.125 and selects 1.0.
            if (Math.abs(TEXT_SIZES[i] - textSize) < Math.abs(TEXT_SIZES[closest] - textSize)) {
                closest = i;
            }
        }
        setProgress(closest);
    }

    public float getTextSizeForProgress(int progress) {
        // There is no bounds check: a progress outside 0–4 throws ArrayIndexOutOfBoundsException.
        return TEXT_SIZES[progress];
    }
}
