/*
 * Shows one task in a pager of tabs: details and dynamic pages are created at start from the ids
 * in the launching intent, and a chat page is appended only when updateChatTab is first called
 * with show true. A radio group and the pager are kept in step through selectTab and a page
 * listener, which also color the tab labels. The top-right more button appears only after
 * setMoreMenuOptions grants edit or flow permission, and its popup items forward to the listener
 * given there. initData relies on ids that initViews reads from the intent, and onDestroy closes
 * the chat page's web socket.
 */
package com.bribeto.logistics.module.task;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.main.adapter.TabPagerAdapter;
import com.bribeto.logistics.module.task.fragment.TaskDetailChatFragment;
import com.bribeto.logistics.module.task.fragment.TaskDetailDynamicFragment;
import com.bribeto.logistics.module.task.fragment.TaskDetailInfoFragment;
import com.bribeto.logistics.utils.CustomPopupWindow;
import com.bribeto.logistics.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity {

    /**
     * Package-private so the generated TaskDetailActivity_ViewBinding can assign these fields.
     */
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rb_tab_info)
    RadioButton rbTabInfo;
    @BindView(R.id.rb_tab_dynamic)
    RadioButton rbTabDynamic;
    @BindView(R.id.rb_tab_chat)
    RadioButton rbTabChat;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    /**
     * Read in initViews; taskId and flowId fall back to 0 and homeTabId to -2 when the intent
     * lacks the extra.
     */
    private int taskId, flowId, homeTabId;
    private TabPagerAdapter tabAdapter;
    /**
     * Stays null until the chat tab is first shown; updateChatTab uses the null to add the chat
     * page only once.
     */
    private TaskDetailChatFragment chatFragment;
    /**
     * Replaced by a new popup on every showMoreMenu call.
     */
    private CustomPopupWindow morePopup;
    private OnMoreItemClickListener moreItemClickListener;
    private boolean jumpToChatTab = false; // 是否跳转到沟通tab
    private boolean hasEditPermission = false; // 详情编辑权限
    private boolean hasFlowPermission = false; // 流程图权限

    /**
     * List positions match page indexes: 0 details, 1 dynamic, 2 chat.
     */
    private List<RadioButton> tabButtons = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(toolbar)
                .navigationBarColor(R.color.androidui_bg_dialog)
                .autoDarkModeEnable(true)
                .init();
        // Utility from the utilcode library that adjusts the content height when the soft keyboard
        // opens.
        KeyboardUtils.fixAndroidBug5497(this);

        if (getIntent() != null) {
            taskId = getIntent().getIntExtra("id", 0);
            flowId = getIntent().getIntExtra("flow_id", 0);
            homeTabId = getIntent().getIntExtra("home_tab_id", -2);
            getIntent().getBooleanExtra("isSonFormTask", false);
            jumpToChatTab = getIntent().getBooleanExtra("isJumpChatTab", false);
        }
    }

    @Override
    protected void initData() {
        // Only two pages exist at start; the chat page is appended later by updateChatTab.
        tabTitles.add("详情");
        fragments.add(TaskDetailInfoFragment.newInstance(homeTabId, taskId, flowId));

        tabTitles.add("动态");
        fragments.add(TaskDetailDynamicFragment.newInstance(taskId));

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Keeps every page alive off screen: 2 now, raised to 3 once the chat page is added.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(tabAdapter);

        // The chat button is listed even before its page exists, so the label loops always color
        // three buttons.
        tabButtons.add(rbTabInfo);
        tabButtons.add(rbTabDynamic);
        tabButtons.add(rbTabChat);
        initListeners();
        selectTab(0);
    }

    private void initListeners() {
        // Maps each checked radio id to its page index.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_tab_chat:
                    selectTab(2);
                    break;
                case R.id.rb_tab_dynamic:
                    selectTab(1);
                    break;
                case R.id.rb_tab_info:
                    selectTab(0);
                    break;
                default:
                    break;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabButtons.size(); i++) {
                    // Example: position 1 gives rbTabDynamic color1A8CFF and the other two
                    // color333333.
                    tabButtons.get(i).setTextColor(ContextCompat.getColor(TaskDetailActivity.this, position == i ? R.color.color1A8CFF : R.color.color333333));
                }
                // The more button shows only on the details page with at least one permission;
                // e.g. flow permission alone shows it on page 0, while any permissions on page 1
                // hide it.
                ivMore.setVisibility(((hasEditPermission || hasFlowPermission) && position == 0) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Colors are set here as well as in onPageSelected so the labels are right even when the pager
     * does not call onPageSelected.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setTextColor(ContextCompat.getColor(this, index == i ? R.color.color1A8CFF : R.color.color333333));
        }
        viewPager.setCurrentItem(index);
    }

    @OnClick(R.id.iv_more)
    public void onClick(View view) {
        // Only iv_more is wired to this handler, so any other id falls to the empty default.
        switch (view.getId()) {
            case R.id.iv_more:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 显示右上角菜单
     */
    public void showMoreMenu() {
        // Built fresh on each call, so item visibility always reflects the current permission
        // flags.
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
        builder.setLayoutResId(R.layout.popup_task_chat_detail);
        builder.setWidth(ConvertUtils.dp2px(140.0f));
        morePopup = builder.build();
        morePopup.showDropDown(ivMore, -ConvertUtils.dp2px(4.0f), -ConvertUtils.dp2px(16.0f), Gravity.RIGHT);
        // Delete and edit both depend on edit permission; the flow chart item depends on flow
        // permission.
        morePopup.findViewById(R.id.tv_delete_task).setVisibility(hasEditPermission ? View.VISIBLE : View.GONE);
        // Each item dismisses the popup before calling the listener; with no listener set, a tap
        // only dismisses.
        morePopup.findViewById(R.id.tv_delete_task).setOnClickListener(view -> {
            morePopup.dismiss();
            if (moreItemClickListener != null) {
                moreItemClickListener.onDeleteClick();
            }
        });
        morePopup.findViewById(R.id.tv_detail_edit).setVisibility(hasEditPermission ? View.VISIBLE : View.GONE);
        morePopup.findViewById(R.id.tv_detail_edit).setOnClickListener(view -> {
            morePopup.dismiss();
            if (moreItemClickListener != null) {
                moreItemClickListener.onEditClick();
            }
        });
        morePopup.findViewById(R.id.tv_flow_chart).setVisibility(hasFlowPermission ? View.VISIBLE : View.GONE);
        morePopup.findViewById(R.id.tv_flow_chart).setOnClickListener(view -> {
            morePopup.dismiss();
            if (moreItemClickListener != null) {
                moreItemClickListener.onFlowClick();
            }
        });
    }

    /**
     * 更新沟通tab
     *
     * @param show 是否显示
     */
    public void updateChatTab(boolean show, boolean readOnly, int taskId, String noticeLevel) {
        // Hiding only hides the radio button; a chat page already added stays in the pager.
        rbTabChat.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Titles are rebuilt on every show so the adapter gets three of them when the chat
            // page is added.
            tabTitles.clear();
            tabTitles.add("详情");
            tabTitles.add("动态");
            tabTitles.add("沟通");
            // Only the first show creates the page with the given readOnly, taskId and
            // noticeLevel; later calls update just the read-only mode and ignore taskId and
            // noticeLevel.
            if (chatFragment == null) {
                chatFragment = TaskDetailChatFragment.newInstance(readOnly, taskId, noticeLevel);
                fragments.add(chatFragment);
                viewPager.setOffscreenPageLimit(fragments.size());
                // Swiping is turned on once the chat page exists.
                viewPager.setPagingEnabled(true);
                tabAdapter.updateData(fragments, tabTitles);
            } else {
                chatFragment.setChatListOnly(readOnly);
            }
        }
        // The jump to chat happens at most once per activity, on the first call that shows the chat
        // tab after launch with isJumpChatTab.
        if (jumpToChatTab && show) {
            selectTab(2);
            jumpToChatTab = false;
        }
    }

    /**
     * @param edit              是否有编辑权限
     * @param flow              是否有流程图权限
     * @param onMoreItemClick   右上角菜单点击事件
     */
    public void setMoreMenuOptions(boolean edit, boolean flow, OnMoreItemClickListener onMoreItemClick) {
        // Unlike onPageSelected, this shows the more button regardless of which page is current.
        hasEditPermission = edit;
        hasFlowPermission = flow;
        ivMore.setVisibility((hasEditPermission || hasFlowPermission) ? View.VISIBLE : View.GONE);
        moreItemClickListener = onMoreItemClick;
    }

    /**
     * 右上角菜单点击事件
     */
    public interface OnMoreItemClickListener {

        /**
         * 流程图
         */
        void onFlowClick();

        /**
         * 编辑详情
         */
        void onEditClick();

        /**
         * 删除任务
         */
        void onDeleteClick();
    }

    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        // The socket is closed before the base class teardown runs.
        if (chatFragment != null) {
            chatFragment.closeWebSocket();
        }
        super.onDestroy();
    }
}
