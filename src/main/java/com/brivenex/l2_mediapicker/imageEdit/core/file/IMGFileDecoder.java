/*
 * Decodes the file at the Uri's path; with inJustDecodeBounds set, BitmapFactory fills only the
 * size fields of options and returns no bitmap.
 */
package com.brivenex.l2_mediapicker.imageEdit.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * file:// 图片解码
 */
public class IMGFileDecoder extends IMGDecoder {

    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
