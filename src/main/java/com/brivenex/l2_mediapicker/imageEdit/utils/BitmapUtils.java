/*
 * Size helpers for downsampling: the screen's longer side as a target, and a power-of-two sample
 * factor computed from bounds already decoded into options.
 */
package com.brivenex.l2_mediapicker.imageEdit.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 位图尺寸工具
 */
public class BitmapUtils {

    /**
     * 加载图片的最大边长：屏幕的长边
     */
    public static int getMaxSize(Context context) {
        return Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    /**
     * 缩放倍数（2 的幂），使解码后的宽高不超过 reqWidth x reqHeight
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight from a bounds-only decode.
        return ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
    }
}
