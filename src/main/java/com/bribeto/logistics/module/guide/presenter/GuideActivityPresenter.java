/*
 * Fetches the first page of news with an empty category id and passes its category list to the
 * view. The view must implement both PageView and GuideActivityView, because the success path
 * casts it to each. On success the loading indicator is hidden before anything else, and on error
 * a message is shown through PageView.
 */
package com.bribeto.logistics.module.guide.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.NewsEntity;

public class GuideActivityPresenter extends BasePresenter {
    public GuideActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadNews() {
        addSubscription(ApiModel.getInstance().getNewsData("", 1)
                .subscribe(new HttpFunc<NewsEntity>() {
                    @Override
                    public void onNext(NewsEntity newsEntity) {
                        super.onNext(newsEntity);
                        ((PageView) view).hideLoading();
                        // Any null level in the response skips showCategories, but loading has
                        // already been hidden above, so the screen never stays in the loading
                        // state.
                        if (newsEntity != null && newsEntity.getData() != null && newsEntity.getData().getCat_list() != null) {
                            ((GuideActivityView) view).showCategories(newsEntity.getData().getCat_list());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PageView) view).showMessage("");
                    }
                }));
    }

}
