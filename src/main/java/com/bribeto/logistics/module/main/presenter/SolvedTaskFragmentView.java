/*
 * Screen callbacks for one page of solved tasks with its page number, and for a completed revoke
 * of a task's progress.
 */
package com.bribeto.logistics.module.main.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.HomeIndexEntity;

import java.util.ArrayList;

public interface SolvedTaskFragmentView extends BaseView{
    void showSolvedTasks(int currentPage,ArrayList<HomeIndexEntity.DataBean> dataBeanList);
    void onRevokeSuccess();
}
