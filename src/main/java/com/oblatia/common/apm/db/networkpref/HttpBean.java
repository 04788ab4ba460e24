package com.oblatia.common.apm.db.networkpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The metrics of one HTTP call: times of its phases (ms), sizes, status, network and server. */
@Entity
@Proguard
public class HttpBean extends MetricsBaseBean {
    /** Calls whose url holds one of these are not recorded. */
    public static final List<String> filterList = new ArrayList<>();

    public String url = "";
    public long startTime, endTime, totalMills, firstPkg, sentRequestAtMillis, receivedResponseAtMillis, dns, tcp, ssl;
    public int httpCode, errorCode;
    public String contentType = "";
    public int netType;
    public String simOperatorName = "", host = "", ip = "";
    public long responseBodyLength, requestBodyLength, totalByte;
    public int method, newType;

    @Override
    protected void clearData() {
    }

    @Override
    public Object[] getData() {
        return new Object[]{url, startTime, endTime, totalMills, firstPkg, sentRequestAtMillis, receivedResponseAtMillis,
                dns, tcp, ssl, httpCode, errorCode, contentType, netType, simOperatorName, host, ip, responseBodyLength,
                requestBodyLength, totalByte, method, newType};
    }

    @Override
    public String toString() {
        return "HttpBean" + Arrays.toString(getData());
    }
}
