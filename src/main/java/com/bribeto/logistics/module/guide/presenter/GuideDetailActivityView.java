/*
 * Callbacks for the detail screen: the loaded news detail, and the operation type after its
 * request succeeds.
 */
package com.bribeto.logistics.module.guide.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NewsDetailEntity;

public interface GuideDetailActivityView extends BaseView {
    void showNewsDetail(NewsDetailEntity data);

    void showDetailOpt(int optType);
}
