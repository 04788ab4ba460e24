/*
 * Holds a list of per-app disk cache managers, chosen once at construction, and passes calls on to
 * each of them. clearCache asks every registered manager to clear its cache and logs each non-null
 * result only in debug mode. getDiskCacheString joins one name:size line per manager. When the
 * package check in init fails the list stays empty, so clearing does nothing and the summary
 * string is empty.
 */
package com.talvotix.utils.cache;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局磁盘缓存管理类
 */
public class GlobalDiskCacheManager {
    private List<IDiskCacheManager> listCacheManager = new ArrayList<IDiskCacheManager>();
    private Context mContext;

    private String TAG = "GlobalDiskCacheManager";

    public GlobalDiskCacheManager(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Managers are registered only here and the list is not changed afterwards, so the set of
     * managers is fixed for this instance's life.
     */
    private void init() {
        if (AppPackages.isSheep()) {
            listCacheManager.add(new SheepMainDiskCacheManager());
        }

    }

    /**
     * 立即清理全部磁盘缓存
     * */
    public void clearCache() {
        for (IDiskCacheManager iDiskCacheManager : listCacheManager) {
            // Each manager runs in its own try block, so an exception from one does not stop the
            // others from being cleared; the error is only printed.
            try {
                iDiskCacheManager.clearDiskCache(mContext, new ClearCacheCallback() {

                    @Override
                    public void onResult(ClearCacheResult mClearCacheResult) {
                        if (mClearCacheResult != null) {
                            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                                LogUtils.s(TAG, mClearCacheResult.getDes());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取全部缓存
     * */
    public String getDiskCacheString() {
        StringBuilder build = new StringBuilder();
        for (IDiskCacheManager iDiskCacheManager : listCacheManager) {
            String name = iDiskCacheManager.getName();
            // With one manager reporting 2048 bytes, the line is its name, a colon, 2048 and a
            // newline.
            String size = "" + name + ":" + iDiskCacheManager.getDiskCacheSize(mContext) + "\n";
            build.append(size);
        }
        return build.toString();
    }

}
