/*
 * Configures the Universal-Image-Loader singleton with memory and disk caching enabled by default
 * and four download threads taking the newest request first. It also sets a disk cache under
 * rootPath with hash-code file names and a TrustAllImageDownloader with a 5 s connect and 30 s
 * read timeout. displayImage has an empty body and loads nothing.
 */
package com.library.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

import java.io.File;

public class ImageLoaderHelper {

    public static void init(Context context, String rootPath) {
        File parent = new File(rootPath);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPoolSize(4)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new FIFOLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCache(new UnlimitedDiskCache(parent))
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new TrustAllImageDownloader(context, 5000, 30000))
                .writeDebugLogs()
                .imageDecoder(new BaseImageDecoder(true))
                .build();

        ImageLoader.getInstance().init(config);
    }


    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        // No-op.
    }

}
