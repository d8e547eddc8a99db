/*
 * Callback a task-update screen implements to hear that a submission got a server response.
 */
package com.bribeto.logistics.module.task.presenter;

import com.bribeto.logistics.base.BaseView;

public interface TaskUpdateProgressActivityView extends BaseView {
    void onSubmitSuccess();
}
