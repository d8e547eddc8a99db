/*
 * Holds the integer resource IDs of the FontResizeView custom attributes, one constant per
 * attribute; the same values appear in the same order in the FontResizeView array of R$styleable.
 */
package com.syrerex.view;

public final class R$attr {
    public static final int horizontalLineLength = 2130969057;
    public static final int leftText = 2130969226;
    public static final int leftTextColor = 2130969227;
    public static final int lineColor = 2130969234;
    public static final int lineStrokeWidth = 2130969237;
    public static final int maxSize = 2130969301;
    public static final int middleText = 2130969312;
    public static final int middleTextColor = 2130969313;
    public static final int minSize = 2130969317;
    public static final int rightText = 2130969483;
    public static final int rightTextColor = 2130969484;
    public static final int sliderColor = 2130969562;
    public static final int sliderRadius = 2130969563;
    public static final int sliderShadowColor = 2130969564;
    public static final int standardGrade = 2130969669;
    public static final int totalGrade = 2130969848;
    public static final int verticalLineLength = 2130969877;

    /**
     * The private constructor blocks instantiation, because the class only carries static
     * constants.
     */
    private R$attr() {
    }
}
