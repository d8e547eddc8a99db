/*
 * Draws a filled header shape: a rectangle across the full width that stops arcHeight above the
 * bottom, closed by a cubic curve bulging downward under it. onMeasure stores EXACTLY sizes into
 * viewWidth and viewHeight. onSizeChanged builds a horizontal gradient from bgColor to
 * gradientEndColor. onDraw fills both the rectangle and the curve with that gradient. Colors and
 * arc height come from the ArcView styleable attributes.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bribeto.logistics.R;

public class ArcView extends View {
    /**
     * 画矩形对象
     */
    private Rect bounds = new Rect(0, 0, 0, 0);
    /**
     * 画笔底部图型的效果对象
     */
    private Paint paint;
    /**
     * 中心半圆形的高度
     */
    private int arcHeight;

    /**
     * 画笔画图形的路径对象
     */
    private  Path path = new Path();
    /**
     * 指定画笔开始显示的颜色
     */
    private int bgColor;
    /**
     * 指定画笔渐变结束的颜色
     */
    private int gradientEndColor;
    /**
     * 设置画笔背景渐变对象
     */
    private LinearGradient gradient;
    //view 的宽和高
    private int viewWidth, viewHeight;

    //获得底部背景色值
    public int getBgColor() {
        return bgColor;
    }

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        arcHeight = ta.getDimensionPixelSize(R.styleable.ArcView_carcBgHeight, 0);
        bgColor = ta.getColor(R.styleable.ArcView_carcBgColor, Color.parseColor("#303F9F"));
        // With no end color given, the end equals bgColor, so the gradient renders as one flat
        // color.
        gradientEndColor = ta.getColor(R.styleable.ArcView_carcBgEndColor, bgColor);

        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //抗锯齿，使绘制更加流畅
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //设置画笔为填充样式
        paint.setStyle(Paint.Style.FILL);
        //设置画笔颜色
        paint.setColor(bgColor);
        // The shader keeps the colors captured in the last onSizeChanged, so a later setBgColor
        // reaches the fill only once the gradient is rebuilt there.
        paint.setShader(gradient);

        //画布画出矩形
        bounds.set(0, 0, viewWidth, viewHeight - arcHeight);
        canvas.drawRect(bounds, paint);
        //画三次贝塞尔曲线：起点为（0，height-arcHeight），控制点为（0，height-arcHeight）和（width/2，height+arcHeight），
        // 终点为（width，height-arcHeight）
        path.moveTo(0, viewHeight- arcHeight);
        // Because control points are (0, h−a) and (w/2, h+a), the curve's y is h−a+6a·t²(1−t),
        // deepest at t=2/3, so it dips 8a/9 below the rectangle: with arcHeight 90 the lowest
        // point is 80px under it, still inside the view.
        path.cubicTo(0, viewHeight- arcHeight, viewWidth>>1, viewHeight+ arcHeight, viewWidth, viewHeight- arcHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY specs update the stored size; in other modes the last stored value, zero
        // before any exact pass, is reported.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from x 0 to the measured width, and CLAMP holds the end colors beyond
        // that range.
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, bgColor, gradientEndColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    /**
     * 设置底部背景色
     *
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.postInvalidate();
    }
}
