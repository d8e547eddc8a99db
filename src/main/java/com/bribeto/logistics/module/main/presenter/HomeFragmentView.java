/*
 * Screen callbacks for the home tab list and the list of task models; the tabs arrive as an
 * ArrayList cast from the response.
 */
package com.bribeto.logistics.module.main.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskModelBean;

import java.util.ArrayList;
import java.util.List;

public interface HomeFragmentView extends BaseView{
    void showTabs(ArrayList<HomeIndexEntity.TabListBean> t);

    void showTaskModelList(List<TaskModelBean> taskModels);
}
