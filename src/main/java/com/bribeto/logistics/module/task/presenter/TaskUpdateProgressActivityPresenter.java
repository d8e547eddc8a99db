/*
 * Sends a task progress update to the server through one of two requests and tells the view when a
 * response arrives. Both methods first require at least one of content, error_img, shop_name or
 * shop_tel to be non-empty; otherwise they show a toast and return, and error_desc alone does not
 * pass this check. Each then subscribes to an ApiModel request and keeps a loading dialog up from
 * subscription until completion or error. On each response it shows the server message and calls
 * onSubmitSuccess. The view given to the constructor must implement
 * TaskUpdateProgressActivityView, because both callbacks cast it to that type.
 */
package com.bribeto.logistics.module.task.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

public class TaskUpdateProgressActivityPresenter extends BasePresenter {
    public TaskUpdateProgressActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Takes uid as a String and also sends status, unlike addTaskDynamic, which takes an int uid
     * and no status.
     */
    public void submitTaskForm(String uid, int iswin, int status, String content, String error_img, String error_desc, String shop_name, String shop_tel){
        if (StringUtil.isEmpty(content)&&StringUtil.isEmpty(error_img)&&StringUtil.isEmpty(shop_name)&&StringUtil.isEmpty(shop_tel)){
            ToastUtils.showToast("请至少填写一项目");
            return;
        }

        // The subscription goes to addSubscription of the base presenter rather than being kept in
        // this class.
        addSubscription(ApiModel.getInstance().handleTaskSubmitForm(uid,iswin,status,content,error_img,error_desc,shop_name,shop_tel)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> model) {
                        // The HttpFunc handling runs before the toast and the view callback.
                        super.onNext(model);
                        ToastUtils.showToast(model.getMsg());
                        ((TaskUpdateProgressActivityView) view).onSubmitSuccess();
                    }
                })
        );
    }

    public void addTaskDynamic(int uid, int iswin, String content, String error_img, String error_desc, String shop_name, String shop_tel){
        if (StringUtil.isEmpty(content)&&StringUtil.isEmpty(error_img)&&StringUtil.isEmpty(shop_name)&&StringUtil.isEmpty(shop_tel)){
            ToastUtils.showToast("请至少填写一项目");
            return;
        }

        addSubscription(ApiModel.getInstance().addTaskDetailDynamic(uid,iswin,content,error_img,error_desc,shop_name,shop_tel)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> model) {
                        super.onNext(model);
                        ToastUtils.showToast(model.getMsg());
                        ((TaskUpdateProgressActivityView) view).onSubmitSuccess();
                    }
                })
        );
    }

}
