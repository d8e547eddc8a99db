/*
 * Shows the contact screen in two modes: a browse mode that lists the user's groups and contacts
 * with swipe delete and invite, and a choose mode where the caller picks one or several contacts
 * and gets them back as an activity result. initViews reads the mode flags and any already-chosen
 * list from the Intent. initData then wires the search box, tabs, pull-to-refresh and the three
 * lists. Every refresh or load-more goes through the presenter, which answers in showConcatList.
 * The chosen set lives in chosenDetails, and markCheckedStates copies it onto the row beans so the
 * adapters draw check marks. Contact or group events from EventBus scroll the page to the top and
 * reload it.
 */
package com.bribeto.logistics.module.concat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.ConcatDetailAddressJsonBean;
import com.bribeto.logistics.entity.ConcatListBean;
import com.bribeto.logistics.entity.ConcatListGroupBean;
import com.bribeto.logistics.entity.ConcatListUserBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.concat.adapter.ConcatListChooseAvatarAdapter;
import com.bribeto.logistics.module.concat.adapter.ConcatListGroupAdapter;
import com.bribeto.logistics.module.concat.adapter.ConcatListUserAdapter;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;
import com.bribeto.logistics.module.concat.presenter.ConcatListActivityPresenter;
import com.bribeto.logistics.module.concat.presenter.ConcatListActivityView;
import com.bribeto.logistics.module.task.util.TaskFormUtils;
import com.bribeto.logistics.utils.BottomDialogUtil;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;
import com.bribeto.logistics.widget.MaxLimitRecyclerView;
import com.bribeto.logistics.widget.StickyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (ConcatListActivityView) and as the paging and page-state
 * callbacks, so results, paging flags and load states all come back through the overrides near the
 * end.
 */
