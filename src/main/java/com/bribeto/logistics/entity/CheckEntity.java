package com.bribeto.logistics.entity;

/**
 * A checkable row of a chooser: its title, whether it is checked, and the value it
 * stands for.
 */
public class CheckEntity<T> {
    private String title;
    private boolean checked;
    private T extData;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public T getExtData() {
        return extData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExtData(T extData) {
        this.extData = extData;
    }
}
