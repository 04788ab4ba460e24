/*
 * Configures Glide for the app: a disk cache in internal cache storage, ARGB_8888 as the preferred
 * default decode format, and a dedicated view tag id.
 */
package com.quasalia.utils.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.quasalia.R;

public class GlideConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The limit is 1024*1024*150 bytes, which is 157,286,400 bytes (150 MiB), kept in a
        // directory named QuasaliaImgCache.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"QuasaliaImgCache", 1024*1024*150));//缓存图片到磁盘缓存
        //设置图片Format为ARGB_8888
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
        // Glide stores its request under this id, which leaves the view's plain setTag/getTag slot
        // to other code.
        ViewTarget.setTagId(R.id.glide_tag_id);

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also looking for modules declared in the manifest.
        return false;
    }
}
