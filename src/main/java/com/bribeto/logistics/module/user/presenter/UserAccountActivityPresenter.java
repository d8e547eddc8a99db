/*
 * Manages the user account screen: it uploads a local image as the new avatar and loads the
 * current user's data. The avatar flow reads the file as Base64, uploads it, sets the avatar from
 * the uploaded file's id, then reloads the user info after success. The view must implement
 * UserAccountActivityView for the casts in the callbacks.
 */
package com.bribeto.logistics.module.user.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.entity.UserBean;
import com.bribeto.logistics.utils.CommUtil;

import rx.Observable;
import rx.functions.Func1;

public class UserAccountActivityPresenter extends BasePresenter {
    public UserAccountActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Returns the file at path as a Base64 string from CommUtil, or an empty string when reading
     * throws; uploadAvatar treats the empty string as failure.
     */
    private String compressImage(String path){
        try {
            String base64 = CommUtil.getInstance().readFileBase64(path);
            return base64;
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public void uploadAvatar(String path){
        String base64 = compressImage(path);
        // upload the image first, then set the uploaded file as the avatar
        addSubscription(((Observable) (base64.isEmpty()
                ? Observable.error(new Exception("图片读取失败"))
                : ApiModel.getInstance().uploadFile(base64, "jpg")))
                .flatMap((Func1) ((Func1<HttpModel, Observable>) httpModel -> {
                    // A null response or null results becomes an empty observable, so the chain
                    // completes without onNext and showAvatarUpdated is not called.
                    if(httpModel == null || httpModel.getResults() == null){
                        return Observable.empty();
                    } else {
                        return ApiModel.getInstance().updateAvatar(((UploadFileBean) httpModel.getResults()).getId());
                    }
                }))
                .doOnSubscribe(() -> showLoadingDialog("上传中..."))
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> httpModel) {
                        super.onNext(httpModel);
                        ((UserAccountActivityView)view).showAvatarUpdated();
                        loadUserInfo();
                    }
                }));
    }

    public void loadUserInfo(){
        addSubscription(ApiModel.getInstance()
                .getMyData()
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<UserBean>>() {
                    @Override
                    public void onNext(HttpModel<UserBean> httpModel) {
                        super.onNext(httpModel);
                        ((UserAccountActivityView)view).showUserInfo(httpModel.getResults());
                    }
                }));
    }
}
