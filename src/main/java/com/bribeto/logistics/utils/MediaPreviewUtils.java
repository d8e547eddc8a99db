/*
 * Opens PreviewMediaActivity on a media list, starting at the item whose index is given as
 * current.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.module.comm.PreviewMediaActivity;

import java.util.ArrayList;

/**
 * 预览大图
 */
public class MediaPreviewUtils {
    /**
     * 预览大图
     *
     * @param currentActivity 照片（或视频）所在的activity
     * @param fieldsList      要预览的媒体列表
     * @param current         当前显示第几张照片
     */
    public static void startPreview(Activity currentActivity, ArrayList<MediaBean> fieldsList, int current) {
        Bundle fileBundle = new Bundle();
        // The list is nested as a Serializable under 'list' in a Bundle sent as extra 'bundle',
        // with the index as extra 'current'; the activity must read these same keys.
        fileBundle.putSerializable("list", fieldsList);
        currentActivity.startActivity(new Intent(currentActivity, PreviewMediaActivity.class)
                .putExtra("current", current).putExtra("bundle", fileBundle));
    }
}
