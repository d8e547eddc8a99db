package com.bribeto.logistics.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result of an account cancellation: status 1 is done, otherwise error_list
 * says what stops it.
 */
public class CancellationAccountBean {
    private int status;
    private ArrayList<ErrorListBean> error_list;

    public int getStatus() {
        return status;
    }

    public ArrayList<ErrorListBean> getError_list() {
        return error_list;
    }

    /**
     * One reason the account can't be cancelled; flag names the service that holds it.
     */
    public static class ErrorListBean implements Serializable {
        private String msg;
        private String flag;

        public String getMsg() {
            return msg;
        }

        public String getFlag() {
            return flag;
        }
    }
}
