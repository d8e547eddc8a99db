/*
 * Holds the logged-in user's id, account name, mobile number, nickname and avatar, all as strings
 * with getters only, so the values stay as they were filled.
 */
package com.bribeto.logistics.entity;

/**
 * The logged-in user.
 */
public class UserBean {
    private String uid;
    private String username;
    private String mobile;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
