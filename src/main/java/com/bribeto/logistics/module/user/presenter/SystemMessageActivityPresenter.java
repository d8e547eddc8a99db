/*
 * Loads pages of system messages and marks single messages read, reporting both to the screen. The
 * view must implement both SystemMessageActivityView and PagingView, because the callbacks cast it
 * to each. The loading dialog shows only when showLoading is true.
 */
package com.bribeto.logistics.module.user.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.entity.SystemMessageBean;

public class SystemMessageActivityPresenter extends BasePresenter {
    public SystemMessageActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadSystemMessages(int page, boolean showLoading){
        addSubscription(ApiModel.getInstance()
                .getSystemMessageList(page)
                .doOnSubscribe(() -> {
                    if(showLoading) {
                        showLoadingDialog();
                    }
                })
                .doOnTerminate(() -> {
                    if(showLoading) {
                        dismissLoadingDialog();
                    }
                })
                .subscribe(new HttpFunc<HttpModel<SystemMessageBean>>() {
                    @Override
                    public void onNext(HttpModel<SystemMessageBean> httpModel) {
                        super.onNext(httpModel);
                        ((SystemMessageActivityView)view).showMessages(page, httpModel.getResults().getList().getData());
                        // After the rows are handed over, page 1 goes through showNoData and later
                        // pages through finishRefreshing; the error path calls both.
                        if(page == 1) {
                            ((PagingView)view).showNoData();
                        } else {
                            ((PagingView)view).finishRefreshing();
                        }
                        // Paging stops once the requested page reaches the server's last_page.
                        // With last_page 3, loading page 3 calls setHasMore(false), while page 2
                        // leaves it unchanged.
                        if(page >= httpModel.getResults().getList().getLast_page()){
                            ((PagingView)view).setHasMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PagingView)view).showNoData();
                        ((PagingView)view).finishRefreshing();
                    }
                }));
    }

    /**
     * The read request runs without a loading dialog. On success both the message id and the row
     * position go back to the view.
     */
    public void markMessageRead(int messageId, int position){
        addSubscription(ApiModel.getInstance()
                .readSystemMessage(messageId)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> httpModel) {
                        super.onNext(httpModel);
                        ((SystemMessageActivityView)view).showMessageRead(messageId, position);
                    }
                }));
    }
}