public class ConcatListActivity extends BaseActivity implements ConcatListActivityView, PagingView, PageView {
    /**
     * Intent keys; the first four and the last are read as int extras where only the value 1 turns
     * a mode on, while EXTRA_NEED_CANCEL_CHOOSE is read as a boolean that defaults to true.
     */
    public static String EXTRA_CHOOSE = "IS_CHOOSE";
    public static String EXTRA_MULTI_CHOOSE = "IS_MULTI_CHOOSE";
    public static String EXTRA_CHOOSE_GROUP = "IS_CHOOSE_GROUP";
    public static String EXTRA_ONLY_CHOOSE_CONCAT = "IS_ONLY_CHOOSE_CONCAT";
    public static String EXTRA_NEED_CANCEL_CHOOSE = "IS_NEED_CANCEL_CHOOSE";
    public static String EXTRA_CHOOSED_USER_LIST = "CHOOSED_USER_LIST";
    /**
     * Mode flags, set once in initViews and read everywhere after; isChoose gates almost every
     * branch, and isMultiChoose decides whether a pick adds to the selection or replaces it.
     */
    private boolean isChoose;
    private boolean isMultiChoose;
    private boolean isChooseGroup;
    private boolean isOnlyChooseConcat;
    /**
     * When false, every row already in the selection is marked disabled by markCheckedStates, so
     * it is shown as fixed rather than toggleable.
     */
    private boolean needCancelChoose = true;
    /**
     * Current page for the contact list; reset to 1 on refresh and incremented on load-more before
     * each presenter call.
     */
    private int page = 1;
    private ConcatListActivityPresenter presenter;
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * The selection shared by all lists and the avatar strip; it may be replaced wholesale by the
     * Intent extra or by a group sub-screen result, so code must always read the field, never a
     * saved reference.
     */
    private ArrayList<ChooseConcatSingleDetailBean> chosenDetails = new ArrayList<>();
    /**
     * Backing lists for the three adapters; after setNewData each adapter is expected to hold the
     * same list object, so in-place changes followed by notifyDataSetChanged redraw the rows.
     */
    private ArrayList<ConcatListUserBean> myUserList = new ArrayList<>();
    private ArrayList<ConcatListGroupBean> groupList = new ArrayList<>();
    private ArrayList<ConcatListUserBean> allUserList = new ArrayList<>();
    /**
     * Created fresh each time the add dialog opens; the permission callback dismisses it, so it
     * must exist before requestContactPermission runs.
     */
    private BottomDialogUtil bottomDialog;
    private ConcatListChooseAvatarAdapter chooseAvatarAdapter;
    private ConcatListUserAdapter myUserAdapter;
    private ConcatListGroupAdapter groupAdapter;
    private ConcatListUserAdapter allUserAdapter;
    @BindView(R.id.etvSearch)
    EditTextView etvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llTopSearch)
    LinearLayout llTopSearch;
    @BindView(R.id.scrollView)
    StickyScrollView scrollView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rvChooseList)
    MaxLimitRecyclerView rvChooseList;
    @BindView(R.id.llMy)
    LinearLayout llMy;
    @BindView(R.id.rvMyList)
    RecyclerView rvMyList;
    @BindView(R.id.llGroup)
    LinearLayout llGroup;
    @BindView(R.id.rvGroupList)
    RecyclerView rvGroupList;
    @BindView(R.id.tvGroupTitle)
    TextView tvGroupTitle;
    @BindView(R.id.tvGroupCreate)
    TextView tvGroupCreate;
    @BindView(R.id.llGroupEmpty)
    LinearLayout llGroupEmpty;
    @BindView(R.id.rvUserList)
    RecyclerView rvUserList;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llAddConcat)
    LinearLayout llAddConcat;
    @BindView(R.id.llPageContent)
    LinearLayout llPageContent;

    /**
     * 滚动到顶部并刷新数据
     */
    private void scrollToTopAndRefresh() {
        // 先滚动到顶部
        scrollView.smoothScrollTo(0, 0, 200);
        // 延迟后执行刷新，确保滚动动画完成
        scrollView.postDelayed(() -> refreshLayout.autoRefresh(), 210);
    }

    /**
     * 设置Tab
     */
    private void setupTabs() {
        // Only one tab label is added, so the loop builds a single custom tab; adding more labels
        // here would add more tabs with the same layout.
        tabNames.add("全部");
        for (int i = 0; i < tabNames.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View layoutItem = View.inflate(this, R.layout.layout_tab_item, null);
            TextView tvTitle = layoutItem.findViewById(R.id.tvContent);
            tvTitle.setText(tabNames.get(i));
            tab.setCustomView(layoutItem);
            tab.view.setPadding(0, 0, 0, 0);
            tabLayout.addTab(tab);
        }
        //初始化Tab第一项 选中状态
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvContent)).setTextColor(ContextCompat.getColor(this, R.color.colorTitleBlue));

        // Recolours the custom title on selection changes, since the custom view does not follow
        // the TabLayout's own text colours.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tvContent);
                    if (tvTitle != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(ConcatListActivity.this, R.color.colorTitleBlue));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tvContent);
                    if (tvTitle != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(ConcatListActivity.this, R.color.colorText1));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 请求通讯权限
     */
    private void requestContactPermission() {
        // Asks for READ_CONTACTS; on grant, the system contact picker opens, and on denial an
        // explanation dialog is shown that can ask again.
        XXPermissions permissions = XXPermissions.with(this);
        permissions.permission(new String[]{"android.permission.READ_CONTACTS"});
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                //开启成功弹窗消失
                bottomDialog.dismiss();
                // The picker returns a phone number under "data"; an empty number is ignored,
                // otherwise the presenter adds it, and on success onSysConcatAdded reloads the
                // list.
                startActivityWithCallback(ConcatListActivity.this, ChooseSysContactActivity.class, new Intent(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            String tel = result.getData().getStringExtra("data");
                            if (!StringUtil.isEmpty(tel)) {
                                presenter.addSysConcat(tel);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Confirming calls requestContactPermission again, so the user can loop through
                // asking until they grant or cancel.
                ConfirmDialogUtil.show(ConcatListActivity.this, "提示", "我们需要您的通讯录权限快速填写联系人", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        requestContactPermission();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concat_list;
    }

    @Override
    protected void initData() {
        // Binds the loading, success and error states to the content area; hideLoading and
        // showMessage switch between them later.
        bindStateContainer(llPageContent);
        showLoadingState();
        // Search and Done both hide the keyboard and trigger autoRefresh, which runs onRefresh and
        // so reloads page 1 with the current query.
        etvSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 处理回车键和搜索键
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                etvSearch.clearFocus();
                KeyboardUtils.hideSoftInput(etvSearch);
                refreshLayout.autoRefresh();
            }
            // Returning false leaves the editor action to its default handling as well.
            return false;
        });
        // The box is narrow when idle and empty; it stretches to full width while focused or when
        // it still holds text after losing focus.
        etvSearch.setOnFocusChange((v, hasFocus) -> {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etvSearch.getLayoutParams();
            params.width = hasFocus || etvSearch.getText().toString().length() > 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            etvSearch.setLayoutParams(params);
        });
        // Both paths send the search text with each request, so load-more pages follow the same
        // filter as page 1; for example, refresh sends page 1 and then two load-mores send pages 2
        // and 3.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadConcatList("list", etvSearch.getText().toString(), page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                presenter.loadConcatList("list", etvSearch.getText().toString(), page);
            }
        });
        setupTabs();
        // The avatar strip of chosen contacts exists only in multi-choice mode;
        // refreshCompleteButton uses chooseAvatarAdapter only when isMultiChoose is set.
        if (isChoose && isMultiChoose) {
            //已选择的联系人 头像列表
            chooseAvatarAdapter = new ConcatListChooseAvatarAdapter();
            chooseAvatarAdapter.setNewData(chosenDetails);
            LinearLayoutManager layoutManagerGoods = new LinearLayoutManager(this);
            layoutManagerGoods.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvChooseList.setLayoutManager(layoutManagerGoods);
            chooseAvatarAdapter.bindToRecyclerView(rvChooseList);
            // Tapping an avatar removes that entry by position, then both user lists are re-marked
            // so their check marks match the shorter selection.
            chooseAvatarAdapter.setOnItemClickListener((ba, v, p) -> {
                //点击头像移除已选联系人
                chosenDetails.remove(p);
                chooseAvatarAdapter.notifyDataSetChanged();
                myUserList = markCheckedStates(myUserList);
                myUserAdapter.notifyDataSetChanged();
                allUserList = markCheckedStates(allUserList);
                allUserAdapter.notifyDataSetChanged();
                refreshCompleteButton();
            });
        } else {
            rvChooseList.setVisibility(View.GONE);
        }

        //我的信息
        llMy.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        // The "my" row exists only in choose mode, so myUserAdapter stays null in browse mode.
        if (isChoose) {
            myUserAdapter = new ConcatListUserAdapter(isChoose, isOnlyChooseConcat);
            myUserAdapter.setSwipeEnabled(false);
            rvMyList.setLayoutManager(new LinearLayoutManager(this));
            myUserAdapter.bindToRecyclerView(rvMyList);
            myUserAdapter.setOnChooseUserListener(new ConcatListUserAdapter.OnChooseUserListener() {
                @Override
                public void onItemChoose(int pos, ConcatListUserBean bean) {
                    if (isChoose) {
                        // The row at pos is toggled first and bean is read afterwards, which
                        // relies on bean being that same list element; a row that is now checked
                        // is added, otherwise it is removed by user_id.
                        myUserList.get(pos).setChecked(!bean.isChecked());
                        myUserAdapter.notifyDataSetChanged();
                        if (bean.isChecked()) {
                            addChosenUser(bean);
                        } else {
                            removeChosenUser(bean.getUser_id());
                        }
                    } else {
                        startActivity(new Intent(ConcatListActivity.this, ConcatDetailActivity.class).putExtra("id", myUserAdapter.getData().get(pos).getId()));
                    }
                }

                @Override
                public void onInviteClick(int pos) {
                }

                @Override
                public void onDeleteClick(int pos) {
                }

            });
        }
        //群组
        llGroup.setVisibility(isChoose && !isChooseGroup ? View.GONE : View.VISIBLE);
        // Groups are shown while browsing, or while choosing only when group choice is enabled;
        // otherwise groupAdapter stays null and showConcatList skips group data.
        if (!isChoose || isChooseGroup) {
            groupAdapter = new ConcatListGroupAdapter(isChoose, isMultiChoose, isChooseGroup);
            rvGroupList.setLayoutManager(new LinearLayoutManager(this));
            groupAdapter.bindToRecyclerView(rvGroupList);
            groupAdapter.setOnItemClickListener((ba, v, p) -> {
                if (isChoose) {
                    // In choose mode a group opens its member picker with the current selection; a
                    // multi-choice result replaces chosenDetails, while a single-choice result is
                    // passed straight back to this screen's caller and the screen closes.
                    startActivityWithCallback(ConcatListActivity.this, ConcatGroupUserListActivity.class,
                            new Intent().putExtra("group_id", groupAdapter.getData().get(p).getGroup_id())
                                    .putExtra(ConcatGroupUserListActivity.KEY_IS_CHOOSE, 1)
                                    .putExtra(ConcatGroupUserListActivity.KEY_IS_MULTI_CHOOSE, isMultiChoose)
                                    .putExtra(ConcatGroupUserListActivity.KEY_IS_ONLY_CHOOSE_CONCAT, isOnlyChooseConcat)
                                    .putExtra(ConcatGroupUserListActivity.KEY_CHOOSED_USER_LIST, chosenDetails), new ActivityResultCallback<ActivityResult>() {
                                @Override
                                public void onActivityResult(ActivityResult result) {
                                    if (result.getResultCode() == RESULT_OK) {
                                        Bundle bundle = result.getData().getBundleExtra("bundle");
                                        if (bundle != null) {
                                            if (isMultiChoose) {
                                                // The field now points to a new list, so the later
                                                // refreshCompleteButton call is what hands that list
                                                // to the avatar adapter.
                                                chosenDetails = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                                myUserList = markCheckedStates(myUserList);
                                                myUserAdapter.notifyDataSetChanged();
                                                allUserList = markCheckedStates(allUserList);
                                                allUserAdapter.notifyDataSetChanged();
                                                refreshCompleteButton();
                                            } else {
                                                setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
                                                finish();
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    startActivity(new Intent(this, ConcatGroupUserListActivity.class)
                            .putExtra("group_id", groupAdapter.getData().get(p).getGroup_id())
                            .putExtra("group_name", groupAdapter.getData().get(p).getName())
                    );
                }
            });

            // Builds the empty-group hint with a coloured, clickable second part that opens group
            // creation.
            SpanUtils spanUtils = SpanUtils.with(tvGroupCreate);
            spanUtils.append("暂无群组，");
            spanUtils.append("立即创建");
            spanUtils.setForegroundColor(ContextCompat.getColor(this, R.color.colorTitleBlue));
            spanUtils.setClickSpan(ContextCompat.getColor(this, R.color.colorTitleBlue), false, v -> startActivity(new Intent(this, CreateConcatGroupActivity.class)));
            spanUtils.create();
        }

        //全部联系人
        allUserAdapter = new ConcatListUserAdapter(isChoose, isOnlyChooseConcat);
        allUserAdapter.setSwipeEnabled(!isChoose);
        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        allUserAdapter.bindToRecyclerView(rvUserList);
        View view = createTextView("暂无联系人~");
        allUserAdapter.setEmptyView(view);
        allUserAdapter.setOnChooseUserListener(new ConcatListUserAdapter.OnChooseUserListener() {
            @Override
            public void onItemChoose(int pos, ConcatListUserBean bean) {
                if (isChoose) {
                    allUserList.get(pos).setChecked(!bean.isChecked());
                    allUserAdapter.notifyDataSetChanged();
                    if (bean.isChecked()) {
                        addChosenUser(bean);
                    } else {
                        removeChosenUser(bean.getUser_id());
                    }
                } else {
                    startActivity(new Intent(ConcatListActivity.this, ConcatDetailActivity.class).putExtra("id", allUserAdapter.getData().get(pos).getId()));
                }
            }

            @Override
            public void onDeleteClick(int pos) {
                // Deletion is by the row's id, not its user_id, and the row is taken out of the
                // list only when onConcatDeleted reports that id back.
                ConfirmDialogUtil.show(ConcatListActivity.this, "", "是否确定删除该联系人？", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteMyConcat(allUserList.get(pos).getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onInviteClick(int pos) {
                // Hands the row's phone number and a fixed message body to PhoneUtils.sendSms.
                PhoneUtils.sendSms(allUserList.get(pos).getTel(), "测试");
            }
        });

        // The bottom add-contact bar shows only while browsing.
        llBottom.setVisibility(isChoose ? View.GONE : View.VISIBLE);
        // Starts the first load through onRefresh, so page 1 is requested with an empty query.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showConcatList(int page, ConcatListBean bean) {
        // A null result changes nothing, so the lists keep their previous contents.
        if (bean != null) {
            // Page 1 replaces the "my" row and the groups and empties allUserList, so users from a
            // new query are not appended to the old ones; later pages only append.
            if (page == 1) {
                if (bean.getMy() != null && isChoose) {
                    myUserList.clear();
                    myUserList.add(bean.getMy());
                    if (myUserList != null && myUserList.size() > 0) {
                        // Sets status 1 on the single "my" row before it is marked and shown.
                        myUserList.get(0).setStatus(1);
                    }
                    myUserList = markCheckedStates(myUserList);
                    myUserAdapter.setNewData(myUserList);
                }

                if (bean.getGroup() != null && (!isChoose || isChooseGroup)) {
                    groupList.clear();
                    groupList.addAll(bean.getGroup());
                    groupAdapter.setNewData(groupList);
                }
                // The empty-group hint follows the returned group list even when the group list
                // itself is hidden.
                llGroupEmpty.setVisibility(bean.getGroup() == null || bean.getGroup().isEmpty() ? View.VISIBLE : View.GONE);
                allUserList.clear();
            }

            // Appends this page's users and re-marks the whole list; for example, page 2 with 20
            // users after 20 from page 1 gives 40 rows, each checked if its user_id is in
            // chosenDetails.
            if (bean.getUsers() != null && bean.getUsers().getData() != null) {
                allUserList.addAll(bean.getUsers().getData());
                allUserList = markCheckedStates(allUserList);
                allUserAdapter.setNewData(allUserList);
            }
            // Shows the toolbar confirm button once data arrives in choose mode.
            if (isChoose) {
                rightView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the given list in place and returns that same list. An empty selection clears every
     * checked flag and leaves disabled flags as they are. Rows not in the selection keep whatever
     * disabled flag they already had.
     */
    private ArrayList<ConcatListUserBean> markCheckedStates(ArrayList<ConcatListUserBean> allUserList) {
        // Compares by user_id; for chosen ids [7, 9] and rows with user_id 7 and 8, row 7 becomes
        // checked (and disabled when needCancelChoose is false) and row 8 unchecked.
        if (chosenDetails.isEmpty()) {
            for (ConcatListUserBean userBean : allUserList) {
                userBean.setChecked(false);
            }
            return allUserList;
        }
        for (ConcatListUserBean userBean : allUserList) {
            int isChecked = -1;
            for (int i = 0; i < chosenDetails.size(); i++) {
                if (chosenDetails.get(i).getUser_id() == userBean.getUser_id()) {
                    isChecked = i;
                }
            }
            if (isChecked >= 0) {
                userBean.setDisabled(!needCancelChoose);
            }
            userBean.setChecked(isChecked >= 0);
        }
        return allUserList;
    }

    /**
     * Copies the row into a selection entry, including the chosen phone, license and address, and,
     * when detail options are configured, a summary built from them.
     */
    private void addChosenUser(ConcatListUserBean bean) {
        ChooseConcatSingleDetailBean singleDetailBean = new ChooseConcatSingleDetailBean();
        singleDetailBean.setUser_id(bean.getUser_id());
        singleDetailBean.setAvatar(bean.getAvatar());
        singleDetailBean.setName(bean.getName());
        singleDetailBean.setCompany(bean.getCompany());
        singleDetailBean.setDepartment(bean.getDepartment());
        singleDetailBean.setPosition(bean.getPosition());
        if (bean.getChooseTel() != null) {
            singleDetailBean.setTel(bean.getChooseTel().getValue());
        }
        singleDetailBean.setLicense_str(bean.getChooseLicense());
        if (bean.getChooseAddress() != null) {
            ArrayList<ConcatDetailAddressJsonBean> list = new ArrayList<>();
            list.add(bean.getChooseAddress());
            singleDetailBean.setAddress_json(list);
            singleDetailBean.setAddress_str(bean.getChooseAddress().getAddress());
        }
        if (ChooseConcatHelper.getInstance().getDescOptions() != null) {
            singleDetailBean.setSel_info_str(TaskFormUtils.buildFormSummary(singleDetailBean, ChooseConcatHelper.getInstance().getDescOptions()));
        }

        //判断这个联系人是否已存在
        int isChecked = -1;
        // Finds any existing entry with the same user_id; the last match wins if there are
        // duplicates.
        for (int i = 0; i < chosenDetails.size(); i++) {
            if (chosenDetails.get(i).getUser_id() == singleDetailBean.getUser_id()) {
                isChecked = i;
            }
        }
        // Single-choice clears the selection first; with [5] held, picking 9 leaves [9], while
        // picking 5 again leaves it empty because the found entry is not re-added.
        if (isChoose && !isMultiChoose) {
            chosenDetails.clear();
        }
        if (isChecked < 0) {
            chosenDetails.add(singleDetailBean);
        }
        // Recomputes the button and, in single-choice mode, the check marks, so the previously
        // picked row loses its mark.
        refreshCompleteButton();
    }

    /**
     * Removes the entry with this user_id if present; an id not in the selection only refreshes
     * the button.
     */
    private void removeChosenUser(int user_id) {
        int isChecked = -1;
        for (int i = 0; i < chosenDetails.size(); i++) {
            if (chosenDetails.get(i).getUser_id() == user_id) {
                isChecked = i;
            }
        }
        if (isChecked >= 0) {
            chosenDetails.remove(isChecked);
        }
        refreshCompleteButton();
    }

    /**
     * 更新header完成按钮
     */
    private void refreshCompleteButton() {
        // Multi-choice shows the count in the label, for example 3 entries give the count 3 in
        // brackets, and centres the search hint only when nothing is chosen.
        if (isMultiChoose) {
            chooseAvatarAdapter.setNewData(chosenDetails);
            if (chosenDetails.size() > 0) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setText("完成（" + chosenDetails.size() + "）");
                etvSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                rightView.setText("完成");
                rightView.setVisibility(View.VISIBLE);
                etvSearch.setGravity(Gravity.CENTER);
            }
        } else {
            // Single-choice shows the count over 1 and re-marks both lists here, because a new
            // pick can replace the old one without that row being tapped; the null checks cover
            // adapters not built in this mode.
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("完成" + chosenDetails.size() + "/1");
            etvSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            myUserList = markCheckedStates(myUserList);
            if (myUserAdapter != null) {
                myUserAdapter.notifyDataSetChanged();
            }
            allUserList = markCheckedStates(allUserList);
            if (allUserAdapter != null) {
                allUserAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One handler for the toolbar confirm button (also set as the right click listener in choose
     * mode), the add buttons, the group create text and the search box.
     */
    @OnClick({R.id.toolbar_right, R.id.llAddConcat, R.id.tvAddNewFriendOnBottom, R.id.tvGroupCreate, R.id.etvSearch})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_right) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", chosenDetails);
            // Returns the selection in a Bundle under "data", with an extra "id" of 1, as the
            // activity result.
            setResult(RESULT_OK, new Intent().putExtra("bundle", bundle).putExtra("id", 1));
            finish();
        } else if (id == R.id.llAddConcat || id == R.id.tvAddNewFriendOnBottom) {
            showAddDialog();
        } else if (id == R.id.tvGroupCreate) {
            startActivity(new Intent(this, CreateConcatGroupActivity.class));
        } else if (id == R.id.etvSearch) {
            etvSearch.requestFocus();
            KeyboardUtils.showSoftInput(etvSearch);
        }
    }

    private void showAddDialog() {
        bottomDialog = new BottomDialogUtil();
        // Opens a bottom sheet 206dp high with two options: import from the system contacts (after
        // the permission request) or add one contact by hand.
        bottomDialog.showDialog(this, R.layout.layout_add_concat_dialog, ConvertUtils.dp2px(206f), true);
        View contentView = bottomDialog.getContentView();
        contentView.findViewById(R.id.llSysConcat).setOnClickListener(v -> requestContactPermission());
        contentView.findViewById(R.id.llAddSingleConcat).setOnClickListener(v -> {
            bottomDialog.dismiss();
            startActivity(new Intent(ConcatListActivity.this, AddConcatActivity.class));
        });
        bottomDialog.show();
    }

    /**
     * Unregisters from EventBus to match the register in initViews, and clears the shared choose
     * settings only if this screen was in choose mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        if (isChoose) {
            ChooseConcatHelper.getInstance().clear();
        }
    }

    /**
     * Must run before initData, since initData builds its lists from the flags and presenter set
     * here.
     */
    @Override
    protected void initViews() {
        registerActivity(this);
        EventBus.getDefault().register(this);
        setToolbarTitle("联系人");

        if (getIntent() != null) {
            // Mode flags are ints compared with 1, so a missing extra means off; only
            // EXTRA_NEED_CANCEL_CHOOSE is a boolean that defaults to true.
            isChoose = getIntent().getIntExtra(EXTRA_CHOOSE, 0) == 1;
            isMultiChoose = getIntent().getIntExtra(EXTRA_MULTI_CHOOSE, 0) == 1;
            isChooseGroup = getIntent().getIntExtra(EXTRA_CHOOSE_GROUP, 0) == 1;
            isOnlyChooseConcat = getIntent().getIntExtra(EXTRA_ONLY_CHOOSE_CONCAT, 0) == 1;
            needCancelChoose = getIntent().getBooleanExtra(EXTRA_NEED_CANCEL_CHOOSE, true);
            // Choose mode needs the helper's detail options unless it only picks contacts, because
            // addChosenUser builds each entry's summary from them.
            if (isChoose && !isOnlyChooseConcat && ChooseConcatHelper.getInstance().getDescOptions() == null) {
                ToastUtils.showToast("请配置选择联系人配置");
                finish();
            }
            if (isChoose) {
                // Starts from the caller's selection, so those users show as checked after the
                // first load.
                if (getIntent().getSerializableExtra(EXTRA_CHOOSED_USER_LIST) != null) {
                    chosenDetails = (ArrayList<ChooseConcatSingleDetailBean>) getIntent().getSerializableExtra(EXTRA_CHOOSED_USER_LIST);
                }
                setToolbarTitle("选择联系人");
                rightView.setBackgroundResource(R.drawable.icon_ensure);
                setRightClickListener(this::onClick);
            }
        }

        // Choose mode uses a transparent navigation bar, browse mode a white one with auto dark
        // mode; both keep the toolbar below the status bar.
        if (isChoose) {
            ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .titleBar(toolbar)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.white)
                    .autoDarkModeEnable(true)
                    .titleBar(toolbar)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

        // Created last, after the flags, and referenced by the refresh listeners and event
        // handlers.
        presenter = new ConcatListActivityPresenter(this, this);
    }

    /**
     * No more data switches off load-more at the end of the list.
     */
    @Override
    public void setHasMore(boolean hasMore) {
        refreshLayout.setNoMoreData(!hasMore);
    }

    /**
     * Ends the load-more animation.
     */
    @Override
    public void finishRefreshing() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Ends the pull-to-refresh animation.
     */
    @Override
    public void showNoData() {
        refreshLayout.finishRefresh();
    }

    /**
     * Switches the page container to its content.
     */
    @Override
    public void hideLoading() {
        showSuccessState();
    }

    /**
     * Shows the error state; the message text is not displayed.
     */
    @Override
    public void showMessage(String errorMsg) {
        showErrorState();
    }

    /**
     * After a system contact is added, scrolls up and reloads from page 1 so the new contact
     * appears.
     */
    @Override
    public void onSysConcatAdded() {
        if (presenter != null) {
            scrollToTopAndRefresh();
        }
    }

    /**
     * Looks up the row by id, not user_id; if none matches, nothing changes.
     */
    @Override
    public void onConcatDeleted(int id) {
        int pos = -1;
        for (int i = 0; i < allUserList.size(); i++) {
            if (id == allUserList.get(i).getId()) {
                pos = i;
            }
        }
        if (pos >= 0) {
            allUserList.remove(pos);
            allUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of these events scrolls to the top and triggers a page-1 reload; the presenter check
     * skips this before initViews has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.JoinConcatGroupSuccess event) {
        if (presenter != null) {
            scrollToTopAndRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.AddConcatSuccess event) {
        if (presenter != null) {
            scrollToTopAndRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.CreateConcatGroupSuccess event) {
        if (presenter != null) {
            scrollToTopAndRefresh();
        }
    }

}
