// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no registry here serves.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A map view that draws no map (no tiles, no native engine): it holds the BaiduMap state and
 * turns a finger drag into a move of the map centre.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean paused;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There are no zoom buttons to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** There is no map engine to free. */
    public void onDestroy() {
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    map.startDrag();
                }
                map.dragBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // a tap without a move leaves the map where it is
                if (dragging) {
                    dragging = false;
                    map.finishDrag();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
