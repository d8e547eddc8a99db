/*
 * Groups a list of TaskDetailProcessBean rows with an optional add-node descriptor. AddNodeBean
 * pairs a show_node flag with a NodeBean that holds only a title and an icon. Both inner classes
 * are non-static, so each needs an enclosing instance.
 */
package com.bribeto.logistics.entity;

import java.util.ArrayList;

public class TaskDetailProcessEntity {
    private AddNodeBean node;

    private ArrayList<TaskDetailProcessBean> list;

    public ArrayList<TaskDetailProcessBean> getList() {
        return list;
    }

    public AddNodeBean getNode() {
        return node;
    }

    public void setList(ArrayList<TaskDetailProcessBean> list) {
        this.list = list;
    }

    public void setNode(AddNodeBean node) {
        this.node = node;
    }

    public class AddNodeBean {
        /**
         * This NodeBean is AddNodeBean.NodeBean, unrelated to TaskDetailProcessBean.NodeBean
         * despite the shared simple name; imports or qualified names decide which one code gets.
         */
        private NodeBean node;

        private int show_node;

        public NodeBean getNode() {
            return node;
        }

        public int getShow_node() {
            return show_node;
        }

        public void setNode(NodeBean node) {
            this.node = node;
        }

        public void setShow_node(int show_node) {
            this.show_node = show_node;
        }

        public class NodeBean {
            private String title;
            private String icon;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
