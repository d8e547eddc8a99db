/*
 * Reads the crop result's output Uri from an intent's extras and returns null when that extra is
 * absent.
 */
package com.brivenex.l2_mediapicker.imageEdit;

import android.content.Intent;
import android.net.Uri;

/**
 * 裁剪参数读取
 */
public class Crop {

    /**
     * 裁剪图片的输出位置（IMGMultiClipActivity 写入自己的 intent）
     */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra("com.brivenex.crop.OutputUri");
    }
}
