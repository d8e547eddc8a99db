/*
 * Shows the paged list of message threads, with a search field and a contacts entry in the title
 * bar. Pull-down and load-more call the presenter with pageIndex, and results come back through
 * showMessages, which clears the list on page 1 and appends otherwise. Tapping the entry with id 0
 * opens system messages. Any other entry has its unread count cleared locally and opens the task
 * detail. EventBus events lower the system entry's unread count or trigger a full refresh.
 */
package com.bribeto.logistics.module.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribeto.logistics.R;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.base.BaseFragment;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.MessageIndexBean;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.bribeto.logistics.module.main.MainActivity;
import com.bribeto.logistics.module.main.adapter.MessageChatAdapter;
import com.bribeto.logistics.module.main.presenter.MessageFragmentPresenter;
import com.bribeto.logistics.module.main.presenter.MessageFragmentView;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.module.user.SystemMessageActivity;
import com.bribeto.logistics.widget.EditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements MessageFragmentView, PagingView {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ivConcat)
    ImageView ivConcat;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.etvSearch)
    EditTextView etvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvChatList)
    RecyclerView rvChatList;

    private int pageIndex = 1;
    /**
     * 消息列表
     */
    private ArrayList<MessageIndexBean.DataBean> messages = new ArrayList<>();
    private MessageChatAdapter messageAdapter;
    private MessageFragmentPresenter messagePresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        // Fits the status bar to the toolbar with dark icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(toolBar)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .keyboardEnable(false)
                .init();

        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this); //注册到事件主线
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances the page before asking, and refresh goes back to page 1,
                // which showMessages treats as a replace.
                pageIndex++;
                messagePresenter.loadMessages(pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                messagePresenter.loadMessages(pageIndex);

            }
        });

        etvSearch.setOnFocusChange(((v, hasFocus) -> {
            LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) etvSearch.getLayoutParams();
            // The field spans the row while it is focused or holds text, and shrinks to its
            // content only when both are false. Losing focus with "abc" typed keeps it wide.
            parameters.width = hasFocus || etvSearch.getText().toString().length() > 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            etvSearch.setLayoutParams(parameters);
        }));


        messageAdapter = new MessageChatAdapter();

        // The empty view is sized to the screen height minus the status bar, the action bar
        // dimension and 88 dp.
        messageAdapter.setEmptyView(((MainActivity) requireActivity()).createTextView("暂无消息~",
                (int) (ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight() - requireContext().getResources().getDimension(R.dimen.action_bar_height) - ConvertUtils.dp2px(88))
        ));
        messageAdapter.setNewData(messages);
        messageAdapter.bindToRecyclerView(rvChatList);

        rvChatList.setLayoutManager(new LinearLayoutManager(requireContext()));

        //消息点击事件
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Id 0 marks the system-message entry, whose unread count is lowered by the
            // ReadSystemMessageSuccess handler.
            if (messages.get(position).getId() == 0) {
                //系统消息
                startActivity(new Intent(requireContext(), SystemMessageActivity.class));
            } else {
                // The unread count is zeroed locally and only that row is redrawn before the task
                // detail opens with isJumpChatTab set.
                messages.get(position).setNoread_num(0);
                adapter.notifyItemChanged(position);
                startActivity(new Intent(requireContext(), TaskDetailActivity.class).putExtra("id", messages.get(position).getData_id()).putExtra("flow_id", messages.get(position).getFlow_id()).putExtra("isJumpChatTab", true));
            }

        });

        // Created before autoRefresh so the refresh listener, which reads messagePresenter when it
        // fires, finds it set.
        messagePresenter = new MessageFragmentPresenter(requireContext(), this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void showMessages(int i, ArrayList<MessageIndexBean.DataBean> messages) {
        // A null list is ignored entirely, with no clearing, even for page 1. Page 1 replaces the
        // entries and later pages append, so 20 items followed by 8 give 28.
        if (messages != null) {
            if (i == 1) {
                this.messages.clear();
            }
            this.messages.addAll(messages);
            messageAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void finishRefreshing() {
        // Ends load-more, while showNoData ends the pull-down refresh.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        refreshLayout.setNoMoreData(!hasMore);
    }

    @Override
    public void showNoData() {
        refreshLayout.finishRefresh();
    }

    /**
     * 有关事件总线
     * 有子事件读取某页面系统消息成功了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.ReadSystemMessageSuccess event) {
        if (messages != null) {
            // The loop scans the whole list, so if several entries have id 0 the last one wins.
            // With none, index stays -1 and nothing changes. Each event lowers the count by one,
            // for example from 3 to 2.
            int index = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == 0)
                    index = i;
            }

            if (index >= 0) {
                messages.get(index).setNoread_num(messages.get(index).getNoread_num() - 1);
                messageAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * 有关事件总线
     * 有任务被编辑了，需要刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.EditTaskSuccess event) {
        // Any edited task reloads the message list from page 1 through the refresh listener.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.llSearch, R.id.ivConcat})
    public void onClick(View view) {
        int id = view.getId();
        // Receives both clicks wired in the binding class. Focusing the search field also widens
        // it through the focus listener set in initViews.
        if (id == R.id.ivConcat) {
            startActivity(new Intent(requireContext(), ConcatListActivity.class));
        } else if (id == R.id.llSearch) {
            etvSearch.requestFocus();
            KeyboardUtils.showSoftInput(etvSearch);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消事件总线的注册
        EventBus.getDefault().unregister(this);

        if (messagePresenter != null)
            messagePresenter.unsubscribeAll();
    }
}
