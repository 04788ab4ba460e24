package com.oblatia.framework.imageuploader.oss;

/**
 * The object store's STS token answer: the temporary credentials, where to put the file, the
 * callbacks to pass on, the names already stored and the size limit.
 */
public class OSSTokenResult {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String bucketName;
    private String endpoint;
    private String domain;
    private String ossCallback;
    private String avatarCallback;
    private String[] existedFiles;
    private long max_file_size;

    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public String getSecurityToken() { return securityToken; }
    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
    public String getExpiration() { return expiration; }
    public void setExpiration(String expiration) { this.expiration = expiration; }
    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public String getEndpoint() { return endpoint; }
    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getOssCallback() { return ossCallback; }
    public void setOssCallback(String ossCallback) { this.ossCallback = ossCallback; }
    public String getAvatarCallback() { return avatarCallback; }
    public void setAvatarCallback(String avatarCallback) { this.avatarCallback = avatarCallback; }
    public String[] getExistedFiles() { return existedFiles; }
    public void setExistedFiles(String[] existedFiles) { this.existedFiles = existedFiles; }
    public long getMax_file_size() { return max_file_size; }
    public void setMax_file_size(long max_file_size) { this.max_file_size = max_file_size; }
}
