/*
 * A frame that the user can drag downward to dismiss. onInterceptTouchEvent takes a gesture away
 * from the children once it turns clearly vertical, and onTouchEvent then moves and shrinks the
 * view under the finger while reporting progress to the listener. On release the view animates
 * back, or shrinks to nothing and reports onClosed if ACTION_UP leaves it past a third of its
 * height. Both handlers share the gesture origin fields.
 */
package com.bribeto.logistics.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class SwipeableLayout extends FrameLayout {


    /**
     * Receives progress in two forms: during the drag it gets 1 minus the drag distance over the
     * view height, and after release it gets the animated scale values. onClosed is called once
     * the dismiss animation ends.
     */
    public interface OnLayoutCloseListener {

        void onClosed();
        void onSwipeProgress(float progress);

    }


    /**
     * The axis a gesture is locked to. Only DOWN moves the view; LEFT_RIGHT just keeps the rest of
     * that gesture from turning into a drag.
     */
    public enum Direction {
        DOWN,
        LEFT_RIGHT,
        NONE
    }

    private Direction swipeDirection = Direction.NONE;
    private OnLayoutCloseListener closeListener;

    /**
     * Screen coordinates of the gesture's ACTION_DOWN, shared by both touch handlers, plus the
     * view's y at that moment.
     */
    private int startX, startY, startViewY;

    /**
     * When true, both handlers return false at once and ignore the event.
     */
    private boolean swipeDisabled = false;


    public SwipeableLayout(Context context) {
        super(context);
    }

    public SwipeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (swipeDisabled) {
            return false;
        }

        // Screen coordinates stay fixed while setY moves this view, whereas view-relative
        // coordinates would shift along with it.
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int moveY = y - startY;

            // take over the gesture once it is clearly more vertical than horizontal
            if (Math.abs(x - startX) + 50 < Math.abs(moveY)) {
                // For example, 20 px sideways and 80 px down gives 70 < 80, so the children get
                // ACTION_CANCEL and later events come to onTouchEvent.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {

        int height = getHeight();
        // A release that leaves the view's y beyond this third of its height dismisses the view.
        int maxHeight = getHeight() / 3;

        if (swipeDisabled) {
            return false;
        }

        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();


        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
            // The drag is applied as an offset from this starting position.
            startViewY = (int) getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int moveY = y - startY;
            int moveX = x - startX;

            // The direction is fixed by the first decisive move and kept until UP or CANCEL. An upward or
            // exactly diagonal move leaves it NONE, so the next move decides again.
            if (swipeDirection == Direction.NONE) {
                if (Math.abs(moveX) > Math.abs(moveY)) {
                    swipeDirection = Direction.LEFT_RIGHT;
                } else if (Math.abs(moveX) < Math.abs(moveY) && startY < y) {
                    swipeDirection = Direction.DOWN;
                } else {
                    swipeDirection = Direction.NONE;
                }
            }
            if (swipeDirection == Direction.DOWN) {
                setY(startViewY + moveY);
                // Scale shrinks linearly with drag distance and stops at 0.2. With a height of
                // 900, a 300 px drag gives 0.667, and an 800 px drag gives 0.111, which is clamped
                // to 0.2.
                float scale = 1-(moveY * 1f / height);
                scale = (float) Math.max(0.2, scale);
                this.setScaleX(scale);
                this.setScaleY(scale);
                if (closeListener != null) {
                    // Progress is not clamped the way scale is, so it can fall below 0.2, or below
                    // zero when the drag is longer than the height.
                    this.closeListener.onSwipeProgress(1-moveY*1f/height);
                }
                requestLayout();
                return true;
            }

        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (swipeDirection == Direction.DOWN) {
                // Only a real lift dismisses the view; ACTION_CANCEL springs back even past the
                // threshold.
                if (Math.abs(this.getY()) > maxHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only this scaleX animator carries the listeners, so onClosed fires once when
                    // its 300 ms run ends. Both animators start from the current scaleY, which the
                    // drag kept equal to scaleX.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", this.getScaleY(), 0);
                    animatorX.setDuration(300);
                    animatorX.addUpdateListener(valueAnimator -> {
                        if (closeListener != null) {
                            closeListener.onSwipeProgress((Float) valueAnimator.getAnimatedValue());
                        }
                    });
                    animatorX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (closeListener != null) {
                                closeListener.onClosed();
                            }
                        }
                    });
                    animatorX.start();
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", this.getScaleY(), 0);
                    animatorY.setDuration(300);
                    animatorY.start();

                } else {
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", this.getScaleY(), 1);
                    animatorX.setDuration(300);
                    animatorX.addUpdateListener(valueAnimator -> {
                        if (closeListener != null) {
                            closeListener.onSwipeProgress((Float) valueAnimator.getAnimatedValue());
                        }
                    });
                    animatorX.start();
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", this.getScaleY(), 1);
                    animatorY.setDuration(300);
                    animatorY.start();
                }
                // In both branches the view slides back to y 0 alongside the scale animation.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", this.getY(), 0);
                animator.setDuration(300);
                animator.start();


                swipeDirection = Direction.NONE;
                return true;
            }
            // Resetting after any other gesture lets the next one choose its direction afresh.
            swipeDirection = Direction.NONE;
        }

        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public void setOnLayoutCloseListener(OnLayoutCloseListener listener) {
        this.closeListener = listener;
    }

}
