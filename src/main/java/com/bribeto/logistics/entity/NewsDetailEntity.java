/*
 * Holds one response envelope: an int code, msg and time Strings, and a single DataBean with one
 * article's fields. All members are plain fields behind accessors, so nothing checks code or fills
 * data; an unset data reads null, which callers must handle before calling getData().getTitle() or
 * similar. Several count-like values are Strings while flag-like values are ints, so the types
 * differ from member to member.
 */
package com.bribeto.logistics.entity;

import java.util.List;

public class NewsDetailEntity {

    private int code;
    private String msg;
    private String time;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() { return time; }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) { this.time = time; }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so a NewsDetailEntity.DataBean can be built and filled without an
     * enclosing NewsDetailEntity.
     */
    public static class DataBean {

        private String id;
        private String cid;
        /**
         * cid and cid_text, like flag and flag_text and img_style and img_style_text, are stored
         * separately; nothing derives the text member from its partner, so updating one leaves the
         * other unchanged.
         */
        private String cid_text;
        private String title;
        private String author;
        private String source;
        private String img_style;
        private String flag;
        private String flag_text;
        private int status;
        private String create_time;
        private String update_time;
        /**
         * visit_num and zan_num are Strings, so adding to them needs Integer.parseInt first, which
         * throws NumberFormatException on an empty or non-numeric value; for example "12" parses
         * to 12.
         */
        private String visit_num;
        /**
         * content is held exactly as given; no escaping or trimming happens here.
         */
        private String content;
        /**
         * is_login, is_zan, status and c_type are ints with no range check; an unset one reads 0.
         */
        private int is_login;
        private int is_zan;
        private String zan_num;
        /**
         * images_url is a List and images a separate String; setting one does not change the
         * other, and setImages_url keeps the caller's list reference.
         */
        private List<String> images_url;
        private String images;
        private String img_style_text;
        private int c_type;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getCid_text() {
            return cid_text;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSource() {
            return source;
        }

        public String getImg_style() {
            return img_style;
        }

        public String getFlag() {
            return flag;
        }

        public String getFlag_text() {
            return flag_text;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getVisit_num() {
            return visit_num;
        }

        public String getContent() {
            return content;
        }

        public int getIs_login() {
            return is_login;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public String getZan_num() {
            return zan_num;
        }

        public List<String> getImages_url() {
            return images_url;
        }

        public String getImages() {
            return images;
        }

        public String getImg_style_text() {
            return img_style_text;
        }

        public int getC_type() {
            return c_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCid_text(String cid_text) {
            this.cid_text = cid_text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setImg_style(String img_style) {
            this.img_style = img_style;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setFlag_text(String flag_text) {
            this.flag_text = flag_text;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setVisit_num(String visit_num) {
            this.visit_num = visit_num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIs_login(int is_login) {
            this.is_login = is_login;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public void setImages_url(List<String> images_url) {
            this.images_url = images_url;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setImg_style_text(String img_style_text) {
            this.img_style_text = img_style_text;
        }

        public void setC_type(int c_type) {
            this.c_type = c_type;
        }
    }
}
