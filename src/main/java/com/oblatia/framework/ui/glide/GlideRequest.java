package com.oblatia.framework.ui.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * A Glide request with the request options chainable on it, in the form of Glide's generated
 * API (the annotation processor does not run in this build).
 */
@SuppressWarnings("unchecked")
public class GlideRequest<T> extends RequestBuilder<T> {

    GlideRequest(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    GlideRequest(Class<T> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    public GlideRequest<T> apply(RequestOptions options) {
        return (GlideRequest<T>) super.apply(options);
    }

    @Override
    public GlideRequest<T> transition(TransitionOptions<?, ? super T> options) {
        return (GlideRequest<T>) super.transition(options);
    }

    @Override
    public GlideRequest<T> listener(RequestListener<T> listener) {
        return (GlideRequest<T>) super.listener(listener);
    }

    @Override
    public GlideRequest<T> load(String string) {
        return (GlideRequest<T>) super.load(string);
    }

    @Override
    public GlideRequest<T> load(Integer resourceId) {
        return (GlideRequest<T>) super.load(resourceId);
    }

    @Override
    public GlideRequest<T> load(Object model) {
        return (GlideRequest<T>) super.load(model);
    }

    @Override
    public GlideRequest<T> load(android.net.Uri uri) {
        return (GlideRequest<T>) super.load(uri);
    }

    @Override
    public GlideRequest<T> load(java.io.File file) {
        return (GlideRequest<T>) super.load(file);
    }

    @Override
    public GlideRequest<T> load(android.graphics.Bitmap bitmap) {
        return (GlideRequest<T>) super.load(bitmap);
    }

    @Override
    public GlideRequest<T> load(android.graphics.drawable.Drawable drawable) {
        return (GlideRequest<T>) super.load(drawable);
    }

    @Override
    public GlideRequest<T> load(java.net.URL url) {
        return (GlideRequest<T>) super.load(url);
    }

    @Override
    public GlideRequest<T> load(byte[] bytes) {
        return (GlideRequest<T>) super.load(bytes);
    }

    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        requestOptions = getMutableOptions().diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<T> placeholder(int resourceId) {
        requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    public GlideRequest<T> placeholder(Drawable drawable) {
        requestOptions = getMutableOptions().placeholder(drawable);
        return this;
    }

    public GlideRequest<T> fallback(int resourceId) {
        requestOptions = getMutableOptions().fallback(resourceId);
        return this;
    }

    public GlideRequest<T> fallback(Drawable drawable) {
        requestOptions = getMutableOptions().fallback(drawable);
        return this;
    }

    public GlideRequest<T> error(int resourceId) {
        requestOptions = getMutableOptions().error(resourceId);
        return this;
    }

    public GlideRequest<T> error(Drawable drawable) {
        requestOptions = getMutableOptions().error(drawable);
        return this;
    }

    public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
        requestOptions = getMutableOptions().transform(transformation);
        return this;
    }

    public GlideRequest<T> override(int width, int height) {
        requestOptions = getMutableOptions().override(width, height);
        return this;
    }

    public GlideRequest<T> priority(Priority priority) {
        requestOptions = getMutableOptions().priority(priority);
        return this;
    }

    public GlideRequest<T> skipMemoryCache(boolean skip) {
        requestOptions = getMutableOptions().skipMemoryCache(skip);
        return this;
    }

    public GlideRequest<T> dontTransform() {
        requestOptions = getMutableOptions().dontTransform();
        return this;
    }

    public GlideRequest<T> dontAnimate() {
        requestOptions = getMutableOptions().dontAnimate();
        return this;
    }

    public GlideRequest<T> circleCrop() {
        requestOptions = getMutableOptions().circleCrop();
        return this;
    }

    public GlideRequest<T> centerCrop() {
        requestOptions = getMutableOptions().centerCrop();
        return this;
    }
}
