/*
 * Carries the outcome of one cache clear: a display name, a total byte count and a map from
 * labelled path to size. A cache manager fills it through the setters and hands it to a callback,
 * and getDes renders those three values as multi-line text for logging.
 */
package com.talvotix.utils.cache;

import java.util.Map;

public class ClearCacheResult {
    private String mName;// 名称
    private long clearCacheTotalSize;
    private Map<String, Long> clearCacheMap;// <路径,大小>

    public Map<String, Long> getClearCacheMap() {
        return clearCacheMap;
    }

    public long getClearCacheTotalSize() {
        return clearCacheTotalSize;
    }

    /**
     * Appends the name, the total and then one line per map entry. A null name appends "null", and
     * a null map leaves only the two header lines. Entry order follows the map's own iteration
     * order, which for a HashMap is unspecified.
     */
    public String getDes() {
        StringBuilder build = new StringBuilder();
        build.append(getName());
        build.append("总共清理缓存：");
        build.append(clearCacheTotalSize);
        build.append("\n");
        build.append("具体是：\n");
        if (null != clearCacheMap) {
            for (Map.Entry<String, Long> entry : clearCacheMap.entrySet()) {
                String path = entry.getKey();// 路径
                Long size = entry.getValue();// 大小
                build.append("路径：");
                build.append(path);
                build.append(" 大小：");
                build.append(size);
                build.append("\n");
            }
        }
        return build.toString();
    }

    public String getName() {
        return mName;
    }

    public void setClearCacheMap(Map<String, Long> clearCacheMap) {
        this.clearCacheMap = clearCacheMap;
    }

    public void setClearCacheTotalSize(long clearCacheTotalSize) {
        this.clearCacheTotalSize = clearCacheTotalSize;
    }

    public void setName(String name) {
        mName = name;
    }

}
