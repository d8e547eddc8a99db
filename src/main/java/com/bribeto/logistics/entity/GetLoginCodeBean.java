package com.bribeto.logistics.entity;

/**
 * Answer of the login code request; is_new 1 when the number has no account yet.
 */
public class GetLoginCodeBean {
    private int is_new;

    public int getIs_new() {
        return is_new;
    }
}
