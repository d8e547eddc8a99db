/*
 * Row model for a sectioned list in BaseRecyclerViewAdapterHelper; its multi-item adapter calls
 * getItemType to choose each row's layout, and that returns whatever setItemType stored.
 */
package com.bribeto.logistics.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * A row of the phone book chooser: a letter header (itemType 1) or a contact with
 * its numbers (itemType 2).
 */
public class ChooseSysConcatInfo implements MultiItemEntity {
    private String name;
    private String header;
    private ArrayList<ConcatDetailTelJsonBean> tel_json;
    /**
     * itemType defaults to 0, which is neither the header kind nor the contact kind, so each row
     * needs setItemType before it reaches the adapter.
     */
    private int itemType;
    private boolean check;

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<ConcatDetailTelJsonBean> getTel_json() {
        return tel_json;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTel_json(ArrayList<ConcatDetailTelJsonBean> tel_json) {
        this.tel_json = tel_json;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
