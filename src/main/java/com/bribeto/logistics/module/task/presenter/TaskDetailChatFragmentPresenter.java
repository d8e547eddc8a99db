/*
 * Backs the task chat screen: it polls the server for the chat room's user list and sends text,
 * location, audio, image and video messages. Media messages take two requests: an upload that
 * returns a media id, then sendMedia with that id and a type string. Text and location go out in a
 * single request. Only the user list reaches the view, and the send methods pass nothing back to
 * it. startPolling and stopPolling share timerSubscription, so at most one timer is live.
 */
package com.bribeto.logistics.module.task.presenter;

import android.content.Context;

import com.brivenex.l2_mediapicker.mediaPicker.config.PictureMimeType;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ChatRoomUserBean;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.utils.FileFormDataUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TaskDetailChatFragmentPresenter extends BasePresenter {

    public TaskDetailChatFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Private and called only from the polling timer. A response without results leaves the view
     * untouched.
     */
    private void loadChatRoomUsers(int task_id) {
        this.addSubscription(ApiModel.getInstance().getChatRoomUserList(task_id)
                .subscribe(new HttpFunc<HttpModel<ArrayList<ChatRoomUserBean>>>() {
                    @Override
                    public void onNext(HttpModel<ArrayList<ChatRoomUserBean>> holder) {
                        super.onNext(holder);
                        if (holder.getResults() != null) {
                            ((TaskDetailChatFragmentView) view).showChatRoomUsers(holder.getResults());
                        }
                    }
                }));
    }

    /**
     * The timer is also registered through addSubscription, but it is kept here so stopPolling can
     * cancel just the timer. The field stays non-null after stopPolling, and unsubscribing it
     * again has no effect in RxJava.
     */
    private Subscription timerSubscription;

    public void startPolling(int task_id) {
        stopPolling(); // 确保不会启动多个轮询服务

        // interval(0, 5 min) emits at once and then every five minutes, and delay shifts each tick
        // by one second. The user list therefore loads about 1 s after startPolling, then at 5 min
        // 1 s, 10 min 1 s, and so on.
        this.addSubscription(timerSubscription = Observable
                .interval(0L, 5L, TimeUnit.MINUTES)
                .delay(1L, TimeUnit.SECONDS)
                // On the main thread, as every other request: ParamModel signs in one shared map.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    loadChatRoomUsers(task_id);
                }));

    }

    /**
     * Does nothing if startPolling never ran. Stopping the timer prevents further ticks, but a
     * user-list request already sent runs on under its own subscription.
     */
    public void stopPolling() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    //发送音频消息
    public void sendAudioMsg(int task_id, String file) {
        // Audio takes the same upload-then-send path as pictures and videos, tagged with ext "mp3"
        // and message type "audio".
        FileFormDataUtils.initFormData();
        FileFormDataUtils.formData.put("ext", "mp3");
        uploadAndSendMedia(task_id, file, FileFormDataUtils.getFormData(), "audio");
    }

    //发送文本消息
    public void sendTextMsg2(int task_id, String msg) {
        // The response is not used here, and the view gets no callback for a sent text or
        // location.
        this.addSubscription(ApiModel.getInstance().sendTextMsg(task_id, msg)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                    }
                }));
    }

    //发送位置消息
    public void sendAddressMsg2(int task_id, double lat, double lng, String address, String title) {
        this.addSubscription(ApiModel.getInstance().sendAddressMsg(task_id, lat, lng, address, title)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                    }
                }));
    }

    //发送媒体文件信息
    public void sendLocalMedia(int task_id, ArrayList<LocalMedia> medias) {
        // Each item is uploaded on its own. The image check runs after the video check, so an item
        // matching both ends with ext "jpg" and type "img". An item matching neither is still
        // uploaded, with ext and type left empty.
        for (LocalMedia media : medias) {
            String ext = "";
            String type = "";
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                ext = "mp4";
                type = "video";
            }
            if (PictureMimeType.isHasImage(media.getMimeType())) {
                ext = "jpg";
                type = "img";
            }
            FileFormDataUtils.initFormData();
            FileFormDataUtils.formData.put("ext", ext);
            uploadAndSendMedia(task_id, media.getPath(), FileFormDataUtils.getFormData(), type);
        }
    }

    /**
     * The media id from the upload result feeds sendMedia, which opens a second request with its
     * own loading dialog. An upload without results sends no message.
     */
    private void uploadAndSendMedia(int task_id, String file, Map<String, String> formData, String type) {
        this.addSubscription(ApiModel.getInstance().uploadFile(file, formData)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<UploadFileBean>>() {
                    @Override
                    public void onNext(HttpModel<UploadFileBean> holder) {
                        super.onNext(holder);
                        if (holder.getResults() != null) {
                            sendMedia(task_id, type, holder.getResults().getId());
                        }
                    }
                }));
    }

    /**
     * Public, so a media id already on the server can be sent without uploading again.
     */
    public void sendMedia(int task_id, String type, String media_id) {
        this.addSubscription(ApiModel.getInstance().sendMediaMsg(task_id, type, media_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> holder) {
                        super.onNext(holder);
                    }
                }));
    }

}
