/*
 * Loads pages of solved tasks for a tab type and revokes a task's progress, both through the
 * ApiModel singleton. The view is cast to SolvedTaskFragmentView for results and to PagingView for
 * paging signals, so it must implement both. On success and on failure, page 1 ends with
 * showNoData and later pages with finishRefreshing. Revoking shows a loading dialog on subscribe
 * and dismisses it on termination, then reports success with a toast and onRevokeSuccess.
 */
package com.bribeto.logistics.module.main.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.ArrayList;


public class SolvedTaskFragmentPresenter extends BasePresenter {
    public SolvedTaskFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadSolvedTasks(String tabType,int currentPage){
        addSubscription(ApiModel.getInstance().getHomeWordedTaskList(tabType,currentPage)
        .subscribe(new HttpFunc<HttpModel<HomeIndexEntity>>() {
            @Override
            public void onNext(HttpModel<HomeIndexEntity> homeIndexEntityHttpModel) {
                super.onNext(homeIndexEntityHttpModel);
                ((SolvedTaskFragmentView)view).showSolvedTasks(currentPage,
                        (ArrayList<HomeIndexEntity.DataBean>) homeIndexEntityHttpModel.getResults().getData());
                // After the rows are shown, hasMore is current_page below last_page: page 1 of 1
                // gives false, page 1 of 3 gives true.
                if(1 == currentPage){
                    ((PagingView)view).showNoData();
                }else{
                    ((PagingView)view).finishRefreshing();
                }
                ((PagingView)view).setHasMore(homeIndexEntityHttpModel.getResults().getCurrent_page() <
                        homeIndexEntityHttpModel.getResults().getLast_page());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the shown rows are left as they were and only the paging signal for
                // this page is sent.
                if(1 == currentPage){
                    ((PagingView)view).showNoData();
                }else{
                    ((PagingView)view).finishRefreshing();
                }
            }
        }));
    }

    /**
     * 撤销任务进度
     * @param taskId
     * @param historyId
     */
    public void revokeTask(int taskId,int historyId){
        addSubscription(ApiModel.getInstance().revokeTaskProgress(taskId,historyId)
        .doOnSubscribe(this::showLoadingDialog)
        .doOnTerminate(this::dismissLoadingDialog)
        .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
            @Override
            public void onNext(HttpModel<NomalEntity> norNalEntityHttpModel) {
                super.onNext(norNalEntityHttpModel);
                // The server's message is passed to StringUtil.orDefault with a fixed success text
                // as the fallback argument.
                ToastUtils.showToast(StringUtil.orDefault(norNalEntityHttpModel.getMsg(),"撤销成功"));
                ((SolvedTaskFragmentView)view).onRevokeSuccess();
            }
        }));
    }

}
