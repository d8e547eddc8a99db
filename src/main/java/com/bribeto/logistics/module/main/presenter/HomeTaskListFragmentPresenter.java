package com.bribeto.logistics.module.main.presenter;

import android.content.Context;

import com.blankj.utilcode.util.VibrateUtils;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.ArrayList;


/**
 * Presenter for a home task list tab. Its view must implement both HomeTaskListFragmentView and
 * PagingView for the casts below.
 */
public class HomeTaskListFragmentPresenter extends BasePresenter {
    public HomeTaskListFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Pages start at 1. Page 1 ends in showNoData and any other page, 0 included, ends in
     * finishRefreshing, on success and on error alike. The tabs and data must be ArrayLists at
     * runtime for the casts.
     */
    public void loadIndexTaskList(int tabId, int currentPage){
        addSubscription(ApiModel.getInstance().getIndexTaskList(tabId,currentPage).subscribe(new HttpFunc<HttpModel<HomeIndexEntity>>() {
            @Override
            public void onNext(HttpModel<HomeIndexEntity> homeIndexEntityHttpModel) {
                super.onNext(homeIndexEntityHttpModel);
                ((HomeTaskListFragmentView)view).showIndexTasks(currentPage,(ArrayList<HomeIndexEntity.TabListBean>)
                        homeIndexEntityHttpModel.getResults().getTab_list(),(ArrayList<HomeIndexEntity.DataBean>)
                                homeIndexEntityHttpModel.getResults().getData());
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
                if(1 == currentPage){
                    ((PagingView)view).showNoData();
                }else{
                    ((PagingView)view).finishRefreshing();
                }
            }
        }));
    }

    /**
     * The view gets taskId back, not handleType, so it can tell which task was handled.
     */
    public void agreeTask(String action,int taskId,int handleType){
        addSubscription(ApiModel.getInstance().homeTaskOptAgree(action, taskId, handleType)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> norNalEntityHttpModel) {
                        super.onNext(norNalEntityHttpModel);
                        ToastUtils.showToast(norNalEntityHttpModel.getMsg());
                        ((HomeTaskListFragmentView)view).onTaskHandled(taskId);
                    }
                }));
    }

    /**
     * 表单提交任务
     * @param type
     * @param taskId
     * @param syTaskFormId
     */
    public void submitTaskForm(String type,int taskId,int syTaskFormId){
        addSubscription(ApiModel.getInstance().handleTaskSubmitForm(type,taskId,syTaskFormId,"","",
                "","","")
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> norNalEntityHttpModel) {
                        super.onNext(norNalEntityHttpModel);
                        // Calling equals on the literal keeps a null type from throwing. Only
                        // "finish_save" vibrates, for 100 ms.
                        if("finish_save".equals(type)){
                            VibrateUtils.vibrate(100L);
                        }

                        ToastUtils.showToast(norNalEntityHttpModel.getMsg());
                        ((HomeTaskListFragmentView)view).onFormSubmitted();
                    }
                }));
    }

    /**
     * type is never sent to the server. It is only handed back with the groups, so the view knows
     * which request they answer.
     */
    public void loadTaskBelongList(int type){
        addSubscription(ApiModel.getInstance().getTaskBelongList()
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<ArrayList<TaskGroupBean>>>() {
                    @Override
                    public void onNext(HttpModel<ArrayList<TaskGroupBean>> arrayListHttpModel) {
                        super.onNext(arrayListHttpModel);
                        ((HomeTaskListFragmentView)view).showTaskGroups(type,arrayListHttpModel.getResults());
                    }
                }));
    }

    /**
     * Same flow as agreeTask, but it sends the refusal reason in place of a handle type.
     */
    public void refuseTask(String action,int taskId,String reason){
        addSubscription(ApiModel.getInstance().homeTaskOptRefused(action,taskId,reason)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> norNalEntityHttpModel) {
                        super.onNext(norNalEntityHttpModel);
                        ToastUtils.showToast(norNalEntityHttpModel.getMsg());
                        ((HomeTaskListFragmentView)view).onTaskHandled(taskId);
                    }
                }));
    }
}
