/*
 * Holds one page of results as plain mutable state: four paging integers, a list of DataBean rows
 * and a list of TabListBean entries, with no logic beyond get and set. Every setter stores the
 * value as given and every getter returns that same reference, so a list passed to setData or
 * setTab_list stays shared with the caller and later changes to it show through. Nothing checks
 * the paging numbers against each other or against the list sizes. Fields that are never set keep
 * Java defaults: 0 for the integers and null for both lists.
 */
package com.bribeto.logistics.entity;

import java.util.List;

public class HomeIndexEntity {

    /**
     * The four paging values are independent ints; for example current_page 3 with last_page 2 is
     * accepted, since no setter compares them.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Null until setData runs, so callers iterating getData() must guard against null rather than
     * expect an empty list.
     */
    private List<DataBean> data;
    private List<TabListBean> tab_list;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<TabListBean> getTab_list() {
        return tab_list;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTab_list(List<TabListBean> tab_list) {
        this.tab_list = tab_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested row type, so it is created as new HomeIndexEntity.DataBean() without an outer
     * instance; each flag-like member is an int, so any int is accepted and an unset one reads 0.
     */
    public static class DataBean {

        private int data_id;
        private int id;
        private int is_auth_worked;
        /**
         * due_time is a String with no parsing here, while due_status is a separate int; setting
         * one never changes the other.
         */
        private String due_time;
        private int due_status;
        private String show_str;
        private int model_id;
        private int is_finish;
        private int is_finish_opt;
        private int is_form_submit;
        /**
         * chat_roomid and chat_h5url are set independently, so a row can carry one without the
         * other.
         */
        private int chat_roomid; // 聊天室id
        private String chat_h5url; // 聊天页面地址

        public String getChat_h5url() {
            return chat_h5url;
        }

        public void setChat_h5url(String chat_h5url) {
            this.chat_h5url = chat_h5url;
        }

        public int getChat_roomid() {
            return chat_roomid;
        }

        public void setChat_roomid(int chat_roomid) {
            this.chat_roomid = chat_roomid;
        }

        public int getData_id() {
            return data_id;
        }

        public int getId() {
            return id;
        }

        public int getIs_auth_worked() {
            return is_auth_worked;
        }

        public String getDue_time() {
            return due_time;
        }

        public int getDue_status() {
            return due_status;
        }

        public String getShow_str() {
            return show_str;
        }

        public int getModel_id() {
            return model_id;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public int getIs_finish_opt() {
            return is_finish_opt;
        }

        public int getIs_form_submit() {
            return is_form_submit;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_auth_worked(int is_auth_worked) {
            this.is_auth_worked = is_auth_worked;
        }

        public void setDue_time(String due_time) {
            this.due_time = due_time;
        }

        public void setDue_status(int due_status) {
            this.due_status = due_status;
        }

        public void setShow_str(String show_str) {
            this.show_str = show_str;
        }

        public void setModel_id(int model_id) {
            this.model_id = model_id;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public void setIs_finish_opt(int is_finish_opt) {
            this.is_finish_opt = is_finish_opt;
        }

        public void setIs_form_submit(int is_form_submit) {
            this.is_form_submit = is_form_submit;
        }
    }

    /**
     * Tab entry type; selected and num are plain ints, so nothing here enforces that only one tab
     * in a list has selected set.
     */
    public static class TabListBean {

        private int tab;
        private String title;
        private int num;
        private int selected;

        public int getTab() {
            return tab;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }

        public int getSelected() {
            return selected;
        }

        public void setTab(int tab) {
            this.tab = tab;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
