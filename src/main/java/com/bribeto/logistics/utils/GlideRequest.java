package com.bribeto.logistics.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder whose overrides narrow each return type to GlideRequest<TranscodeType>, so
 * chains keep this type without casts at the call site. No override adds behaviour of its own. The
 * casts are unchecked and hold only while the superclass hands back a GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private; the caller shown here is GlideRequests.a(Class).
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> D() {
        return (GlideRequest<TranscodeType>) super.D();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> E() {
        return (GlideRequest<TranscodeType>) super.E();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> F() {
        return (GlideRequest<TranscodeType>) super.F();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c(@DrawableRes int res) {
        return (GlideRequest<TranscodeType>) super.c(res);
    }

    /**
     * The clone keeps this runtime class, so the cast holds.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(boolean flag) {
        return (GlideRequest<TranscodeType>) super.b(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(int res) {
        return (GlideRequest<TranscodeType>) super.b(res);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    /**
     * Both b and a accept a nullable listener; they differ only in which superclass method they
     * call.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.b(listener);
    }

    /**
     * Callers must pass a value from 0.0 to 1.0.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@FloatRange(from = 0.0, to = 1.0) float f) {
        return (GlideRequest<TranscodeType>) super.a(f);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@DrawableRes int res) {
        return (GlideRequest<TranscodeType>) super.a(res);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(boolean flag) {
        return (GlideRequest<TranscodeType>) super.a(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(int i, int i1) {
        return (GlideRequest<TranscodeType>) super.a(i, i1);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.a(key);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> a(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.a(option, y);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Class<?> object) {
        return (GlideRequest<TranscodeType>) super.a(object);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Transformation<Bitmap> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    /**
     * This override and the three below it discard the superclass result and return this instance
     * instead of casting it. A null argument is passed on unchanged.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable RequestListener<TranscodeType> requestListener) {
        super.a(requestListener);
        return (GlideRequest<TranscodeType>) this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Object o) {
        super.a(o);
        return (GlideRequest<TranscodeType>) this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable String s) {
        super.a(s);
        return (GlideRequest<TranscodeType>) this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable File file) {
        super.a(file);
        return (GlideRequest<TranscodeType>) this;
    }
}
