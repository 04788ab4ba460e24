package com.oblatia.framework.imageuploader.model;

/**
 * The outcome of one file's upload: success, the error and the server's message, the local path
 * and the URL it got, where it went, and how often each step was retried.
 */
public class UploadResult {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private String message;
    private String serverMessage;
    private String filePath;
    private String url;
    private String domain;
    private String endpoint;
    private String bucketName;
    private String ossCallback;
    private String avatarCallback;
    private int tokenRetryCount;
    private int uploadRetryCount;
    private int fallbackRetryCount;
    private int uploadChannel;
    private boolean needReUpload;
    private boolean retryable;
    private boolean mergeErrorMessage;
    private String identify;

    /** Whether a failed upload may be tried again. */
    public boolean isRetryable() { return retryable; }

    public void setRetryable(boolean retryable) { this.retryable = retryable; }

    /** Whether the server message is appended to the error message shown. */
    public boolean isMergeErrorMessage() { return mergeErrorMessage; }

    public void setMergeErrorMessage(boolean merge) { this.mergeErrorMessage = merge; }

    public String getErrorMsg() { return errorMessage; }

    /** The caller's id of the uploaded file. */
    public String getIdentify() { return identify; }

    public void setIdentify(String identify) { this.identify = identify; }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getOssCallback() {
        return ossCallback;
    }

    public void setOssCallback(String ossCallback) {
        this.ossCallback = ossCallback;
    }

    public String getAvatarCallback() {
        return avatarCallback;
    }

    public void setAvatarCallback(String avatarCallback) {
        this.avatarCallback = avatarCallback;
    }

    public int getTokenRetryCount() {
        return tokenRetryCount;
    }

    public void setTokenRetryCount(int tokenRetryCount) {
        this.tokenRetryCount = tokenRetryCount;
    }

    public int getUploadRetryCount() {
        return uploadRetryCount;
    }

    public void setUploadRetryCount(int uploadRetryCount) {
        this.uploadRetryCount = uploadRetryCount;
    }

    public int getFallbackRetryCount() {
        return fallbackRetryCount;
    }

    public void setFallbackRetryCount(int fallbackRetryCount) {
        this.fallbackRetryCount = fallbackRetryCount;
    }

    public int getUploadChannel() {
        return uploadChannel;
    }

    public void setUploadChannel(int uploadChannel) {
        this.uploadChannel = uploadChannel;
    }

    public boolean isNeedReUpload() {
        return needReUpload;
    }

    public void setNeedReUpload(boolean needReUpload) {
        this.needReUpload = needReUpload;
    }

    public String getImageUrl() {
        return url;
    }

    public String getLocalPath() {
        return filePath;
    }

    public int getOssChannel() {
        return uploadChannel;
    }

    public int getTokenRetry() {
        return tokenRetryCount;
    }

    public int getOssRetry() {
        return uploadRetryCount;
    }

    public int getEcsRetry() {
        return fallbackRetryCount;
    }
}
