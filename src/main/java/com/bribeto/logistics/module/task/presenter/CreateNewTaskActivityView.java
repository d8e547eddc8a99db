/*
 * Callbacks for CreateNewTaskActivityPresenter: the loaded form, the submit result with the group
 * id the caller chose, and each uploaded file tagged with the task and node ids it was uploaded
 * for.
 */
package com.bribeto.logistics.module.task.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.SubmitTaskFormBean;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.UploadFileBean;

public interface CreateNewTaskActivityView extends BaseView {

    void showTaskForm(TaskFormInfoBean taskForm);

    void showSubmitResult(int group_id, SubmitTaskFormBean submitResult);

    void showUploadedFile(int task_id,
                          int task_node_id,
                          int node_id,
                          String node_type,
                          UploadFileBean uploadFile);

}
