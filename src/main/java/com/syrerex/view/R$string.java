/*
 * Holds the resource ID of the font_resize_standard string.
 */
package com.syrerex.view;

public final class R$string {
    public static final int font_resize_standard = 2131886180;

    private R$string() {
    }
}
