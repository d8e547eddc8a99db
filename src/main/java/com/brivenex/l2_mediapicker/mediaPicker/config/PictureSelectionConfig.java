/*
 * Process-wide static fields, so only one pending listener exists at a time; a new launch replaces
 * any earlier one that has not been answered.
 */
package com.brivenex.l2_mediapicker.mediaPicker.config;

import com.brivenex.l2_mediapicker.mediaPicker.engine.ImageEngine;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;

/**
 * 选择配置：图片加载引擎，及等待结果的回调（选择页完成或取消时交回并清空）
 */
public class PictureSelectionConfig {
    public static ImageEngine imageEngine = new ImageEngine();
    public static OnResultCallbackListener<LocalMedia> listener;
}
