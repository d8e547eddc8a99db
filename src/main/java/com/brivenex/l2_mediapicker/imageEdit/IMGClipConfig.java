package com.brivenex.l2_mediapicker.imageEdit;

/**
 * 裁剪配置
 */
public class IMGClipConfig {

    /**
     * 裁剪框形状：SQUARE 为正方形（IMGView 的裁剪框）
     */
    public enum CropMode {
        SQUARE
    }
}
