package com.bribeto.logistics.entity;

/**
 * A member of a task's chat room; is_online 1 is online.
 */
public class ChatRoomUserBean {
    private String avatar;
    private int is_online;

    public String getAvatar() {
        return avatar;
    }

    public int getIs_online() {
        return is_online;
    }
}
