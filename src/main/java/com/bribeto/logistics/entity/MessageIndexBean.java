/*
 * Holds one page of DataBean rows together with current_page, last_page, per_page and total, all
 * as plain fields set and read through accessors. It has the same paging shape as HomeIndexEntity,
 * but with its own row type and no tab list. Setters store references as passed, so the data list
 * stays shared with whoever supplied it; an unset list reads null and unset ints read 0.
 */
package com.bribeto.logistics.entity;

import java.util.List;

public class MessageIndexBean {

    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<DataBean> data;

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

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested row type; each row carries three int ids, display strings and noread_num, with
     * no link enforced between them.
     */
    public static class DataBean {

        private int id;
        private int flow_id;
        private int data_id;
        private String h5_url;
        private String name;
        private String avatar;
        private String last_msg;
        /**
         * last_time is a String, so ordering rows by it gives text order unless the caller parses
         * it; nothing here does.
         */
        private String last_time;
        /**
         * Plain int with no lower bound; a negative value set here is returned unchanged.
         */
        private int noread_num;

        public int getId() {
            return id;
        }

        public int getFlow_id() {
            return flow_id;
        }

        public int getData_id() {
            return data_id;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLast_msg() {
            return last_msg;
        }

        public String getLast_time() {
            return last_time;
        }

        public int getNoread_num() {
            return noread_num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLast_msg(String last_msg) {
            this.last_msg = last_msg;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setNoread_num(int noread_num) {
            this.noread_num = noread_num;
        }
    }
}
