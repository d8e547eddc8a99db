/*
 * Maps FontResizeView attributes to positions. The FontResizeView array lists the attribute IDs
 * from R$attr, and each FontResizeView_ constant is the index of that attribute in the array.
 */
package com.syrerex.view;

public final class R$styleable {
    public static final int FontResizeView_horizontalLineLength = 0;
    public static final int FontResizeView_leftText = 1;
    public static final int FontResizeView_leftTextColor = 2;
    public static final int FontResizeView_lineColor = 3;
    public static final int FontResizeView_lineStrokeWidth = 4;
    public static final int FontResizeView_maxSize = 5;
    public static final int FontResizeView_middleText = 6;
    public static final int FontResizeView_middleTextColor = 7;
    public static final int FontResizeView_minSize = 8;
    public static final int FontResizeView_rightText = 9;
    public static final int FontResizeView_rightTextColor = 10;
    public static final int FontResizeView_sliderColor = 11;
    public static final int FontResizeView_sliderRadius = 12;
    public static final int FontResizeView_sliderShadowColor = 13;
    public static final int FontResizeView_standardGrade = 14;
    public static final int FontResizeView_totalGrade = 15;
    public static final int FontResizeView_verticalLineLength = 16;
    /**
     * For example, FontResizeView_lineColor is 3, and element 3 here equals R$attr.lineColor. A
     * TypedArray obtained with this array therefore returns that attribute at index 3. The order
     * must stay in step with the index constants above.
     */
    public static final int[] FontResizeView = {2130969057, 2130969226, 2130969227, 2130969234, 2130969237, 2130969301, 2130969312, 2130969313, 2130969317, 2130969483, 2130969484, 2130969562, 2130969563, 2130969564, 2130969669, 2130969848, 2130969877};

    private R$styleable() {
    }
}
