package com.bribeto.logistics.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override only narrows the return type to GlideOptions, so chained calls keep this type;
 * none changes an option value itself. The casts are unchecked at compile time and would throw
 * ClassCastException if the superclass returned another type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Unlike the other overrides, this one ignores the superclass result and returns this
     * instance.
     */
    @NonNull
    @Override
    public GlideOptions C() {
        super.C();
        return (GlideOptions) this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions D() {
        return (GlideOptions) super.D();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions E() {
        return (GlideOptions) super.E();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions F() {
        return (GlideOptions) super.F();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions c(@DrawableRes int resId) {
        return (GlideOptions) super.c(resId);
    }

    /**
     * The clone keeps this runtime class, so the cast holds.
     */
    @CheckResult
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions b(boolean flag) {
        return (GlideOptions) super.b(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions b(int requestOptions) {
        return (GlideOptions) super.b(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    /**
     * Callers must pass a value from 0.0 to 1.0, as the annotation states.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@FloatRange(from = 0.0, to = 1.0) float flag) {
        return (GlideOptions) super.a(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@DrawableRes int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(boolean flag) {
        return (GlideOptions) super.a(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(int width, int i) {
        return (GlideOptions) super.a(width, i);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull Key key) {
        return (GlideOptions) super.a(key);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideOptions a(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideOptions) super.a(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull Class<?> option) {
        return (GlideOptions) super.a(option);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    /**
     * GlideRequests calls this on a fresh GlideOptions to take in a plain RequestOptions.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.a(o);
    }

    @NonNull
    @Override
    public GlideOptions a() {
        return (GlideOptions) super.a();
    }
}
