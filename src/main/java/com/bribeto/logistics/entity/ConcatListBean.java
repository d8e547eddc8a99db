package com.bribeto.logistics.entity;

import java.util.List;

/**
 * The contact book: the user's own card, the groups and a page of contacts.
 */
public class ConcatListBean {
    private ConcatListUserBean my;
    private List<ConcatListGroupBean> group;
    private UsersBean users;

    public ConcatListUserBean getMy() {
        return my;
    }

    public List<ConcatListGroupBean> getGroup() {
        return group;
    }

    public UsersBean getUsers() {
        return users;
    }

    /**
     * One page of contacts.
     */
    public static class UsersBean {
        private List<ConcatListUserBean> data;
        private int last_page;

        public List<ConcatListUserBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }
    }
}
