/*
 * createWave records a start time and reposts itself every speed ms while running. onDraw turns
 * each start time's age into a fraction of DURATION, which sets that circle's radius and alpha.
 * Finished circles are dropped, and the view keeps asking for a redraw about every 16 ms while any
 * circles remain.
 */
package com.bribeto.logistics.widget.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹动画：start() 后每隔 speed 毫秒从中心放出一圈，向外扩散并逐渐透明，stop() 后清空
 */

public class WaveView extends View {
    /**
     * How long one circle takes to grow from the centre to the edge.
     */
    private static final long DURATION = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptimeMillis, oldest first, since each new wave is appended at the end.
     */
    private final List<Long> waveStartTimes = new ArrayList<>();
    private int color = Color.WHITE;
    private int speed = 500;
    private boolean running;

    private final Runnable createWave = new Runnable() {
        @Override
        public void run() {
            if (running) {
                waveStartTimes.add(SystemClock.uptimeMillis());
                invalidate();
                // Posting itself again keeps waves coming until stop() removes the pending call. A
                // speed set in the meantime applies from the next wave on.
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * @param speed 两圈水波之间的间隔，毫秒
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        // The guard stops a second start() from launching a second chain of waves.
        if (!running) {
            running = true;
            createWave.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(createWave);
        waveStartTimes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // Circles grow to half the smaller side, so they reach the nearer edge of the view and go
        // no further.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        Iterator<Long> iterator = waveStartTimes.iterator();
        while (iterator.hasNext()) {
            // For example, a wave started 500 ms ago is at 0.25: its radius is a quarter of
            // maxRadius and it keeps 75% of the colour's alpha.
            float fraction = (now - iterator.next()) / (float) DURATION;
            if (fraction >= 1) {
                iterator.remove();
                continue;
            }
            paint.setColor(color);
            paint.setAlpha((int) (Color.alpha(color) * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        if (!waveStartTimes.isEmpty()) {
            // Redraws only while waves are alive, so an empty list after stop() or after the last
            // fade ends the redraw loop.
            postInvalidateDelayed(16);
        }
    }
}
