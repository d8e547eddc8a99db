/*
 * Manages a contact group's member list. loadGroupUsers fetches the members for a group id and
 * feeds them to the view, while addGroupUser and removeGroupUser change membership and can then
 * reload that list. List loading ends with the page view's hideLoading rather than a dialog,
 * whereas add and remove show and dismiss a loading dialog around the request. The view is cast to
 * both PageView and ConcatGroupUserListActivityView, so it must implement each.
 */
package com.bribeto.logistics.module.concat.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.ConcatGroupUserListBean;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.ToastUtils;

public class ConcatGroupUserLisgActivityPresenter extends BasePresenter {
    public ConcatGroupUserLisgActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Shows no dialog. hideLoading runs on each successful response, and onLoadComplete runs on
     * both completion and error, so the view's loading state ends either way.
     */
    public void loadGroupUsers(int group_id) {
        addSubscription(ApiModel.getInstance().getConcatGroupDetail(group_id)
                .subscribe(new HttpFunc<HttpModel<ConcatGroupUserListBean>>() {
                    @Override
                    public void onNext(HttpModel<ConcatGroupUserListBean> model) {
                        super.onNext(model);
                        ((PageView) view).hideLoading();
                        // A null result hides loading but leaves the shown list untouched.
                        if (model.getResults() != null) {
                            ((ConcatGroupUserListActivityView) view).showGroupUsers(model.getResults());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ((ConcatGroupUserListActivityView) view).onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PageView) view).showMessage(e.getMessage());
                        ((ConcatGroupUserListActivityView) view).onLoadComplete();
                    }
                }));
    }

    /**
     * user_ids goes to the API as one string. After success the message is shown and the same
     * group's members are fetched again.
     */
    public void addGroupUser(int group_id, String user_ids) {
        addSubscription(ApiModel.getInstance().addConcatGroupUser(group_id, user_ids)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ToastUtils.showToast(entity.getMsg());
                        // Refetches the whole member list, so the view receives a fresh
                        // showGroupUsers.
                        loadGroupUsers(group_id);
                    }
                }));
    }

    /**
     * isSingle picks the follow-up on success. True calls the view's onGroupUserRemoved with no
     * toast or reload. False shows the server message and reloads the group's members.
     */
    public void removeGroupUser(int group_id, int user_id, boolean isSingle) {
        addSubscription(ApiModel.getInstance().removeConcatGroupUser(group_id, user_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        if (isSingle) {
                            ((ConcatGroupUserListActivityView) view).onGroupUserRemoved();
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                            loadGroupUsers(group_id);
                        }
                    }
                }));
    }

}
