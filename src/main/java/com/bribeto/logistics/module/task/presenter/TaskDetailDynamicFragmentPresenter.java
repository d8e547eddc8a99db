/*
 * Loads the task's activity feed one page at a time. It reports each page, the more-pages flag and
 * errors to a view that must implement PageView, PagingView and TaskDetailDynamicFragmentView,
 * since it is cast to all three.
 */
package com.bribeto.logistics.module.task.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.TaskDynamicListEntity;

public class TaskDetailDynamicFragmentPresenter extends BasePresenter {

    public TaskDetailDynamicFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadDynamics(int task_id, int page) {
        this.addSubscription(ApiModel.getInstance().getTaskDetailDynamic(task_id, page)
                .subscribe(new HttpFunc<HttpModel<TaskDynamicListEntity>>() {
                    @Override
                    public void onNext(HttpModel<TaskDynamicListEntity> holder) {
                        super.onNext(holder);
                        ((PageView) view).hideLoading();
                        // Only a response with results delivers entries and sets hasMore by
                        // comparing current_page with last_page: page 2 of 3 gives true, and 3 of
                        // 3 gives false.
                        if (holder != null && holder.getResults() != null) {
                            ((TaskDetailDynamicFragmentView) view).showDynamics(page, holder.getResults().getList().getData());
                            // Both branches settle the page the same way: page 1 calls showNoData,
                            // and later pages call finishRefreshing.
                            if (page == 1) {
                                ((PagingView) view).showNoData();
                            } else {
                                ((PagingView) view).finishRefreshing();
                            }
                            ((PagingView) view).setHasMore(holder.getResults().getList().getCurrent_page() < holder.getResults().getList().getLast_page());
                        } else {
                            if (page == 1) {
                                ((PagingView) view).showNoData();
                            } else {
                                ((PagingView) view).finishRefreshing();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Besides showing the message, a failed load calls both showNoData and
                        // finishRefreshing, whatever the page.
                        super.onError(e);
                        ((PageView) view).showMessage(e.getMessage());
                        ((PagingView) view).showNoData();
                        ((PagingView) view).finishRefreshing();
                    }
                }));
    }

}
