/*
 * Holds one contact's profile, phone numbers, plates and addresses together with per-row selection
 * state. Every field has a getter, but only status, checked, disabled and the three choose fields
 * have setters. So outside code can change the selection and record picks, while the profile
 * fields keep whatever values they were filled with. Being Serializable, a whole contact can be
 * written out with Java serialization, which needs every non-null field it holds to be
 * serializable as well.
 */
package com.bribeto.logistics.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A contact in a list. id > 0 when it is in the user's own book; status 1 when
 * the person is registered. The choose fields hold the phone, plate and address picked
 * for a task.
 */
public class ConcatListUserBean implements Serializable {
    private int id;
    private int user_id;
    private String name;
    private String avatar;
    private String company;
    private String department;
    private String position;
    /**
     * tel is one plain string, while tel_arr holds typed numbers of the same kind that chooseTel
     * stores.
     */
    private String tel;
    private List<ConcatDetailTelJsonBean> tel_arr;
    /**
     * license is a list of plain strings, the same type chooseLicense keeps as a single pick.
     */
    private List<String> license;
    private List<ConcatDetailAddressJsonBean> address;
    private int status;
    private int is_online;
    private int is_myself;
    private boolean checked;
    private boolean disabled;
    /**
     * The choose fields start null and stay null until their setters are called, so readers must
     * handle a missing pick.
     */
    private ConcatDetailTelJsonBean chooseTel;
    private String chooseLicense;
    private ConcatDetailAddressJsonBean chooseAddress;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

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

    public String getTel() {
        return tel;
    }

    public List<ConcatDetailTelJsonBean> getTel_arr() {
        return tel_arr;
    }

    public List<String> getLicense() {
        return license;
    }

    public List<ConcatDetailAddressJsonBean> getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getIs_myself() {
        return is_myself;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public ConcatDetailTelJsonBean getChooseTel() {
        return chooseTel;
    }

    public String getChooseLicense() {
        return chooseLicense;
    }

    public ConcatDetailAddressJsonBean getChooseAddress() {
        return chooseAddress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setChooseTel(ConcatDetailTelJsonBean chooseTel) {
        this.chooseTel = chooseTel;
    }

    public void setChooseLicense(String chooseLicense) {
        this.chooseLicense = chooseLicense;
    }

    public void setChooseAddress(ConcatDetailAddressJsonBean chooseAddress) {
        this.chooseAddress = chooseAddress;
    }
}
