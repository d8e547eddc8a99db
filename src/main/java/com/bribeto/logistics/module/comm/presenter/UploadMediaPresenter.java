/*
 * Uploads local media files. Each path is read into a Base64 string and sent through
 * ApiModel.uploadFile together with an extra string. The result goes back to
 * UploadMediaView.onUploadSuccess, tagged with the item type the caller gave. uploadMediaList
 * starts one separate request per file, so the results arrive one callback at a time.
 */
package com.bribeto.logistics.module.comm.presenter;

import android.content.Context;

import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.utils.CommUtil;

import java.util.ArrayList;


public class UploadMediaPresenter extends BasePresenter {
    public UploadMediaPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * itemType plays no part in reading or sending the file; it is only echoed back to the view so
     * the caller can tell which slot a result belongs to.
     */
    public void upload(final int itemType, String path, String extra) {
        String fileToBase64 = resolvePath(path);
        if (fileToBase64 == null) {
            return;
        }
        doUpload(itemType, fileToBase64, extra);
    }

    /**
     * Any read failure is printed and gives null, so the caller does not send the upload.
     */
    private String resolvePath(String path) {
        String result = null;
        try {
            result = CommUtil.getInstance().readFileBase64(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A list of two files makes two uploads, each with its own loading dialog and its own success
     * callback; the extra is the path's last segment from CommUtil.getLastSegment. An empty list
     * does nothing.
     */
    public void uploadMediaList(int type, ArrayList<LocalMedia> listMedia) {
        for (LocalMedia media : listMedia) {
            upload(type, media.getPath(), CommUtil.getInstance().getLastSegment(media.getPath()));
        }
    }


    /**
     * The view given to the constructor must implement UploadMediaView, or the cast in onNext
     * fails.
     */
    private void doUpload(final int type, String str, String extra) {
        addSubscription(ApiModel.getInstance().uploadFile(str, extra)
                .doOnSubscribe(() -> showLoadingDialog("上传中..."))
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<UploadFileBean>>() {
                    @Override
                    public void onNext(HttpModel<UploadFileBean> uploadFileBeanHttpModel) {
                        super.onNext(uploadFileBeanHttpModel);
                        ((UploadMediaView) view).onUploadSuccess(type, uploadFileBeanHttpModel.getResults());
                    }
                }));
    }
}
