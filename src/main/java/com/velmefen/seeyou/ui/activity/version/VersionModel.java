/*
 * Holds the server's update description: display version, release notes, download URL, MD5
 * checksum, build number, forced flag and dialog interval in days. It is filled from a JSON string
 * through the constructor or parseVersionExplainModel, or field by field through setters. It is
 * Serializable so it can be stored or passed as a whole. isForcedUpdateVersion and isSuccess
 * interpret the parsed values.
 */
package com.velmefen.seeyou.ui.activity.version;

import com.oblatia.app.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionModel implements Serializable {

    /**
     * These are the values of is_forced; any value other than 1 counts as not forced in
     * isForcedUpdateVersion.
     */
    public static final int FORCED_UPDATE_VERSION = 1;
    public static final int NO_FORCED_UPDATE_VERSION = 2;
    private String version;
    private String whats_new;  //新版本说明
    private String download_url; //下载地址
    private String md5_verify; //md5校验值
    private String build_v; //版本号
    private int is_forced = NO_FORCED_UPDATE_VERSION; //强制更新标识 1是 2否
    private int interval_time;     //弹窗频控天数 0表示不控制弹窗 其他值表示弹窗间隔天数

    public VersionModel() {

    }

    public VersionModel(String data) {
        // A parse error is only printed. Fields read before the failure keep their new values and
        // the rest keep their defaults, so invalid JSON leaves the object as if built by the
        // no-argument constructor.
        try {
            JSONObject json = new JSONObject(data);
            this.version = StringUtils.getString(json, "version");
            this.whats_new = StringUtils.getString(json, "whats_new");
            this.download_url = StringUtils.getString(json, "download_url");
            this.md5_verify = StringUtils.getString(json, "md5_verify");
            this.build_v = StringUtils.getString(json, "build_v");
            // is_forced is replaced by whatever getInt returns, so the default of 2 survives only
            // when this line is not reached.
            this.is_forced = StringUtils.getInt(json, "is_forced");
            this.interval_time = StringUtils.getInt(json, "interval_time");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public String getBuild_v() {
        return build_v;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public int getIs_forced() {
        return is_forced;
    }

    public String getMd5_verify() {
        return md5_verify;
    }

    public String getVersion() {
        return version;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public boolean isForcedUpdateVersion() {
        return this.is_forced == FORCED_UPDATE_VERSION;
    }

    /**
     * Treats the data as usable only when both the download URL and the version text are present;
     * the checksum and notes are not required.
     */
    public boolean isSuccess() {

        if (StringUtils.isNull(download_url)
                || StringUtils.isNull(version)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Refreshes only the four text fields; build_v, is_forced and interval_time keep their current
     * values.
     */
    public void parseVersionExplainModel(String data) {
        try {
            JSONObject json = new JSONObject(data);
            version = StringUtils.getString(json, "version");
            whats_new = StringUtils.getString(json, "whats_new");
            download_url = StringUtils.getString(json, "download_url");
            md5_verify = StringUtils.getString(json, "md5_verify");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setBuild_v(String build_v) {
        this.build_v = build_v;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public void setIs_forced(int is_forced) {
        this.is_forced = is_forced;
    }

    public void setMd5_verify(String md5_verify) {
        this.md5_verify = md5_verify;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWhats_new(String whats_new) {
        this.whats_new = whats_new;
    }

}
