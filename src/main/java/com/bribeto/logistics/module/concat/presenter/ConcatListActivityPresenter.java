/*
 * Backs the contact list screen. loadConcatList fetches one page filtered by keywords and type and
 * gives it to the view with its page number. addSysConcat sends user ids to addSysConcats, and
 * deleteMyConcat removes one contact by id. The view is cast to PageView, PagingView and
 * ConcatListActivityView, so it must implement all three. List loading uses the paging view's
 * states with no dialog, while add and delete wrap the request in a loading dialog.
 */
package com.bribeto.logistics.module.concat.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.ConcatListBean;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.ToastUtils;

public class ConcatListActivityPresenter extends BasePresenter {
    public ConcatListActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Page 1 is handled as the first load and higher pages as load-more requests. hasMore is true
     * while page is below the server's last_page: with last_page 3, page 2 gives true and page 3
     * gives false.
     */
    public void loadConcatList(String keywords, String type, int page) {
        addSubscription(ApiModel.getInstance().getConcatList(keywords, type, page)
                .subscribe(new HttpFunc<HttpModel<ConcatListBean>>() {
                    @Override
                    public void onNext(HttpModel<ConcatListBean> model) {
                        super.onNext(model);
                        if (model.getResults() != null) {
                            ((PageView) view).hideLoading();
                            ((ConcatListActivityView) view).showConcatList(page, model.getResults());
                            if (page == 1) {
                                ((PagingView) view).showNoData();
                            } else {
                                ((PagingView) view).finishRefreshing();
                            }
                            ((PagingView) view).setHasMore(page < model.getResults().getUsers().getLast_page());
                        } else {
                            // With no results, the page test chooses between the empty state on
                            // page 1 and ending load-more on later pages. hasMore is left as it
                            // was.
                            if (page == 1) {
                                ((PagingView) view).showNoData();
                            } else {
                                ((PagingView) view).finishRefreshing();
                            }
                        }
                    }

                    // On failure the message is shown, and both the empty state and the refresh
                    // indicator are ended, whatever the page.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PageView) view).showMessage(e.getMessage());
                        ((PagingView) view).showNoData();
                        ((PagingView) view).finishRefreshing();
                    }
                }));
    }

    /**
     * On success the server message is shown and the view notified. The list is not reloaded here,
     * so any refresh is left to onSysConcatAdded.
     */
    public void addSysConcat(String user_ids) {
        addSubscription(ApiModel.getInstance().addSysConcats(user_ids)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ToastUtils.showToast(entity.getMsg());
                        ((ConcatListActivityView) view).onSysConcatAdded();
                    }
                }));
    }

    /**
     * The deleted id is handed back through onConcatDeleted, so the view can drop that entry
     * without refetching the list.
     */
    public void deleteMyConcat(int user_id) {
        addSubscription(ApiModel.getInstance().delMyConcat(user_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ToastUtils.showToast(entity.getMsg());
                        ((ConcatListActivityView) view).onConcatDeleted(user_id);
                    }
                }));
    }
}
