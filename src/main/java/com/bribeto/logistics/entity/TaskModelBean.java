/*
 * Holds one task model choice: a numeric model_id, a title and an icon_url string, with plain
 * getters and setters.
 */
package com.bribeto.logistics.entity;

public class TaskModelBean {
    private String icon_url;
    /**
     * Reads 0 until set.
     */
    private int model_id;
    private String title;

    public String getIcon_url() {
        return icon_url;
    }

    public int getModel_id() {
        return model_id;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
