/*
 * Shows a paged list of system notifications with pull-to-refresh and load-more, plus a banner
 * shown when the app's notifications are disabled. initViews creates the presenter, and initData
 * wires up the refresh layout, the adapter and item clicks, then requests page 1. The presenter
 * reports back through showMessages, setHasMore, showNoData, finishRefreshing and showMessageRead.
 * Tapping an item asks the presenter to mark it read and opens either a group member list or a
 * task detail screen. onDestroy unsubscribes the presenter.
 */
package com.bribeto.logistics.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NotificationUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.SystemMessageBean;
import com.bribeto.logistics.module.concat.ConcatGroupUserListActivity;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.module.user.adapter.SystemMessageAdapter;
import com.bribeto.logistics.module.user.presenter.SystemMessageActivityPresenter;
import com.bribeto.logistics.module.user.presenter.SystemMessageActivityView;
import com.bribeto.logistics.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseActivity implements SystemMessageActivityView, PagingView {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.tv_open)
  TextView tvOpen;
  @BindView(R.id.ll_notification_tip)
  LinearLayout llNotificationTip;

  private SystemMessageAdapter adapter;
  private SystemMessageActivityPresenter presenter;
  /**
   * Page number for refresh and load-more requests: a refresh sets it to 1 and each load-more adds
   * one, so after the first load and two load-mores it is 3.
   */
  private int pageIndex = 1;
  /**
   * Rows in display order; item clicks and read updates index into this list by adapter position,
   * so it must stay in the same order as the adapter's rows.
   */
  private ArrayList<SystemMessageBean.ListBean.DataBean> messages = new ArrayList<>();


  @Override
  protected void initViews() {
    ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).titleBar(toolbar)
        .transparentNavigationBar().autoDarkModeEnable(true).init();
    setToolbarTitle("系统通知");
    presenter = new SystemMessageActivityPresenter(this, this);
  }

  @Override
  protected void initData() {

    // The banner's visibility is set only here, from the notification state at the time initData
    // runs.
    if (!NotificationUtils.areNotificationsEnabled()) {
      llNotificationTip.setVisibility(View.VISIBLE);
    } else {
      llNotificationTip.setVisibility(View.GONE);
    }

    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes showMessages clear the list before adding the new rows.
        pageIndex = 1;
        presenter.loadSystemMessages(pageIndex,false);
      }

      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        presenter.loadSystemMessages(pageIndex,false);
      }
    });

    adapter = new SystemMessageAdapter();
    adapter.bindToRecyclerView(rvList);
    adapter.setEmptyView(createFullScreenTextView("暂无系统通知~"));
    rvList.setLayoutManager(new LinearLayoutManager(this));
    adapter.setOnItemClickListener((adapter, view, position) -> {
      // 标记已读
      SystemMessageBean.ListBean.DataBean dataBean = messages.get(position);
      // The position travels with the request so that showMessageRead can update the same row when
      // the presenter answers.
      presenter.markMessageRead(dataBean.getId(), position);
      // Type 35 opens the group member list with the attached group id and name; every other type
      // opens task detail with the attached data id and flow id.
      if (dataBean.getType_id() == 35){
        startActivity(new Intent(this, ConcatGroupUserListActivity.class).putExtra("group_id", dataBean.getAttached().getGroup_id()).putExtra("group_name",dataBean.getAttached().getGroup_name()));
      }else {
        startActivity(new Intent(this, TaskDetailActivity.class).putExtra("id", dataBean.getAttached().getData_id()).putExtra("flow_id",dataBean.getAttached().getFlow_id()));
      }
    });

    // The adapter is given the list before the first request, so the empty view can show until
    // rows arrive.
    adapter.setNewData(messages);
    // 数据请求
    presenter.loadSystemMessages(1,true);
  }

  /**
   * Ends only the load-more animation; showNoData below ends only the pull-to-refresh animation.
   */
  @Override
  public void finishRefreshing() {
    refreshLayout.finishLoadMore();
  }

  @Override
  public void showNoData() {
    refreshLayout.finishRefresh();
  }

  @Override
  public void showMessages(int page, List<SystemMessageBean.ListBean.DataBean> data) {
    // Page 1 replaces the rows and later pages append: page 1 with 10 items followed by page 2
    // with 10 gives 20, and a later refresh that returns 5 leaves 5.
    if (page == 1){
      messages.clear();
    }
    messages.addAll(data);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showMessageRead(int id, int position) {
     // Sets the read state to 1 on the row at the clicked position, redraws only that row, then
     // posts ReadSystemMessageSuccess on the default EventBus for any subscriber.
     messages.get(position).setRead_stat(1); // 标记为已读
     adapter.notifyItemChanged(position);

    EventBus.getDefault().post(new EventModel.ReadSystemMessageSuccess());
  }

  @Override
  public void setHasMore(boolean hasMore) {
    // When more pages exist, the no-more-data state is cleared so load-more works again after an
    // earlier last page.
    if (hasMore) {
      refreshLayout.setNoMoreData(false);
    } else {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  @OnClick(R.id.tv_open)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_open:
        // A denial only shows a toast asking the user to enable notifications in settings; a grant
        // does nothing here, and the banner is not updated by either result.
        XXPermissions permissionsNotification = XXPermissions.with(this);
        permissionsNotification.permission(new String[]{"android.permission.NOTIFICATION_SERVICE"});
        permissionsNotification.request(new OnPermissionCallback() {
          @Override
          public void onDenied(List<String> permissions, boolean never) {
            ToastUtils.showToast("您未开启通知，请在设置中手动开启！");
          }

          @Override
          public void onGranted(List<String> permissions, boolean all) {
          }
        });
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is created in initViews, so this check covers destruction before it exists.
    if (presenter != null){
      presenter.unsubscribeAll();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_system_message;
  }
}
