/*
 * Caller settings for one upload; of these, OblatiaManager reads only useQuic and baseUrl, while
 * name, host, progressListener and retryCount are only stored here.
 */
package com.oblatia.framework.imageuploader.oblatia;

public class UploadOptions {
    private String name;
    private String host;
    private OblatiaUploaderProgressListener progressListener;
    /**
     * QUIC is used only if QUICAndroid is also enabled; otherwise requests use the OSS base URL.
     */
    private boolean useQuic;
    /**
     * When non-empty, replaces the computed base URL for the start, part and merge requests alike.
     */
    private String baseUrl;
    private int retryCount;

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public OblatiaUploaderProgressListener getProgressListener() {
        return progressListener;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isUseQuic() {
        return useQuic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setProgressListener(OblatiaUploaderProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setUseQuic(boolean useQuic) {
        this.useQuic = useQuic;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
