/*
 * Read-only holder that Gson fills from the contact info answer; it has no setters, so the fields
 * keep what the answer gave, and any list missing from the answer stays null.
 */
package com.bribeto.logistics.entity;

import java.util.List;

/**
 * A contact as the contact detail and edit screens show it.
 */
public class ConcatDetailBean {
    private String name;
    private String avatar;
    private String company;
    private String department;
    private String position;
    private String description;
    /**
     * Phone numbers come as a list of ConcatDetailTelJsonBean, license as plain strings and
     * addresses as ConcatDetailAddressJsonBean objects.
     */
    private List<ConcatDetailTelJsonBean> tel_json;
    private List<String> license;
    private List<ConcatDetailAddressJsonBean> address_json;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }

    public List<ConcatDetailTelJsonBean> getTel_json() {
        return tel_json;
    }

    public List<String> getLicense() {
        return license;
    }

    public List<ConcatDetailAddressJsonBean> getAddress_json() {
        return address_json;
    }
}
