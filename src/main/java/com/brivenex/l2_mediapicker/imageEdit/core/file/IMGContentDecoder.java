/*
 * Decodes a bitmap from any Uri the ContentResolver can open and returns null when opening fails.
 * try-with-resources closes the stream whether decoding succeeds or fails.
 */
package com.brivenex.l2_mediapicker.imageEdit.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * content:// 等其他 Uri 的图片解码（经 ContentResolver 读取）
 */
public class IMGContentDecoder extends IMGDecoder {
    private final Context context;

    public IMGContentDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // For a missing source, openInputStream throws FileNotFoundException, which is an
        // IOException, so that case ends in the catch below.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
