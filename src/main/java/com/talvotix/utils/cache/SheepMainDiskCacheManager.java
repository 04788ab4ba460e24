/*
 * Clears the app's default cache root directory through FhCacheManager and reports what was
 * removed. The directory is measured before it is cleaned, so the reported total is the size that
 * existed just before. The result is passed synchronously to the callback when one is given.
 */
package com.talvotix.utils.cache;

import android.content.Context;

import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.DirectoryUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 羊毛省钱的磁盘缓存管理类
 */
public class SheepMainDiskCacheManager implements IDiskCacheManager {

    @Override
    public void clearDiskCache(Context context, ClearCacheCallback callback) {
        ClearCacheResult clearCacheReult = new ClearCacheResult();

        long clearSize = 0;
        Map<String, Long> clearCacheMap = new HashMap<String, Long>();
        String cacheRootPath = FhCacheManager.getDefaultCacheRootPath();// 缓存路径
        // Measured before cleanDiskCacheSize runs; measuring afterwards would report what remains
        // rather than what was cleared.
        long cacheRootPathSize = DirectoryUtils.getDirectorySize(cacheRootPath);//大小
        clearCacheMap.put("缓存路径：" + cacheRootPath, cacheRootPathSize);

        FhCacheManager.cleanDiskCacheSize();

        // Image loading is paused after the files are removed, and this method does not resume it.
        ImageLoader2.getInstance().pauseAll();//暂停图片加载

        clearSize += cacheRootPathSize;

        //赋值
        clearCacheReult.setClearCacheTotalSize(clearSize);
        clearCacheReult.setClearCacheMap(clearCacheMap);
        clearCacheReult.setName(getName());
        if (null != callback) {
            callback.onResult(clearCacheReult);
        }

    }

    @Override
    public long getDiskCacheSize(Context context) {
        // This figure comes from FhCacheManager.getDiskCacheSize, not from the directory walk used
        // when clearing, so the two sizes may be computed differently.
        long diskCacheTotalSize = 0;
        // 统计缓存
        diskCacheTotalSize += FhCacheManager.getDiskCacheSize();

        return diskCacheTotalSize;

    }

    @Override
    public String getName() {
        return "羊毛省钱";
    }

}
