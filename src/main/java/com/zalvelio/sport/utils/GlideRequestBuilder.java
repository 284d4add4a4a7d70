/*
 * Subclasses Glide's RequestBuilder so that chained configuration calls keep returning
 * GlideRequestBuilder instead of the base type. Every override calls the matching RequestBuilder
 * method and casts its result back, so the loading behaviour is Glide's own and only the static
 * return type changes. The casts hold as long as the superclass hands back this builder or a copy
 * of it. Each method is marked @CheckResult, so lint flags a call whose returned builder is
 * dropped.
 */
package com.zalvelio.sport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only classes in com.zalvelio.sport.utils can create one. The transcode
     * class fixes the resource type the request produces.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Adds requestListener next to any listener already set. The listener method further down is
     * the one that replaces earlier listeners.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Copies every option explicitly set in requestOptions onto this builder; those values win
     * where both set one.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Object.clone keeps the runtime class, so the copy is a GlideRequestBuilder and the cast
     * succeeds. Later changes to the copy leave this builder as it was.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(downsampleStrategy);
    }

    /**
     * Picks the DiskCacheStrategy that governs what this load writes to and reads from Glide's
     * disk cache.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Sets how the decoder scales the source image toward the requested size, for example with
     * DownsampleStrategy.CENTER_INSIDE.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

    /**
     * The load overloads differ only in the model type they accept, so Java picks one by the
     * argument's static type. An argument typed as Object reaches load(Object) even when it holds
     * a String.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    /**
     * Per its two annotations, the id may name a drawable resource or a raw resource.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * The optional transformations apply only to resource types Glide can transform that way. For
     * other types they are skipped instead of failing the load.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    /**
     * Fixes the target width and height in pixels instead of taking them from the view the image
     * loads into.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * The two placeholder overloads show a resource id or a Drawable while the load runs.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  placeholder(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Stores a typed Option value for decoders and encoders; Y ties the value to the option's type
     * at compile time.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType>  set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, y);
    }

    /**
     * The key becomes part of the cache key, so changing it makes Glide load again instead of
     * reusing a cached result for the same model.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  signature(@NonNull Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Scales the target size by v, which its annotation limits to 0 to 1. For example, 0.5 on a
     * 200 by 100 target asks for 100 by 50.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  sizeMultiplier(@FloatRange(from = 0f, to = 1f) float v) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(v);
    }

    /**
     * Passing true keeps the result out of the memory cache; the disk cache follows
     * diskCacheStrategy alone.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  skipMemoryCache(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(b);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  transform(@NonNull Transformation<Bitmap> resourceTransformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(resourceTransformation);
    }

    /**
     * Sets the animation shown when the resource replaces the placeholder. The wildcard accepts
     * options written for a supertype of TranscodeType.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType>  useAnimationPool(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(b);
    }
}
