/*
 * Decodes a bitmap from the app's assets using the path of an asset Uri. Returns null when the
 * file cannot be opened.
 */
package com.brivenex.l2_mediapicker.imageEdit.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * asset:///路径 图片解码
 */
public class IMGAssetFileDecoder extends IMGDecoder {
    private final Context context;

    public IMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // Drops the leading slash, e.g. "/img/a.png" becomes "img/a.png", because
        // AssetManager.open takes paths relative to the assets folder.
        String path = uri.getPath().substring(1);
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
