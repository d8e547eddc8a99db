/*
 * Holds one selectable tag. Its text, id and count arrive as strings, and checked is a mutable
 * selection flag that starts false.
 */
package com.bribeto.logistics.entity;

public class TagBean {
    private String tag;
    private String tag_id;
    /**
     * A String, not a number, so counting or sorting by it needs parsing first.
     */
    private String tag_num;
    private boolean checked;

    public String getTag() {
        return tag;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_num() {
        return tag_num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_num(String tag_num) {
        this.tag_num = tag_num;
    }
}
