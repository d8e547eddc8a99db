/*
 * Screen callback receiving one page of message rows together with the page number they belong to.
 */
package com.bribeto.logistics.module.main.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.MessageIndexBean;

import java.util.ArrayList;

public interface MessageFragmentView extends BaseView{
    void showMessages(int currentPage,ArrayList<MessageIndexBean.DataBean> messages);
}
