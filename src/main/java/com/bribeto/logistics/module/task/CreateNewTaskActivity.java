/*
 * Builds and submits a task form whose fields come from the server, either as a new task, an edit
 * of an existing one, or a child task. initViews reads the intent extras and creates the
 * presenter, and initData binds the adapters and asks the presenter to load the form, so initViews
 * must run first. The presenter answers through showTaskForm, showUploadedFile, showSubmitResult,
 * hideLoading and showMessage. Every edit, picker, permission flow and contact screen writes back
 * into formFields: a top-level field by position, or a field inside a combined field's groups by
 * firstIndex and secondIndex. Save runs validateForm over that same list before
 * presenter.submitTask.
 */
package com.bribeto.logistics.module.task;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;
import com.brivenex.l2_mediapicker.mediaPicker.utils.MediaPickerUtil;
import com.brivenex.libfilesel.FileManager;
import com.brivenex.libfilesel.bean.FileInfo;
import com.brivenex.libfilesel.bean.FileType;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.SubmitTaskFormBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.entity.TaskFormBean;
import com.bribeto.logistics.entity.TaskFormChooseAddressBean;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.module.comm.ChooseMapAddressActivity;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;
import com.bribeto.logistics.module.main.adapter.HomeChooseTaskBelongAdapter;
import com.bribeto.logistics.module.task.adapter.CreateNewTaskChooseUserAdapter;
import com.bribeto.logistics.module.task.adapter.CreateNewTaskFormAdapter;
import com.bribeto.logistics.module.task.adapter.TaskChooseByParentDataAdapter;
import com.bribeto.logistics.module.task.presenter.CreateNewTaskActivityPresenter;
import com.bribeto.logistics.module.task.presenter.CreateNewTaskActivityView;
import com.bribeto.logistics.utils.ActionSheetDialogUtil;
import com.bribeto.logistics.utils.BottomDialogUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.FilePicker;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.PickerUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateNewTaskActivity extends BaseActivity implements CreateNewTaskActivityView, PageView {
    @BindView(R.id.llPageContent)
    LinearLayout llPageContent;
    @BindView(R.id.rvFormList)
    RecyclerView rvFormList;
    @BindView(R.id.llFlow)
    LinearLayout llFlow;
    @BindView(R.id.rvFocusUserList)
    RecyclerView rvFocusUserList;
    @BindView(R.id.llCooperation)
    LinearLayout llCooperation;
    @BindView(R.id.rvCooperationUserList)
    RecyclerView rvCooperationUserList;
    @BindView(R.id.llEndTime)
    LinearLayout llEndTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvNoticeTime)
    TextView tvNoticeTime;
    @BindView(R.id.tvTaskBelong)
    TextView tvTaskBelong;
    /**
     * Model id from the "model_id" extra, sent unchanged to both the form load and the submit.
     */
    private int modelId;
    /**
     * Task id from the "task_id" extra. A value above zero switches on edit behaviour in
     * initViews, showTaskForm and showSubmitResult. For a child task it is sent to the load in the
     * parent slot instead.
     */
    private int taskId;
    /**
     * Replaced in initViews by the "title" extra, which may be null. The toolbar falls back to
     * "新建" through defaultIfEmpty.
     */
    private String title = "新建";
    private CreateNewTaskActivityPresenter presenter;
    private CreateNewTaskFormAdapter formAdapter;
    private CreateNewTaskChooseUserAdapter focusUserAdapter, cooperationUserAdapter;
    /**
     * Set from the "IS_SON_TASK_FORM" extra. It changes how taskId is passed to the load, which
     * flow string is submitted, and which event is posted after an edit.
     */
    private boolean isSonTask = false;
    /**
     * Read from the "flow_num_str" extra only for child tasks. It is always passed to the load,
     * but submitted only when isSonTask is true; otherwise "" is sent.
     */
    private String flowNumStr = "";
    private ArrayList<TaskFormBean> sonTaskBundleData; // 子任务表单
    /**
     * Filled in initViews with the users held by type-1 fields of the child-task bundle.
     */
    private ArrayList<ChooseConcatSingleDetailBean> sonChooseUsers = new ArrayList<>();
    /**
     * The list every form callback indexes into. showTaskForm can replace the reference. The span
     * lookup and the listener read this field on each call rather than capturing the old list, so
     * they follow the replacement.
     */
    private ArrayList<TaskFormBean> formFields = new ArrayList<>();
    /**
     * These exact list instances are handed to the two user adapters. Their contents are updated
     * with clear and addAll instead of being reassigned, so the adapters keep showing them.
     */
    private ArrayList<ChooseConcatSingleDetailBean> focusUsers = new ArrayList<>(), cooperationUsers = new ArrayList<>();
    /**
     * Replaced by the server's group list in showTaskForm, which may be null. The belong dialog
     * binds to whichever list is here when that dialog is built.
     */
    private ArrayList<TaskGroupBean> taskGroups = new ArrayList<>();
    private BottomDialogUtil flowDialog, taskBelongDialog;
    /**
     * Holds the most recently created date picker. Each picker method drops the old reference
     * before building a new one.
     */
    private TimePickerView datePicker;
    /**
     * Group id sent with the submit. It is set from the server's org_id or the first group in
     * showTaskForm, and later from the belong dialog's confirm.
     */
    private int taskGroupId;
    private String taskGroupName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_task_layout;
    }

    @OnClick({R.id.activity_create_new_task_add_flow, R.id.activity_create_new_task_add_cooperation, R.id.ll_end_time, R.id.tv_notice_time, R.id.tv_task_belong, R.id.activity_create_task_save, R.id.activity_create_task_cancel, R.id.iv_toolbar_back_btn})
    public void onClick(View view) {
        // Each case is one toolbar or footer control. Saving validates first and only submits when
        // every field passes.
        switch (view.getId()) {
            case R.id.activity_create_new_task_add_flow: { // 关注人
                // Opens the contact list in multi-select mode and passes the current followers as
                // the already chosen list. A RESULT_OK reply carrying a "bundle" replaces the
                // followers.
                startActivityWithCallback(this, ConcatListActivity.class, new Intent()
                        .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                        .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                        .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1)
                        .putExtra(ConcatListActivity.EXTRA_ONLY_CHOOSE_CONCAT, 1)
                        .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, focusUsers), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        Bundle bundle = data.getBundleExtra("bundle");
                        if (bundle != null) {
                            ArrayList<ChooseConcatSingleDetailBean> users = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                            // Clearing and refilling, rather than assigning the returned list,
                            // keeps focusUsers the same instance the adapter was given.
                            focusUsers.clear();
                            focusUsers.addAll(users);
                            focusUserAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case R.id.activity_create_new_task_add_cooperation: { // 协助人
                // Same flow as the follower case, but it reads and replaces cooperationUsers and
                // refreshes the partner adapter.
                startActivityWithCallback(this, ConcatListActivity.class, new Intent()
                        .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                        .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                        .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1)
                        .putExtra(ConcatListActivity.EXTRA_ONLY_CHOOSE_CONCAT, 1)
                        .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, cooperationUsers), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        Bundle bundle = data.getBundleExtra("bundle");
                        if (bundle != null) {
                            ArrayList<ChooseConcatSingleDetailBean> users = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                            cooperationUsers.clear();
                            cooperationUsers.addAll(users);
                            cooperationUserAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case R.id.ll_end_time: { // 结束时间
                showDatePicker(tvEndTime);
                break;
            }
            case R.id.tv_notice_time: { // 提醒时间
                showDateTimePicker(tvNoticeTime);
                break;
            }
            case R.id.tv_task_belong: { // 归属组别
                // The group dialog only opens when there are at least two groups. With none or one
                // there is nothing to switch to.
                if (taskGroups == null || taskGroups.size() <= 1) return;
                showTaskBelongDialog();
                break;
            }
            case R.id.activity_create_task_cancel:
            case R.id.iv_toolbar_back_btn: {
                finish();
                break;
            }
            case R.id.activity_create_task_save: {
                // validateForm only ever sets the shared flag to false. Without this reset, one
                // failed save would make every later save fail even after the fields were fixed.
                formValid = true;
                if (validateForm(formFields)) { // 校验是否通过
                    // Redraws the fields so that error flags cleared during validation disappear
                    // from the form.
                    formAdapter.notifyDataSetChanged();
                    ArrayList<String> focusUserIds = new ArrayList<>();
                    for (ChooseConcatSingleDetailBean user : focusUsers) {
                        focusUserIds.add(String.valueOf(user.getUser_id()));
                    }
                    ArrayList<String> cooperationUserIds = new ArrayList<>();
                    for (ChooseConcatSingleDetailBean user : cooperationUsers) {
                        cooperationUserIds.add(String.valueOf(user.getUser_id()));
                    }
                    // User ids are joined with commas: followers with ids 3 and 8 give "3,8", and
                    // an empty list gives "". End and reminder times are sent as the text
                    // currently shown, trimmed.
                    presenter.submitTask(modelId, taskId, formFields,
                            cooperationUsers, cooperationUserIds.size() > 0 ? TextUtils.join(",", cooperationUserIds) : "",
                            focusUsers, focusUserIds.size() > 0 ? TextUtils.join(",", focusUserIds) : "",
                            tvEndTime.getText().toString().trim(), tvNoticeTime.getText().toString().trim(), taskGroupId, isSonTask ? flowNumStr : "");
                } else { // 校验不通过代表必填没填或者其他情况
                    LogUtil.logInfo("测试", formFields.toString());
                    // Redraws the list so the per-field error flags and messages set by
                    // validateForm become visible.
                    formAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 显示归属组别
     */
    private void showTaskBelongDialog() {
        // A new dialog is built when none exists or when the existing one is showing. Otherwise
        // the hidden dialog is shown again, keeping its adapter and the check marks set earlier.
        if (taskBelongDialog == null || taskBelongDialog.isShowing()) {
            taskBelongDialog = new BottomDialogUtil();
            taskBelongDialog.showDialog(this, R.layout.task_choose_belong_dialog, ConvertUtils.dp2px(450.0F), true);
            View contentView = taskBelongDialog.getContentView();
            // Confirm scans every group and the last checked one wins. If none is checked, the
            // previous id and name stay and are written back to the label.
            contentView.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
                for (int i = 0; i < taskGroups.size(); i++) {
                    if (taskGroups.get(i).isCheck()) {
                        taskGroupId = taskGroups.get(i).getId();
                        taskGroupName = taskGroups.get(i).getName();
                    }
                }
                tvTaskBelong.setText(taskGroupName);
                taskBelongDialog.dismiss();
            });
            RecyclerView rvTaskList = contentView.findViewById(R.id.rvTaskList);
            HomeChooseTaskBelongAdapter belongAdapter = new HomeChooseTaskBelongAdapter();
            belongAdapter.bindToRecyclerView(rvTaskList);
            rvTaskList.setLayoutManager(new LinearLayoutManager(this));
            belongAdapter.setNewData(taskGroups);
            // Tapping a row makes it the only checked group. Tapping position 2 of four, for
            // example, sets check on index 2 and clears 0, 1 and 3.
            belongAdapter.setOnItemClickListener((adapter, view, position) -> {
                for (int i = 0; i < taskGroups.size(); i++) {
                    taskGroups.get(i).setCheck(i == position);
                }
                adapter.notifyDataSetChanged();
            });
            taskBelongDialog.show();
        } else {
            taskBelongDialog.show();
        }
    }

    @Override
    protected void initData() {
        // The page shows its loading state until the presenter calls hideLoading or showMessage.
        bindStateContainer(llPageContent);
        showLoadingState();
        // The adapter starts on the still empty formFields. showTaskForm later hands it the
        // server's list.
        formAdapter = new CreateNewTaskFormAdapter(formFields, true, isSonTask, ScreenUtils.getAppScreenWidth());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvFormList.setLayoutManager(layoutManager);
        // The grid has two spans. A field flagged two-column takes one span (half the width),
        // every other field takes both, so two flagged fields in a row share a line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return formFields.get(position).isIs_two_columns() ? 1 : 2;
            }
        });
        formAdapter.bindToRecyclerView(rvFormList);
        // Each callback below resolves its target field the same way. When firstIndex and
        // secondIndex are both at least zero, it uses field secondIndex of group firstIndex inside
        // the combined field at position; otherwise it uses the field at position itself.
        formAdapter.setOnItemChangeListener(new CreateNewTaskFormAdapter.OnItemChangeListener() {
            @Override
            public void onValueChanged(int position, int firstIndex, int secondIndex, String value) {
                // Stores typed text without notifying the adapter, so the list is not rebound on
                // every change.
                if (firstIndex >= 0 && secondIndex >= 0) {
                    formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_value(value);
                } else {
                    formFields.get(position).setField_value(value);
                }
            }

            @Override
            public void onItemChildClick(int position, int firstIndex, int secondIndex, int extIndex) {
                if (firstIndex >= 0 && secondIndex >= 0) {
                    // Removes the attachment at extIndex from the field's field_ext, then redraws.
                    formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getField_ext().remove(extIndex);
                } else {
                    formFields.get(position).getField_ext().remove(extIndex);
                }
                formAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick(int position, int firstIndex, int secondIndex) {
                // The item type picks the action. 1 opens the contact picker. 7 and 9 go straight
                // to the storage and location permission flows. 8 goes through
                // checkPermissionThenPick, which first asks for all-files access on newer systems.
                // 12 adds a group to a combined field.
                int type = 0;
                if (firstIndex >= 0 && secondIndex >= 0) {
                    type = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getItemType();
                } else {
                    type = formFields.get(position).getItemType();
                }
                switch (type) {
                    case 1: {
                        // 人员
                        chooseConcatUsers(position, firstIndex, secondIndex);
                        break;
                    }
                    case 7: {
                        requestMediaPermission(100, position, firstIndex, secondIndex);
                        break;
                    }
                    case 9: {
                        requestMediaPermission(300, position, firstIndex, secondIndex);
                        break;
                    }
                    case 8: {
                        checkPermissionThenPick(200, position, firstIndex, secondIndex);
                        break;
                    }
                    case 12: {
                        // A new group is made by a Gson round trip of group 0. The copy shares no
                        // objects with the first group, but it starts with the same values that
                        // group currently holds.
                        ArrayList<TaskFormBean> formData = GsonUtils.fromJson(GsonUtils.toJson(formFields.get(position).getField_options().get(0)), new TypeToken<ArrayList<TaskFormBean>>() {
                        }.getType());
                        formFields.get(position).getField_options().add(formData);
                        formAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onOptionSelected(int position, int firstIndex, int secondIndex, int thirdIndex) {
                // Options, type and selection limits come from the resolved field. The options
                // list is edited in place and then written back together with the checked subset.
                ArrayList<TaskFormBasisBean.OptionBean> realChecks = new ArrayList<>();
                ArrayList<TaskFormBasisBean.OptionBean> options = new ArrayList<>();
                int itemType = 0, minSelectCount = 0, maxSelectCount = 0;
                if (firstIndex >= 0 && secondIndex >= 0) {
                    options = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().getOption();
                    itemType = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getItemType();
                    minSelectCount = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().getMin_select();
                    maxSelectCount = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().getMax_select();
                } else {
                    options = formFields.get(position).getDesc_options().getOption();
                    itemType = formFields.get(position).getItemType();
                    minSelectCount = formFields.get(position).getDesc_options().getMin_select();
                    maxSelectCount = formFields.get(position).getDesc_options().getMax_select();
                }
                // Radio keeps only the option at thirdIndex checked. CheckBox toggles that option;
                // checking one more stops at max_select (0: no limit). The checked options then
                // become field_ext, which validation counts for types 5 and 6. For example, on a
                // CheckBox with A checked, tapping C leaves A and C checked and field_ext [A, C].
                if (itemType == TaskFormBasisBean.TypeModel.Radio.getType()) {
                    for (int i = 0; i < options.size(); i++) { // 选中之后需要更新数据源
                        options.get(i).setChecked(i == thirdIndex ? 1 : 0); // 单选的话就直接换掉即可
                        if (options.get(i).getChecked() == 1) {
                            realChecks.add(options.get(i));
                        }
                    }
                } else if (itemType == TaskFormBasisBean.TypeModel.CheckBox.getType()) {
                    int selectedCount = 0;
                    for (TaskFormBasisBean.OptionBean option : options) { // 多选部分先统计一下已经选中多少个
                        if (option.getChecked() == 1) selectedCount++;
                    }
                    for (int i = 0; i < options.size(); i++) { // 选中之后需要更新数据源
                        if (i == thirdIndex) { // 多选的话需要先限制个数
                            // Unchecking is always allowed. Checking is allowed when max_select is
                            // zero or less, or when fewer than max_select are checked. With max 2
                            // and two already checked, the tapped option stays unchecked.
                            if (options.get(i).getChecked() == 1 || maxSelectCount <= 0 || selectedCount < maxSelectCount) {
                                options.get(i).setChecked(options.get(i).getChecked() == 1 ? 0 : 1);
                            } else {
                                options.get(i).setChecked(0);
                            }
                        }
                        if (options.get(i).getChecked() == 1) {
                            realChecks.add(options.get(i));
                        }
                    }
                }
                LogUtil.logInfo("选中的", realChecks.size() + "");
                if (firstIndex >= 0 && secondIndex >= 0) {
                    formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().setOption(options);
                    formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_ext(realChecks);
                } else {
                    formFields.get(position).getDesc_options().setOption(options);
                    formFields.get(position).setField_ext(realChecks);
                }
                formAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildAction(int position, int firstIndex, int secondIndex) {
                // Removes the whole group at firstIndex from the combined field at position and
                // redraws, so later groups shift down one index.
                formFields.get(position).getField_options().remove(firstIndex);
                formAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPickerClick(int position, int firstIndex, int secondIndex) {
                // Reads the field's is_data_range flag and starts the picker at step 0. A range
                // field then opens a second picker for the end date.
                boolean isRange = false;
                if (firstIndex >= 0 && secondIndex >= 0) {
                    isRange = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).isIs_data_range();
                } else {
                    isRange = formFields.get(position).isIs_data_range();
                }
                showDateRangePicker(isRange, 0, position, firstIndex, secondIndex);
            }

            @Override
            public void onFlowClick(int position, int firstIndex, int secondIndex, int way, ArrayList<TaskFormBasisBean.FlowExtBean> selectedItems, TaskFormBasisBean.DescOptions descOptions) {
                // Only way 1 opens the flow dialog. The read-only flag is taken from the nested
                // field whenever firstIndex is at least zero.
                if (way == 1) { // 人员
                    int readOnly;
                    if (firstIndex >= 0) {
                        readOnly = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getFlow_is_readonly();
                    } else {
                        readOnly = formFields.get(position).getFlow_is_readonly();
                    }
                    showFlowChoiceDialog(way, position, firstIndex, secondIndex, readOnly, selectedItems, descOptions);
                }
            }
        });


        // Both user strips scroll horizontally with stackFromEnd set, and each is bound to its own
        // list field.
        focusUserAdapter = new CreateNewTaskChooseUserAdapter();
        focusUserAdapter.bindToRecyclerView(rvFocusUserList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager.setStackFromEnd(true);
        rvFocusUserList.setLayoutManager(mLayoutManager);
        focusUserAdapter.setNewData(focusUsers);
        focusUserAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        cooperationUserAdapter = new CreateNewTaskChooseUserAdapter();
        cooperationUserAdapter.bindToRecyclerView(rvCooperationUserList);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager2.setStackFromEnd(true);
        rvCooperationUserList.setLayoutManager(mLayoutManager2);
        cooperationUserAdapter.setNewData(cooperationUsers);
        cooperationUserAdapter.setOnItemClickListener((adapter, view, position) -> {
        });


        LogUtil.logInfo("表单数量", formAdapter.getData().size() + "");
        // For a child task, taskId goes in the third argument and 0 in the second. For any other
        // task the order is reversed. The form arrives later through showTaskForm.
        presenter.loadCreateTaskForm(modelId, isSonTask ? 0 : taskId, isSonTask ? taskId : 0, flowNumStr);
    }

    /**
     * Result flag shared across the recursive calls of validateForm. Any failure anywhere leaves
     * it false until the save handler resets it.
     */
    boolean formValid = true;

    /**
     * Checks every field and never returns early, so all failing fields get their error flag and
     * message in one pass. Fields with null desc_options are skipped and keep whatever error state
     * they had.
     */
    private boolean validateForm(ArrayList<TaskFormBean> data) {
        for (TaskFormBean form : data) {
            // Rules are only read by types 10 and 11, which take their message from the first
            // rule.
            ArrayList<TaskFormBasisBean.RuleBean> rules = null;
            if (form.getDesc_options() != null && form.getDesc_options().getRules() != null) {
                rules = form.getDesc_options().getRules();
            }
            // A combined field is checked group by group through recursion. The recursive call
            // returns the shared flag, so assigning it here cannot turn an earlier false back to
            // true.
            if (form.getItemType() == 12) { // 组合字段存在多个
                for (ArrayList<TaskFormBean> group : form.getField_options()) {
                    formValid = validateForm(group);
                }
                continue;
            }
            TaskFormBasisBean.DescOptions desc = form.getDesc_options();
            if (desc != null) {
                switch (form.getItemType()) {
                    // For text and number types the checks run in order and the first failing one
                    // decides the message, because break leaves the switch. All four checks apply
                    // only to required fields.
                    case 2:
                    case 3:
                    case 4: {
                        // With minlength 5, a required value "abc" fails with "不允许少于5字". An empty
                        // value also fails whenever minlength is positive.
                        if (form.isRequired() && desc.getMinlength() > 0 && (StringUtil.isEmpty(form.getField_value()) || form.getField_value().length() < desc.getMinlength())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("不允许少于" + desc.getMinlength() + "字");
                            formValid = false;
                            break;
                        }
                        // A null value counts as length 0, so only text that is too long can trip
                        // this check.
                        if (form.isRequired() && desc.getMaxlength() > 0 && StringUtil.nullToEmpty(form.getField_value()).length() > desc.getMaxlength()) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("不允许超过" + desc.getMaxlength() + "字");
                            formValid = false;
                            break;
                        }
                        // Type 4 is compared as a number, and an empty value counts as "0". With
                        // min 10, an empty required field fails with "不允许低于10".
                        if (form.isRequired() && form.getItemType() == 4 && desc.getMin() > 0 && Float.parseFloat(StringUtil.defaultIfEmpty(form.getField_value(), "0")) < desc.getMin()) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("不允许低于" + desc.getMin());
                            formValid = false;
                            break;
                        }
                        if (form.isRequired() && form.getItemType() == 4 && desc.getMax() > 0 && Float.parseFloat(StringUtil.defaultIfEmpty(form.getField_value(), "0")) > desc.getMax()) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("不允许高于" + desc.getMax());
                            formValid = false;
                            break;
                        }
                        // Reaching here means every check passed, so any error left from an
                        // earlier save is cleared.
                        form.setIs_valida_error(false);
                        form.setValida_error_msg("");
                        break;
                    }
                    case 5: { // 单选
                        // A required single choice passes once field_ext holds at least one
                        // option, which onOptionSelected sets to the checked options.
                        if (form.isRequired() && (form.getField_ext() == null || form.getField_ext().isEmpty())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("至少选择一项");
                            formValid = false;
                        } else {
                            form.setIs_valida_error(false);
                            form.setValida_error_msg("");
                        }
                        break;
                    }
                    case 6: { // 多选
                        // With min_select 2 and one option checked, the field fails with "至少选择2项".
                        // A null or empty field_ext also fails whenever min_select is positive.
                        if (form.isRequired() && desc.getMin_select() > 0 && (form.getField_ext() == null || form.getField_ext().isEmpty() || form.getField_ext().size() < desc.getMin_select())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("至少选择" + desc.getMin_select() + "项");
                            formValid = false;
                            break;
                        }
                        // With max_select 3 and four checked, the field fails with "至多选择3项". A
                        // null field_ext passes this check.
                        if (form.isRequired() && desc.getMax_select() > 0 && form.getField_ext() != null && form.getField_ext().size() > desc.getMax_select()) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("至多选择" + desc.getMax_select() + "项");
                            formValid = false;
                            break;
                        }
                        form.setIs_valida_error(false);
                        form.setValida_error_msg("");
                        break;
                    }
                    case 7: { // 图片
                        if (form.isRequired() && (form.getField_ext() == null || form.getField_ext().isEmpty())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("必填");
                            formValid = false;
                            break;
                        }
                        // With p_number 9 and ten attachments, the field fails with "最多可上传9张". A
                        // p_number of zero or less places no limit.
                        if (form.isRequired() && desc.getP_number() > 0 && form.getField_ext().size() > desc.getP_number()) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("最多可上传" + desc.getP_number() + "张");
                            formValid = false;
                            break;
                        }
                        // TODO 暂时不处理大小
                        form.setIs_valida_error(false);
                        form.setValida_error_msg("");
                        break;
                    }
                    case 8: { // 文件
                        if (form.isRequired() && (form.getField_ext() == null || form.getField_ext().isEmpty())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("必填");
                            formValid = false;
                            break;
                        }
                        // The type check runs whenever file_lei is set, even for optional fields.
                        // It is skipped when file_lei is empty.
                        if (!StringUtil.isEmpty(form.getDesc_options().getFile_lei()) && !isFileTypeAllowed(desc, form.getField_ext())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("请上传" + form.getDesc_options().getFile_lei() + "格式");
                            formValid = false;
                            break;
                        }
                        // TODO 最大文件数量和单个大小没设置，暂时不处理
                        form.setIs_valida_error(false);
                        form.setValida_error_msg("");
                        break;
                    }
                    case 9: { // 定位
                        if (form.isRequired() && (form.getField_ext() == null || form.getField_ext().isEmpty())) {
                            form.setIs_valida_error(true);
                            form.setValida_error_msg("必填");
                            formValid = false;
                            break;
                        }
                        form.setIs_valida_error(false);
                        form.setValida_error_msg("");
                        break;
                    }
                    case 10:
                    case 11: {
                        // A required type 10 or 11 field fails when its value is empty. The
                        // message comes from the first rule only when rules exist; otherwise the
                        // previous message stays.
                        if (form.isRequired() && StringUtil.isEmpty(form.getField_value())) {
                            form.setIs_valida_error(true);
                            if (rules != null) form.setValida_error_msg(rules.get(0).getMessage());
                            formValid = false;
                            break;
                        }
                        form.setIs_valida_error(false);
                        form.setValida_error_msg("");
                        break;
                    }
                }
            }
        }
        return formValid;
    }

    /**
     * 判断文件类型是否符合要求
     *
     * @param desc    表单配置项
     * @param uploads 已上传的文件列表
     * @return 是否全部符合
     */
    private boolean isFileTypeAllowed(TaskFormBasisBean.DescOptions desc, ArrayList<UploadFileBean> uploads) {
        boolean isAllow = true; // 默认通过
        // The Gson round trip turns whatever objects the list holds into UploadFileBean instances.
        // A null list serialises to null and comes back null, which passes.
        ArrayList<UploadFileBean> files = GsonUtils.fromJson(GsonUtils.toJson(uploads), new TypeToken<ArrayList<UploadFileBean>>() {
        }.getType());
        if (files == null) return isAllow;
        for (UploadFileBean file : files) {
            // Only the part of the mime type before the slash is matched, with a substring test
            // against file_lei. For example "application/pdf" passes when file_lei contains
            // "application". A file with no mime type fails, and one failure makes the whole
            // result false.
            if (StringUtil.isEmpty(file.getMime_type()) || !desc.getFile_lei().contains(file.getMime_type().split("/")[0])) {
                isAllow = false;
            }
        }
        return isAllow;
    }

    /**
     * Keeps the start date in slot 0 and the end date in slot 1 across the two steps of a range
     * pick.
     */
    private String[] dateRangeValues = new String[]{"", ""};

    /**
     * 检查相关权限，有了执行对应回调
     *
     * @param type          100 图片或视频, 200 文件，300 位置
     * @param formIndex     表单列表索引
     * @param firstIndex    组合字段中的组索引，小于0时为普通字段
     * @param secondIndex   组内字段索引
     */
    private void checkPermissionThenPick(int type, int formIndex, int firstIndex, int secondIndex) {
        // On Android 11 and later, all-files access is requested first and the storage flow
        // continues only on grant; a denial does nothing. Earlier versions go straight to the
        // storage flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            XXPermissions permissions = XXPermissions.with(this);
            permissions.permission(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
            permissions.request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {

                }

                @Override
                public void onGranted(List<String> granted, boolean all) {
                    requestMediaPermission(type, formIndex, firstIndex, secondIndex);
                }
            });
        } else {
            requestMediaPermission(type, formIndex, firstIndex, secondIndex);
        }
    }

    /**
     * 展示日期范围选择器
     *
     * @param isRange     是否选择日期范围
     * @param state       0 选择开始日期，1 选择结束日期
     * @param position    表单列表索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     */
    private void showDateRangePicker(boolean isRange, int state, int position, int firstIndex, int secondIndex) {
        if (datePicker != null) {
            datePicker = null;
        }
        // Shows a year, month and day picker. The chosen date is formatted as "yyyy年MM月dd日" and
        // stored in the slot for the current step.
        datePicker = PickerUtil.getInstance().showTimePicker(this, "", new boolean[]{true, true, true, false, false, false}, new String[]{"年", "月", "日", "", "", ""}, (date, v) -> {
            String time = TimeUtils.date2String(date, "yyyy年MM月dd日");
            // Starting a new range clears both slots, so no end date from an earlier pick carries
            // over.
            if (isRange && state == 0) dateRangeValues = new String[]{"", ""};
            dateRangeValues[state] = time;
            // A single date is written at once. A range is written only after the end step, joined
            // by the field's range separator or "至" when that is empty: start A and end B give
            // "A至B".
            if (!isRange || state == 1) {
                if (firstIndex >= 0) {
                    formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_value(isRange ? TextUtils.join(StringUtil.defaultIfEmpty(formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().getRangeseparator(), isRange ? "至" : ""), dateRangeValues) : dateRangeValues[0]);
                } else {
                    formFields.get(position).setField_value(isRange ? TextUtils.join(StringUtil.defaultIfEmpty(formFields.get(position).getDesc_options().getRangeseparator(), isRange ? "至" : ""), dateRangeValues) : dateRangeValues[0]);
                }
                formAdapter.notifyDataSetChanged();
            }
            // After the start date of a range, the same method reopens itself at step 1 to take
            // the end date.
            if (isRange && state == 0) {
                showDateRangePicker(isRange, 1, position, firstIndex, secondIndex);
            }
        });
    }

    /**
     * 选择人员列表
     *
     * @param position    表单列表索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     */
    private void chooseConcatUsers(int position, int firstIndex, int secondIndex) {
        int isMultiChoose = 0;
        List<ChooseConcatSingleDetailBean> choosedUsers = null;
        if (firstIndex >= 0) {
            // A radio_danren of 1 means a single pick (multi flag 0). Any other value allows
            // several.
            isMultiChoose = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().getRadio_danren() == 1 ? 0 : 1;
            choosedUsers = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getField_ext();
            // The field's desc options are stored in the shared ChooseConcatHelper instance before
            // the contact list is opened.
            ChooseConcatHelper.getInstance().setDescOptions(formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options());
        } else {
            isMultiChoose = formFields.get(position).getDesc_options().getRadio_danren() == 1 ? 0 : 1;
            choosedUsers = formFields.get(position).getField_ext();
            ChooseConcatHelper.getInstance().setDescOptions(formFields.get(position).getDesc_options());
        }
        // The current users are passed through a Gson round trip, giving a typed list of new
        // objects. The field itself is not touched until a result comes back.
        choosedUsers = GsonUtils.fromJson(GsonUtils.toJson(choosedUsers), new TypeToken<ArrayList<ChooseConcatSingleDetailBean>>() {
        }.getType());
        startActivityWithCallback(this, ConcatListActivity.class, new Intent()
                .putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, isMultiChoose)
                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1)
                .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, (ArrayList<ChooseConcatSingleDetailBean>) choosedUsers), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    ArrayList<String> userIds = new ArrayList<>();
                    ArrayList<ChooseConcatSingleDetailBean> users = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                    // A confirmed pick replaces both field_ext and field_value. Users with ids 4
                    // and 9 give the value "4,9", and no users give "".
                    for (ChooseConcatSingleDetailBean user : users) {
                        userIds.add(String.valueOf(user.getUser_id()));
                    }
                    if (firstIndex >= 0) {
                        formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_ext(users);
                        formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_value(userIds.size() > 0 ? TextUtils.join(",", userIds) : "");
                    } else {
                        formFields.get(position).setField_ext(users);
                        formFields.get(position).setField_value(userIds.size() > 0 ? TextUtils.join(",", userIds) : "");
                    }
                    formAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 选择图片或者视频并上传
     *
     * @param type        image, video
     * @param position    表单索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     */
    private void pickMedia(String type, int position, int firstIndex, int secondIndex) {
        // p_number is the total limit, and the picker is capped at what is left: with p_number 9
        // and 4 attached, up to 5 more. A limit of 0 means no picker opens. A null field_ext
        // (nothing attached yet) counts as none.
        int totalCount = 0, alreadyCount = 0;
        if (firstIndex >= 0) {
            totalCount = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getDesc_options().getP_number();
            ArrayList<Object> attached = formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getField_ext();
            alreadyCount = attached == null ? 0 : attached.size();
        } else {
            totalCount = formFields.get(position).getDesc_options().getP_number();
            ArrayList<Object> attached = formFields.get(position).getField_ext();
            alreadyCount = attached == null ? 0 : attached.size();
        }
        int maxCount = totalCount - alreadyCount;
        if (totalCount == 0) return;
        if ("image".equals(type)) {
            // The chosen local paths go to presenter.uploadFiles together with the field
            // coordinates. Each uploaded file comes back through showUploadedFile for the same
            // field.
            MediaPickerUtil.getInstance().ofImage().maxSelectNum(maxCount).forResult(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    ArrayList<String> images = new ArrayList<>();
                    for (LocalMedia media : result) {
                        images.add(media.getPath());
                    }
                    presenter.uploadFiles(position, firstIndex, secondIndex, type, images);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("video".equals(type)) {
            // Same flow as the image branch but with the video picker, passing "video" as the
            // upload type.
            MediaPickerUtil.getInstance().ofVideo().maxSelectNum(maxCount).forResult(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    ArrayList<String> videos = new ArrayList<>();
                    for (LocalMedia media : result) {
                        videos.add(media.getPath());
                    }
                    presenter.uploadFiles(position, firstIndex, secondIndex, type, videos);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 选择图片、视频
     *
     * @param formIndex   表单索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     */
    final void pickMediaOrVideo(int formIndex, int firstIndex, int secondIndex) {
        // When the field's high_auto is set, an action sheet lets the user pick images or videos.
        // Otherwise images are picked directly.
        if (firstIndex >= 0 ? formFields.get(formIndex).getField_options().get(firstIndex).get(secondIndex).getDesc_options().isHigh_auto() : formFields.get(formIndex).getDesc_options().isHigh_auto()) {
            // 需要让用户选择
            ActionSheetDialogUtil.getInstance().show(this, new String[]{"选择图片", "选择视频"}, which -> {
                switch (which) {
                    case 0: {
                        pickMedia("image", formIndex, firstIndex, secondIndex);
                        break;
                    }
                    case 1: {
                        pickMedia("video", formIndex, firstIndex, secondIndex);
                        break;
                    }
                }
            });
        } else {
            // 直接选择图片
            pickMedia("image", formIndex, firstIndex, secondIndex);
        }
    }

    /**
     * 选择文件
     *
     * @param position    表单索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     */
    final void pickDocumentFile(int position, int firstIndex, int secondIndex) {
        // The file browser is limited to Word, Excel, PowerPoint and PDF documents. Their paths
        // are uploaded as type "file", and each result returns through showUploadedFile.
        FilePicker.create(this)
                .setFileTypes(FileType.WORD, FileType.EXCEL, FileType.PPT, FileType.PDF)
                .start(new FileManager.onSelFileListener() {
                    @Override
                    public void onSelected(List<FileInfo> result) {
                        ArrayList<String> files = new ArrayList<>();
                        for (FileInfo info : result) {
                            files.add(info.getPath());
                            LogUtil.logInfo("选择的文件", info.getName() + " /// " + info.getPath() + " /// " + info.getFileType());
                        }
                        presenter.uploadFiles(position, firstIndex, secondIndex, "file", files);
                    }

                    @Override
                    public void onError(String result) {
                    }
                });
    }

    /**
     * 选择地址
     *
     * @param position    表单索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     */
    private void chooseMapAddress(int position, int firstIndex, int secondIndex) {
        // Any result other than RESULT_OK leaves the field unchanged.
        startActivityWithCallback(this, ChooseMapAddressActivity.class, new Intent(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("bundle");
                // Copies the picked place into a TaskFormChooseAddressBean and makes it the only
                // element of field_ext, replacing any earlier address. That gives type-9
                // validation a non-empty list, while field_value is left alone.
                ChooseMapAddressBean bean = (ChooseMapAddressBean) bundle.getSerializable("data");
                ArrayList<Object> details = new ArrayList<>();
                TaskFormChooseAddressBean address = new TaskFormChooseAddressBean();
                address.setLatitude(bean.getLatitude());
                address.setLongitude(bean.getLongitude());
                address.setAddress(bean.getAddress());
                address.setName(bean.getName());
                details.add(address);
                if (firstIndex >= 0 && secondIndex >= 0) {
                    formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_ext(details);
                } else {
                    formFields.get(position).setField_ext(details);
                }
                formAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showTaskForm(TaskFormInfoBean data) {
        // A null response changes nothing on screen.
        if (data != null) {
            // The server's field list replaces formFields only when it is non-empty. Otherwise the
            // adapter is given the existing list again.
            if (data.getTable_fields() != null && !data.getTable_fields().isEmpty()) {
                formFields = data.getTable_fields();
            }
            formAdapter.setNewData(formFields);
            // Followers, partners and end time are each shown only when the matching server flag
            // equals 1.
            llFlow.setVisibility(data.getIs_add_follower() == 1 ? View.VISIBLE : View.GONE);
            llCooperation.setVisibility(data.getIs_add_partner() == 1 ? View.VISIBLE : View.GONE);
            llEndTime.setVisibility(data.getIs_default_endtime() == 1 ? View.VISIBLE : View.GONE);
            taskGroups = data.getTask_attr();
            taskGroupId = data.getOrg_id();
            // The group whose id equals org_id is checked and named on the label. If none matches,
            // the first group's id and name are used without setting its check flag. For example,
            // org_id 7 with group ids 3 and 5 selects id 3.
            if (taskGroups != null && taskGroups.size() >= 1) {
                boolean groupMatched = false;
                for (TaskGroupBean group : taskGroups) {
                    if (group.getId() == taskGroupId) {
                        group.setCheck(true);
                        groupMatched = true;
                        taskGroupName = group.getName();
                        tvTaskBelong.setText(StringUtil.nullToEmpty(group.getName()));
                    }
                }
                if (!groupMatched) {
                    taskGroupId = taskGroups.get(0).getId();
                    taskGroupName = taskGroups.get(0).getName();
                    tvTaskBelong.setText(StringUtil.nullToEmpty(taskGroups.get(0).getName()));
                }
            }
            // Only when editing are the stored followers, partners, due time and reminder time
            // loaded. They are appended to the existing lists, not swapped in.
            if (taskId > 0) {
                if (data.getFollower_uids_attr() != null) {
                    focusUsers.addAll(data.getFollower_uids_attr());
                    focusUserAdapter.notifyDataSetChanged();
                }
                if (data.getPartner_uids_attr() != null) {
                    cooperationUsers.addAll(data.getPartner_uids_attr());
                    cooperationUserAdapter.notifyDataSetChanged();
                }
                tvEndTime.setText(StringUtil.nullToEmpty(data.getDue_time()));
                tvNoticeTime.setText(StringUtil.nullToEmpty(data.getTx_time()));
            }
        }
    }

    /**
     * 显示日期选择器
     *
     * @param tvDate 显示所选日期的控件
     */
    private void showDatePicker(TextView tvDate) {
        if (datePicker != null) {
            datePicker = null;
        }
        // Date-only picker for the end time. The text is formatted "yyyy年MM月dd日" and read back
        // as-is at submit.
        datePicker = PickerUtil.getInstance().showTimePicker(this, "", new boolean[]{true, true, true, false, false, false}, new String[]{"年", "月", "日", "", "", ""}, (date, v) -> {
            tvDate.setText(TimeUtils.date2String(date, "yyyy年MM月dd日"));
        });
    }

    /**
     * 显示日期时间选择
     *
     * @param tvDate 显示所选时间的控件
     */
    private void showDateTimePicker(TextView tvDate) {
        if (datePicker != null) {
            datePicker = null;
        }
        // Date and time picker for the reminder time, formatted "yyyy年MM月dd日 HH:mm".
        datePicker = PickerUtil.getInstance().showTimePicker(this, "", new boolean[]{true, true, true, true, true, false}, new String[]{"年", "月", "日", "时", "分", ""}, (date, v) -> {
            tvDate.setText(TimeUtils.date2String(date, "yyyy年MM月dd日 HH:mm"));
        });
    }

    /**
     * 展示状态下的流程选择
     *
     * @param way         流程数据类型，1 为人员
     * @param position    表单索引
     * @param firstIndex  组合字段中的组索引，小于0时为普通字段
     * @param secondIndex 组内字段索引
     * @param isReadOnly  是否只读
     * @param options     可选数据
     * @param descOptions 表单配置项
     */
    private void showFlowChoiceDialog(int way, int position, int firstIndex, int secondIndex, int isReadOnly, ArrayList<TaskFormBasisBean.FlowExtBean> options, TaskFormBasisBean.DescOptions descOptions) {
        // Whatever the earlier dialog state, a new bottom dialog is built on every call and
        // replaces the old reference.
        if (flowDialog != null && !flowDialog.isShowing()) {
            flowDialog = null;
        }
        flowDialog = new BottomDialogUtil();
        flowDialog.showDialog(this, R.layout.task_form_info_flow_choose_dialog, ConvertUtils.dp2px(460.0F), true);
        View contentView = flowDialog.getContentView();
        LinearLayout llButtons = contentView.findViewById(R.id.llButtons);
        Button btnConfirm = contentView.findViewById(R.id.btnConfirm);
        Button btnChoose = contentView.findViewById(R.id.btnChoose);
        // The button row is shown only for users (way 1). The choose button also needs
        // radio_danren 2 and a field that is not read-only.
        llButtons.setVisibility(way == 1 ? View.VISIBLE : View.GONE);
        btnChoose.setVisibility(way == 1 && descOptions.getRadio_danren() == 2 && isReadOnly == 0 ? View.VISIBLE : View.GONE);
        // For ways 10, 2, 3 and 4, the zd of the last checked option becomes field_value, or ""
        // when none is checked. For way 1, the users of all checked options become the new
        // field_ext.
        btnConfirm.setOnClickListener(v -> {
            switch (way) {
                case 10:
                case 2:
                case 3:
                case 4: {
                    String selectedValue = "";
                    for (TaskFormBasisBean.FlowExtBean option : options) {
                        if (option.getCheck() == 1) {
                            selectedValue = option.getZd();
                        }
                    }
                    if (firstIndex >= 0) {
                        formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_value(selectedValue);
                    } else {
                        formFields.get(position).setField_value(selectedValue);
                    }
                    break;
                }
                case 1: {
                    ArrayList<Object> choosedUsers = new ArrayList<>();
                    if (options != null) {
                        for (TaskFormBasisBean.FlowExtBean option : options) {
                            if (option.getCheck() == 1) {
                                choosedUsers.add(((ChooseConcatSingleDetailBean) option.getField_ext()));
                            }
                        }
                    }
                    if (firstIndex >= 0) {
                        formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_ext(choosedUsers);
                    } else {
                        formFields.get(position).setField_ext(choosedUsers);
                    }
                    break;
                }
            }
            formAdapter.notifyDataSetChanged();
            flowDialog.dismiss();
        });
        // Closes this dialog and opens the full contact picker for the same field, whose result
        // replaces field_ext and field_value.
        btnChoose.setOnClickListener(v -> {
            flowDialog.dismiss();
            chooseConcatUsers(position, firstIndex, secondIndex); // 选人
        });
        RecyclerView rvFlowList = contentView.findViewById(R.id.rvFlowList);
        TaskChooseByParentDataAdapter flowAdapter = new TaskChooseByParentDataAdapter(way, descOptions);
        flowAdapter.bindToRecyclerView(rvFlowList);
        rvFlowList.setLayoutManager(new LinearLayoutManager(this));
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                TaskFormBasisBean.FlowExtBean option = options.get(i);
                switch (way) {
                    case 1: {
                        // For users, each option's field_ext is rebuilt as a
                        // ChooseConcatSingleDetailBean through Gson, so the cast in the confirm
                        // handler gets that type.
                        option.setField_ext(GsonUtils.fromJson(GsonUtils.toJson(option.getField_ext()), ChooseConcatSingleDetailBean.class));
                        break;
                    }
                }
            }
        }
        flowAdapter.setNewData(options);
        // For ways 10, 2, 3 and 4, a tap makes that option the only checked one and confirms at
        // once. For users, the behaviour depends on radio_danren.
        flowAdapter.setOnItemClickListener((adapter, view, position1) -> {
            switch (way) {
                case 10:
                case 2:
                case 3:
                case 4: {
                    if (options != null) {
                        for (int i = 0; i < options.size(); i++) {
                            options.get(i).setCheck(i == position1 ? 1 : 0);
                        }
                    }
                    btnConfirm.performClick();
                    break;
                }
                case 1: { // 人员
                    // With radio_danren 1, a tap checks only that user and confirms at once.
                    // Otherwise the tapped user toggles and the list is redrawn, and the confirm
                    // button commits. For example, with users 0 and 2 checked, tapping 2 leaves
                    // only 0 checked.
                    boolean isW = descOptions.getRadio_danren() == 1;
                    if (options != null) {
                        for (int i = 0; i < options.size(); i++) {
                            TaskFormBasisBean.FlowExtBean option = options.get(i);
                            if (isW) {
                                option.setCheck(i == position1 ? 1 : 0);
                            } else {
                                int check = option.getCheck();
                                if (i == position1) {
                                    check = check == 1 ? 0 : 1;
                                }
                                option.setCheck(check);
                            }
                        }
                    }
                    if (isW) {
                        btnConfirm.performClick();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        });
        flowDialog.show();
    }

    @Override
    public void showUploadedFile(int position, int firstIndex, int secondIndex, String type, UploadFileBean file) {
        // Each uploaded file is appended to the field's field_ext, and a new list is created when
        // there is none. Picking three images therefore takes three calls and ends with three
        // entries.
        if (firstIndex >= 0) {
            if (formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getField_ext() != null) {
                formFields.get(position).getField_options().get(firstIndex).get(secondIndex).getField_ext().add(file);
            } else {
                ArrayList<Object> fileBeans = new ArrayList<>();
                fileBeans.add(file);
                formFields.get(position).getField_options().get(firstIndex).get(secondIndex).setField_ext(fileBeans);
            }
        } else {
            if (formFields.get(position).getField_ext() != null) {
                formFields.get(position).getField_ext().add(file);
            } else {
                ArrayList<Object> fileBeans = new ArrayList<>();
                fileBeans.add(file);
                formFields.get(position).setField_ext(fileBeans);
            }
        }
        formAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubmitResult(int taskId, SubmitTaskFormBean data) {
        // this.taskId is the id this screen was opened with. The parameter taskId is the id the
        // presenter reports for the saved task.
        if (this.taskId > 0) {
            // An edit posts the child-task event when isSonTask is set, and otherwise an edit
            // event carrying the returned flow id.
            if (isSonTask) {
                EventBus.getDefault().post(new EventModel.AddSonTaskSuccess());
            } else {
                EventBus.getDefault().post(new EventModel.EditTaskSuccess(data.getFlow_id()));
            }
        } else {
            finish();
        }
        // The add event with the reported id is posted in every case before the screen closes.
        EventBus.getDefault().post(new EventModel.AddTaskSuccess(taskId));
        finish();
    }

    @Override
    public void hideLoading() {
        // Swaps the loading state for the page content.
        showSuccessState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Ends the presenter's pending work when the screen is destroyed.
            presenter.unsubscribeAll();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Switches the page container to its error state.
        showErrorState();
    }

    @Override
    protected void initViews() {
        setStatusBarTransparentWidthTitleView(toolbar);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .autoDarkModeEnable(true)
                .keyboardEnable(true)
                .init();
        // All extras are read here, before initData, which uses modelId, taskId, isSonTask and
        // flowNumStr for the first load.
        if (getIntent() != null) {
            modelId = getIntent().getIntExtra("model_id", 0);
            taskId = getIntent().getIntExtra("task_id", 0);
            title = getIntent().getStringExtra("title");
            setToolbarTitle(StringUtil.defaultIfEmpty(title, "新建"));
            isSonTask = getIntent().getBooleanExtra("IS_SON_TASK_FORM", false);
            // Child-task launches also carry a flow string and a bundle with the parent's form
            // fields under "data".
            if (isSonTask) {
                flowNumStr = getIntent().getStringExtra("flow_num_str");
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (bundle != null) {
                    sonTaskBundleData = (ArrayList<TaskFormBean>) bundle.getSerializable("data");
                    if (sonTaskBundleData != null) {
                        // Users from every type-1 field in the bundle are turned into typed beans
                        // through a Gson round trip and gathered into sonChooseUsers.
                        for (TaskFormBasisBean field : sonTaskBundleData) {
                            switch (field.getItemType()) {
                                case 1: {
                                    ArrayList<ChooseConcatSingleDetailBean> details= GsonUtils.fromJson(GsonUtils.toJson(field.getField_ext()), new TypeToken<ArrayList<ChooseConcatSingleDetailBean>>() {
                                    }.getType());
                                    if (details != null) {
                                        sonChooseUsers.addAll(details);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Editing a normal task sets the title to "编辑". A child task with a non-empty title
            // shows that title.
            if (taskId > 0 && !isSonTask) {
                setToolbarTitle("编辑");
            } else if (isSonTask && !StringUtil.isEmpty(title)) {
                setToolbarTitle(title);
            }
        }
        // Created here because initData and every form callback reach the presenter.
        presenter = new CreateNewTaskActivityPresenter(this, this);
    }

    /**
     * 请求存储或位置权限，有了执行对应回调
     *
     * @param state       100 图片或视频, 200 文件，300 位置
     * @param firstIndex  表单列表索引
     * @param secondIndex 组合字段中的组索引，小于0时为普通字段
     * @param thirdIndex  组内字段索引
     */
    final void requestMediaPermission(int state, int firstIndex, int secondIndex, int thirdIndex) {
        // Storage permissions are requested for 100 and 200, and location permissions for any
        // other state, which covers 300.
        String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        XXPermissions.with(this)
                .permission(state == 100 || state == 200 ? storagePermissions : locationPermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial only shows a toast pointing to system settings.
                        // Otherwise a dialog explains the need, and its confirm restarts this
                        // request with the same arguments.
                        if (never) {
                            ToastUtils.showToast(state == 100 || state == 200 ? "获取读写存储权限失败，请打开系统设置开启权限" : "获取位置权限失败，请打开系统设置开启权限");
                        } else {
                            ConfirmDialogUtil.show(CreateNewTaskActivity.this, "系统提示", state == 100 || state == 200 ? "您已拒绝过读写存储权限，没有这些权限无法选择图片或文件" : "您已拒绝过位置权限，没有这些权限无法选择地址", "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    requestMediaPermission(state, firstIndex, secondIndex, thirdIndex);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // The next step runs only when every requested permission is granted.
                        // State 100 picks media, 200 picks a document, and 300 opens the map
                        // picker.
                        if (!all) return;
                        if (state == 100) pickMediaOrVideo(firstIndex, secondIndex, thirdIndex);
                        else if (state == 200) pickDocumentFile(firstIndex, secondIndex, thirdIndex);
                        else if (state == 300) chooseMapAddress(firstIndex, secondIndex, thirdIndex);
                    }
                });
    }

}
