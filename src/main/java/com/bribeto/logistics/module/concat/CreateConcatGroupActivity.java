/*
 * Screen for creating a contact group from a name and a set of chosen contacts. The chosen users
 * are shown in a five-column grid whose last cell is always an empty placeholder; tapping it opens
 * ConcatListActivity for multi-selection and rebuilds the list from that screen's result. Submit
 * collects every user id except the placeholder's, joins them with commas and passes them with the
 * trimmed name to the presenter. When the presenter reports success, the screen posts a
 * CreateConcatGroupSuccess event on EventBus and closes. It also cancels the presenter's
 * subscriptions when it is destroyed.
 */
package com.bribeto.logistics.module.concat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.module.concat.adapter.CreateChatGroupUserAdapter;
import com.bribeto.logistics.module.concat.presenter.CreateConcatGroupActivityPresenter;
import com.bribeto.logistics.module.concat.presenter.CreateConcatGroupActivityView;
import com.bribeto.logistics.utils.GridSpacingItemDecoration;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建联系人分组
 */
public class CreateConcatGroupActivity extends BaseActivity implements CreateConcatGroupActivityView {

    @BindView(R.id.etvName)
    EditTextView etvName;
    @BindView(R.id.rvUserList)
    RecyclerView rvUserList;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private CreateConcatGroupActivityPresenter presenter;

    private CreateChatGroupUserAdapter userAdapter;
    /**
     * Rule kept throughout: the final entry is the placeholder bean, and every entry before it is
     * a real chosen user.
     */
    private ArrayList<ChooseConcatSingleDetailBean> selectedUsers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_concat_group;
    }

    @Override
    protected void initViews() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.colorWhite)
                .titleBar(toolbar)
                .transparentNavigationBar().init();
        setToolbarTitle("创建群组");
        // The presenter receives this activity twice, once as context-holder and once as the view
        // callback that onConcatGroupCreated implements.
        presenter = new CreateConcatGroupActivityPresenter(this, this);
    }

    @Override
    protected void initData() {
        etvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled as soon as the name field holds any character.
                btnSubmit.setEnabled(editable.length() > 0);
            }
        });

        userAdapter = new CreateChatGroupUserAdapter();
        userAdapter.bindToRecyclerView(rvUserList);
        rvUserList.setLayoutManager(new GridLayoutManager(this, 5));
        // Five columns with 10dp spacing; the grid column count and the decoration's count must
        // match for even spacing.
        rvUserList.addItemDecoration(new GridSpacingItemDecoration(5, ConvertUtils.dp2px(10.0f), false));
        userAdapter.setNewData(selectedUsers);
        // the trailing empty entry is the "add contact" cell
        selectedUsers.add(new ChooseConcatSingleDetailBean());
        userAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Only the last position, the placeholder, reacts; with three chosen users the size is
            // 4, so only position 3 opens the picker.
            if (position == baseQuickAdapter.getData().size() - 1) {
                // clone() copies the list but shares the beans; dropping the last entry from the
                // copy leaves selectedUsers and its placeholder untouched.
                ArrayList<ChooseConcatSingleDetailBean> selectedUsersDeep = (ArrayList<ChooseConcatSingleDetailBean>) selectedUsers.clone();
                selectedUsersDeep.remove(selectedUsersDeep.size() - 1);
                // The current selection, without the placeholder, goes to the picker under
                // EXTRA_CHOOSED_USER_LIST together with the integer flags it reads.
                startActivityWithCallback(this,
                        ConcatListActivity.class,
                        new Intent().putExtra(ConcatListActivity.EXTRA_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 0)
                                .putExtra(ConcatListActivity.EXTRA_ONLY_CHOOSE_CONCAT, 1)
                                .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, selectedUsersDeep),
                        activityResult -> {
                            // A cancelled picker, or a result without the "bundle" extra, leaves
                            // the current selection as it was.
                            if (Activity.RESULT_OK == activityResult.getResultCode()) {
                                Intent intent = activityResult.getData();
                                Bundle bundle = intent.getBundleExtra("bundle");
                                if (bundle != null) {
                                    ArrayList<ChooseConcatSingleDetailBean> dataList = (ArrayList<ChooseConcatSingleDetailBean>) bundle.getSerializable("data");
                                    // The picker's list replaces the whole selection rather than
                                    // merging with it, and the placeholder is appended again to
                                    // keep the trailing-cell rule.
                                    selectedUsers.clear();
                                    selectedUsers.addAll(dataList);
                                    selectedUsers.add(new ChooseConcatSingleDetailBean());
                                    userAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            ArrayList<String> userIds = new ArrayList<>();
            // The bound stops one short to skip the placeholder; with two users and the
            // placeholder the size is 3, so only indices 0 and 1 are read.
            for (int i = 0; i < userAdapter.getData().size() - 1; i++) {
                ChooseConcatSingleDetailBean item = userAdapter.getData().get(i);
                userIds.add(String.valueOf(item.getUser_id()));
            }
            // If only the placeholder is present, the user sees a toast and no request is sent.
            if (userIds.isEmpty()) {
                ToastUtils.showToast("请至少选择1位联系人");
                return;
            }
            // Ids 12 and 34 are sent as "12,34", and the name is trimmed here even though the
            // button check counted raw length.
            presenter.createConcatGroup2(etvName.getText().toString().trim(), TextUtils.join(",", userIds));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter is set in initViews, so the null check covers a destroy that happens
            // before setup finished.
            presenter.unsubscribeAll();
        }
    }

    //<editor-fold desc="******************** Presenter回调 ********************">

    @Override
    public void onConcatGroupCreated() {
        // Other screens learn of the new group through this event; the activity then closes with
        // no result set.
        EventBus.getDefault().post(new EventModel.CreateConcatGroupSuccess());
        finish();
    }
    //</editor-fold>
}
