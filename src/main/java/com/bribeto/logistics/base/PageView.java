/*
 * View contract for screens that a presenter tells to hide loading and to show a message.
 */
package com.bribeto.logistics.base;

public interface PageView extends BaseView{
    void hideLoading();
    void showMessage(String msg);
}
