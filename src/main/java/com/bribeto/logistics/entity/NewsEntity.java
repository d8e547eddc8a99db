/*
 * Holds one response envelope with an int code, msg and time Strings, and a DataBean that itself
 * nests three list types: banner entries, category entries and article rows. The outer DataBean
 * also carries current_page, last_page, per_page and total, so one object holds a page of
 * DataBeanX rows together with the banner and category lists for that page. Every class only
 * stores and returns values, keeping list references as passed, and any unset list reads null.
 */
package com.bribeto.logistics.entity;

import java.util.List;

public class NewsEntity {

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
    public String getTime(){ return time; }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time){ this.time = time; }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, as are its three inner classes, so a row is created as new
     * NewsEntity.DataBean.DataBeanX() with no outer instances.
     */
    public static class DataBean {

        /**
         * Paging ints are stored independently; no setter checks that current_page lies between 1
         * and last_page or that data holds at most per_page rows.
         */
        private int current_page;
        private int last_page;
        private int per_page;
        private int total;
        /**
         * banner_list, cat_list and data are three separate lists; setting one never touches the
         * others, and each getter returns null until its setter has run.
         */
        private List<BannerListBean> banner_list;
        private List<CatListBean> cat_list;
        private List<DataBeanX> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public List<CatListBean> getCat_list() {
            return cat_list;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public void setCat_list(List<CatListBean> cat_list) {
            this.cat_list = cat_list;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Banner entry whose members are all Strings, images_url included.
         */
        public static class BannerListBean {

            private String id;
            private String images;
            private String title;
            private String flag_text;
            private String img_style_text;
            /**
             * visit_num_text is the only visit value in BannerListBean; this class has no
             * visit_num member.
             */
            private String visit_num_text;
            /**
             * images_url is a single String in this class but a List<String> in DataBeanX, so code
             * reading both must treat them differently.
             */
            private String images_url;

            public String getId() {
                return id;
            }

            public String getImages() {
                return images;
            }

            public String getTitle() {
                return title;
            }

            public String getFlag_text() {
                return flag_text;
            }

            public String getImg_style_text() {
                return img_style_text;
            }

            public String getVisit_num_text() {
                return visit_num_text;
            }

            public String getImages_url() {
                return images_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setFlag_text(String flag_text) {
                this.flag_text = flag_text;
            }

            public void setImg_style_text(String img_style_text) {
                this.img_style_text = img_style_text;
            }

            public void setVisit_num_text(String visit_num_text) {
                this.visit_num_text = visit_num_text;
            }

            public void setImages_url(String images_url) {
                this.images_url = images_url;
            }
        }

        /**
         * Category entry made of an id and a name, both Strings.
         */
        public static class CatListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Article row made mostly of Strings, with c_type as the only int, so an unset c_type
         * reads 0 while unset Strings read null.
         */
        public static class DataBeanX {

            private String id;
            private String title;
            private String flag;
            /**
             * flag_text and img_style_text sit beside flag and img_style with no derivation
             * between them; each member is set separately.
             */
            private String flag_text;
            private String img_style;
            private String img_style_text;
            private String create_time;
            /**
             * visit_num is a String here, while BannerListBean carries a separate visit_num_text;
             * using it as a number needs parsing by the caller.
             */
            private String visit_num;
            private int c_type;
            /**
             * images_url holds the list exactly as set, and images is a separate String that
             * setImages_url does not update.
             */
            private List<String> images_url;
            private String images;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getFlag() {
                return flag;
            }

            public String getFlag_text() {
                return flag_text;
            }

            public String getImg_style() {
                return img_style;
            }

            public String getImg_style_text() {
                return img_style_text;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getVisit_num() {
                return visit_num;
            }

            public int getC_type() {
                return c_type;
            }

            public List<String> getImages_url() {
                return images_url;
            }

            public String getImages() {
                return images;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setFlag_text(String flag_text) {
                this.flag_text = flag_text;
            }

            public void setImg_style(String img_style) {
                this.img_style = img_style;
            }

            public void setImg_style_text(String img_style_text) {
                this.img_style_text = img_style_text;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setVisit_num(String visit_num) {
                this.visit_num = visit_num;
            }

            public void setC_type(int c_type) {
                this.c_type = c_type;
            }

            public void setImages_url(List<String> images_url) {
                this.images_url = images_url;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }
    }
}
