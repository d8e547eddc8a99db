/*
 * Holds one page of system messages as a tree of plain getter/setter holders. The outer bean wraps
 * a ListBean, which carries the paging counters and a list of DataBean messages, and each message
 * may carry an AttachedBean pointing at a workflow record. Nothing is computed here: every value
 * is stored and returned exactly as set. No field is initialised, so object fields read null and
 * numbers read 0 until assigned. Field names mirror the snake_case keys of the sample payload in
 * the doc comments, so keep them in step with those keys.
 */
package com.bribeto.logistics.entity;

import java.util.List;

public class SystemMessageBean {

    /**
     * Starts null, so calling getList() before anything is set returns null, not an empty page.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * One page of results: the four counters place this page within the whole result set, and data
     * holds the messages on this page.
     */
    public static class ListBean {
        /**
         * current_page : 2
         * data : [{"attached":{"data_id":172,"flow_id":12,"group_id":3,"group_name":"待办任务"},"content":"结算订单","create_time":"07-03 06:10","id":85,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":160,"flow_id":7,"group_id":2,"group_name":"已办任务"},"content":"结算订单","create_time":"07-02 10:16","id":81,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":159,"flow_id":6,"group_id":4,"group_name":"草稿箱"},"content":"结算订单","create_time":"07-02 10:12","id":80,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":158,"flow_id":0,"group_id":5,"group_name":"相关任务"},"content":"结算订单","create_time":"07-02 10:11","id":79,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":157,"flow_id":5,"group_id":5,"group_name":"相关任务"},"content":"结算订单","create_time":"07-02 10:00","id":78,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":156,"flow_id":4,"group_id":3,"group_name":"待办任务"},"content":"结算订单","create_time":"07-02 09:59","id":77,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":155,"flow_id":3,"group_id":2,"group_name":"已办任务"},"content":"结算订单","create_time":"07-02 09:56","id":76,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""},{"attached":{"data_id":129,"flow_id":94,"group_id":3,"group_name":"待办任务"},"content":"结算订单","create_time":"06-23 16:18","id":62,"read_stat":0,"read_time":"","title":"任务审核","type_id":2,"url":""}]
         * last_page : 3
         * per_page : 8
         * total : 21
         */

        private int current_page;
        /**
         * In the sample, total 21 at per_page 8 gives last_page 3, because 21 divided by 8 rounds
         * up to 3; nothing here checks that the counters agree.
         */
        private int last_page;
        private int per_page;
        private int total;
        /**
         * With the sample counters, current_page 2 covers items 9 to 16, so data holds 8 entries,
         * while page 3 would hold only the remaining 5. The list is null until set, so check it
         * for null as well as for empty.
         */
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A single message. In the sample, every entry shares title, content and type_id and
         * differs only in id, create_time and attached.
         */
        public static class DataBean {
            /**
             * attached : {"data_id":172,"flow_id":12,"group_id":3,"group_name":"待办任务"}
             * content : 结算订单
             * create_time : 07-03 06:10
             * id : 85
             * read_stat : 0
             * read_time :
             * title : 任务审核
             * type_id : 2
             * url :
             */

            private AttachedBean attached;
            private String content;
            /**
             * Kept as the preformatted text from the payload, such as 07-03 06:10, which has no
             * year, so it cannot be compared as a full date without extra context.
             */
            private String create_time;
            private int id;
            /**
             * An int flag rather than a boolean; every sample message has 0 here together with an
             * empty read_time.
             */
            private int read_stat;
            private String read_time;
            private String title;
            private int type_id;
            private String url;

            public AttachedBean getAttached() {
                return attached;
            }

            public void setAttached(AttachedBean attached) {
                this.attached = attached;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRead_stat() {
                return read_stat;
            }

            public void setRead_stat(int read_stat) {
                this.read_stat = read_stat;
            }

            public String getRead_time() {
                return read_time;
            }

            public void setRead_time(String read_time) {
                this.read_time = read_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Links a message to a workflow record. In the sample, each group_id always comes with
             * the same group_name; for example, 3 appears in three entries with one name.
             */
            public static class AttachedBean {
                /**
                 * data_id : 172
                 * flow_id : 12
                 * group_id : 3
                 * group_name : 待办任务
                 */

                private int data_id;
                /**
                 * Can be 0, as in the sample entry with data_id 158, so code that uses it must
                 * allow for 0.
                 */
                private int flow_id;
                private int group_id;
                private String group_name;

                public int getData_id() {
                    return data_id;
                }

                public void setData_id(int data_id) {
                    this.data_id = data_id;
                }

                public int getFlow_id() {
                    return flow_id;
                }

                public void setFlow_id(int flow_id) {
                    this.flow_id = flow_id;
                }

                public int getGroup_id() {
                    return group_id;
                }

                public void setGroup_id(int group_id) {
                    this.group_id = group_id;
                }

                public String getGroup_name() {
                    return group_name;
                }

                public void setGroup_name(String group_name) {
                    this.group_name = group_name;
                }
            }
        }
    }
}
