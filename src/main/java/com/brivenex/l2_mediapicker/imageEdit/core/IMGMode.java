package com.brivenex.l2_mediapicker.imageEdit.core;

/**
 * 编辑模式：NONE 只显示图片，CLIP 显示裁剪框
 */
public enum IMGMode {
    NONE,
    CLIP
}
