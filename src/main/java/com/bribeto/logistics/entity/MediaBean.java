/*
 * Holds one media item's id, media_type, fm_img and url as Serializable state, with plain
 * accessors and no checks.
 */
package com.bribeto.logistics.entity;

import java.io.Serializable;

public class MediaBean implements Serializable {

    /**
     * Fixed so Java serialization accepts streams written by a differently compiled copy of this
     * class; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4149455950345168898L;

    private String id;
    private int media_type;
    private String fm_img;
    private String url;

    public String getId() {
        return id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getFm_img() {
        return fm_img;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setFm_img(String fm_img) {
        this.fm_img = fm_img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
