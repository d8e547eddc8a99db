/*
 * Callbacks for the system message screen: a loaded page of messages with its page number, and a
 * message confirmed read at a given row position.
 */
package com.bribeto.logistics.module.user.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.SystemMessageBean;

import java.util.List;

public interface SystemMessageActivityView extends BaseView {
    void showMessages(int page, List<SystemMessageBean.ListBean.DataBean> messages);
    void showMessageRead(int messageId, int position);

}
