/*
 * Runs the server actions of the task detail screen. It loads the flow node, permissions, form and
 * progress, and it acts on the task: flow and node operations, notice-time changes, revoke,
 * cancel, accept or refuse, save or confirm, and the owning-group lookup. Each method issues one
 * ApiModel request, registers it with addSubscription and reports back through
 * TaskDetailInfoFragmentView. The four loads run without a dialog. Every other method shows the
 * loading dialog on subscribe and dismisses it on completion or error, and most of them toast the
 * server message before notifying the view. loadTaskForm also casts the view to PageView.
 */
package com.bribeto.logistics.module.task.presenter;

import android.content.Context;

import com.blankj.utilcode.util.VibrateUtils;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.CheckTaskHandleSubmitFormBean;
import com.bribeto.logistics.entity.MyFlowInfoBean;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.entity.TaskDetailAuthBean;
import com.bribeto.logistics.entity.TaskDetailProcessEntity;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.ArrayList;


public class TaskDetailInfoFragmentPresenter extends BasePresenter {

    public TaskDetailInfoFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    //任务操作
    public void optFlowInfo(int id, String node_id, int task_id, String handles, String submitTime, String cancelReason, String handleTime) {
        // The API takes node_id last, after handleTime, while this method takes it second, so keep
        // that order when editing. On success showFlowOpted receives node_id as its type argument
        // and task_id as its id argument.
        this.addSubscription(ApiModel.getInstance().optTaskMyFlowInfo(id, task_id, handles, submitTime, cancelReason, handleTime, node_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        ToastUtils.showToast(holder.getMsg());
                        ((TaskDetailInfoFragmentView) view).showFlowOpted(node_id, task_id);
                    }
                }));
    }

    //加载流程节点信息
    public void loadFlowInfo(int id) {
        // Results are handed over without a null check, so the view must accept a null
        // MyFlowInfoBean.
        this.addSubscription(ApiModel.getInstance().getTaskTaskMyFlowInfo(id)
                .subscribe(new HttpFunc<HttpModel<MyFlowInfoBean>>() {
                    @Override
                    public void onNext(HttpModel<MyFlowInfoBean> holder) {
                        super.onNext(holder);
                        ((TaskDetailInfoFragmentView) view).showFlowInfo(holder.getResults());
                    }
                }));
    }


    //加载任务权限详情
    public void loadTaskDetailAuth(int id, int node_id) {
        // Uses getTaskDetailInfo2 with id and node_id, while loadTaskForm calls getTaskDetailInfo
        // with id alone.
        this.addSubscription(ApiModel.getInstance().getTaskDetailInfo2(id, node_id)
                .subscribe(new HttpFunc<HttpModel<TaskDetailAuthBean>>() {
                    @Override
                    public void onNext(HttpModel<TaskDetailAuthBean> holder) {
                        super.onNext(holder);
                        ((TaskDetailInfoFragmentView) view).showTaskDetailAuth(holder.getResults());
                    }
                }));
    }

    //加载任务表单
    public void loadTaskForm(int id) {
        // Success clears both loading indicators, PageView.hideLoading and the view's own
        // hideLoading2, before showing the form. Failure shows the message and clears only
        // hideLoading2.
        this.addSubscription(ApiModel.getInstance().getTaskDetailInfo(id)
                .subscribe(new HttpFunc<HttpModel<TaskFormInfoBean>>() {
                    @Override
                    public void onNext(HttpModel<TaskFormInfoBean> holder) {
                        super.onNext(holder);
                        ((PageView) view).hideLoading();
                        ((TaskDetailInfoFragmentView) view).hideLoading2();
                        ((TaskDetailInfoFragmentView) view).showTaskForm(holder.getResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PageView) view).showMessage(e.getMessage());
                        ((TaskDetailInfoFragmentView) view).hideLoading2();
                    }
                }));
    }

    //修改通知时间
    public void updateNoticeTime(int task_id, int id, String time) {
        this.addSubscription(ApiModel.getInstance().updateTaskNoticeTime(task_id, id, time)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        // The view is given the time string the caller sent, not one read from the
                        // response.
                        ToastUtils.showToast(holder.getMsg());
                        ((TaskDetailInfoFragmentView) view).showNoticeTime(time);
                    }
                }));
    }

    //加载流程进度信息
    public void loadProcessInfo(int task_id, int file_id) {
        // Same shape as loadFlowInfo: no dialog, and results are handed over even when null.
        this.addSubscription(ApiModel.getInstance().getTaskProcessInfo(task_id, file_id)
                .subscribe(new HttpFunc<HttpModel<TaskDetailProcessEntity>>() {
                    @Override
                    public void onNext(HttpModel<TaskDetailProcessEntity> holder) {
                        super.onNext(holder);
                        ((TaskDetailInfoFragmentView) view).showProcessInfo(holder.getResults());
                    }
                }));
    }

    //流程撤销
    public void revokeProgress(int task_id, int node_id) {
        this.addSubscription(ApiModel.getInstance().revokeTaskProgress(task_id, node_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        // showRevoked carries no data, so the view learns only that the revoke
                        // succeeded.
                        ToastUtils.showToast(StringUtil.orDefault(holder.getMsg(),"撤销成功"));
                        ((TaskDetailInfoFragmentView) view).showRevoked();
                    }
                }));
    }

    public void addFlowConcatOpt(int task_id, int id, String type) {
        this.addSubscription(ApiModel.getInstance().addTaskFlowConcatOpt(task_id, id, type)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        // Reuses showFlowOpted with an empty string and 0 in place of node and
                        // task ids, so that callback is reached with both real ids and this fixed
                        // pair.
                        ToastUtils.showToast(holder.getMsg());
                        ((TaskDetailInfoFragmentView) view).showFlowOpted("", 0);
                    }
                }));
    }

    //添加节点
    public void addNode(int task_id, int id, String node_id) {
        this.addSubscription(ApiModel.getInstance().addTaskNode(task_id, id, node_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        // addNode and deleteNode both end in refreshNodes without passing any node
                        // data back.
                        ToastUtils.showToast(StringUtil.orDefault(holder.getMsg(),"操作成功"));
                        ((TaskDetailInfoFragmentView) view).refreshNodes();
                    }
                }));
    }

    //删除节点
    public void deleteNode(int task_id, int id) {
        this.addSubscription(ApiModel.getInstance().delTaskNode(task_id, id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        ToastUtils.showToast(StringUtil.orDefault(holder.getMsg(),"操作成功"));
                        ((TaskDetailInfoFragmentView) view).refreshNodes();
                    }
                }));
    }

    //取消任务
    public void cancelTask2(int task_id) {
        // The whole task is cancelled by task_id alone, and showCancelled carries no data.
        this.addSubscription(ApiModel.getInstance().cancelTask(task_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        ToastUtils.showToast(StringUtil.orDefault(holder.getMsg(),"取消成功"));
                        ((TaskDetailInfoFragmentView) view).showCancelled();
                    }
                }));
    }

    //任务确认/拒绝
    public void agreeHomeTask(String id, int task_id, int node_id) {
        this.addSubscription(ApiModel.getInstance().homeTaskOptAgree(id, task_id, node_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        // The view gets back the same id, task_id and node_id that were sent.
                        ToastUtils.showToast(holder.getMsg());
                        ((TaskDetailInfoFragmentView) view).showHomeTaskResult(id, task_id, node_id);
                    }
                }));
    }

    public void refuseHomeTask(String id, int task_id, String mark) {
        // Refusal sends the mark text instead of a node id. It reports -2 in showHomeTaskResult's
        // node_id slot, where agreeHomeTask passes the caller's node_id.
        this.addSubscription(ApiModel.getInstance().homeTaskOptRefused(id, task_id, mark)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        ToastUtils.showToast(holder.getMsg());
                        ((TaskDetailInfoFragmentView) view).showHomeTaskResult(id, task_id, -2);
                    }
                }));
    }

    //操作-保存/确认
    public void handleSubmitForm(int id, int node_id, String type) {
        // type goes first to handleTaskSubmitForm, then id and node_id. The five remaining string
        // fields are sent empty from this path.
        this.addSubscription(ApiModel.getInstance().handleTaskSubmitForm(type, id, node_id, "", "", "", "", "")
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                        // Only "finish_save" triggers a 100 ms vibration before the toast. Other
                        // types only toast and call showHandleDone.
                        if ("finish_save".equals(type)) {
                            VibrateUtils.vibrate(100L);
                        }
                        ToastUtils.showToast(holder.getMsg());
                        ((TaskDetailInfoFragmentView) view).showHandleDone();
                    }
                }));
    }

    //获取操作前信息-保存/确认
    public void checkHandleSubmitForm(int id, int node_id, String node_type) {
        // This pre-check shows no toast. node_id and node_type are echoed from the arguments to
        // showHandleSubmitForm together with the check result.
        this.addSubscription(ApiModel.getInstance().checkTaskHandleSubmitForm(id, node_id, node_type)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<CheckTaskHandleSubmitFormBean>>() {
                    @Override
                    public void onNext(HttpModel<CheckTaskHandleSubmitFormBean> holder) {
                        super.onNext(holder);
                        if (holder != null) {
                            ((TaskDetailInfoFragmentView) view).showHandleSubmitForm(node_id, node_type, holder.getResults());
                        }
                    }
                }));
    }

    //任务归属信息
    public void loadBelongGroups(int task_id) {
        // getTaskBelongList takes no arguments, so task_id is never sent; it is only echoed to
        // showBelongGroups with the returned group list.
        this.addSubscription(ApiModel.getInstance().getTaskBelongList()
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<ArrayList<TaskGroupBean>>>() {
                    @Override
                    public void onNext(HttpModel<ArrayList<TaskGroupBean>> holder) {
                        super.onNext(holder);
                        ((TaskDetailInfoFragmentView) view).showBelongGroups(task_id, holder.getResults());
                    }
                }));
    }

}
