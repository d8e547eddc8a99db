/*
 * Serves as one row of a multi-type list for a task's process view. It implements the adapter
 * library's MultiItemEntity, so getItemType, derived only from utype, picks one of three row
 * layouts. The three PROCESS_TYPE constants are the view-type keys, and the rest of the class is
 * plain data: flags, ids, two lists of NodeBean, an optional SonFormBean of child-form entries and
 * a description options object. NodeBean, SonFormBean and SonFormItemBean are non-static inner
 * classes, so each instance is tied to an enclosing outer instance.
 */
package com.bribeto.logistics.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class TaskDetailProcessBean implements MultiItemEntity {
    /**
     * These are the adapter view types returned by getItemType, not the values stored in utype;
     * the mapping between them is in getItemType.
     */
    public static final int PROCESS_TYPE_CONCAT = 1;//主题(浮动然后出选项选择)
    public static final int PROCESS_TYPE_PROCESS = 2;//流程(水平多个节点列表)
    public static final int PROCESS_TYPE_NODE = 3;//节点(垂直出现间隔)

    private int is_add_flow;
    private int is_accept;

    /**
     * id_arr and flow_num_arr are separate lists; nothing here ties their lengths or orders
     * together.
     */
    private ArrayList<String> id_arr;
    private ArrayList<String> flow_num_arr;
    /**
     * Shares its name with the list inside SonFormBean, but here it is the wrapper that holds
     * is_show plus that list.
     */
    private SonFormBean zmb;
    private int is_worked;
    /**
     * A separate model_id also sits on each SonFormItemBean; the two fields are independent.
     */
    private int model_id;
    private String flow_num;
    /**
     * Its accessors are getDescOptions and setDescOptions, so anything that matches by bean
     * property name sees descOptions, while the stored field keeps the name desc_options.
     */
    private TaskFormBasisBean.DescOptions desc_options;
    private String field_ext;

    private int accept_uid;
    private int down_show;
    private int top_show;
    /**
     * node and list share the element type NodeBean but are set and read independently; either may
     * be null until set.
     */
    private ArrayList<NodeBean> node;
    private ArrayList<NodeBean> list;

    /**
     * The only input to getItemType; when unset it reads 0, which maps to the CONCAT type.
     */
    private int utype;

    //是否是责任节点
    private int is_zrw_node;

    public int getAccept_uid() {
        return accept_uid;
    }

    public TaskFormBasisBean.DescOptions getDescOptions() {
        return desc_options;
    }

    public int getDown_show() {
        return down_show;
    }

    public String getField_ext() {
        return field_ext;
    }

    public String getFlow_num() {
        return flow_num;
    }

    public ArrayList<String> getFlow_num_arr() {
        return flow_num_arr;
    }

    public ArrayList<String> getId_arr() {
        return id_arr;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public int getIs_add_flow() {
        return is_add_flow;
    }

    public int getIs_worked() {
        return is_worked;
    }

    public int getIs_zrw_node() {
        return is_zrw_node;
    }

    /**
     * Maps utype onto a layout key for the multi-item adapter: 1 gives PROCESS_TYPE_NODE (3) and
     * -1 gives PROCESS_TYPE_PROCESS (2). Any other value, including the default 0 or a value such
     * as 2, falls to PROCESS_TYPE_CONCAT (1).
     */
    @Override
    public int getItemType() {
        int type = utype;
        switch (type){
            case 1:
                return PROCESS_TYPE_NODE;
            case -1:
                return PROCESS_TYPE_PROCESS;
            // Catch-all branch, so an unknown utype still yields a valid layout.
            default:
                return PROCESS_TYPE_CONCAT;
        }
    }

    public ArrayList<NodeBean> getList() {
        return list;
    }

    public int getModel_id() {
        return model_id;
    }

    public ArrayList<NodeBean> getNode() {
        return node;
    }

    public int getTop_show() {
        return top_show;
    }

    public int getUtype() {
        return utype;
    }

    public SonFormBean getZmb() {
        return zmb;
    }

    public void setAccept_uid(int accept_uid) {
        this.accept_uid = accept_uid;
    }

    public void setDescOptions(TaskFormBasisBean.DescOptions descOptions) {
        this.desc_options = descOptions;
    }

    public void setDown_show(int down_show) {
        this.down_show = down_show;
    }

    public void setField_ext(String field_ext) {
        this.field_ext = field_ext;
    }

    public void setFlow_num(String flow_num) {
        this.flow_num = flow_num;
    }

    public void setFlow_num_arr(ArrayList<String> flow_num_arr) {
        this.flow_num_arr = flow_num_arr;
    }

    public void setId_arr(ArrayList<String> id_arr) {
        this.id_arr = id_arr;
    }

    public void setIs_accept(int is_accept) {
        this.is_accept = is_accept;
    }

    public void setIs_add_flow(int is_add_flow) {
        this.is_add_flow = is_add_flow;
    }

    public void setIs_worked(int is_worked) {
        this.is_worked = is_worked;
    }

    public void setIs_zrw_node(int is_zrw_node) {
        this.is_zrw_node = is_zrw_node;
    }

    public void setList(ArrayList<NodeBean> list) {
        this.list = list;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public void setNode(ArrayList<NodeBean> node) {
        this.node = node;
    }

    public void setTop_show(int top_show) {
        this.top_show = top_show;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public void setZmb(SonFormBean zmb) {
        this.zmb = zmb;
    }

    /**
     * One process node. As a non-static inner class, it keeps a reference to its enclosing
     * TaskDetailProcessBean and cannot be created with new outside an instance of it.
     */
    public class NodeBean {

        private String status_tip;
        private int is_del;
        private String node_status_tip;
        private String show_tip;
        /**
         * status and node_status are separate codes, each with its own text field (status_tip and
         * node_status_tip); none of them is derived from another here.
         */
        private int status;
        private String due_time;
        private int is_worked;
        private int is_me;
        private int is_accept;
        private String show_txt;
        private int data_id;
        private int flow_id;
        private int node_status;
        private int accept_uid;
        /**
         * chat_h5url and chat_roomid are stored side by side, with no check that both are set.
         */
        private String chat_h5url;
        private int chat_roomid;
        private String avatar;

        public int getAccept_uid() {
            return accept_uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getChat_h5url() {
            return chat_h5url;
        }

        public int getChat_roomid() {
            return chat_roomid;
        }

        public int getData_id() {
            return data_id;
        }

        public String getDue_time() {
            return due_time;
        }

        public int getFlow_id() {
            return flow_id;
        }

        public int getIs_accept() {
            return is_accept;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_me() {
            return is_me;
        }

        public int getIs_worked() {
            return is_worked;
        }

        public int getNode_status() {
            return node_status;
        }

        public String getNode_status_tip() {
            return node_status_tip;
        }

        public String getShow_tip() {
            return show_tip;
        }

        public String getShow_txt() {
            return show_txt;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_tip() {
            return status_tip;
        }

        public void setAccept_uid(int accept_uid) {
            this.accept_uid = accept_uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChat_h5url(String chat_h5url) {
            this.chat_h5url = chat_h5url;
        }

        public void setChat_roomid(int chat_roomid) {
            this.chat_roomid = chat_roomid;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public void setDue_time(String due_time) {
            this.due_time = due_time;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public void setIs_accept(int is_accept) {
            this.is_accept = is_accept;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public void setIs_me(int is_me) {
            this.is_me = is_me;
        }

        public void setIs_worked(int is_worked) {
            this.is_worked = is_worked;
        }

        public void setNode_status(int node_status) {
            this.node_status = node_status;
        }

        public void setNode_status_tip(String node_status_tip) {
            this.node_status_tip = node_status_tip;
        }

        public void setShow_tip(String show_tip) {
            this.show_tip = show_tip;
        }

        public void setShow_txt(String show_txt) {
            this.show_txt = show_txt;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatus_tip(String status_tip) {
            this.status_tip = status_tip;
        }
    }

    /**
     * Wraps is_show and the item list. Like NodeBean, it is an inner class bound to an outer
     * instance.
     */
    public class SonFormBean {

        private int is_show;
        private ArrayList<SonFormItemBean> zmb;

        public int getIs_show() {
            return is_show;
        }

        public ArrayList<SonFormItemBean> getZmb() {
            return zmb;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setZmb(ArrayList<SonFormItemBean> zmb) {
            this.zmb = zmb;
        }

        /**
         * Nested one level deeper, so creating one needs a SonFormBean instance, which in turn
         * needs a TaskDetailProcessBean.
         */
        public class SonFormItemBean {
            private String icon;
            private String title;
            private int model_id;

            public String getIcon() {
                return icon;
            }

            public int getModel_id() {
                return model_id;
            }

            public String getTitle() {
                return title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setModel_id(int model_id) {
                this.model_id = model_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
