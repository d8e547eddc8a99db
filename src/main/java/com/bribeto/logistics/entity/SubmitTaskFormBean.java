/*
 * Holds three int identifiers, id, data_id and flow_id, set and read through plain accessors; each
 * reads 0 until its setter runs.
 */
package com.bribeto.logistics.entity;

public class SubmitTaskFormBean {

    private int id;
    private int data_id;
    private int flow_id;

    public int getId() {
        return id;
    }

    public int getData_id() {
        return data_id;
    }

    public int getFlow_id() {
        return flow_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setFlow_id(int flow_id) {
        this.flow_id = flow_id;
    }
}
