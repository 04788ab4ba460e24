/*
 * Carries one code-push update through its stages. It holds the request fields set at
 * construction, the server response fields filled in afterwards, and the output paths the
 * producers write to. The old zip and cache paths are kept only when hasOld is true and are
 * otherwise null.
 */
package com.oblatia.framework.ui.codepush;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateInfo {
    /**
     * 请求参数
     */
    public int version;
    public String cacheKey;
    public String rootDir;
    public String oldZipPath;
    public String oldCachePath;
    public boolean forceUpdate = false;// 是否强制更新

    /**
     * 接口返回信息
     */
    public boolean hasPatch = false;
    public String fullUrl;
    public String diffUrl;
    public String newMd5;
    /**
     * 全量还是增量的标示
     * 因为当文件被删除后，即使能下载到差分包也不能使用
     */
    public boolean isFullUpdate = true;

    /**
     * 输出文件路径
     */
    public String patchOutputPath;
    public String unzipDir;

    /**
     * A copy-on-write list lets listeners be added while the list is being iterated.
     */
    public List<CodePushListener> listeners = new CopyOnWriteArrayList<>();

    public UpdateInfo(int version, String cacheKey, String rootDir, boolean hasOld, String oldZipPath, String oldCachePath, CodePushListener listener) {
        this.version = version;
        this.cacheKey = cacheKey;
        this.rootDir = rootDir;
        if (hasOld) {
            this.oldZipPath = oldZipPath;
            this.oldCachePath = oldCachePath;
        }

        // The constructor's listener is added even when it is null.
        listeners.add(listener);
    }
}
