package com.oblatia.common.apm.db.webperf;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

/** The load metrics of one web page: times of its phases (ms), status, network and resources. */
@Proguard
@Entity
public class WebViewBean extends MetricsBaseBean {
    public String url = "";
    public long startTime;
    public long endTime;
    public long totalMills;
    public long firstPkg;
    public long dns;
    public long tcp;
    public long ssl;
    public int httpCode;
    public int errorCode;
    public String contentType = "";
    public long blankTime;
    public int netType;
    public String resource = "";
    public long redirect;
    public long dom;
    public long resourceTime;

    @Override
    protected void clearData() {
    }

    @Override
    public Object[] getData() {
        return new Object[]{url, startTime, endTime, totalMills, firstPkg, dns, tcp, ssl, httpCode, errorCode, contentType, blankTime, netType, resource, redirect, dom, resourceTime};
    }
}
