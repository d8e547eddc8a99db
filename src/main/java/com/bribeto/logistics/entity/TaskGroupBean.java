package com.bribeto.logistics.entity;

/**
 * A group a task can belong to; id 0 is the user's own, check marks the chosen one.
 */
public class TaskGroupBean {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
