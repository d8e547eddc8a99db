/*
 * Maps a photo's EXIF orientation tag to a rotation in clockwise degrees.
 */
package com.brivenex.l2_mediapicker.mediaPicker.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 图片 EXIF 中的旋转角度（0/90/180/270）
     */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            // A missing tag reads as normal; mirrored and transposed orientations also fall
            // through default to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
