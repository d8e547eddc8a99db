/*
 * Loads one page of news for a category into a paged list. The view must implement both
 * GuideItemFragmentView and PagingView. The loading dialog is shown and dismissed only when
 * showDialog is true, so silent refreshes and load-more calls can skip it.
 */
package com.bribeto.logistics.module.guide.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PagingView;
import com.bribeto.logistics.entity.NewsEntity;

public class GuideItemFragmentPresenter extends BasePresenter {
    public GuideItemFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadNewsPage(String catId, final int page, final boolean showDialog) {
        addSubscription(ApiModel.getInstance().getNewsData(catId, page)
                .doOnSubscribe(() -> {
                    if (showDialog)
                        showLoadingDialog();
                })
                .doOnTerminate(() -> {
                    if (showDialog)
                        dismissLoadingDialog();
                })
                .subscribe(new HttpFunc<NewsEntity>() {
                    @Override
                    public void onNext(NewsEntity newsEntity) {
                        super.onNext(newsEntity);
                        // When data is present, the page goes to the view first. Page 1 then calls
                        // showNoData, and any later page calls finishRefreshing. hasMore is
                        // current_page < last_page: current 2 of last 5 gives true, and 5 of 5
                        // gives false.
                        if (newsEntity.getData() != null) {
                            ((GuideItemFragmentView) view).showNewsPage(newsEntity.getData(), page);
                            if (page == 1) {
                                ((PagingView) view).showNoData();
                            } else {
                                ((PagingView) view).finishRefreshing();
                            }
                            ((PagingView) view).setHasMore(newsEntity.getData().getCurrent_page() < newsEntity.getData().getLast_page());
                        } else {
                            ((PagingView) view).showNoData();
                            ((PagingView) view).finishRefreshing();
                        }
                    }

                    // Errors end the same way as a response without data. showNoData and
                    // finishRefreshing are both called, so the list leaves its refreshing state
                    // whatever the outcome.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PagingView) view).showNoData();
                        ((PagingView) view).finishRefreshing();
                    }
                }));
    }

}
