/*
 * Customizes Glide as the app's AppGlideModule. applyOptions sets a named internal disk cache,
 * ARGB_8888 as the default decode format and a dedicated view tag id. registerComponents adds two
 * animated-image paths: an InputStream can be decoded to a FrameSequence and transcoded to a
 * FrameSequenceDrawable, or decoded by GifCacheDecoder into a FileBridge under a private
 * glide_temp directory and transcoded to a droidsonroids GifDrawable.
 */
package com.library.util.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.request.target.ViewTarget;
import com.library.R;
import com.library.util.glide.decode.gif.FrameSequenceDecoder;
import com.library.util.glide.decode.gif.FrameSequenceDrawableTranscoder;
import com.library.util.glide.gif.FileBridgeTranscoder;
import com.library.util.glide.gif.GifCacheDecoder;
import com.library.util.glide.cache.FileBridge;

import java.io.InputStream;

/**
 * Glide 全局配置：磁盘缓存、默认解码格式及 FrameSequence / Gif 解码注册
 */
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 157286400 = 150 × 1024 × 1024, so the cache named QuasaliaImgCache gets 150 MiB if read
        // as bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "QuasaliaImgCache", 157286400));

        builder.setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
        // Glide stores its request under this id instead of the view's plain tag, so app code
        // calling setTag on image views does not clash with Glide.
        ViewTarget.setTagId(R.id.glide_tag_id);

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older GlideModule entries, so
        // all setup comes from this class.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        registry
                .register(FrameSequence.class, FrameSequenceDrawable.class, new FrameSequenceDrawableTranscoder())
                .append(InputStream.class, FrameSequence.class, new FrameSequenceDecoder());
        registerTempDecoders(glide, registry);
    }

    /**
     * 注册经由 glide_temp 临时目录解码的 Gif 数据及其转码
     *
     * @param glide
     * @param registry
     */
    private void registerTempDecoders(@NonNull Glide glide,
                                      @NonNull Registry registry) {
        // prepend places this decoder ahead of existing InputStream decoders. getDir with mode 0
        // (private) creates the glide_temp directory if it is missing.
        registry.prepend(InputStream.class, FileBridge.class, new GifCacheDecoder(glide, glide.getContext().getDir("glide_temp",0)));
        registry.register(FileBridge.class, pl.droidsonroids.gif.GifDrawable.class, new FileBridgeTranscoder());
    }
}
