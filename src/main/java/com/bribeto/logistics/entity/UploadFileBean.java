package com.bribeto.logistics.entity;

/**
 * An uploaded file: its id for later requests, its url, original name (alt),
 * extension and mime type.
 */
public class UploadFileBean {
    private String id;
    private String url;
    private String alt;
    private String ext;
    private String mime_type;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getAlt() {
        return alt;
    }

    public String getExt() {
        return ext;
    }

    public String getMime_type() {
        return mime_type;
    }
}
