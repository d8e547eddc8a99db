/*
 * Callbacks through which TaskDetailInfoFragmentPresenter reports each request's outcome. Several
 * carry back the caller's own values rather than server data.
 */
package com.bribeto.logistics.module.task.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.CheckTaskHandleSubmitFormBean;
import com.bribeto.logistics.entity.MyFlowInfoBean;
import com.bribeto.logistics.entity.TaskDetailAuthBean;
import com.bribeto.logistics.entity.TaskDetailProcessEntity;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.TaskGroupBean;

import java.util.ArrayList;

public interface TaskDetailInfoFragmentView extends BaseView {

    void showFlowInfo(MyFlowInfoBean mfi);

    void showTaskDetailAuth(TaskDetailAuthBean auth);

    void showTaskForm(TaskFormInfoBean taskForm);

    /**
     * Reached as (node_id, task_id) after a flow operation and as ("", 0) after addFlowConcatOpt.
     */
    void showFlowOpted(String type, int id);

    void showProcessInfo(TaskDetailProcessEntity result);

    void showNoticeTime(String time);

    /**
     * Called on both success and failure of loadTaskForm.
     */
    void hideLoading2();

    void showRevoked();

    void showHandleDone();

    void showCancelled();

    /**
     * node_id is -2 when reached from refuseHomeTask.
     */
    void showHomeTaskResult(String id, int task_id, int node_id);

    void showHandleSubmitForm(int node_id, String node_type, CheckTaskHandleSubmitFormBean checkInfo);

    void showBelongGroups(int task_id, ArrayList<TaskGroupBean> groups);

    void refreshNodes();

}
