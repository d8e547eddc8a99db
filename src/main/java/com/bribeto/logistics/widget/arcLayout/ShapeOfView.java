/*
 * Clips its children to a path built by ClipPathManager. A size change or a new creator only marks
 * the shape as stale and asks for a redraw. The path is rebuilt lazily at the next dispatchDraw,
 * so several changes before one frame cost a single rebuild.
 */
package com.bribeto.logistics.widget.arcLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribeto.logistics.widget.arcLayout.manager.ClipPathManager;

/**
 * 按 ClipPathCreator 生成的 path 裁剪子 View 的 FrameLayout；尺寸变化或 requestShapeUpdate() 后重新生成 path
 */

public class ShapeOfView extends FrameLayout {
    private final ClipPathManager clipManager = new ClipPathManager();
    /**
     * Starts true so that the first draw builds the path even if no size change or creator update
     * has happened.
     */
    private boolean requiresShapeUpdate = true;

    public ShapeOfView(@NonNull Context context) {
        super(context);
    }

    public ShapeOfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeOfView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipPathCreator(ClipPathManager.ClipPathCreator createPath) {
        clipManager.setClipPathCreator(createPath);
        requestShapeUpdate();
    }

    public void requestShapeUpdate() {
        requiresShapeUpdate = true;
        // postInvalidate, unlike invalidate, may be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        requestShapeUpdate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (requiresShapeUpdate) {
            clipManager.updateClip(getWidth(), getHeight());
            requiresShapeUpdate = false;
        }
        // Saving and restoring the canvas limits the clip to the children. The view's own
        // background, drawn before dispatchDraw, is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipManager.getClipPath());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
