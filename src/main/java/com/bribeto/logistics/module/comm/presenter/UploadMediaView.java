/*
 * Receives each finished upload's result together with the item type the upload was started with.
 */
package com.bribeto.logistics.module.comm.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.UploadFileBean;

public interface UploadMediaView extends BaseView {
    void onUploadSuccess(int itemType,UploadFileBean result);
}
