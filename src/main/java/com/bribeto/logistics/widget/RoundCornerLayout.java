/*
 * Clips everything the layout draws, its children included, to a rectangle with 8 dp rounded
 * corners. It does this through the view outline rather than by drawing a clip path by hand.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 圆角布局：把子 View 裁剪成圆角矩形（如头像）
 */

public class RoundCornerLayout extends FrameLayout {
    private final float radius = ConvertUtils.dp2px(8);

    public RoundCornerLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size, so the rounded corners follow
                // the layout when it is resized.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow; clipping to the outline is what
        // rounds the children.
        setClipToOutline(true);
    }
}
