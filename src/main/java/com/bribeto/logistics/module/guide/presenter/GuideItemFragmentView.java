/*
 * Receives one page of news data together with the page number that was requested.
 */
package com.bribeto.logistics.module.guide.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NewsEntity;

public interface GuideItemFragmentView extends BaseView {
    void showNewsPage(NewsEntity.DataBean data, int page);
}
