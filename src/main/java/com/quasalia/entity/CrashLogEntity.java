/*
 * Collects one crash report as plain strings: package, crash time, version details, device model,
 * Android version, top activity and stack trace. Every field is a String, the timestamp included,
 * so callers turn numbers into text before setting them and parse them back after reading.
 */
package com.quasalia.entity;

public class CrashLogEntity {
    private String pkg;//	是	true	app的包名
    /**
     * Nothing here checks the format, so any text, null included, is stored exactly as given.
     */
    private String crashtime;//	是	true	发生崩溃时的时间戳
    private String version;//	是	true	app的版本
    private String subversion;//	否	true	app的次级版本
    private String phone_model;//	否	true	手机品牌
    private String android_version;//	否	true	安卓的版本
    private String topactivity;//	否	true	崩溃时最上一层的activity
    private String stack_info;//	否	true	崩溃日志

    /**
     * Accessor names keep their underscores, so bean-style tools see properties such as
     * android_version and phone_model rather than camel-case names.
     */
    public String getAndroid_version() {
        return android_version;
    }

    public String getCrashtime() {
        return crashtime;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public String getPkg() {
        return pkg;
    }

    public String getStack_info() {
        return stack_info;
    }

    public String getSubversion() {
        return subversion;
    }

    public String getTopactivity() {
        return topactivity;
    }

    public String getVersion() {
        return version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setCrashtime(String crashtime) {
        this.crashtime = crashtime;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setStack_info(String stack_info) {
        this.stack_info = stack_info;
    }

    public void setSubversion(String subversion) {
        this.subversion = subversion;
    }

    public void setTopactivity(String topactivity) {
        this.topactivity = topactivity;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
