/*
 * Fetches one page of the message index and feeds it to a view that must implement both
 * MessageFragmentView and PagingView, since the inherited view field is cast to each. The view
 * first receives the page's messages with the page number, then a paging signal and whether more
 * pages remain.
 */
package com.bribeto.logistics.module.main.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.MessageIndexBean;

import java.util.ArrayList;

public class MessageFragmentPresenter extends BasePresenter {
    public MessageFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadMessages(int currentPage){
        addSubscription(ApiModel.getInstance().getMessageIndex(currentPage)
        .subscribe(new HttpFunc<HttpModel<MessageIndexBean>>() {
            @Override
            public void onNext(HttpModel<MessageIndexBean> messageIndexBeanHttpModel) {
                super.onNext(messageIndexBeanHttpModel);
                ((MessageFragmentView)view).showMessages(currentPage,(ArrayList<MessageIndexBean.DataBean>) messageIndexBeanHttpModel.getResults().getData());
                // Page 1 gets showNoData and later pages get finishRefreshing; more pages remain
                // only when results exist and current_page is below last_page, e.g. page 2 of 3
                // gives true, page 3 of 3 gives false.
                if(1 == currentPage){
                    ((PagingView)view).showNoData();
                }else{
                    ((PagingView)view).finishRefreshing();
                }
                ((PagingView)view).setHasMore(!(null == messageIndexBeanHttpModel.getResults() ||
                        messageIndexBeanHttpModel.getResults().getCurrent_page() >=
                        messageIndexBeanHttpModel.getResults().getLast_page()));
            }

            @Override
            public void onError(Throwable e) {
                // On failure both paging signals are sent, whatever the page was.
                super.onError(e);
                ((PagingView)view).showNoData();
                ((PagingView)view).finishRefreshing();
            }
        }));
    }
}
