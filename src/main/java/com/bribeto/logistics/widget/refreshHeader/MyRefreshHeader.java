/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie loading animation. initView
 * inflates the header layout, loads the animation from assets and sets a minimum height of 80dp.
 * During a drag, onMoving scales the animation with the pull fraction. onStartAnimator plays it,
 * and a return to the None state rewinds and stops it. onFinish asks for a one-second delay before
 * the header closes.
 */
package com.bribeto.logistics.widget.refreshHeader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.ConvertUtils;
import com.bribeto.logistics.R;
import com.bribeto.logistics.utils.LogUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyRefreshHeader extends LinearLayout implements RefreshHeader {

    private LottieAnimationView animationView;
    private View headerView;

    public MyRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        headerView = LayoutInflater.from(context).inflate(R.layout.include_smart_refresh_header, null);
        animationView = headerView.findViewById(R.id.animationView);

        // The composition is loaded synchronously on the constructing thread, so it is already set
        // before the header is first shown.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(context, "loading15.json");
        animationView.setComposition(result.getValue());
        animationView.setSpeed(1.5f);
        addView(headerView);
        setMinimumHeight(ConvertUtils.dp2px(80f));
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.playAnimation();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The pull fraction can go above 1 on an overdrag, so it is capped: 1.4 becomes 1, while
        // 0.5 draws the animation at half size.
        float scale = percent;
        if (percent > 1) {
            scale = 1;
        }
        LogUtil.logInfo("刷新", scale + "");
        animationView.setScale(scale);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None falls through on purpose, so after rewinding and stopping it shares the visible
            // branch with the two states below.
            case None:
                animationView.setProgress(0);
                animationView.cancelAnimation();
                // 重置动画后继续显示头部
            case PullDownToRefresh:
            case Refreshing:
                headerView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Tells the refresh layout to wait 1000 ms after a refresh finishes before it collapses
        // the header.
        return 1000;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are turned off, which is why onHorizontalDrag is left empty.
        return false;
    }

}
