/*
 * Loads the home screen's tab list and its list of task models through the ApiModel singleton and
 * passes each result to the view. Every request is handed to addSubscription from BasePresenter.
 * The inherited view field is cast inside the callbacks, so a view used with loadIndexTabs must
 * implement both PageView and HomeFragmentView, otherwise a ClassCastException is thrown when a
 * result or error arrives.
 */
package com.bribeto.logistics.module.main.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskModelBean;

import java.util.ArrayList;

public class HomeFragmentPresenter extends BasePresenter{
    public HomeFragmentPresenter(Context context, BaseView view) {
        super(context,view);
    }

    public void loadIndexTabs(){
        // Both arguments go to getIndexTaskList unchanged; on success the loading state is hidden
        // before the tabs are shown.
        addSubscription(ApiModel.getInstance().getIndexTaskList(-1, 1)
        .subscribe(new HttpFunc<HttpModel<HomeIndexEntity>>() {
            @Override
            public void onNext(HttpModel<HomeIndexEntity> homeIndexEntityHttpModel) {
                super.onNext(homeIndexEntityHttpModel);
                ((PageView)view).hideLoading();
                ((HomeFragmentView)view).showTabs(
                        (ArrayList<HomeIndexEntity.TabListBean>) homeIndexEntityHttpModel.getResults().getTab_list());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((PageView)view).showMessage(e.getMessage());
            }
        }));
    }

    /**
     * There is no onError override here, so failures are left to HttpFunc's own handling and the
     * view gets no callback.
     */
    public void loadTaskModelList(){
        addSubscription(ApiModel.getInstance().getTaskModelList()
                .subscribe(new HttpFunc<HttpModel<ArrayList<TaskModelBean>>>() {
                    @Override
                    public void onNext(HttpModel<ArrayList<TaskModelBean>> taskModelBeanListHttpModel) {
                        super.onNext(taskModelBeanListHttpModel);
                        ((HomeFragmentView)view).showTaskModelList(taskModelBeanListHttpModel.getResults());
                    }
                }));
    }
}
