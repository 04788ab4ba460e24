/*
 * Describes one A/B plan: the delivery mode ChuShu, the latest Android and iOS version strings,
 * and the group strings for plans A and B. Versions and groups are raw text, and nothing here
 * compares versions or splits the group strings.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class HomeTabEntityResultHomePlan implements Serializable {
    /**
     * ChuShu : 0
     * AndroidAppVersion :
     * IOSAppVersion :
     * APlanArry :
     * BPlanArry :
     */

    private int ChuShu;//数据发送给APP的方式(0一次性发送，1分批发送)
    /**
     * Kept as text, so version checks must compare each part as a number rather than the whole
     * string, because as text "1.10" sorts before "1.9".
     */
    private String AndroidAppVersion;//安卓最新版本号
    private String IOSAppVersion;//IOS最新版本号
    private String APlanArry;//方案A的群组
    private String BPlanArry;//方案B的群组

    public String getAPlanArry() {
        return APlanArry;
    }

    public String getAndroidAppVersion() {
        return AndroidAppVersion;
    }

    public String getBPlanArry() {
        return BPlanArry;
    }

    public int getChuShu() {
        return ChuShu;
    }

    public String getIOSAppVersion() {
        return IOSAppVersion;
    }

    public void setAPlanArry(String APlanArry) {
        this.APlanArry = APlanArry;
    }

    public void setAndroidAppVersion(String AndroidAppVersion) {
        this.AndroidAppVersion = AndroidAppVersion;
    }

    public void setBPlanArry(String BPlanArry) {
        this.BPlanArry = BPlanArry;
    }

    public void setChuShu(int ChuShu) {
        this.ChuShu = ChuShu;
    }

    public void setIOSAppVersion(String IOSAppVersion) {
        this.IOSAppVersion = IOSAppVersion;
    }
}
