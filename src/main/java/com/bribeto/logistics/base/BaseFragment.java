/*
 * Abstract base for fragments that load data lazily. onCreateView inflates the layout, binds
 * ButterKnife, runs initViews and initListeners, and calls lazyLoad, which runs initData, only
 * when the fragment is visible to the user. setUserVisibleHint loads again each time the fragment
 * becomes visible after its view exists, and calls onInvisible when it is hidden, so initData can
 * run more than once. The class also shows page states on a bound container and reports page start
 * and end to analytics.
 */
package com.bribeto.logistics.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;
import com.zy.multistatepage.state.ErrorState;
import com.zy.multistatepage.state.LoadingState;
import com.zy.multistatepage.state.SuccessState;

/**
 * Fragment基类
 */

public abstract class BaseFragment<P,V> extends Fragment {
    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected abstract void initListeners();
    protected abstract void initData();

    private View rootView;
    public MultiStateContainer stateContainer;
    /**
     * True between onCreateView and onDestroyView; setUserVisibleHint loads data only while it is
     * true.
     */
    protected boolean isViewCreated;
    protected boolean isUserVisible;
    private Unbinder unbinder;

    /**
     * Empty hook for subclasses, called each time the visible hint turns false.
     */
    protected void onInvisible() {

    }

    /**
     * Can be overridden; the default reruns initData on every call and does not check whether data
     * was already loaded.
     */
    protected void lazyLoad() {
        initData();
    }

    public void showErrorState() {
        if(stateContainer!=null) {
            ErrorState state = new ErrorState();
            state.enableReload();
            stateContainer.show(state);
            state.setErrorMsg("出错了，请稍后重试！");
        }
    }

    /**
     * Like showErrorState and showSuccessState, this does nothing until bindStateContainer has
     * been called.
     */
    public void showLoadingState() {
        if(stateContainer!=null) {
            LoadingState state = new LoadingState();
            stateContainer.show(state);
            state.setLoadingMsg("");
        }
    }

    public void showSuccessState() {
        if(stateContainer!=null)  stateContainer.show(new SuccessState());
    }

    public BaseFragment bindStateContainer(View targetView){
        // The reload action calls onRetry, which subclasses override to request data again.
        stateContainer = MultiStatePage.bindMultiState(targetView, container -> {
            if(container!=null){
                onRetry();
            }
        });
        return this;
    }


    public void onRetry(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        isViewCreated = true;
        initViews();
        initListeners();
        // A pager hands its pages their hint before this; a fragment added by a transaction keeps
        // the default visible hint and loads here.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the runtime subclass's simple name, so each fragment type is reported
        // on its own.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            if (isViewCreated) {
                lazyLoad();
            }
        } else {
            isUserVisible = false;
            onInvisible();
        }
    }

}
