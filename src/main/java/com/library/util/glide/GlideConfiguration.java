package com.library.util.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.b.a_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.a.g;
import com.bumptech.glide.request.a.p;
import com.library.R;
import com.library.util.glide.load.codec.FrameSequenceDecoder;
import com.library.util.glide.load.codec.FrameSequenceDrawableTranscoder;
import com.library.util.glide.load.codec.GifDrawableTranscoder;
import com.library.util.glide.load.codec.GifTempDecoder;
import com.library.util.glide.model.GifData;

import java.io.InputStream;

/**
 * Glide 全局配置：磁盘缓存、默认解码格式及 FrameSequence / Gif 解码注册
 */
public class GlideConfiguration extends a_2 {

    @Override
    public void a(Context context, d_2 builder) {
        // 157286400 = 150 × 1024 × 1024, so the cache named QuasaliaImgCache gets 150 MiB if read
        // as bytes.
        builder.a(new g(context, "QuasaliaImgCache", 157286400));

        // ARGB_8888 uses 4 bytes per pixel, twice RGB_565, in exchange for full colour and alpha.
        builder.a(com.bumptech.glide.request.f.a(DecodeFormat.PREFER_ARGB_8888));
        p.a(R.id.glide_tag_id);

    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, c_2 glide, Registry registry) {
        // The default registrations run first, and the FrameSequence and Gif entries are added on
        // top of them.
        super.a(context, glide, registry);
        registry
                .a(FrameSequence.class, FrameSequenceDrawable.class, new FrameSequenceDrawableTranscoder())
                .a(InputStream.class, FrameSequence.class, new FrameSequenceDecoder());
        registerTempDecoders(glide, registry);
    }

    /**
     * 注册经由 glide_temp 临时目录解码的 Gif 数据及其转码
     *
     * @param glide
     * @param registry
     */
    private void registerTempDecoders(@NonNull c_2 glide,
                                      @NonNull Registry registry) {
        // getDir with mode 0 (MODE_PRIVATE) creates the app-private "glide_temp" directory if it
        // is absent.
        registry.b(InputStream.class, GifData.class, new GifTempDecoder(glide, glide.d().getDir("glide_temp",0)));
        registry.a(GifData.class, pl.droidsonroids.gif.e.class, new GifDrawableTranscoder());
    }
}
