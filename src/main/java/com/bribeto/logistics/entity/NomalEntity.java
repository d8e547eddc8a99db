package com.bribeto.logistics.entity;

/**
 * Answer of an action that returns nothing but its message, alone or as the
 * results of an HttpModel.
 */
public class NomalEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
