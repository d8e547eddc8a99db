package com.bribeto.logistics.entity;

/**
 * What the user may do on a task flow step (1 = may): work on it, finish it,
 * and whether that needs the progress form.
 */
public class CheckTaskHandleSubmitFormBean {
    private int is_auth_worked;
    private int is_auth_finish;
    private int is_form_submit;

    public int getIs_auth_worked() {
        return is_auth_worked;
    }

    public int getIs_auth_finish() {
        return is_auth_finish;
    }

    public int getIs_form_submit() {
        return is_form_submit;
    }
}
