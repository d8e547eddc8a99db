/*
 * A frame whose content is clipped so that one edge becomes a quadratic arc. XML attributes or the
 * setters choose the edge, the arc depth in pixels and whether the arc curves into the view or
 * pulls its corners in. initAttributes installs a path creator in the ShapeOfView base that
 * rebuilds the outline from these fields at the size it is given. Each setter stores its value and
 * then calls requestShapeUpdate.
 */
package com.bribeto.logistics.widget.arcLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.arcLayout.manager.ClipPathManager;

public class ArcLayout extends ShapeOfView {

    /**
     * The edge that carries the arc: 1 bottom, 2 top, 3 left, 4 right. Any other value leaves the
     * returned path empty.
     */
    private int arcPosition = 2;
    /**
     * The value 1 keeps the corners and curves the edge inward. Any other value pulls the corners
     * in and lets the middle of the edge reach the full size.
     */
    private int cropDirection = 1;
    /**
     * Depth of the arc in pixels; at 0 both shapes reduce to the plain rectangle.
     */
    private int arcHeight = 0;


    public int getArcHeight() {
        return arcHeight;
    }

    public ArcLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ArcLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ArcLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public int getArcPosition() {
        return arcPosition;
    }

    public int getCropDirection() {
        return cropDirection;
    }

    public void setArcHeight(int arcHeight) {
        this.arcHeight = arcHeight;
        requestShapeUpdate();
    }

    public void setArcPosition(int arcPosition) {
        this.arcPosition = arcPosition;
        requestShapeUpdate();
    }

    public void setCropDirection(int cropDirection) {
        this.cropDirection = cropDirection;
        requestShapeUpdate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Missing attributes keep the field defaults; al_height is read as a dimension
            // converted to pixels.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout);
            this.arcHeight = attributes.getDimensionPixelSize(R.styleable.ArcLayout_al_height, this.arcHeight);
            this.arcPosition = attributes.getInteger(R.styleable.ArcLayout_al_position, this.arcPosition);
            this.cropDirection = attributes.getInteger(R.styleable.ArcLayout_al_cropDirection, this.cropDirection);
            attributes.recycle();
        }
        // The creator reads the fields each time it is called, not when it is built, so values
        // changed by a setter appear in the next path.
        super.setClipPathCreator(new ClipPathManager.ClipPathCreator() {
            @Override
            public Path createPath(int width, int height) {
                final Path path = new Path();

                final boolean cropOutside = cropDirection == 1;
                switch (arcPosition) {
                    case 1: // arc on the bottom edge
                        if (cropOutside) {
                            path.moveTo(0, 0);
                            path.lineTo(0, height);
                            // A quadratic curve's midpoint lies halfway from the chord to the
                            // control point, so a control 2*arcHeight above the bottom puts the
                            // middle of the edge arcHeight up. For height 400 and arcHeight 40,
                            // the control is at 320, the midpoint at 360 and the corners at 400.
                            path.quadTo(width / 2, height - (arcHeight * 2), width, height);
                            path.lineTo(width, 0);
                            path.close();
                        } else {
                            path.moveTo(0, 0);
                            path.lineTo(0, height - arcHeight);
                            // Here the corners sit arcHeight up and the control sits arcHeight
                            // below, so the midpoint lands on the edge. For height 400 and
                            // arcHeight 40, the corners are at 360, the control at 440 and the
                            // midpoint at 400.
                            path.quadTo(width / 2, height + arcHeight, width, height - arcHeight);
                            path.lineTo(width, 0);
                            path.close();
                        }
                        break;
                    case 2: // arc on the top edge
                        if (cropOutside) {
                            path.moveTo(0, height);
                            path.lineTo(0, 0);
                            path.quadTo(width / 2, arcHeight * 2, width, 0);
                            path.lineTo(width, height);
                            path.close();
                        } else {
                            // The top edge mirrors the bottom one, with the corners moved down to
                            // arcHeight and the control placed above the view at -arcHeight.
                            path.moveTo(0, arcHeight);
                            path.quadTo(width / 2, -arcHeight, width, arcHeight);
                            path.lineTo(width, height);
                            path.lineTo(0, height);
                            path.close();
                        }
                        break;
                    // Left and right use the same two forms along x, with height / 2 as the
                    // control's y. Integer division drops the half pixel for odd sizes.
                    case 3: // arc on the left edge
                        if (cropOutside) {
                            path.moveTo(width, 0);
                            path.lineTo(0, 0);
                            path.quadTo(arcHeight * 2, height / 2, 0, height);
                            path.lineTo(width, height);
                            path.close();
                        } else {
                            path.moveTo(width, 0);
                            path.lineTo(arcHeight, 0);
                            path.quadTo(-arcHeight, height / 2, arcHeight, height);
                            path.lineTo(width, height);
                            path.close();
                        }
                        break;
                    case 4: // arc on the right edge
                        if (cropOutside) {
                            path.moveTo(0, 0);
                            path.lineTo(width, 0);
                            path.quadTo(width - (arcHeight * 2), height / 2, width, height);
                            path.lineTo(0, height);
                            path.close();
                        } else {
                            path.moveTo(0, 0);
                            path.lineTo(width - arcHeight, 0);
                            path.quadTo(width + arcHeight, height / 2, width - arcHeight, height);
                            path.lineTo(0, height);
                            path.close();
                        }
                        break;
                }
                return path;
            }

            @Override
            public boolean isReady() {
                return false;
            }
        });
    }
}
