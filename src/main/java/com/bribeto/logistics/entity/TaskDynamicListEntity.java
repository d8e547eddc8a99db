package com.bribeto.logistics.entity;

import java.util.List;

/**
 * Activity log of a task, one page under "list".
 */
public class TaskDynamicListEntity {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * A page of log entries with its paging counters.
     */
    public static class ListBean {
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One log entry: its text and time, an optional voice clip and image/video urls.
         */
        public static class DataBean {
            private String show_tip;
            private String log_time;
            private String voice;
            private List<String> images;

            public String getShow_tip() {
                return show_tip;
            }

            public String getLog_time() {
                return log_time;
            }

            public String getVoice() {
                return voice;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
