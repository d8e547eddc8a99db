/*
 * Callback through which GuideActivityPresenter delivers the news category list from the first
 * page.
 */
package com.bribeto.logistics.module.guide.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NewsEntity;

import java.util.List;

public interface GuideActivityView extends BaseView {
    void showCategories(List<NewsEntity.DataBean.CatListBean> data);
}
