// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Wraps a target view and shows one state at a time: the target itself, or a state's own view in
 * its place.
 */
@SuppressLint("ViewConstructor")
public class MultiStateContainer extends FrameLayout {
    private final View targetView;
    @Nullable
    private final OnRetryEventListener retryListener;
    @Nullable
    private View stateView;

    MultiStateContainer(Context context, View targetView, @Nullable OnRetryEventListener retryListener) {
        super(context);
        this.targetView = targetView;
        this.retryListener = retryListener;
    }

    public <T extends MultiState> void show(T state) {
        if (stateView != null) {
            removeView(stateView);
        }
        stateView = state.onCreateView(getContext(), this);
        if (stateView == null) {
            targetView.setVisibility(VISIBLE);
            return;
        }
        targetView.setVisibility(GONE);
        if (state.enableReload() && retryListener != null) {
            stateView.setOnClickListener(v -> retryListener.onRetryEvent(this));
        }
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
