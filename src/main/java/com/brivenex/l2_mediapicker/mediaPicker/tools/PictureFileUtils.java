/*
 * Path helpers: resolves a Uri to a file path, and makes a file name unique by inserting a
 * timestamp before its extension.
 */
package com.brivenex.l2_mediapicker.mediaPicker.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具
 */
public class PictureFileUtils {

    /**
     * Uri 对应的文件路径：file:// 取其路径，content:// 查询其 DATA 列
     */
    @SuppressWarnings("deprecation")
    public static String getPath(Context context, Uri uri) {
        // Returns null when the query yields no cursor or no row.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        return path;
    }

    /**
     * 在文件名后缀前加上时间，避免重名覆盖：a.jpg -> a_20240101_120000123.jpg
     */
    public static String rename(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Only a dot after position 0 marks a suffix, so ".nomedia" becomes ".nomedia_" followed
        // by the time, with no extension.
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        String suffix = dot > 0 ? fileName.substring(dot) : "";
        return DateUtils.getCreateFileName(name + "_") + suffix;
    }
}
