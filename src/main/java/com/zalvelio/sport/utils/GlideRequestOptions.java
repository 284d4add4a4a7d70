package com.zalvelio.sport.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import option.Key;
import option.Option;
import option.ResourceTransformation;

/**
 * Re-declares inherited options with this class as the return type so chained calls keep it. Each
 * cast holds only while the inherited method returns an instance of this class; anything else
 * throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions {
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The copy keeps the runtime class of this object, so the cast holds.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    @NonNull
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions T(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.T(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions U(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestOptions) super.U(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions a0(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the value to the option's type, so a mismatched pair does not compile.
        return (GlideRequestOptions) super.a0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b0(@NonNull Key key) {
        return (GlideRequestOptions) super.b0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0f, to = 1.0f) float sizeMultiplier) {
        // The annotation limits sizeMultiplier to 0 through 1 inclusive, and lint flags constants
        // outside that range.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.d0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f0(@NonNull ResourceTransformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.f0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i0(boolean parameter) {
        return (GlideRequestOptions) super.i0(parameter);
    }
}
