/*
 * Callbacks for a task-list screen: task groups for a type, one page of index tabs and tasks, and
 * notices of a handled task or submitted form.
 */
package com.bribeto.logistics.module.main.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskGroupBean;

import java.util.ArrayList;

public interface HomeTaskListFragmentView extends BaseView {
    void showTaskGroups(int type,ArrayList<TaskGroupBean> taskGroupBeans);
    void showIndexTasks(int page,ArrayList<HomeIndexEntity.TabListBean> tabs,ArrayList<HomeIndexEntity.DataBean> tasks);
    void onTaskHandled(int type);
    void onFormSubmitted();
}
