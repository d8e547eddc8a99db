/*
 * EditText that shows a clear icon in its right compound drawable whenever it holds text, and
 * clears itself when that icon is tapped. It can also limit input to a price format. The view is
 * its own TextWatcher and OnTouchListener: afterTextChanged applies the price limit and swaps the
 * icon in or out, and onTouch hit-tests the icon. Focus changes pass through an internal listener
 * to the one set by setOnFocusChange. The back key clears focus and hides the keyboard.
 */
package com.bribeto.logistics.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.bribeto.logistics.R;

/**
 * 可以显示是否有焦点，有内容时显示清除按钮的输入框
 */
public class EditTextView extends AppCompatEditText implements TextWatcher, View.OnTouchListener {
    /**
     * 是否显示清除按钮
     */
    private boolean showClear;
    /**
     * 清除图标资源
     */
    private int clearIcon;
    /**
     * 清除按钮大小（dp）
     */
    private int clearIconDpSize;
    /**
     * 是否只用于价格输入
     */
    private boolean price;
    /**
     * 点击清除的侦听器
     */
    private OnClickClearListener clearListener;
    /**
     * 焦点改变的侦听器
     */
    private OnFocusChangeListener focusChangeListener;

    /**
     * Here clearIcon starts at -1, so setClearIcon must supply a drawable before
     * setShowClear(true) has an icon to show.
     */
    public EditTextView(Context context) {
        super(context);
        this.showClear = false;
        this.clearIcon = -1;
        this.clearIconDpSize = 20;
        this.price = false;

        // 设置对焦事件
        initFocusListener(context);

        // 绑定事件
        bindListeners();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 设置对焦事件
        initFocusListener(context);

        // 配置项目
        setupAttributes(attrs);

        // 绑定事件
        bindListeners();
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 设置对焦事件
        initFocusListener(context);

        // 配置项目
        setupAttributes(attrs);

        // 绑定事件
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // 文本变化的时候
        addTextChangedListener(this);
        // 触摸事件
        setOnTouchListener(this);
    }

    private void initFocusListener(final Context context) {
        // This takes the view's own focus listener slot, so calling setOnFocusChangeListener
        // directly would replace the forwarding to focusChangeListener.
        setOnFocusChangeListener((view, hasFocus) -> {
            if (null != focusChangeListener)
                focusChangeListener.onFocusChange(EditTextView.this, hasFocus);
        });
    }

    private void setupAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextView);
        showClear = typedArray.getBoolean(R.styleable.EditTextView_isShowClear, false);
        // Defaults are: clear icon off, ic_clear drawable, size 20 read as a plain dp integer,
        // price limit off.
        clearIcon = typedArray.getResourceId(R.styleable.EditTextView_clearBtn, R.drawable.ic_clear);
        clearIconDpSize = typedArray.getInt(R.styleable.EditTextView_clearBtnDpSize, 20);
        price = typedArray.getBoolean(R.styleable.EditTextView_isPriceOnly, false);

        typedArray.recycle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // none
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // none
    }

    /**
     * 根据当前是否有输入来确定是否显示清除按钮
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (price)
            // 只用于价格输入，整数部分最多15位
            EditTextUtil.limitDecimalInput(this, 15);

        if (!showClear)
            return;

        // Icon settings changed through the setters take effect only here, on the next text
        // change.
        boolean isEmpty = "".equals(getText().toString());
        Drawable drawableTop = getCompoundDrawables()[1];
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableBottom = getCompoundDrawables()[3];
        if (!isEmpty) {
            Drawable x = ContextCompat.getDrawable(getContext(), clearIcon);
            // Bounds must be set explicitly because setCompoundDrawables draws each drawable at
            // the bounds it already has; the default is 20 dp square.
            x.setBounds(0, 0, ConvertUtils.dp2px(clearIconDpSize), ConvertUtils.dp2px(clearIconDpSize));
            setCompoundDrawables(drawableLeft,
                    drawableTop,
                    x,
                    drawableBottom);
        } else {
            setCompoundDrawables(drawableLeft,
                    drawableTop,
                    null,
                    drawableBottom);
        }
    }

    /**
     * 切换软键盘显示
     *
     * @param context
     */
    public void showSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // two calls cancel out.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 按返回键的时候
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Returning false after clearing focus and hiding the keyboard lets the back event
            // continue on as usual.
            super.onKeyPreIme(keyCode, event);
            this.clearFocus();
            hideSoftInput(getContext());
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 当触摸的时候（关键的清除操作）
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Drawable drawable = getCompoundDrawables()[2];

        // 没有清除图标就使用基本版的 onTouchEvent()
        if (drawable == null) {
            return super.onTouchEvent(event);
        }

        // 响应抬起操作
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }

        // 按中右侧 Clear 按钮
        if (event.getX() > getWidth() - getPaddingRight() - drawable.getBounds().width()) {
            setText("");
            if (null != clearListener)
                clearListener.onClear();
        }

        return super.onTouchEvent(event);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public void hideSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setClearIcon(int clearIcon) {
        this.clearIcon = clearIcon;
    }

    /**
     * Takes dp, which are converted to pixels when the icon is next placed.
     */
    public void setClearIconDpSize(int clearIconDpSize) {
        this.clearIconDpSize = clearIconDpSize;
    }

    public void setOnClickClearListener(OnClickClearListener listener) {
        this.clearListener = listener;
    }

    public void setOnFocusChange(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setPrice(boolean price) {
        this.price = price;
    }

    public void setShowClear(boolean showClear) {
        this.showClear = showClear;
    }


    public interface OnClickClearListener {
        void onClear();
    }
}
