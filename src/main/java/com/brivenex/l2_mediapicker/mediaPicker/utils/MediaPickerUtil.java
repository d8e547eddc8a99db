/*
 * Process-wide singleton builder for launching PictureSelectorActivity. ofImage and ofVideo reset
 * the per-launch options and copy maxCount into maxSelectNum, so call setMaxCount before them, and
 * maxSelectNum, setCompress and cropMode after them. forResult stores the listener in
 * PictureSelectionConfig and passes the options as extras, while openCamera passes only the camera
 * flag. Options stay in the singleton between launches until the next reset.
 */
package com.brivenex.l2_mediapicker.mediaPicker.utils;

import android.app.Activity;
import android.content.Intent;

import com.brivenex.l2_mediapicker.imageEdit.IMGClipConfig;
import com.brivenex.l2_mediapicker.mediaPicker.PictureSelectorActivity;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureSelectionConfig;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;

/**
 * 媒体选择入口：openImage()/ofImage()/ofVideo() 开始一次新的选择（最大数量取 setMaxCount 的值），
 * forResult 打开选择页，openCamera 拍照；结果交给 OnResultCallbackListener
 */
public class MediaPickerUtil {
    private static MediaPickerUtil instance;
    /**
     * Survives resets, unlike maxSelectNum, so it serves as the default limit for each new
     * selection.
     */
    private int maxCount = 9;
    private boolean video;
    private int maxSelectNum = 9;
    private boolean compress;
    /**
     * Null means no cropping, and the selector tests its extra for null.
     */
    private IMGClipConfig.CropMode cropMode;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized MediaPickerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPickerUtil();
        }
        return instance;
    }

    public MediaPickerUtil setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MediaPickerUtil openImage() {
        return ofImage();
    }

    public MediaPickerUtil ofImage() {
        return reset(false);
    }

    public MediaPickerUtil ofVideo() {
        return reset(true);
    }

    private MediaPickerUtil reset(boolean video) {
        this.video = video;
        // setMaxCount(3).ofImage() gives a limit of 3, while ofImage().setMaxCount(3) keeps the
        // old limit for this launch.
        maxSelectNum = maxCount;
        compress = false;
        cropMode = null;
        return this;
    }

    public MediaPickerUtil maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * 图片压缩
     */
    public MediaPickerUtil setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * 选择后按 cropMode 裁剪图片
     */
    public MediaPickerUtil cropMode(IMGClipConfig.CropMode cropMode) {
        this.cropMode = cropMode;
        return this;
    }

    public void forResult(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionConfig.listener = listener;
        // Started with startActivity, not for a result: the outcome comes back only through the
        // static listener.
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_VIDEO, video)
                .putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress)
                .putExtra(PictureSelectorActivity.EXTRA_CROP_MODE, cropMode));
    }

    /**
     * 拍照
     */
    public void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionConfig.listener = listener;
        // Camera mode ignores the builder options, so compression and cropping never apply to
        // captured photos.
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, true));
    }
}
