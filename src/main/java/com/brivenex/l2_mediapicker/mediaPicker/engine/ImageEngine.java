/*
 * Loads a path into an ImageView with Glide, center-cropping so that each thumbnail fills its
 * cell.
 */
package com.brivenex.l2_mediapicker.mediaPicker.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageEngine {

    /**
     * 列表缩略图
     */
    public void loadGridImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
