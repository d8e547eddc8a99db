/*
 * A NestedScrollView that adds no behaviour of its own. All three constructors pass their
 * arguments straight to the parent, so scrolling and nested scrolling work exactly as in
 * NestedScrollView.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 联系人页的外层滚动容器；NestedScrollView 让内部列表和下拉刷新一起滚动，
 * 并提供带时长的 smoothScrollTo(x, y, duration)
 */

public class StickyScrollView extends NestedScrollView {

    public StickyScrollView(@NonNull Context context) {
        super(context);
    }

    public StickyScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
