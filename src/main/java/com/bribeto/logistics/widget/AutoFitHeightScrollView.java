/*
 * Scroll container that caps its own height at the mMaxHeight attribute, so a taller single child
 * scrolls inside it. onMeasure measures the first child with the parent's specs and takes the
 * smaller of the child's height and the cap. A cap of zero or less means no cap.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.bribeto.logistics.R;

/**
 * 通过 maxHeight 限制 childView 的最大设定高度，超出部分进行滚动处理
 */

public class AutoFitHeightScrollView extends NestedScrollView {
    private int maxHeight;

    public AutoFitHeightScrollView(@NonNull Context context) {
        this(context, null);
    }

    public AutoFitHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.maxHeight = 0;

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFitHeightScrollView);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.AutoFitHeightScrollView_mMaxHeight, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least one child, since getChildAt(0) returns null otherwise and the measure
        // call fails.
        View childView = getChildAt(0);
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        final int width = childView.getMeasuredWidth();
        final int height = childView.getMeasuredHeight();

        // With a 300px cap, a 500px child gives 300 and a 200px child gives 200; the width always
        // follows the child.
        int expectHeight = maxHeight > 0 ? maxHeight : childView.getMeasuredHeight();
        setMeasuredDimension(width, Math.min(height, expectHeight));
    }
}
