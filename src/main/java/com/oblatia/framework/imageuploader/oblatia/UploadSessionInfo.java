/*
 * Describes a file before it is uploaded; startMultipartUpload sends its name, upload type, part
 * size, part count, file size, file type and MD5 as JSON to open a session. storageKey,
 * requestTime and responseBody are carried but not sent by that request.
 */
package com.oblatia.framework.imageuploader.oblatia;

public class UploadSessionInfo {
    private String name;
    private int uploadType;
    /**
     * Sent as part_size exactly as given; no check ties it to fileSize or partCount.
     */
    private long partSize;
    /**
     * Not derived here, so the caller must compute it, for example a 10 MB file in 4 MB parts
     * needs a partCount of 3.
     */
    private int partCount;
    private String fileType;
    private long fileSize;
    private String fileMd5;
    private String storageKey;
    private long requestTime;
    private String responseBody;

    public long getRequestTime() {
        return requestTime;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getStorageKey() {
        return storageKey;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getName() {
        return name;
    }

    public int getPartCount() {
        return partCount;
    }

    public long getPartSize() {
        return partSize;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
