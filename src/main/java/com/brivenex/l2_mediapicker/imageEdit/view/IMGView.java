/*
 * Shows a bitmap scaled to fit and centered, and in CLIP mode dims everything outside a square
 * frame kept in bitmap pixel coordinates. setImageBitmap and setMode reset the frame to the
 * largest centered square, doClip replaces the bitmap with that region and returns to NONE, and
 * saveBitmap hands back whatever bitmap is current. onDraw maps bitmap pixels to the view with one
 * translate and one scale, so the frame and the shading need no coordinate conversion.
 */
package com.brivenex.l2_mediapicker.imageEdit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivenex.l2_mediapicker.imageEdit.core.IMGMode;

/**
 * 图片显示与裁剪：图片按比例居中显示；CLIP 模式下显示居中的正方形裁剪框（IMGClipConfig.CropMode.SQUARE），
 * doClip() 把图片裁成框内部分，saveBitmap() 返回当前图片
 */
public class IMGView extends View {
    private Bitmap bitmap;
    private IMGMode mode = IMGMode.NONE;
    private final RectF clipFrame = new RectF();    // 裁剪框，图片像素坐标
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Reapplying the current mode resets the clip frame to fit the new bitmap's size.
        setMode(mode);
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
        if (mode == IMGMode.CLIP && bitmap != null) {
            // 居中的最大正方形
            float size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For a 400x300 bitmap, size is 300 and the frame is (50,0)-(350,300).
            float left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
            clipFrame.set(left, top, left + size, top + size);
        }
        invalidate();
    }

    /**
     * 按裁剪框裁剪图片，回到 NONE 模式
     */
    public void doClip() {
        if (mode != IMGMode.CLIP || bitmap == null) {
            return;
        }
        int size = Math.round(clipFrame.width());
        // The min() clamps keep the region inside the bitmap when rounding pushes the frame edge
        // past it.
        bitmap = Bitmap.createBitmap(bitmap, Math.round(clipFrame.left), Math.round(clipFrame.top),
                Math.min(size, bitmap.getWidth() - Math.round(clipFrame.left)),
                Math.min(size, bitmap.getHeight() - Math.round(clipFrame.top)));
        setMode(IMGMode.NONE);
    }

    public Bitmap saveBitmap() {
        return bitmap;
    }

    private float getScale() {
        // Fit-inside scale: an 800x600 bitmap in a 400x400 view gives min(0.5, 0.667) = 0.5.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = getScale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (mode == IMGMode.CLIP) {
            // 框外变暗
            canvas.drawRect(0, 0, bitmap.getWidth(), clipFrame.top, shadePaint);
            canvas.drawRect(0, clipFrame.bottom, bitmap.getWidth(), bitmap.getHeight(), shadePaint);
            canvas.drawRect(0, clipFrame.top, clipFrame.left, clipFrame.bottom, shadePaint);
            canvas.drawRect(clipFrame.right, clipFrame.top, bitmap.getWidth(), clipFrame.bottom, shadePaint);
            // Dividing by scale keeps the outline about 2 screen pixels wide after canvas.scale.
            framePaint.setStrokeWidth(2 / scale);
            canvas.drawRect(clipFrame, framePaint);
        }
        canvas.restore();
    }
}
