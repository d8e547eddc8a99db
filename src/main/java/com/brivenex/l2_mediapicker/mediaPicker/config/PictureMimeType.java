/*
 * Classifies paths by scheme or suffix and MIME types by prefix; the boolean checks return false
 * for null or empty input.
 */
package com.brivenex.l2_mediapicker.mediaPicker.config;

import android.text.TextUtils;

/**
 * 媒体类型判断
 */
public class PictureMimeType {

    public static boolean isHttp(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isContent(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }

    /**
     * 路径的后缀（含 "."），没有后缀时为 ".jpg"
     */
    public static String getImageSuffix(String path) {
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            // A dot before the last slash belongs to a directory, so "dir.v1/photo" yields ".jpg"
            // while "a/b.png" yields ".png".
            if (dot > path.lastIndexOf('/')) {
                return path.substring(dot);
            }
        }
        return ".jpg";
    }

    public static boolean isImage(String mimeType) {
        // Prefix test only, so "image/gif" counts as an image here as well; compress excludes it
        // separately.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equals(mimeType);
    }

    public static boolean isHasImage(String mimeType) {
        return isImage(mimeType);
    }

    public static boolean isHasVideo(String mimeType) {
        return isVideo(mimeType);
    }
}
