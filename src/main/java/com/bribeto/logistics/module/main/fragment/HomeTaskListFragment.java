/*
 * Shows one tab's paged list of tasks and lets the user accept, reject or move a task forward. The
 * tab id comes from the arguments. Every load goes through the presenter with that id and
 * pageIndex. Results arrive in showIndexTasks, which rebuilds or extends taskItems, while
 * finishRefreshing, showNoData and setHasMore settle the refresh layout. Accepting first fetches
 * the task's groups and opens a bottom dialog when more than one comes back. EventBus events
 * carrying the same tab id scroll to the top and refresh, and onFormSubmitted posts its own event
 * for other screens.
 */
package com.bribeto.logistics.module.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribeto.logistics.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.module.main.MainActivity;
import com.bribeto.logistics.module.main.adapter.HomeChooseTaskBelongAdapter;
import com.bribeto.logistics.module.main.adapter.HomeTaskAdapter;
import com.bribeto.logistics.module.main.presenter.HomeTaskListFragmentPresenter;
import com.bribeto.logistics.module.main.presenter.HomeTaskListFragmentView;
import com.bribeto.logistics.module.task.TaskUpdateProgressActivity;
import com.bribeto.logistics.utils.BottomDialogUtil;
import com.bribeto.logistics.utils.CustomDialogUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTaskListFragment extends BaseFragment implements HomeTaskListFragmentView, PagingView {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 是否已经刷新数据过了
     */
    private boolean hasRefreshed = false;
    /**
     * 任务适配器
     */
    private HomeTaskAdapter taskAdapter;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * 任务列表数据
     */
    private ArrayList<HomeIndexEntity.DataBean> taskItems = new ArrayList<>();
    private HomeTaskListFragmentPresenter taskPresenter;
    /**
     * 对应tabId
     */
    private int tabId;
    /**
     * A new dialog is built by each showTaskGroupDialog call, and that call's confirm handler
     * dismisses it through this field.
     */
    private BottomDialogUtil taskChooseDialog;
    /**
     * -1 means no group has been picked in the group dialog. An item tap sets it, and it goes back
     * to -1 once the choice is submitted or a new dialog is built.
     */
    private int selectedTaskId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_task_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view means events still arrive while the
        // view is torn down, and the RefreshHomeTabFragmentList handler relies on this to mark the
        // list stale.
        EventBus.getDefault().register(this); //注册到事件主线

        // Without arguments tabId stays 0, which the ivDelete branch treats like any other
        // non-negative tab.
        if (getArguments() != null)
            tabId = getArguments().getInt("tabId");

        taskPresenter = new HomeTaskListFragmentPresenter(requireContext(), this);
    }

    @Override
    protected void initViews() {
        //下拉刷新，上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances the page before the request, and refresh resets it to 1,
                // which showIndexTasks treats as the signal to clear the list.
                pageIndex++;
                taskPresenter.loadIndexTaskList(tabId, pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                taskPresenter.loadIndexTaskList(tabId, pageIndex);

            }
        });

        // The second flag is true only for tab -1, which is also the one tab where the ivDelete
        // action does nothing.
        taskAdapter = new HomeTaskAdapter(tabId, tabId == -1, false);
        taskAdapter.setNewData(taskItems);
        taskAdapter.bindToRecyclerView(rvList);
        taskAdapter.setEmptyView(ViewUtils.layoutId2View(R.layout.empty_home_task_list));

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));

        //item 点击事件监听
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes taskItems directly, so that list must match what the adapter
            // shows; showIndexTasks keeps them matched by editing it in place and then notifying
            // the adapter.
            HomeIndexEntity.DataBean taskBean = taskItems.get(position);
            switch (view.getId()) {
                case R.id.rightBtn:
                    // Accepting starts by fetching the task's groups, and showTaskGroups, the
                    // callback that receives a task id with its groups, completes the accept.
                    taskPresenter.loadTaskBelongList(taskItems.get(position).getId());
                    break;
                case R.id.leftBtn:
                    //拒绝
                    showRejectDialog(taskItems.get(position).getId());
                    break;
                case R.id.ivDelete:
                    // The action works only on non-negative tabs and for tasks whose
                    // is_auth_worked is 1. The post mode is finish_save when is_finish_opt is 1
                    // and worked_save for any other value, such as 0.
                    if (tabId >= 0 && taskBean.getIs_auth_worked() == 1) {
                        // With is_form_submit 1 the form is edited in TaskUpdateProgressActivity,
                        // and the list refreshes only if that screen returns RESULT_OK. Otherwise
                        // the form is submitted at once with the same mode, data id and task id.
                        if (taskBean.getIs_form_submit() == 1)
                            ((MainActivity) requireActivity()).startActivityWithCallback(requireContext(),
                                    TaskUpdateProgressActivity.class,
                                    new Intent().putExtra("id", taskBean.getData_id())
                                            .putExtra("flow_id", taskBean.getId())
                                            .putExtra("is_handle_task", 1)
                                            .putExtra("handle_task_dopost", taskBean.getIs_finish_opt() != 1 ? "worked_save" : "finish_save")

                                    , result -> {
                                        if (result.getResultCode() == Activity.RESULT_OK) {
                                            rvList.scrollToPosition(0);
                                            refreshLayout.autoRefresh();
                                        }
                                    });
                        else
                            taskPresenter.submitTaskForm(taskBean.getIs_finish_opt() != 1 ? "worked_save" : "finish_save",
                                    taskBean.getData_id(), taskBean.getId());

                    }
                    break;
            }
        });

        // hasRefreshed is set at the end of the first initViews. So this call runs once per
        // fragment instance, not each time the view is rebuilt, unless a refresh event came
        // while the view was gone.
        if (!hasRefreshed)
            refreshLayout.autoRefresh();

        LogUtil.logInfo("任务子列表页" + tabId, "刷新" + hasRefreshed);
        hasRefreshed = true;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showIndexTasks(int i, ArrayList<HomeIndexEntity.TabListBean> tabList, ArrayList<HomeIndexEntity.DataBean> list) {
        // Page 1 replaces the list and hands the tab list to the parent HomeFragment so its tabs
        // can be redrawn, and any other page appends. For example, page 1 with 10 items followed
        // by page 2 with 5 leaves taskItems holding 15.
        if (i == 1) {
            taskItems.clear();

            // requireParentFragment throws IllegalStateException if this fragment is not nested
            // inside another fragment.
            if (requireParentFragment() instanceof HomeFragment)
                ((HomeFragment) requireParentFragment()).refreshTabs(tabList);
        }
        taskItems.addAll(list);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefreshing() {
        // The layout field is nulled when the views are unbound, so replies that arrive after the
        // view is gone are skipped here.
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The flag is stored inverted: hasMore false sets noMoreData true.
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(!hasMore);
    }

    @Override
    public void showNoData() {
        // Ends the pull-down refresh, while finishRefreshing ends load-more.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    public void onTaskHandled(int id) {
        // Reloads page 1 directly, without the pull-down animation that autoRefresh would show.
        pageIndex = 1;
        taskPresenter.loadIndexTaskList(tabId, 1);
    }

    /**
     * 任务处理成功：刷新列表并通知其他页面
     */
    @Override
    public void onFormSubmitted() {
        // Scrolling to the top first puts the first page, which the refresh reloads, in view.
        rvList.scrollToPosition(0);
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new EventModel.HandleTaskSuccess());
    }

    /**
     * 拒绝任务
     */
    private void showRejectDialog(int id) {
        // The dialog helper comes from getInstance, and each call rebuilds the dialog with the
        // reject layout at 320 dp wide.
        CustomDialogUtil customDialog = CustomDialogUtil.getInstance();
        customDialog.showDialog(requireContext(),
                R.layout.dialog_task_reject_reason,
                R.style.MyDialogStyle,
                Gravity.CENTER, "",
                ConvertUtils.dp2px(320), false);
        View rootView = customDialog.getDialogView();

        EditTextView etv = rootView.findViewById(R.id.etv);

        // Keyboard and focus are requested 200 ms later, after the dialog has been shown.
        etv.postDelayed(() -> {
            KeyboardUtils.showSoftInput(etv);
            etv.requestFocus();
        }, 200);

        rootView.findViewById(R.id.ivClose).setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(etv);
            customDialog.getDialog().dismiss();
        });

        rootView.findViewById(R.id.tvConfirm).setOnClickListener(view -> {
            // A blank or whitespace-only reason shows a toast and keeps the dialog open. Otherwise
            // the trimmed text is sent with the accept_no action.
            if (etv.getText().toString().trim().length() == 0) {
                ToastUtils.showToast("请填写拒绝原因");
                return;
            }

            KeyboardUtils.hideSoftInput(etv);
            taskPresenter.refuseTask("accept_no", id, etv.getText().toString().trim());
            customDialog.getDialog().dismiss();
        });
    }

    /**
     * Stores the tab id in the arguments that onCreate reads back.
     */
    public static HomeTaskListFragment newInstance(int tabId) {
        Bundle args = new Bundle();
        args.putInt("tabId", tabId);
        HomeTaskListFragment fragment = new HomeTaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 有关事件总线
     * 有子事件被刷新了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.RefreshHomeTabFragmentList event) {
        // Only events for this tab act. If the views are gone, hasRefreshed is cleared so the next
        // initViews runs autoRefresh instead of touching null views.
        if (event.tab_id == tabId) {
            if (rvList == null) {
                hasRefreshed = false;
                return;
            }
            rvList.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 有关事件总线
     * 任务操作成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.OptTaskSuccess event) {
        // Only events carrying this fragment's tab id trigger the scroll and refresh.
        if (event.tab_id == tabId) {
            rvList.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 有关事件总线
     * 新增任务成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.AddTaskSuccess event) {
        if (event.tab_id == tabId) {
            rvList.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in onCreate. The presenter's subscriptions are
        // released as well.
        super.onDestroy();
        //取消事件总线的注册
        EventBus.getDefault().unregister(this);

        if (taskPresenter != null)
            taskPresenter.unsubscribeAll();
    }

    @Override
    public void showTaskGroups(int id, ArrayList<TaskGroupBean> groups) {
        // A null or empty group list ends the accept without any message.
        if (groups == null || groups.isEmpty()) {
            return;
        }

        // With exactly one group the task is accepted straight into it, and with two or more the
        // user chooses. For example, a single group with id 7 sends agreeTask("accept_yes", id,
        // 7).
        if (groups.size() > 1)
            showTaskGroupDialog(id, groups);
        else
            taskPresenter.agreeTask("accept_yes",
                    id, groups.get(0).getId());
    }

    private void showTaskGroupDialog(int id, ArrayList<TaskGroupBean> groups) {
        // Each call makes a fresh dialog and clears the previous choice, so a pick from an earlier
        // dialog is not submitted here.
        taskChooseDialog = new BottomDialogUtil();
        selectedTaskId = -1;
        taskChooseDialog.showDialog(requireContext(), R.layout.dialog_task_choose_belong, ConvertUtils.dp2px(450), true);

        View rootView = taskChooseDialog.getContentView();

        RecyclerView rvChooseGroup = rootView.findViewById(R.id.rv_belong_list);

        HomeChooseTaskBelongAdapter adapter = new HomeChooseTaskBelongAdapter();
        adapter.setNewData(groups);
        adapter.bindToRecyclerView(rvChooseGroup);

        rvChooseGroup.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Marks only the tapped group as checked and records its id. Tapping position 2 of
            // three groups leaves groups 0 and 1 unchecked and sets selectedTaskId to group 2's
            // id. The check flags are written on the objects in the list passed in.
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).setCheck(i == position);
                if (groups.get(i).isCheck()) {
                    selectedTaskId = groups.get(i).getId();
                }
            }
            adapter1.notifyDataSetChanged();
        });

        rootView.findViewById(R.id.btn_belong_confirm).setOnClickListener(view -> {

            // Confirm does nothing until a group has been picked, because selectedTaskId stays -1
            // until then.
            if (selectedTaskId >= 0) {
                taskChooseDialog.dismiss();
                taskPresenter.agreeTask("accept_yes", id, selectedTaskId);

                //重置
                selectedTaskId = -1;

            }

        });

        taskChooseDialog.show();
    }
}
