/*
 * Decodes a bitmap from the stored Uri; each subclass chooses how the Uri is read and passes
 * options on to BitmapFactory.
 */
package com.brivenex.l2_mediapicker.imageEdit.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 图片解码器：按 Uri 读取位图，options.inJustDecodeBounds 时只读尺寸
 */
public abstract class IMGDecoder {
    protected final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public abstract Bitmap decode(BitmapFactory.Options options);
}
