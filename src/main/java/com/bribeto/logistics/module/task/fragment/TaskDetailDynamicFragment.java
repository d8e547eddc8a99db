/*
 * Shows a paged list of task updates inside a pull-to-refresh container. initViews reads the task
 * id from the arguments and creates the presenter; initListeners then sets up the refresh and
 * load-more handlers and the adapter, and requests page 1, so it depends on initViews having run
 * first. The presenter reports back through the view methods to fill the shared list and settle
 * the refresh layout. pageNum is the shared cursor: refresh and the add-update EventBus event
 * reset it to 1, and load-more advances it.
 */
package com.bribeto.logistics.module.task.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.TaskDynamicListEntity;
import com.bribeto.logistics.module.task.adapter.TaskDetailDynamicAdapter;
import com.bribeto.logistics.module.task.presenter.TaskDetailDynamicFragmentPresenter;
import com.bribeto.logistics.module.task.presenter.TaskDetailDynamicFragmentView;
import com.bribeto.logistics.utils.MediaPreviewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDetailDynamicFragment extends BaseFragment implements PageView, PagingView, TaskDetailDynamicFragmentView {
    @BindView(R.id.llPageContent)
    LinearLayout llPageContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvDynamicList)
    RecyclerView rvDynamicList;
    /**
     * Created in initViews and null before then, which is why onDestroy and onEvent check it.
     */
    private TaskDetailDynamicFragmentPresenter mPresenter = null;
    /**
     * Page most recently requested; starts at 1.
     */
    private int pageNum = 1;
    /**
     * Passed to the adapter once; showDynamics clears and appends to this same instance and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<TaskDynamicListEntity.ListBean.DataBean> list = new ArrayList<>();
    private TaskDetailDynamicAdapter mAdapter;
    /**
     * Task id taken from the "id" argument; it stays 0 if no arguments were set.
     */
    private int fragmentId;

    /**
     * Puts the id in the argument bundle rather than a field, so it is still available when the
     * system recreates the fragment.
     */
    public static TaskDetailDynamicFragment newInstance(int id) {
        TaskDetailDynamicFragment fragment = new TaskDetailDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail_dynamic;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, matching the onEvent subscription.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            fragmentId = getArguments().getInt("id");
        }
        mPresenter = new TaskDetailDynamicFragmentPresenter(requireContext(), this);
    }

    @Override
    protected void initListeners() {
        // Starts in the loading state; hideLoading later switches to the success state and
        // showMessage to the error state.
        bindStateContainer(llPageContent);
        showLoadingState();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull to refresh: reload the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                mPresenter.loadDynamics(fragmentId, pageNum);
            }

            // load more: fetch the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so the page passed to the presenter, and back into
                // showDynamics, is the one being fetched.
                pageNum++;
                mPresenter.loadDynamics(fragmentId, pageNum);
            }
        });

        mAdapter = new TaskDetailDynamicAdapter();
        mAdapter.setNewData(list);
        // Placeholder shown while the list is empty. The host activity must be a BaseActivity, or
        // this cast throws ClassCastException.
        mAdapter.setEmptyView(((BaseActivity) requireActivity()).createTextView("暂无动态~"));
        mAdapter.bindToRecyclerView(rvDynamicList);
        rvDynamicList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter.setClickListener((imageList, position1) -> MediaPreviewUtils.startPreview(requireActivity(), imageList, position1));

        // Initial load, with pageNum still at its starting value of 1.
        mPresenter.loadDynamics(fragmentId, pageNum);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null)
            mPresenter.unsubscribeAll();
    }

    /**
     * Runs on the main thread because it changes pageNum and starts a reload that updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.AddTaskDynamicSuccess eventModel) {
        if (mPresenter != null) {
            pageNum = 1;
            mPresenter.loadDynamics(fragmentId, pageNum);
        }
    }

    @Override
    public void showNoData() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        showSuccessState();
    }

    @Override
    public void showMessage(String message) {
        showErrorState();
    }

    @Override
    public void setHasMore(boolean b) {
        // The flag is inverted: the presenter reports whether more pages exist, while the refresh
        // layout takes whether none are left. For example, setHasMore(false) turns off further
        // load-more.
        refreshLayout.setNoMoreData(!b);
    }

    @Override
    public void showDynamics(int pageNum, List<TaskDynamicListEntity.ListBean.DataBean> dataList) {
        if (pageNum == 1) {
            list.clear();
        }
        list.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }
}
