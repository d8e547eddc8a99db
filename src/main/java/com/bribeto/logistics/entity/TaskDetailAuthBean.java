/*
 * Holds seven independent int values, one per task action named by its field, with plain getters
 * and setters and no logic of its own.
 */
package com.bribeto.logistics.entity;

public class TaskDetailAuthBean {
    /**
     * Every field here is an int rather than a boolean, so callers test it against a number; an
     * unset field reads 0 by Java default.
     */
    private int accept_no;
    private int accept_yes;
    private int add_log;
    private int edit;
    private int finish;
    private int revoke;
    private int worked_save;

    public int getAccept_no() {
        return accept_no;
    }

    public int getAccept_yes() {
        return accept_yes;
    }

    public int getAdd_log() {
        return add_log;
    }

    public int getEdit() {
        return edit;
    }

    public int getFinish() {
        return finish;
    }

    public int getRevoke() {
        return revoke;
    }

    public int getWorked_save() {
        return worked_save;
    }

    public void setAccept_no(int accept_no) {
        this.accept_no = accept_no;
    }

    public void setAccept_yes(int accept_yes) {
        this.accept_yes = accept_yes;
    }

    public void setAdd_log(int add_log) {
        this.add_log = add_log;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setRevoke(int revoke) {
        this.revoke = revoke;
    }

    public void setWorked_save(int worked_save) {
        this.worked_save = worked_save;
    }
}
