/*
 * Pairs a text with a colour. isEmpty is true for both null and "", so callers can test for blank
 * text with one call.
 */
package com.brivenex.l2_mediapicker.imageEdit.core;

import android.text.TextUtils;

/**
 * 文字及其颜色
 */
public class IMGText {
    private String text;
    private int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
