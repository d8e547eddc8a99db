package com.bribeto.logistics.module.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribeto.logistics.R;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureMimeType;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.CheckTaskHandleSubmitFormBean;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.entity.MyFlowInfoBean;
import com.bribeto.logistics.entity.TaskDetailAuthBean;
import com.bribeto.logistics.entity.TaskDetailProcessBean;
import com.bribeto.logistics.entity.TaskDetailProcessEntity;
import com.bribeto.logistics.entity.TaskFormBean;
import com.bribeto.logistics.entity.TaskFormChooseAddressBean;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.module.comm.FileReaderActivity;
import com.bribeto.logistics.module.comm.ShowMapAddressActivity;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;
import com.bribeto.logistics.module.main.adapter.HomeChooseTaskBelongAdapter;
import com.bribeto.logistics.module.task.CreateNewTaskActivity;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.module.task.TaskUpdateProgressActivity;
import com.bribeto.logistics.module.task.adapter.CreateNewTaskChooseUserAdapter;
import com.bribeto.logistics.module.task.adapter.CreateNewTaskFormAdapter;
import com.bribeto.logistics.module.task.adapter.TaskDetailProcessAdapter;
import com.bribeto.logistics.module.task.presenter.TaskDetailInfoFragmentPresenter;
import com.bribeto.logistics.module.task.presenter.TaskDetailInfoFragmentView;
import com.bribeto.logistics.utils.BottomDialogUtil;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.CustomDialogUtil;
import com.bribeto.logistics.utils.MediaPreviewUtils;
import com.bribeto.logistics.utils.PickerUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Task detail page. It shows the form, belong group, followers, partners and process nodes, and
 * shows only the action buttons the server's permission answer allows.
 */
public class TaskDetailInfoFragment extends BaseFragment implements TaskDetailInfoFragmentView, PageView {

    @BindView(R.id.ll_page_content)
    LinearLayout llPageContent;

