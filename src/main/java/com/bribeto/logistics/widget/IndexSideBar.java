/*
 * Vertical strip of letter labels that reports which label a finger is over. initialLetterView
 * rebuilds one 20 dp TextView per entry of the static letters array. dispatchTouchEvent maps the
 * touch's y to a label index; on each change of index it calls the listener, shows the letter in
 * the optional hint view and highlights that label. Lifting or cancelling hides the hint and
 * resets the tracked index.
 */
package com.bribeto.logistics.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.bribeto.logistics.R;

import java.util.ArrayList;

public class IndexSideBar extends LinearLayout {
    /**
     * This array is static, so setDataResource on one bar changes the labels of every bar built
     * afterwards as well.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private ArrayList<TextView> letterViews = new ArrayList<TextView>();
    private OnTouchingLetterChangedListener touchListener;
    private TextView hintView;
    private Context context;
    /**
     * Index of the label last reported, or -1 between gestures, so the listener fires only when
     * the finger crosses into another label.
     */
    private int lastIndex = -1;

    //设置右边滑动条字体的值
    public void setDataResource(String[] data) {
        letters = data;
        initialLetterView();
    }

    public IndexSideBar(Context context) {
        super(context);
        this.context = context;
        initialLetterView();
    }

    public IndexSideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialLetterView();
    }

    public IndexSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialLetterView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndexSideBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initialLetterView();
    }

    /**
     * 初始化生成 TextView 控件
     */
    private void initialLetterView() {
        this.setOrientation(VERTICAL);
        // Clearing both the children and the list keeps letterViews in step with the laid-out
        // labels across rebuilds.
        removeAllViews();
        letterViews.clear();
        for (String letter : letters) {
            TextView view;
            view = new TextView(context);
            view.setTextSize(10);
            view.setWidth(ConvertUtils.dp2px(20));
            view.setHeight(ConvertUtils.dp2px(20));
            view.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            view.setText(letter);
            //视图添加到 LinearLayout 里并且添加视图到数组里
            addView(view);
            letterViews.add(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = this.lastIndex;
        final OnTouchingLetterChangedListener listener = touchListener;

        //根据点击的Y坐标计算出此时挑选的字母在letters中的索引
        final int index = (int) (y / getHeight() * letterViews.size());
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Label colors stay as they are, so the last highlighted label keeps its color until
            // another is picked.
            this.lastIndex = -1;
            invalidate();
            if (hintView != null)
                hintView.setVisibility(View.INVISIBLE);
        } else {//根据计算的索引设置显示点击的字母,修改字体颜色
            if (oldIndex != index) {
                if (index >= 0 && index < letterViews.size()) {
                    final String letter = letterViews.get(index).getText().toString();
                    if (listener != null) {
                        listener.onLetterChanged(letter);
                    }
                    if (hintView != null) {
                        hintView.setText(letter);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    this.lastIndex = index;
                    // All labels are repainted grey first, so exactly one label carries the
                    // highlight color.
                    for (int i = 0; i < letterViews.size(); i++) {
                        letterViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.text_color_light_grey));
                    }
                    letterViews.get(index).setTextColor(ContextCompat.getColor(context, R.color.dark_cherry));
                    invalidate();
                }
            }
        }
        // Always consuming the event keeps the whole gesture on this bar and away from its label
        // children.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }
}
