/*
 * Carries integer switches that steer where goods lists and searches are fetched, plus a server
 * key string, and every int switch starts at 0 until set. It implements Serializable without a
 * fixed serialVersionUID, so the runtime derives the stream version from the class shape and any
 * field change alters it.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class ControlByArryAndDeviceEntity implements Serializable {
    private String AllMallsServerKey;


    private String allMallsServerKey;

    private int quanFlowStyle;
    /**
     * 所有列表接口也走全网接口
     */
    private int AllMallsCDNSetting = 0;

    /**
     * 商品流控制brightdata
     */
    private int searchMallFromAll;

    public int getAllMallsCDNSetting() {
        return AllMallsCDNSetting;
    }

    /**
     * Both this getter and setAllMallsServerKey read and write the capitalized AllMallsServerKey
     * field.
     */
    public String getAllMallsServerKey() {
        return AllMallsServerKey;
    }

    public int getQuanFlowStyle() {
        return quanFlowStyle;
    }

    public int getSearchMallFromAll() {
        return searchMallFromAll;
    }

    public void setAllMallsCDNSetting(int allMallsCDNSetting) {
        AllMallsCDNSetting = allMallsCDNSetting;
    }

    public void setAllMallsServerKey(String allMallsServerKey) {
        AllMallsServerKey = allMallsServerKey;
    }

    public void setQuanFlowStyle(int quanFlowStyle) {
        this.quanFlowStyle = quanFlowStyle;
    }

    public void setSearchMallFromAll(int searchMallFromAll) {
        this.searchMallFromAll = searchMallFromAll;
    }
}
