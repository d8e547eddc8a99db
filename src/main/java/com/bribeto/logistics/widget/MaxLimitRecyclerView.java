/*
 * Lets the normal RecyclerView measure run first, then trims only the height. The width, and any
 * height under the cap, stay exactly as the list measured them.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 限制最大高度的 RecyclerView，内容超出 maxHeight 后在内部滚动
 */

public class MaxLimitRecyclerView extends RecyclerView {
    /**
     * Converted to pixels once for each view when it is created, e.g. 200 dp becomes 600 px on a
     * screen with 3x density.
     */
    private final int maxHeight = ConvertUtils.dp2px(200);

    public MaxLimitRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The cap is applied after super.onMeasure has stored its own result, by calling
        // setMeasuredDimension again from inside onMeasure.
        if (getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
