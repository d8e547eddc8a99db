/*
 * Receives each loaded page of activity entries together with the page number the presenter
 * requested.
 */
package com.bribeto.logistics.module.task.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.TaskDynamicListEntity;

import java.util.List;

public interface TaskDetailDynamicFragmentView extends BaseView {

    void showDynamics(int page, List<TaskDynamicListEntity.ListBean.DataBean> dynamics);

}
