package com.library.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * 注册图片加载监听
 */
public interface GlideRegisterListener {

    /**
     * 注册图片监听
     */
    void registerComponents(Context context, Glide glide, Registry registry);


    /**
     * 修改或添加缓存策略,比如缓存路径修改最大缓存等操作
     */
    void applyOptions(Context context, GlideBuilder builder);
}
