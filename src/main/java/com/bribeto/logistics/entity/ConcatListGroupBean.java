package com.bribeto.logistics.entity;

/**
 * A contact group: its logo, name, member count and some member names joined by
 * "、".
 */
public class ConcatListGroupBean {
    private int group_id;
    private String name;
    private String logo;
    private String usernames;
    private int count;
    private boolean checked;

    public int getGroup_id() {
        return group_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUsernames() {
        return usernames;
    }

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return checked;
    }
}
