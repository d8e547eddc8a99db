package com.bribeto.logistics.entity;

/**
 * The invitation the user can share: title, subtitle and link.
 */
public class MyInviteBean {
    private String title;
    private String sub_title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getUrl() {
        return url;
    }
}
