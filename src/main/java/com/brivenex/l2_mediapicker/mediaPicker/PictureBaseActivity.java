/*
 * Base activity that sets the layout from getLayoutId in onCreate and then calls initViews, so
 * subclasses can look up their views there.
 */
package com.brivenex.l2_mediapicker.mediaPicker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 选择库页面基类：setContentView(getLayoutId()) 后调用 initViews()
 */
public abstract class PictureBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    protected abstract void initViews();
}
