/*
 * Holds the qa-test endpoints as shared ApiBase instances, each built from BASE_URL plus a path
 * and a method flag that is passed to ApiBase.
 */
package com.oblatia.framework.qatest;

import com.oblatia.framework.http.host.ApiBase;

/**
 * qatest 的各个host统一管理
 */
public class QaTestHost extends ApiBase {

    public static final String BASE_URL = "http://qa-test.example/qa-test";
    public static QaTestHost PKG_INFO_HOST = new QaTestHost(BASE_URL
            + "/pkg_info.do", 1);
    public static QaTestHost UMENG_HOST = new QaTestHost(
            BASE_URL + "/umeng.do", 1);
    public static QaTestHost BI_HOST = new QaTestHost(BASE_URL + "/bi.do",
            1);
    /**
     * Receives TYPE_FRAGMENT events from EventUploadTask and is the only host given method 0
     * instead of 1.
     */
    public static QaTestHost HOMEPAGE_HOST = new QaTestHost(BASE_URL
            + "/homepage.do", 0);

    public QaTestHost(String hostUrl, int method) {
        super(hostUrl, method);
    }

}
