/*
 * Loads one news item's detail and sends an operation request for the same item. Each request
 * shows a loading dialog on subscribe and dismisses it on terminate, which covers both completion
 * and error. The view must implement GuideDetailActivityView. Neither subscriber overrides
 * onError, so failures get only HttpFunc's default handling and no view callback.
 */
package com.bribeto.logistics.module.guide.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NewsDetailEntity;
import com.bribeto.logistics.entity.NomalEntity;


public class GuideDetailActivityPresenter extends BasePresenter {
    public GuideDetailActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadNewsDetail(String newsId) {
        addSubscription(ApiModel.getInstance().getNewsDetail(newsId)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<NewsDetailEntity>() {
                    @Override
                    public void onNext(NewsDetailEntity data) {
                        super.onNext(data);
                        ((GuideDetailActivityView) view).showNewsDetail(data);
                    }
                }));
    }

    /**
     * optType is not sent to the server; only newsId is. It is passed back to the view after a
     * successful response so the view knows which operation finished.
     */
    public void loadNewDetailOpt(String newsId, int optType) {
        addSubscription(ApiModel.getInstance().newDetailOpt(newsId)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ((GuideDetailActivityView) view).showDetailOpt(optType);
                    }
                }));
    }
}
