package com.oblatia.framework.statistics.batch.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.GaErrorReporter;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaDao;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;

import java.util.List;
import java.util.Map;

/** Sends the stored GA events in one request and deletes them once the server took them. */
public class GaBatchUploader {
    private static final GaBatchUploader sInstance = new GaBatchUploader();

    public static GaBatchUploader getInstance() {
        return sInstance;
    }

    public synchronized void upload() {
        Context context = AppContextHolder.getContext();
        GaDao dao = GaDao.getInstance(context);
        List<GaBean> beans = dao.queryByTcpHost(false);
        if (beans == null || beans.isEmpty()) {
            return;
        }
        try {
            RequestBuilder builder = HttpManager.createSimple(GaConstant.getHost(context, false), null)
                    .newRequestBuilder().method("POST").path("/batch").cache(false)
                    .body(JSON.toJSONString(dao.convertToRemote(beans)));
            Map<String, String> headers = GaController.buildCommonParams(context, true, false).generate();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            HttpResponse response = builder.build().execute();
            if (response != null && response.isSuccess()) {
                dao.deleteBeans(beans);
            }
        } catch (Exception e) {
            GaErrorReporter.getInstance().reportError("batch upload: " + e.getMessage());
        }
    }
}
