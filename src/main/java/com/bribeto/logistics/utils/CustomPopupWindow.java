/*
 * Wraps a PopupWindow built from a layout resource. The Builder collects the context, layout id
 * and width, and the constructor inflates the layout and creates a focusable popup that closes on
 * outside touches. It keeps the inflated view for findViewById lookups. showDropDown anchors the
 * popup to a view and returns the same wrapper for chaining, and dismiss closes it only while it
 * is showing.
 */
package com.bribeto.logistics.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 封装 PopupWindow
 */
public class CustomPopupWindow {
    /**
     * The Context of the Builder this popup was built from.
     */
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;

    public static class Builder {
        private Context context;
        private int layoutResId;
        private int width;
        /**
         * Height defaults to wrap content; width stays 0 unless setWidth is called.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutResId(int res) {
            this.layoutResId = res;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }

    public CustomPopupWindow(Builder builder) {
        context = builder.context;
        contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        popupWindow = new PopupWindow(contentView, builder.width, builder.height);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the popup and dismiss it; the
        // zero-alpha color keeps the background invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(builder.animationStyle);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public CustomPopupWindow showDropDown(View anchor, int xOf, int yOf, int mode) {
        // The four-argument showAsDropDown with gravity needs API 19, so on older devices nothing
        // is shown, but the wrapper is still returned.
        if (popupWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchor, xOf, yOf, mode);
        }
        return this;
    }

    public View findViewById(int res) {
        if (popupWindow != null) {
            return contentView.findViewById(res);
        }
        return null;
    }


}
