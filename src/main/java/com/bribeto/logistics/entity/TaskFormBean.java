/*
 * Extends the form-element base with a nested option list and makes it Serializable; the
 * constructor just forwards type to the superclass.
 */
package com.bribeto.logistics.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务表单元素
 */
public class TaskFormBean extends TaskFormBasisBean implements Serializable {

    public TaskFormBean(int type) {
        super(type);
    }

    /**
     * 当 field_type 为 radio、checkbox、select 是的选项以及下拉框子成员表
     */
    private ArrayList<ArrayList<TaskFormBean>> field_options;

    public ArrayList<ArrayList<TaskFormBean>> getField_options() {
        return field_options;
    }

    public void setField_options(ArrayList<ArrayList<TaskFormBean>> field_options) {
        this.field_options = field_options;
    }

    /**
     * Kept fixed, because changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4639184035545433825L;
}
