/*
 * Holds the settings and contents of a task form as plain fields with getters and setters and no
 * logic. These cover titles and icons, time strings, numeric flags, the list of form fields,
 * attribute groups, chat details and two lists of chosen contacts. Flags are ints except
 * chat_enable, which is a boolean read through isChat_enable, so each kind must be tested in its
 * own way. Unset object fields read null and ints read 0.
 */
package com.bribeto.logistics.entity;

import java.util.ArrayList;

public class TaskFormInfoBean {
    /**
     * tflow_title and tflow_title2 are independent strings, as are tflow_icon and tflow_icon2
     * further down; nothing here falls back from one to the other.
     */
    private String tflow_title;
    private String tflow_title2;

    /**
     * Both times stay as text, so any comparison or formatting must parse them first; an unset
     * value is null, not an empty string.
     */
    private String tx_time;
    private String due_time;

    private int org_id;
    private String tflow_icon2;
    private int is_default_endtime;
    private int is_need_executor;

    /**
     * model_id and model_num are separate ints; neither is derived from the other.
     */
    private int model_id;

    //是否显示流程
    private int is_show_tflow;

    /**
     * Each TaskFormBean may hold nested option lists through field_options, so walking the whole
     * form means descending into those lists as well.
     */
    private ArrayList<TaskFormBean> table_fields;

    private ArrayList<TaskGroupBean> task_attr;

    private int status;
    /**
     * roomid, chat_enable and chat_url are set independently, so a room id can be present while
     * chat_enable is false.
     */
    private int roomid;
    private boolean chat_enable;
    private String chat_url;

    /**
     * is_add_follower and is_add_partner are stored apart from follower_uids_attr and
     * partner_uids_attr, so a list may be null or empty whatever its flag says.
     */
    private int is_add_follower;
    private int is_add_partner;
    private int model_num;

    private String tflow_icon;
    //执行人在表单中的描述
    private TaskFormBasisBean.DescOptions executer_desc;

    /**
     * Both lists hold ChooseConcatSingleDetailBean elements, and their setters replace the stored
     * reference rather than merging into it.
     */
    private ArrayList<ChooseConcatSingleDetailBean> partner_uids_attr;
    private ArrayList<ChooseConcatSingleDetailBean> follower_uids_attr;

    public String getChat_url() {
        return chat_url;
    }

    public String getDue_time() {
        return due_time;
    }

    public TaskFormBasisBean.DescOptions getExecuter_desc() {
        return executer_desc;
    }

    public ArrayList<ChooseConcatSingleDetailBean> getFollower_uids_attr() {
        return follower_uids_attr;
    }

    public int getIs_add_follower() {
        return is_add_follower;
    }

    public int getIs_add_partner() {
        return is_add_partner;
    }

    public int getIs_default_endtime() {
        return is_default_endtime;
    }

    public int getIs_need_executor() {
        return is_need_executor;
    }

    public int getIs_show_tflow() {
        return is_show_tflow;
    }

    public int getModel_id() {
        return model_id;
    }

    public int getModel_num() {
        return model_num;
    }

    public int getOrg_id() {
        return org_id;
    }

    public ArrayList<ChooseConcatSingleDetailBean> getPartner_uids_attr() {
        return partner_uids_attr;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<TaskFormBean> getTable_fields() {
        return table_fields;
    }

    public ArrayList<TaskGroupBean> getTask_attr() {
        return task_attr;
    }

    public String getTflow_icon() {
        return tflow_icon;
    }

    public String getTflow_icon2() {
        return tflow_icon2;
    }

    public String getTflow_title() {
        return tflow_title;
    }

    public String getTflow_title2() {
        return tflow_title2;
    }

    public String getTx_time() {
        return tx_time;
    }

    public boolean isChat_enable() {
        return chat_enable;
    }

    public void setChat_enable(boolean chat_enable) {
        this.chat_enable = chat_enable;
    }

    public void setChat_url(String chat_url) {
        this.chat_url = chat_url;
    }

    public void setDue_time(String due_time) {
        this.due_time = due_time;
    }

    public void setExecuter_desc(TaskFormBasisBean.DescOptions executer_desc) {
        this.executer_desc = executer_desc;
    }

    public void setFollower_uids_attr(ArrayList<ChooseConcatSingleDetailBean> follower_uids_attr) {
        this.follower_uids_attr = follower_uids_attr;
    }

    public void setIs_add_follower(int is_add_follower) {
        this.is_add_follower = is_add_follower;
    }

    public void setIs_add_partner(int is_add_partner) {
        this.is_add_partner = is_add_partner;
    }

    public void setIs_default_endtime(int is_default_endtime) {
        this.is_default_endtime = is_default_endtime;
    }

    public void setIs_need_executor(int is_need_executor) {
        this.is_need_executor = is_need_executor;
    }

    public void setIs_show_tflow(int is_show_tflow) {
        this.is_show_tflow = is_show_tflow;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public void setModel_num(int model_num) {
        this.model_num = model_num;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public void setPartner_uids_attr(ArrayList<ChooseConcatSingleDetailBean> partner_uids_attr) {
        this.partner_uids_attr = partner_uids_attr;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTable_fields(ArrayList<TaskFormBean> table_fields) {
        this.table_fields = table_fields;
    }

    public void setTask_attr(ArrayList<TaskGroupBean> task_attr) {
        this.task_attr = task_attr;
    }

    public void setTflow_icon(String tflow_icon) {
        this.tflow_icon = tflow_icon;
    }

    public void setTflow_icon2(String tflow_icon2) {
        this.tflow_icon2 = tflow_icon2;
    }

    public void setTflow_title(String tflow_title) {
        this.tflow_title = tflow_title;
    }

    public void setTflow_title2(String tflow_title2) {
        this.tflow_title2 = tflow_title2;
    }

    public void setTx_time(String tx_time) {
        this.tx_time = tx_time;
    }
}
