/*
 * Holds one reusable clip Path and a black, filled, anti-aliased Paint, and takes the clip shape
 * from a ClipPathCreator that can be swapped in. updateClip rebuilds the stored path for a given
 * size. getPath and getClipPath both return that same instance, so callers see a new shape only
 * after updateClip has run.
 */
package com.bribeto.logistics.widget.arcLayout.manager;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

public class ClipPathManager implements ClipManager {

    protected final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ClipPathCreator pathCreator = null;

    public ClipPathManager() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
    }


    @Override
    public boolean isClipReady() {
        // The clip counts as ready only when a creator is set and that creator reports itself
        // ready.
        return pathCreator != null && pathCreator.isReady();
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Nullable
    protected Path createClipPath(int width, int height) {
        if (pathCreator != null) {
            return pathCreator.createPath(width, height);
        }
        return null;
    }

    public void setClipPathCreator(ClipPathCreator pathCreator) {
        this.pathCreator = pathCreator;
    }

    @Override
    public Path getPath(int w, int h) {
        return this.path;
    }

    @Override
    public void updateClip(int w, int h) {
        // The path is reset first, so with no creator, or when the creator returns null, the clip
        // ends up empty instead of keeping the old shape.
        path.reset();
        Path path = createClipPath(w, h);
        if (path != null) {
            this.path.set(path);
        }
    }

    @Override
    @Nullable
    public Path getClipPath() {
        return path;
    }

    /**
     * Path 生成工具
     */
    public interface ClipPathCreator {
        Path createPath(int width, int height);

        boolean isReady();
    }

}
