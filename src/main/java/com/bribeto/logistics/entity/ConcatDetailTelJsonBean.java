package com.bribeto.logistics.entity;

import java.io.Serializable;

/**
 * A phone number of a contact; type is "mobile" or "tel".
 */
public class ConcatDetailTelJsonBean implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
