package com.bribeto.logistics.entity;

import java.util.List;

/**
 * Members of a contact group; is_manager 1 when the user manages the group, and
 * the text to share an invitation with.
 */
public class ConcatGroupUserListBean {
    private List<ConcatListUserBean> list;
    private int is_manager;
    private String share_txt;

    public List<ConcatListUserBean> getList() {
        return list;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public String getShare_txt() {
        return share_txt;
    }
}
