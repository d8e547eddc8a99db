/*
 * Shows a group chat screen by placing a chat fragment into the fl_content frame, configured from
 * the "url", "id" and "name" intent extras, which also set the toolbar title.
 */
package com.bribeto.logistics.module.chat;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.task.fragment.TaskDetailChatFragment;
import com.bribeto.logistics.utils.StringUtil;

/**
 * 群聊房间
 */

public class ChatGroupRoomActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Created once in initData and added to fl_content; the activity keeps the reference but does
     * nothing else with it here.
     */
    private TaskDetailChatFragment chatFragment;
    private String groupName = "";
    /**
     * groupId and url reach the fragment as they stand when initData runs, so the intent must
     * already have been read by then; otherwise the fragment gets 0 and an empty string.
     */
    private int groupId;
    private String url = "";

    @Override
    protected void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        chatFragment = TaskDetailChatFragment.newInstance(false, groupId, url);
        transaction.add(R.id.fl_content, chatFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state is saved,
        // at the cost that this add may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).statusBarColor(R.color.bg_white).statusBarDarkFont(true, 0.2f).titleBar(toolbar).navigationBarColor(R.color.bg_white).autoDarkModeEnable(true).init();
        KeyboardUtils.fixAndroidBug5497(this);
        setToolbarTitle("群聊");
        if (this.getIntent() != null) {
            url = this.getIntent().getStringExtra("url");
            // A missing "id" extra gives 0.
            groupId = this.getIntent().getIntExtra("id", 0);
            groupName = this.getIntent().getStringExtra("name");
            // The toolbar keeps the fixed "群聊" title when the name extra is missing or empty.
            if (!StringUtil.isEmpty(groupName)) setToolbarTitle(groupName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }
}
