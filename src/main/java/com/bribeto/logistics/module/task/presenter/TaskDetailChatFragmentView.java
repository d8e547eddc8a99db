/*
 * Receives the chat room user list each time the chat presenter's polling timer loads it.
 */
package com.bribeto.logistics.module.task.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ChatRoomUserBean;

import java.util.ArrayList;

public interface TaskDetailChatFragmentView extends BaseView {

    void showChatRoomUsers(ArrayList<ChatRoomUserBean> users);

}
