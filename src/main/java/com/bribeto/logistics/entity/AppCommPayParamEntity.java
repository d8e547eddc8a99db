package com.bribeto.logistics.entity;

/**
 * Payment parameters: an order string for Alipay, an object of WeChat pay fields
 * (read as WxPayEntity) for WeChat.
 */
public class AppCommPayParamEntity {
    private Object data;

    public Object getData() {
        return data;
    }
}
