/*
 * Shows the members of one contact group and, depending on intent extras, works either as a
 * browser or as a picker. In browse mode a tap opens a contact's detail screen, a swipe removes a
 * member, and the bottom bar adds members through ConcatListActivity or copies an invite text. In
 * choose mode taps build up chosenUsers, and the confirm action returns that list in a result
 * bundle. The presenter is created in initViews, and initData relies on it. Data comes back
 * through the view callbacks showGroupUsers, onLoadComplete, hideLoading, showMessage and
 * onGroupUserRemoved. The EventBus registration made in initViews is released in onDestroy.
 */
package com.bribeto.logistics.module.concat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.entity.ConcatGroupUserListBean;
import com.bribeto.logistics.entity.ConcatListUserBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.concat.adapter.ConcatListUserAdapter;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;
import com.bribeto.logistics.module.concat.presenter.ConcatGroupUserLisgActivityPresenter;
import com.bribeto.logistics.module.concat.presenter.ConcatGroupUserListActivityView;
import com.bribeto.logistics.module.task.util.TaskFormUtils;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConcatGroupUserListActivity extends BaseActivity implements ConcatGroupUserListActivityView, PageView {

    /**
     * Extra keys read by initViews; KEY_IS_CHOOSE is read as an int and the others as booleans, so
     * callers must pass the matching types.
     */
    public static String KEY_IS_CHOOSE = "IS_CHOOSE", KEY_IS_MULTI_CHOOSE = "IS_MULTI_CHOOSE";
    public static String KEY_IS_ONLY_CHOOSE_CONCAT = "IS_ONLY_CHOOSE_CONCAT";
    public static String KEY_CHOOSED_USER_LIST = "CHOOSED_USER_LIST";
    @BindView(R.id.rv_user_list)
    RecyclerView rvUserList;
    @BindView(R.id.ll_add_user)
    LinearLayout llAddUser;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private ConcatListUserAdapter adapter;
    /**
     * Set once from the intent in initViews and read by the click handlers and
     * refreshCompleteButton.
     */
    private boolean isChooseMode, isMultiChoose, isOnlyChooseConcat;
    private int groupId;
    /**
     * The picker's selection, keyed by user_id; it is returned under "data" when the confirm or
     * toolbar-right action fires.
     */
    private ArrayList<ChooseConcatSingleDetailBean> chosenUsers = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty until showGroupUsers fills it; the invite row and the per-row SMS invite both use it.
     */
    private String shareText="";

    @BindView(R.id.ll_invite_user)
    LinearLayout llInviteUser;

    @BindView(R.id.ll_page_content)
    LinearLayout llPageContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concat_group_user_list;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        setToolbarTitle("群组详情");
        if (getIntent() != null) {
            // Choose mode is on only when the int extra equals 1; a boolean extra under this key
            // leaves it off.
            isChooseMode = getIntent().getIntExtra(KEY_IS_CHOOSE, 0) == 1;
            isMultiChoose = getIntent().getBooleanExtra(KEY_IS_MULTI_CHOOSE, false);
            isOnlyChooseConcat = getIntent().getBooleanExtra(KEY_IS_ONLY_CHOOSE_CONCAT, false);
            groupId = getIntent().getIntExtra("group_id", 0);
            if (isChooseMode) {
                // Seeding chosenUsers with the caller's earlier picks lets showGroupUsers tick
                // them through markChosenUsers once the list loads.
                if (getIntent().getSerializableExtra(KEY_CHOOSED_USER_LIST) != null) {
                    chosenUsers = (ArrayList<ChooseConcatSingleDetailBean>) getIntent().getSerializableExtra(KEY_CHOOSED_USER_LIST);
                }
                setToolbarTitle("选择联系人");
                rightView.setBackgroundResource(R.drawable.top_bar_right_btn_style_gray);
                // The right toolbar button routes into onClick, whose toolbar_right case shares
                // the confirm branch.
                setRightClickListener(this::onClick);
            }else{
                if(!StringUtil.isEmpty(getIntent().getStringExtra("group_name"))){
                    setToolbarTitle(getIntent().getStringExtra("group_name"));
                }
            }
        }

        if (isChooseMode) {
            ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .titleBar(this.toolbar)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }else{
            ImmersionBar.with(this)
                    .titleBar(this.toolbar)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarColor(R.color.white)
                    .autoDarkModeEnable(true)
                    .init();
        }

        // initData calls loadGroupUsers on this presenter, so it must already be set by then.
        presenter = new ConcatGroupUserLisgActivityPresenter(this, this);
    }

    private ConcatGroupUserLisgActivityPresenter presenter;
    /**
     * This list is handed to the adapter in initData; showGroupUsers clears and refills it in
     * place, and the reassignments from markChosenUsers keep the same object because that method
     * returns its argument.
     */
    private ArrayList<ConcatListUserBean> userList = new ArrayList<>();
    /**
     * Set from is_manager in showGroupUsers; it decides whether a delete asks for confirmation and
     * how row 0 is treated.
     */
    private boolean isManager = false;

    @Override
    protected void initData() {
        // The page stays in the loading state until the presenter calls hideLoading (success) or
        // showMessage (error).
        bindStateContainer(llPageContent);
        showLoadingState();
        // Pull-to-refresh reloads the same group; onLoadComplete stops the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.loadGroupUsers(groupId);
                }
            }
        });
        adapter = new ConcatListUserAdapter(isChooseMode, isOnlyChooseConcat);
        adapter.setNewData(userList);
        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rvUserList);
        adapter.setOnChooseUserListener(new ConcatListUserAdapter.OnChooseUserListener() {
            @Override
            public void onItemChoose(int posiiton, ConcatListUserBean userBean) {
                if (isChooseMode) {
                    if (userBean != null) {
                        // A positive id marks a row that is already one of the user's contacts;
                        // only those can be picked.
                        if(userBean.getId()>0) {
                            //选择联系人
                            userList.get(posiiton).setChecked(!userBean.isChecked());
                            adapter.notifyDataSetChanged();
                            if (userBean.isChecked()) {
                                addChosenUser(userBean);
                            } else {
                                removeChosenUser(userBean.getUser_id());
                            }
                        } else {
                            //如果不是联系人提示加为联系人
                            ConfirmDialogUtil.show(ConcatGroupUserListActivity.this, "",
                                    "该联系人不是您的联系人，是否快速添加为您的联系人？", "取消", "去添加", new ConfirmDialogUtil.OnClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("data", userBean);
                                            startActivity(new Intent(ConcatGroupUserListActivity.this, AddConcatActivity.class).
                                                    putExtra("IS_QUICK_ADD", true).putExtra("bundle", bundle));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                } else {
                    //进入联系人详情
                    if(userBean!=null&&userBean.getId()>0) {
                        startActivity(new Intent(ConcatGroupUserListActivity.this, ConcatDetailActivity.class)
                                .putExtra("id", adapter.getData().get(posiiton).getId())
                                .putExtra("isAllowEdit", true));
                    }
                }
            }

            @Override
            public void onDeleteClick(int position) {
                ConcatListUserBean userBean = userList.get(position);
                if (isManager) {
                    String msg = "是否确定删除该用户？";
                    // For a manager, row 0 is treated as the manager's own entry, so deleting it
                    // means leaving. With three members the prompt names userList.get(1) as the
                    // new owner; with one member it offers to dissolve the group.
                    if (position == 0) {
                        if (userList.size() > 1) {
                            msg = "确认退出群组并将群主转交给" + userList.get(1).getName() + "？";
                        } else {
                            msg = "确认退出群组并解散？";
                        }
                    }

                    ConfirmDialogUtil.show(ConcatGroupUserListActivity.this, "", msg, "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            //删除
                            presenter.removeGroupUser(groupId, adapter.getData().get(position).getUser_id(), isManager && position == 0);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Non-managers skip the dialog; the flag says whether the removed row is the
                    // current user's own entry (is_myself == 1).
                    presenter.removeGroupUser(groupId, adapter.getData().get(position).getUser_id(),userBean.getIs_myself()==1);
                }
            }

            @Override
            public void onInviteClick(int position) {
                //邀请好友
                ConcatListUserBean userBean = userList.get(position);
                // Sends the group's share text by SMS to the row's phone number; before the first
                // successful load the text is empty.
                PhoneUtils.sendSms(userBean.getTel(), shareText);
            }
        });

        // The bottom bar for adding and inviting members is hidden while picking.
        llBottom.setVisibility(isChooseMode ? View.GONE : View.VISIBLE);
        presenter.loadGroupUsers(groupId);

    }

    @Override
    public void onGroupUserRemoved() {
        // The screen closes after any successful removal, whichever member was removed.
        finish();
    }

    /**
     * Scans the whole list and keeps the last index whose user_id matches, then removes that one
     * entry; if nothing matches, the list is unchanged. The button label is refreshed either way.
     */
    private void removeChosenUser(int userId) {
        int index = -1;
        for (int i = 0; i < chosenUsers.size(); i++) {
            ChooseConcatSingleDetailBean userBean = chosenUsers.get(i);
            if (userBean.getUser_id() == userId) {
                index = i;
            }
        }
        if (index >= 0) {
            chosenUsers.remove(index);
        }

        refreshCompleteButton();
    }

    /**
     * Turns a group row into a selection entry. The row's chosen tel, license and address become
     * single values, with the address wrapped in a one-element address_json list.
     */
    private void addChosenUser(ConcatListUserBean concatListUserBean) {
        ChooseConcatSingleDetailBean userBean;
        userBean = new ChooseConcatSingleDetailBean();
        userBean.setUser_id(concatListUserBean.getUser_id());
        userBean.setAvatar(concatListUserBean.getAvatar());
        userBean.setName(concatListUserBean.getName());
        userBean.setCompany(concatListUserBean.getCompany());
        userBean.setDepartment(concatListUserBean.getDepartment());
        userBean.setPosition(concatListUserBean.getPosition());
        if (concatListUserBean.getChooseTel() != null)
            userBean.setTel(concatListUserBean.getChooseTel().getValue());
        userBean.setLicense_str(concatListUserBean.getChooseLicense());
        if (concatListUserBean.getChooseAddress() != null) {
            ArrayList<ConcatDetailAddressJsonBean> list = new ArrayList<>();
            list.add(concatListUserBean.getChooseAddress());
            userBean.setAddress_json(list);
            userBean.setAddress_str(concatListUserBean.getChooseAddress().getAddress());
        }
        // The summary string is built only when ChooseConcatHelper holds description options;
        // otherwise sel_info_str stays unset.
        if (ChooseConcatHelper.getInstance().getDescOptions()!=null) {
            userBean.setSel_info_str(TaskFormUtils.buildFormSummary(userBean, ChooseConcatHelper.getInstance().getDescOptions()));
        }

        int index = -1;
        for (int i = 0; i < chosenUsers.size(); i++) {
            ChooseConcatSingleDetailBean selectedUser = chosenUsers.get(i);
            if (selectedUser.getUser_id() == userBean.getUser_id()) {
                index = i;
            }
        }
        if (isChooseMode) {
            // In single choose mode the new pick replaces any earlier one: chosenUsers [A]
            // followed by picking B gives [B].
            if (!isMultiChoose) {
                //单选，清空之前的记录
                chosenUsers.clear();
            }
        }
        // Prevents duplicates: in multi-choose, adding B to [A, B] leaves the list as [A, B].
        if (index < 0) {
            chosenUsers.add(userBean);
        }

        refreshCompleteButton();
    }

    /**
     * In multi-choose the label shows the count, for example "完成 (2)", and falls back to "完成" when
     * nothing is chosen. In single choose it reads "完成0/1" or "完成1/1", and the rows are re-marked
     * so a replaced pick loses its tick.
     */
    private void refreshCompleteButton() {
        if (isMultiChoose) {
            if (chosenUsers.size() > 0) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setText("完成 (" + chosenUsers.size() + ")");
            } else {
                rightView.setText("完成");
                rightView.setVisibility(View.VISIBLE);
            }
        } else {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("完成" + chosenUsers.size() + "/1");

            ArrayList<ConcatListUserBean> usersTemp = markChosenUsers(userList);
            userList = usersTemp;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets each row's checked flag to whether its user_id is in chosenUsers and returns the same
     * list. When chosenUsers is empty it returns at once and leaves the current flags untouched.
     */
    private ArrayList<ConcatListUserBean> markChosenUsers(ArrayList<ConcatListUserBean> users) {
        if (chosenUsers.isEmpty()) return users;
        for (ConcatListUserBean userBean : users) {
            int index = -1;
            for (int i = 0; i < chosenUsers.size(); i++) {
                ChooseConcatSingleDetailBean selectedUser = chosenUsers.get(i);
                if (selectedUser.getUser_id() == userBean.getUser_id()) {
                    index = i;
                }
            }

            userBean.setChecked(index >= 0);
        }
        return users;
    }

    @OnClick({R.id.btn_confirm, R.id.ll_add_user, R.id.ll_invite_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
            case R.id.btn_confirm:
                // Sends back the whole selection under "data" inside a "bundle" extra, the shape a
                // caller reads from the result.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", chosenUsers);
                setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
                finish();
                break;
            case R.id.ll_add_user:
                // Current members, with only user_id and avatar, are passed to the picker as
                // already chosen.
                ArrayList<ChooseConcatSingleDetailBean> listLxr = new ArrayList<>();
                for (ConcatListUserBean bean : userList) {
                    ChooseConcatSingleDetailBean bean1 = new ChooseConcatSingleDetailBean();
                    bean1.setUser_id(bean.getUser_id());
                    bean1.setAvatar(bean.getAvatar());
                    listLxr.add(bean1);
                }
                // Opens the contact picker in multi-choose mode, limited to contacts, with group
                // choosing off and cancelling of existing choices disabled.
                startActivityWithCallback(ConcatGroupUserListActivity.this, ConcatListActivity.class, new Intent().putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1).putExtra(ConcatListActivity.EXTRA_ONLY_CHOOSE_CONCAT, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 0)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, listLxr)
                                .putExtra(ConcatListActivity.EXTRA_NEED_CANCEL_CHOOSE, false)
                        , new ActivityCallback() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.getResultCode() == RESULT_OK) {
                                    Bundle bundle = result.getData().getBundleExtra("bundle");
                                    if (bundle != null) {
                                        ArrayList<ChooseConcatSingleDetailBean> chooseList = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                        // A cancelled or empty pick adds nobody.
                                        if (chooseList != null && !chooseList.isEmpty()) {
                                            ArrayList<String> userIds = new ArrayList<>();
                                            for (ChooseConcatSingleDetailBean userBean : chooseList) {
                                                userIds.add(String.valueOf(userBean.getUser_id()));
                                            }
                                            // Picked ids are sent as one comma-joined string; for
                                            // example, ids 12 and 30 become "12,30".
                                            presenter.addGroupUser(groupId,TextUtils.join(",", userIds));
                                        }
                                    }
                                }
                            }
                        });
                break;
            case R.id.ll_invite_user:
                // Copies the same share text used for SMS invites; copy failures are ignored.
                CommUtil.getInstance().copyToClipboard(ConcatGroupUserListActivity.this, shareText,new CommUtil.OnCopyListener() {
                    @Override
                    public void success() {
                        ToastUtils.showToast("复制成功，快去分享给好友吧！");
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    /**
     * Runs on the main thread and reloads the group after a contact is added elsewhere, for
     * example after the quick-add flow started from onItemChoose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.AddConcatSuccess addConcatSuccess) {
        if (presenter != null) {
            presenter.loadGroupUsers(groupId);
        }
    }

    @Override
    public void onLoadComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showGroupUsers(ConcatGroupUserListBean result) {
        if (result != null) {
            // A null list keeps the rows already shown, but they are still re-marked against
            // chosenUsers.
            if (result.getList() != null) {
                userList.clear();
                userList.addAll(result.getList());
            }
            ArrayList<ConcatListUserBean> usersTemp = markChosenUsers(userList);
            userList = usersTemp;

            isManager = result.getIs_manager()==1;
            // Swipe-to-delete is enabled only for group managers.
            adapter.setSwipeEnabled(result.getIs_manager() == 1);
            shareText = StringUtil.nullToEmpty(result.getShare_txt());
            // The invite row appears only when the server sends a non-empty share text.
            llInviteUser.setVisibility(StringUtil.isEmpty(shareText) ? View.GONE : View.VISIBLE);

            if(isChooseMode){
                rightView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void hideLoading() {
        showSuccessState();
    }

    @Override
    public void showMessage(String message) {
        // Any error switches the page to its error state; the message text itself is not shown.
        showErrorState();
    }

}
