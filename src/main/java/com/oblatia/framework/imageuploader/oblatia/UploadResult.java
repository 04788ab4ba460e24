/*
 * Holds the url and upload_id read from the start reply's data; either may be empty if the server
 * omits it.
 */
package com.oblatia.framework.imageuploader.oblatia;

public class UploadResult {
    private String url;
    private String uploadId;

    public String getUploadId() {
        return uploadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