    @BindView(R.id.ll_task_transfer_package)
    LinearLayout llTaskTransferPackage;
    @BindView(R.id.tv_transfer_package)
    TextView tvTransferPackage;
    @BindView(R.id.iv_transfer_package)
    ImageView ivTransferPackage;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_task_belong)
    LinearLayout llTaskBelong;
    @BindView(R.id.tv_task_belong)
    TextView tvTaskBelong;

    @BindView(R.id.iv_task_belong_right)
    ImageView ivTaskBelongRight;

    @BindView(R.id.rv_form_list)
    RecyclerView rvFormList;

    @BindView(R.id.iv_add_flow)
    ImageView ivAddFlow;
    @BindView(R.id.ll_focus_user)
    LinearLayout llFocusUser;
    @BindView(R.id.rv_focus_user_list)
    RecyclerView rvFocusUserList;
    @BindView(R.id.tv_focus_user_hint)
    TextView tvFocusUserHint;

    @BindView(R.id.iv_add_cooperation)
    ImageView ivAddCooperation;
    @BindView(R.id.ll_cooperation_user)
    LinearLayout llCooperationUser;
    @BindView(R.id.rv_cooperation_user_list)
    RecyclerView rvCooperationUserList;
    @BindView(R.id.tv_cooperation_user_hint)
    TextView tvCooperationUserHint;

    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.ll_notice_time)
    LinearLayout llNoticeTime;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;

    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.rv_process_list)
    RecyclerView rvProcessList;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_refused)
    Button btnRefused;
    @BindView(R.id.btn_accept)
    Button btnAccept;
    @BindView(R.id.btn_confirm_handle)
    Button btnConfirmHandle;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    private TaskDetailInfoFragmentPresenter presenter;
    private int taskId;
    private int flowId;

    private TaskFormInfoBean taskInfo;
    private int modelId;
    private boolean editable = false;
    private CreateNewTaskFormAdapter formAdapter;
    private ArrayList<TaskFormBean> formList = new ArrayList<>();

    private CreateNewTaskChooseUserAdapter focusUserAdapter, cooperationUserAdapter;

    private TimePickerView timePicker;
    private BottomDialogUtil bottomDialog;
    private ArrayList<TaskGroupBean> groupList = new ArrayList<>();
    private int groupId, selectedGroupId;

    private boolean showProcess = false;
    private TaskDetailProcessAdapter processAdapter;
    private ArrayList<TaskDetailProcessBean> processList = new ArrayList<>();

    /**
     * A flowId of 0 or below means the task is shown without a flow. Several sections hide or
     * switch their data source on that.
     */
    public static TaskDetailInfoFragment newInstance(int homeTabId, int taskId, int flowId) {
        TaskDetailInfoFragment fragment = new TaskDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", taskId);
        bundle.putInt("flow_id", flowId);
        bundle.putInt("home_tab_id", homeTabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.ll_notice_time, R.id.ll_task_belong,
            R.id.btn_accept, R.id.btn_refused,
            R.id.btn_confirm_handle, R.id.btn_complete,
            R.id.btn_update, R.id.iv_add_cooperation, R.id.iv_add_flow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_task_belong:                                  // 任务归属
                showGroupChooser(true);
                break;
            case R.id.ll_notice_time:                                  // 提醒时间
                // The notice time can be changed only while status is 0. The arrow set in
                // showTaskForm follows the same rule.
                if (taskInfo.getStatus() == 0) {
                    showTimePicker(tvNoticeTime);
                }
                break;
            case R.id.btn_accept:
                // Groups are loaded first. showBelongGroups then decides between the chooser and a
                // direct accept.
                presenter.loadBelongGroups(flowId);
                break;
            case R.id.btn_refused:
                showRejectDialog();
                break;
            case R.id.btn_confirm_handle:               // 确认处理
                // Checks first. The answer comes back through showHandleSubmitForm with this same
                // type.
                presenter.checkHandleSubmitForm(taskId, flowId, "worked_show");
                break;
            case R.id.btn_update:                       // 更新进度
                startActivity(new Intent(requireContext(), TaskUpdateProgressActivity.class).putExtra("id", taskId).putExtra("flow_id", flowId));
                break;
            case R.id.btn_complete:
                presenter.checkHandleSubmitForm(taskId, flowId, "finish_show");
                break;
            case R.id.iv_add_flow:      // 添加关注人
                // 跳转至选择关注人
                ArrayList<ChooseConcatSingleDetailBean> focusUsers = (ArrayList<ChooseConcatSingleDetailBean>) focusUserAdapter.getData();
                ((TaskDetailActivity) requireActivity()).startActivityWithCallback(requireContext(), ConcatListActivity.class,
                        new Intent()
                                .putExtra(ConcatListActivity.EXTRA_ONLY_CHOOSE_CONCAT, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, focusUsers),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Bundle bundle = result.getData().getBundleExtra("bundle");
                                if (bundle != null) {
                                    ArrayList<ChooseConcatSingleDetailBean> data = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                    if (data != null && !data.isEmpty()) {
                                        ArrayList<String> ids = new ArrayList<>();
                                        for (ChooseConcatSingleDetailBean datum : data) {
                                            ids.add(String.valueOf(datum.getUser_id()));
                                        }
                                        // Followers fill the fourth and fifth arguments: ids
                                        // joined with commas, e.g. users 12 and 34 give "12,34",
                                        // plus the full list as JSON. A cancelled or empty pick
                                        // sends nothing.
                                        presenter.optFlowInfo(flowId, "follower", 0, TextUtils.join(",", ids), GsonUtils.toJson(data), "", "");
                                    }
                                }
                            }
                        });
                break;
            case R.id.iv_add_cooperation:
                // 跳转至选择协管人
                ArrayList<ChooseConcatSingleDetailBean> chooseLists = (ArrayList<ChooseConcatSingleDetailBean>) cooperationUserAdapter.getData();
                ((TaskDetailActivity) requireActivity()).startActivityWithCallback(requireContext(), ConcatListActivity.class,
                        new Intent()
                                .putExtra(ConcatListActivity.EXTRA_ONLY_CHOOSE_CONCAT, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, chooseLists),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Bundle bundle = result.getData().getBundleExtra("bundle");
                                if (bundle != null) {
                                    ArrayList<ChooseConcatSingleDetailBean> data = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                    if (data != null && !data.isEmpty()) {
                                        ArrayList<String> ids = new ArrayList<>();
                                        for (ChooseConcatSingleDetailBean datum : data) {
                                            ids.add(String.valueOf(datum.getUser_id()));
                                        }
                                        // Partners use the sixth and seventh arguments in the same
                                        // form, and the follower slots stay empty.
                                        presenter.optFlowInfo(flowId, "partner", 0, "", "", TextUtils.join(",", ids), GsonUtils.toJson(data));
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            taskId = getArguments().getInt("task_id");
            flowId = getArguments().getInt("flow_id");
            getArguments().getInt("home_tab_id");
        }
        presenter = new TaskDetailInfoFragmentPresenter(requireContext(), this);
    }

    @Override
    protected void initListeners() {
        // The loading state stays until hideLoading or showMessage.
        bindStateContainer(llPageContent);
        showLoadingState();

        llBottom.setVisibility(View.VISIBLE);
        // Visible until the auth answer arrives. showTaskDetailAuth then sets the final state of
        // both views.
        btnUpdate.setVisibility(View.VISIBLE);

        // A pull reloads both the form and the permissions.
        refreshLayout.setOnRefreshListener(layout -> {
            presenter.loadTaskForm(taskId);
            presenter.loadTaskDetailAuth(taskId, flowId);
        });

        // The adapter wraps formList, and showTaskForm refills that same list instead of replacing
        // it.
        formAdapter = new CreateNewTaskFormAdapter(formList, false, editable, ScreenUtils.getAppScreenWidth());
        formAdapter.setNewData(formList);

        GridLayoutManager formLayoutManager = new GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false);
        rvFormList.setLayoutManager(formLayoutManager);
        formLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Two-span grid: fields flagged as two-column take one span so two sit side by
                // side, and every other field fills the row. It reads formList, the same instance
                // the adapter holds, so positions always match.
                if (formList.get(position).isIs_two_columns()) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        formAdapter.bindToRecyclerView(rvFormList);
        formAdapter.setOnClickItemListener(new CreateNewTaskFormAdapter.onClickItemListener() {
            @Override
            public void onImagePreview(ArrayList<UploadFileBean> list, int position) {
                ArrayList<MediaBean> mediaList = new ArrayList<>();
                for (UploadFileBean uploadFileBean : list) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setUrl(uploadFileBean.getUrl());
                    mediaBean.setMedia_type(PictureMimeType.isHasVideo(uploadFileBean.getMime_type()) ? 2 : 1);
                    if (mediaBean.getMedia_type() == 2) {
                        // Items typed 2 get a cover URL. The query asks the storage service for a
                        // JPEG frame at time 0, 375 pixels wide.
                        mediaBean.setFm_img(uploadFileBean.getUrl() + "?x-oss-process=video/snapshot,t_0,f_jpg,w_375,m_fast,ar_auto");
                    }
                    mediaList.add(mediaBean);
                }
                MediaPreviewUtils.startPreview(requireActivity(), mediaList, position);
            }

            @Override
            public void onFileSelected(UploadFileBean file) {
                startActivity(new Intent(requireContext(), FileReaderActivity.class).putExtra("fileName", file.getAlt()).putExtra("filePath", file.getUrl()));
            }

            @Override
            public void onAddressSelected(TaskFormChooseAddressBean address) {
                startActivity(new Intent(requireContext(), ShowMapAddressActivity.class).putExtra("latitude", address.getLatitude()).putExtra("longitude", address.getLongitude()).putExtra("name", address.getName()).putExtra("address", address.getAddress()));
            }

            @Override
            public void onTextSubmitted(String content) {
                if (!StringUtil.isEmpty(content)) {
                    CommUtil.getInstance().copyToClipboard(requireContext(), content, null);
                }
            }
        });

        // Shown only with a flow. showBelongAndUsers later narrows this further.
        ivAddFlow.setVisibility(flowId > 0 ? View.VISIBLE : View.GONE);
        focusUserAdapter = new CreateNewTaskChooseUserAdapter();
        focusUserAdapter.bindToRecyclerView(rvFocusUserList);
        LinearLayoutManager focusUserLayoutManager = new LinearLayoutManager(requireContext());
        focusUserLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Avatars are stacked from the end of the row.
        focusUserLayoutManager.setStackFromEnd(true);
        rvFocusUserList.setLayoutManager(focusUserLayoutManager);

        // Same rule as the follower button, also narrowed later in showBelongAndUsers.
        ivAddCooperation.setVisibility(flowId > 0 ? View.VISIBLE : View.GONE);
        cooperationUserAdapter = new CreateNewTaskChooseUserAdapter();
        cooperationUserAdapter.bindToRecyclerView(rvCooperationUserList);
        LinearLayoutManager cooperationUserLayoutManager = new LinearLayoutManager(requireContext());
        cooperationUserLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        cooperationUserLayoutManager.setStackFromEnd(true);
        rvCooperationUserList.setLayoutManager(cooperationUserLayoutManager);

        processAdapter = new TaskDetailProcessAdapter(processList);
        processAdapter.bindToRecyclerView(rvProcessList);
        rvProcessList.setLayoutManager(new LinearLayoutManager(requireContext()));
        processAdapter.setClickListener(new TaskDetailProcessAdapter.OnClickListener() {
            @Override
            public void onBottomClick() {
                // Needs taskInfo, so this must only run after showTaskForm has stored it.
                ChooseConcatHelper.getInstance().setDescOptions(taskInfo.getExecuter_desc());
                ((TaskDetailActivity) requireActivity()).startActivityWithCallback(requireContext(), ConcatListActivity.class,
                        new Intent()
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Bundle bundle = result.getData().getBundleExtra("bundle");
                                if (bundle != null) {
                                    ArrayList<ChooseConcatSingleDetailBean> data = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                    presenter.addNode(modelId, taskId, GsonUtils.toJson(data));
                                }
                            }
                        });
            }

            @Override
            public void onSenderAddClick(int pNodeId, int position) {        // 经办人
                // The picker's description options go through the shared helper instance, so they
                // must be set before the picker launches.
                ChooseConcatHelper.getInstance().setDescOptions(processList.get(position).getDescOptions());
                ((TaskDetailActivity) requireActivity()).startActivityWithCallback(requireContext(), ConcatListActivity.class,
                        new Intent()
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Bundle bundle = result.getData().getBundleExtra("bundle");
                                if (bundle != null) {
                                    ArrayList<ChooseConcatSingleDetailBean> data = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                    // The position is read again when the result arrives, so it
                                    // refers to processList as it stands then.
                                    presenter.addFlowConcatOpt(pNodeId, processList.get(position).getUtype(), GsonUtils.toJson(data));
                                }
                            }
                        });
            }

            @Override
            public void onExecutorClick(int chosenNodeId) {
                ConfirmDialogUtil.show(requireContext(), "", "是否确认删除该节点人员？", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Runs only after the user confirms the removal.
                        presenter.deleteNode(taskId, chosenNodeId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onSonFormClick(int modelId, String title, String flowNumStr) {
                // Opens the create screen as a child form of this task.
                startActivity(new Intent(requireContext(), CreateNewTaskActivity.class).putExtra("model_id", modelId).putExtra("title", title).putExtra("task_id", taskId).putExtra("flow_num_str", flowNumStr).putExtra("IS_SON_TASK_FORM", true));
            }
        });

        presenter.loadTaskForm(taskId);
        presenter.loadTaskDetailAuth(taskId, flowId);
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(TextView tvTime) {
        if (timePicker != null) {
            timePicker = null;
        }

        // Year through minute are shown and seconds are off. The pick is formatted to minute
        // precision in the pattern below.
        timePicker = PickerUtil.getInstance().showTimePicker(requireActivity(), "", new boolean[]{true, true, true, true, true, false}, new String[]{"年", "月", "日", "时", "分", ""}, (date, view) -> {
            String time = TimeUtils.date2String(date, "yyyy年MM月dd日 HH:mm");
            // Re-picking the minute already shown sends no request.
            if (!time.equals(tvNoticeTime.getText().toString())) {
                presenter.updateNoticeTime(flowId, taskId, time);
            }
        });
    }

    /**
     * 显示拒绝原因弹窗
     */
    private void showRejectDialog() {
        CustomDialogUtil dialog = CustomDialogUtil.getInstance();
        dialog.showDialog(requireContext(), R.layout.popup_reason_input, R.style.MyDialogStyle, Gravity.CENTER, "", ConvertUtils.dp2px(320), false);
        View view = dialog.getDialogView();
        EditTextView etReason = view.findViewById(R.id.et_reason);

        // 获取焦点
        etReason.postDelayed(() -> {
            KeyboardUtils.showSoftInput(etReason);
            etReason.requestFocus();
        }, 200);

        // 取消
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(etReason);
            dialog.getDialog().dismiss();
        });

        // 确定
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // A field that is empty or holds only spaces is rejected. The reason is sent trimmed.
            if (etReason.getText().toString().trim().length() == 0) {
                ToastUtils.showToast("请填写拒绝原因");
                return;
            }
            KeyboardUtils.hideSoftInput(etReason);
            presenter.refuseHomeTask("accept_no", flowId, etReason.getText().toString().trim());
            dialog.getDialog().dismiss();
        });
    }

    /**
     * 显示任务所属部门弹窗
     */
    private void showGroupChooser(boolean isChangeBelong) {
        for (TaskGroupBean groupBean : groupList) {
            if (groupBean.isCheck()) {
                selectedGroupId = groupBean.getId();
            }
        }
        bottomDialog = new BottomDialogUtil();
        bottomDialog.showDialog(requireContext(), R.layout.popup_choose_task_belong, ConvertUtils.dp2px(450), true);
        View view = bottomDialog.getContentView();
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
            if (isChangeBelong) {
                // A belong change goes through optFlowInfo with the group id in the third argument
                // and all people fields empty.
                presenter.optFlowInfo(flowId, "org", selectedGroupId, "", "", "", "");
            } else {
                presenter.agreeHomeTask("accept_yes", flowId, selectedGroupId);
            }
            // After a confirm the pick is -1 until the chooser opens again, which starts it from
            // the checked group.
            selectedGroupId = -1;
        });

        RecyclerView rvGroupList = view.findViewById(R.id.rv_group_list);
        BaseQuickAdapter adapter = new HomeChooseTaskBelongAdapter();
        adapter.bindToRecyclerView(rvGroupList);
        rvGroupList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.setNewData(groupList);
        adapter.setOnItemClickListener((adapter1, view2, position) -> {
            // Single choice: exactly the tapped group is checked.
            for (int i = 0; i < groupList.size(); i++) {
                groupList.get(i).setCheck(i == position);
                if (i == position) {
                    selectedGroupId = groupList.get(i).getId();
                    String groupName = groupList.get(i).getName();
                }
            }
            adapter1.notifyDataSetChanged();
        });

        bottomDialog.show();
    }

    @Override
    public void showHandleDone() {
        // After a handle succeeds, the page scrolls to the top and both events go out with the
        // current groupId.
        scrollView.scrollTo(0, 0);
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new EventModel.HandleTaskSuccess());
        EventBus.getDefault().post(new EventModel.OptTaskSuccess(groupId));
    }

    @Override
    public void hideLoading() {
        showSuccessState();
    }

    @Override
    public void hideLoading2() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(String s) {
        // Any message switches the page to the error state.
        showErrorState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initViews registered.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.EditTaskSuccess event) {
        // Stored first so every later load uses the flow id that came back from the edit.
        this.flowId = event.flow_id;
        // The presenter is created in initViews, so null means the views are not set up yet.
        if (presenter != null) {
            scrollView.smoothScrollTo(0, 0);
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.AddSonTaskSuccess event) {
        if (presenter != null) {
            scrollView.smoothScrollTo(0, 0);
            presenter.loadTaskForm(taskId);
            presenter.loadProcessInfo(taskId, flowId);
        }
    }

    @Override
    public void showTaskForm(TaskFormInfoBean taskFormInfo) {
        if (taskFormInfo != null) {
            this.taskInfo = taskFormInfo;
            this.modelId = taskFormInfo.getModel_id();
            if (requireActivity() instanceof TaskDetailActivity) {
                ((TaskDetailActivity) requireActivity()).updateChatTab(taskFormInfo.getRoomid() > 0, !taskFormInfo.isChat_enable(), taskFormInfo.getRoomid(), taskFormInfo.getChat_url());
            }

            // The same list instance is refilled in place, so the adapter and the span lookup keep
            // pointing at it.
            formList.clear();
            formList.addAll(taskFormInfo.getTable_fields());
            formAdapter.notifyDataSetChanged();

            tvEndTime.setText(StringUtil.nullToEmpty(taskFormInfo.getDue_time()));
            // The arrow shows only for status 0, the same rule that lets the notice time be
            // clicked.
            tvNoticeTime.setCompoundDrawablesWithIntrinsicBounds(null, null, taskFormInfo.getStatus() == 0 ? getResources().getDrawable(R.mipmap.address_arrow_right) : null, null);

            // Without a flow (id 0 or below), notice time, belong and people come from the task
            // form. With a flow, they come from loadFlowInfo and then showFlowInfo.
            if (flowId <= 0) {
                tvNoticeTime.setText(StringUtil.nullToEmpty(taskFormInfo.getTx_time()));
                showBelongAndUsers(false, taskFormInfo.getFollower_uids_attr(), taskFormInfo.getPartner_uids_attr(), taskFormInfo.getTask_attr());
            } else {
                presenter.loadFlowInfo(flowId);
            }

            StringUtil.isEmpty(taskFormInfo.getTflow_icon2());
            String flowTitle2 = taskFormInfo.getTflow_title2();
            if (!StringUtil.isEmpty(flowTitle2)) {
                tvTransferPackage.setText(StringUtil.defaultIfEmpty(taskFormInfo.getTflow_title2(), "运单转包"));
            }

            // The process section and its load happen only when is_show_tflow is 1.
            showProcess = taskFormInfo.getIs_show_tflow() == 1;
            llProcess.setVisibility(showProcess ? View.VISIBLE : View.GONE);
            if (showProcess) {
                presenter.loadProcessInfo(taskId, flowId);
            }
        }
    }

    @Override
    public void showTaskDetailAuth(TaskDetailAuthBean taskAuth) {
        if (requireActivity() instanceof TaskDetailActivity) {
            ((TaskDetailActivity) requireActivity()).setMoreMenuOptions(taskAuth.getEdit() == 1, taskAuth.getRevoke() == 1, new TaskDetailActivity.OnMoreItemClickListener() {
                @Override
                public void onFlowClick() {
                    ConfirmDialogUtil.show(requireContext(), "", "是否确定撤销?", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            presenter.revokeProgress(taskId, flowId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                @Override
                public void onEditClick() {
                    startActivity(new Intent(requireContext(), CreateNewTaskActivity.class).putExtra("model_id", taskInfo.getModel_id()).putExtra("task_id", taskId));
                }

                @Override
                public void onDeleteClick() {
                    ConfirmDialogUtil.show(requireContext(), "", "是否确定取消任务?", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            presenter.cancelTask2(taskId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }

        // The bar shows when at least one of the five buttons below does, and this replaces the
        // VISIBLE set in initListeners. Keep both lists of conditions in step.
        llBottom.setVisibility(taskAuth.getAccept_no() == 1 || taskAuth.getAccept_yes() == 1 ||
                taskAuth.getWorked_save() == 1 || taskAuth.getAdd_log() == 1 ||
                taskAuth.getFinish() == 1 ? View.VISIBLE : View.GONE);
        btnRefused.setVisibility(taskAuth.getAccept_no() == 1 ? View.VISIBLE : View.GONE);
        btnAccept.setVisibility(taskAuth.getAccept_yes() == 1 ? View.VISIBLE : View.GONE);
        btnConfirmHandle.setVisibility(taskAuth.getWorked_save() == 1 ? View.VISIBLE : View.GONE);
        btnUpdate.setVisibility(taskAuth.getAdd_log() == 1 ? View.VISIBLE : View.GONE);
        btnComplete.setVisibility(taskAuth.getFinish() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoticeTime(String time) {
        tvNoticeTime.setText(time);
    }

    @Override
    public void showFlowInfo(MyFlowInfoBean flowInfo) {
        tvNoticeTime.setText(StringUtil.nullToEmpty(flowInfo.getTx_time()));
        // Only auth_type 9 makes the belong row and the add buttons operable.
        showBelongAndUsers(flowInfo.getAuth_type() == 9, flowInfo.getFollower_uids_attr(), flowInfo.getPartner_uids_attr(), flowInfo.getGroup_arr());
    }

    private void showBelongAndUsers(boolean isOpt, ArrayList<ChooseConcatSingleDetailBean> followerUids, ArrayList<ChooseConcatSingleDetailBean> partnerUids, ArrayList<TaskGroupBean> groups) {
        this.groupList = groups;
        ivTaskBelongRight.setVisibility(isOpt ? View.VISIBLE : View.GONE);
        llTaskBelong.setClickable(isOpt);
        // With a flow only the checked group counts. Without one, a group also matches on the
        // task's org_id. If several match, the last one wins. If none match, the text and groupId
        // keep their earlier values.
        if (flowId > 0) {
            for (TaskGroupBean groupBean : this.groupList) {
                if (groupBean.isCheck()) {
                    tvTaskBelong.setText(StringUtil.nullToEmpty(groupBean.getName()));
                    groupId = groupBean.getId();
                }
            }
        } else {
            for (TaskGroupBean groupBean : this.groupList) {
                if (groupBean.isCheck() || groupBean.getId() == taskInfo.getOrg_id()) {
                    tvTaskBelong.setText(StringUtil.nullToEmpty(groupBean.getName()));
                    groupId = groupBean.getId();
                }
            }
        }

        // The add button needs both the task flag and isOpt. The section itself shows on the flag
        // alone.
        ivAddFlow.setVisibility(taskInfo.getIs_add_follower() == 1 && isOpt ? View.VISIBLE : View.GONE);
        llFocusUser.setVisibility(taskInfo.getIs_add_follower() == 1 ? View.VISIBLE : View.GONE);
        rvFocusUserList.setVisibility(followerUids != null && !followerUids.isEmpty() ? View.VISIBLE : View.GONE);
        tvFocusUserHint.setVisibility(followerUids != null && !followerUids.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty list only hides the RecyclerView. The adapter keeps its old data, and the add
        // pickers above read that data back.
        if (followerUids != null && !followerUids.isEmpty()) {
            focusUserAdapter.setNewData(followerUids);
        }

        ivAddCooperation.setVisibility(taskInfo.getIs_add_partner() == 1 && isOpt ? View.VISIBLE : View.GONE);
        llCooperationUser.setVisibility(taskInfo.getIs_add_partner() == 1 ? View.VISIBLE : View.GONE);
        rvCooperationUserList.setVisibility(partnerUids != null && !partnerUids.isEmpty() ? View.VISIBLE : View.GONE);
        tvCooperationUserHint.setVisibility(partnerUids != null && !partnerUids.isEmpty() ? View.GONE : View.VISIBLE);
        // Same rule as the follower list: an empty list leaves the old partners in the adapter.
        if (partnerUids != null && !partnerUids.isEmpty()) {
            cooperationUserAdapter.setNewData(partnerUids);
        }

        this.groupList = groups;
    }

    @Override
    public void showProcessInfo(TaskDetailProcessEntity processEntity) {
        processList.clear();
        if (processEntity.getList() != null) {
            processList.addAll(processEntity.getList());
        }
        processAdapter.notifyDataSetChanged();

        TaskDetailProcessEntity.AddNodeBean addNodeInfo = processEntity.getNode();
        // The add-node row is active only when show_node is 1.
        processAdapter.updateState(addNodeInfo != null && addNodeInfo.getShow_node() == 1, addNodeInfo == null ? null : addNodeInfo.getNode().getIcon(), addNodeInfo == null ? null : addNodeInfo.getNode().getTitle());
    }

    @Override
    public void showFlowOpted(String opt_type, int group_id) {
        scrollView.scrollTo(0, 0);
        refreshLayout.autoRefresh();
        if ("org".equals(opt_type)) {
            // Only a real change of belong refreshes both the old list (groupId as last shown) and
            // the new one.
            if (groupId != group_id) {
                EventBus.getDefault().post(new EventModel.RefreshHomeTabFragmentList(groupId));
                EventBus.getDefault().post(new EventModel.RefreshHomeTabFragmentList(group_id));
            }
        }
    }

    @Override
    public void showHomeTaskResult(String handle_type, int flow_id, int group_id) {
        scrollView.scrollTo(0, 0);
        refreshLayout.autoRefresh();
        if ("accept_no".equals(handle_type)) {
            // Reject posts only -1. Accept below also posts the group the task was accepted into.
            EventBus.getDefault().post(new EventModel.OptTaskSuccess(-1));
        } else if ("accept_yes".equals(handle_type)) {
            EventBus.getDefault().post(new EventModel.OptTaskSuccess(-1));
            EventBus.getDefault().post(new EventModel.OptTaskSuccess(group_id));
        }
    }

    @Override
    public void showBelongGroups(int flowId, ArrayList<TaskGroupBean> groups) {
        if (groups != null && !groups.isEmpty()) {
            // One group is accepted straight into that group without asking. A null or empty list
            // does nothing.
            if (groups.size() > 1) {
                // With more than one group the chooser opens in accept mode on the groups passed in.
                groupList = groups;
                showGroupChooser(false);
            } else {
                presenter.agreeHomeTask("accept_yes", flowId, groups.get(0).getId());
            }
        }
    }

    @Override
    public void showHandleSubmitForm(int flowId, String handle_type, CheckTaskHandleSubmitFormBean result) {
        String submitType = "";
        // Maps the check type to its submit type: worked_show gives worked_save, and anything else
        // gives finish_save.
        if ("worked_show".equals(handle_type)) {
            submitType = "worked_save";
        } else {
            submitType = "finish_save";
        }
        "worked_show".equals(handle_type);
        // With neither permission nothing happens. When a form is required, the progress screen
        // submits it and the page refreshes only on RESULT_OK. Otherwise the submit goes out
        // directly.
        if (result.getIs_auth_worked() == 1 || result.getIs_auth_finish() == 1) {
            if (result.getIs_form_submit() == 1) {
                ((TaskDetailActivity) requireActivity()).startActivityWithCallback(requireContext(), TaskUpdateProgressActivity.class,
                        new Intent().putExtra("id", taskId).putExtra("flow_id", flowId)
                                .putExtra("is_handle_task", 1)
                                .putExtra("handle_task_dopost", submitType),
                        result1 -> {
                            if (result1.getResultCode() == Activity.RESULT_OK) {
                                scrollView.scrollTo(0, 0);
                                refreshLayout.autoRefresh();
                            }
                        });
            } else {
                presenter.handleSubmitForm(taskId, flowId, submitType);
            }
        }
    }

    @Override
    public void showCancelled() {
        // The event still carries groupId as last shown.
        requireActivity().finish();
        EventBus.getDefault().post(new EventModel.OptTaskSuccess(groupId));
    }

    @Override
    public void refreshNodes() {
        // 刷新各部门节点人员
        presenter.loadProcessInfo(taskId, flowId);
    }

    @Override
    public void showRevoked() {
        // Lists are notified before this page reloads.
        EventBus.getDefault().post(new EventModel.OptTaskSuccess(groupId));
        EventBus.getDefault().post(new EventModel.HandleTaskSuccess());
        scrollView.scrollTo(0, 0);
        refreshLayout.autoRefresh();
    }
}
