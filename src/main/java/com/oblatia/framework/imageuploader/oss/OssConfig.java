/*
 * Resolves the object-storage upload settings for the running app: the bucket to write to, the
 * endpoint to upload through, and the callback URLs that data and avatar uploads report to. The
 * choice is made once, in the constructor, from two inputs: the package check in AppPackages and
 * the environment reported by ConfigManager (pre-product, test, or anything else treated as
 * production). Every value is a public field and also has a setter, so callers may override a
 * resolved value after construction. The upload directory, image host and backup fields are never
 * resolved here and stay empty until set.
 */
package com.oblatia.framework.imageuploader.oss;

import android.content.Context;

import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;

public class OssConfig {
    /**
     * Both branches of initFromEnvironment overwrite this, so the initial value only lasts until
     * the constructor finishes.
     */
    public String bucket = "pic-oblatia";
    public String uploadDirectory = "";
    public String imageHost = "";
    public String backupEndpoint = "";
    public String backupDataCallbackUrl = "";
    /**
     * Kept only so initFromEnvironment can reach ConfigManager; nothing else in the class reads
     * it.
     */
    private Context context;
    public String endpoint = "";
    public String dataCallbackUrl = "";
    public String avatarCallbackUrl = "";

    public OssConfig(Context context) {
        this.context = context;
        // Runs at the end of construction, so every getter sees resolved values as soon as the
        // object exists.
        initFromEnvironment();
    }

    private void initFromEnvironment() {
        if (AppPackages.isMenstrualCycle()) {
            try {
                // The bucket is set before the environment lookup, so it stays in place even if
                // the lookup throws and the catch block supplies the other values.
                setBucket("pic-MY");
                ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
                // In this branch the pre-product and test cases assign identical values. Only the
                // production case differs, and only in its two callback URLs; the endpoint is the
                // same in all three cases and in the fallback.
                if (environment == ConfigManager.Environment.PRE_PRODUCT) {
                    setEndpoint("https://oss-cn-beijing.aliyuncs.com");
                    setDataCallbackUrl("https://test-data.brand-b.example/oss_callback");
                    setAvatarCallbackUrl("https://test-users.brand-b.example/avatar_callback");
                } else if (environment == ConfigManager.Environment.TEST) {
                    setEndpoint("https://oss-cn-beijing.aliyuncs.com");
                    setDataCallbackUrl("https://test-data.brand-b.example/oss_callback");
                    setAvatarCallbackUrl("https://test-users.brand-b.example/avatar_callback");
                } else {
                    setEndpoint("https://oss-cn-beijing.aliyuncs.com");
                    setDataCallbackUrl("https://data.brand-b.example/oss_callback");
                    setAvatarCallbackUrl("https://users.brand-b.example/avatar_callback");
                }
            }catch (Exception e){
                // On any exception from the lookup, a fixed fallback set is assigned. In this
                // branch its callback hosts differ from every environment case above, while the
                // endpoint matches them.
                e.printStackTrace();
                setEndpoint("https://oss-cn-beijing.aliyuncs.com");
                setDataCallbackUrl("https://alt-data.brand-a.example/oss_callback");
                setAvatarCallbackUrl("https://alt-users.brand-a.example/avatar_callback");
            }
        } else {
            try {
                setBucket("pic-oblatia");
                ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
                if (environment == ConfigManager.Environment.PRE_PRODUCT) {
                    setEndpoint("https://yf-sc.brand-a.example");
                    setDataCallbackUrl("https://yf-data.brand-a.example/oss_callback");
                    setAvatarCallbackUrl("https://yf-users.brand-a.example/avatar_callback");
                } else if (environment == ConfigManager.Environment.TEST) {
                    setEndpoint("https://test-sc.brand-a.example");
                    setDataCallbackUrl("https://test-data.brand-a.example/oss_callback");
                    setAvatarCallbackUrl("https://test-users.brand-a.example/avatar_callback");
                } else {
                    setEndpoint("https://sc.brand-a.example");
                    setDataCallbackUrl("https://data.brand-a.example/oss_callback");
                    setAvatarCallbackUrl("https://users.brand-a.example/avatar_callback");
                }
            }catch (Exception e){
                // On failure this branch falls back to exactly the production values, so an
                // unreadable environment behaves as production.
                e.printStackTrace();
                setEndpoint("https://sc.brand-a.example");
                setDataCallbackUrl("https://data.brand-a.example/oss_callback");
                setAvatarCallbackUrl("https://users.brand-a.example/avatar_callback");
            }
        }
    }

    public String getUploadDirectory() {
        return uploadDirectory;
    }

    public String getImageHost() {
        return imageHost;
    }

    public String getAvatarCallbackUrl() {
        return avatarCallbackUrl;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDataCallbackUrl() {
        return dataCallbackUrl;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBackupEndpoint() {
        return backupEndpoint;
    }

    public String getBackupDataCallbackUrl() {
        return backupDataCallbackUrl;
    }

    public void setUploadDirectory(String uploadDirectory) {
        this.uploadDirectory = uploadDirectory;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public void setAvatarCallbackUrl(String avatarCallbackUrl) {
        this.avatarCallbackUrl = avatarCallbackUrl;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDataCallbackUrl(String dataCallbackUrl) {
        this.dataCallbackUrl = dataCallbackUrl;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setBackupEndpoint(String backupEndpoint) {
        this.backupEndpoint = backupEndpoint;
    }

    public void setBackupDataCallbackUrl(String backupDataCallbackUrl) {
        this.backupDataCallbackUrl = backupDataCallbackUrl;
    }
}
