/*
 * Plain value holder for one chosen contact, filled through setters and read through getters; it
 * and every field type it holds are Serializable, so the whole pick, address list included, can
 * travel in an Intent extra or Bundle.
 */
package com.bribeto.logistics.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact picked for a task, with the phone, plate and address chosen for it
 * and sel_info_str, the summary shown for the pick.
 */
public class ChooseConcatSingleDetailBean implements Serializable {
    private int user_id;
    private String avatar;
    private String name;
    private String company;
    private String department;
    private String position;
    /**
     * tel holds one number as a String, whereas ConcatDetailBean carries a list of numbers in
     * tel_json.
     */
    private String tel;
    private String license_str;
    /**
     * Addresses are ConcatDetailAddressJsonBean objects, which are Serializable themselves;
     * declaring the field as ArrayList keeps it Serializable, which a plain List type would not
     * promise.
     */
    private ArrayList<ConcatDetailAddressJsonBean> address_json;
    private String address_str;
    /**
     * sel_info_str is stored exactly as given and is never derived from the other fields here, so
     * calling setTel or setAddress_json does not refresh it.
     */
    private String sel_info_str;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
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

    public String getTel() {
        return tel;
    }

    public String getLicense_str() {
        return license_str;
    }

    public ArrayList<ConcatDetailAddressJsonBean> getAddress_json() {
        return address_json;
    }

    public String getSel_info_str() {
        return sel_info_str;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setLicense_str(String license_str) {
        this.license_str = license_str;
    }

    public void setAddress_json(ArrayList<ConcatDetailAddressJsonBean> address_json) {
        this.address_json = address_json;
    }

    public void setAddress_str(String address_str) {
        this.address_str = address_str;
    }

    public void setSel_info_str(String sel_info_str) {
        this.sel_info_str = sel_info_str;
    }
}
