/*
 * Plain mutable settings for one dynamic native library: the download address, a name, a relative
 * directory and two switches. Every field is read and written only through getters and setters
 * with no checks, so null strings pass through unchanged.
 */
package com.oblatia.framework.ui.dynamicso;

public class DynamicSoConfig {
    private String url;
    private String name;
    private boolean enabled = true;//默认开启
    private boolean ignoreCache;//等于true时，忽略本地文件，走强制下载
    private String path;//相对目录

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
