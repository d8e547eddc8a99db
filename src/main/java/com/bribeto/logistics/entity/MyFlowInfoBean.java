/*
 * Holds state for one flow record: tx_time and due_time strings, an auth_type int, a group list of
 * TaskGroupBean, and for followers and for partners both a uids String and an ArrayList of
 * ChooseConcatSingleDetailBean. Every accessor reads or writes a field directly, with nothing
 * computed.
 */
package com.bribeto.logistics.entity;

import java.util.ArrayList;

public class MyFlowInfoBean {

    private String tx_time;
    private int auth_type;
    private String due_time;
    /**
     * follower_uids and follower_uids_attr, like partner_uids and partner_uids_attr, are separate
     * fields; setting the String never rebuilds the list or the reverse, so callers must keep each
     * pair consistent themselves.
     */
    private String follower_uids;
    private String partner_uids;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<TaskGroupBean> group_arr;
    private ArrayList<ChooseConcatSingleDetailBean> follower_uids_attr;
    private ArrayList<ChooseConcatSingleDetailBean> partner_uids_attr;

    public String getTx_time() {
        return tx_time;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public String getDue_time() {
        return due_time;
    }

    public ArrayList<TaskGroupBean> getGroup_arr() {
        return group_arr;
    }

    public String getFollower_uids() {
        return follower_uids;
    }

    public String getPartner_uids() {
        return partner_uids;
    }

    public ArrayList<ChooseConcatSingleDetailBean> getFollower_uids_attr() {
        return follower_uids_attr;
    }

    public ArrayList<ChooseConcatSingleDetailBean> getPartner_uids_attr() {
        return partner_uids_attr;
    }

    public void setTx_time(String tx_time) {
        this.tx_time = tx_time;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public void setDue_time(String due_time) {
        this.due_time = due_time;
    }

    public void setGroup_arr(ArrayList<TaskGroupBean> group_arr) {
        this.group_arr = group_arr;
    }

    public void setFollower_uids(String follower_uids) {
        this.follower_uids = follower_uids;
    }

    public void setPartner_uids(String partner_uids) {
        this.partner_uids = partner_uids;
    }

    public void setFollower_uids_attr(ArrayList<ChooseConcatSingleDetailBean> follower_uids_attr) {
        this.follower_uids_attr = follower_uids_attr;
    }

    public void setPartner_uids_attr(ArrayList<ChooseConcatSingleDetailBean> partner_uids_attr) {
        this.partner_uids_attr = partner_uids_attr;
    }
}
