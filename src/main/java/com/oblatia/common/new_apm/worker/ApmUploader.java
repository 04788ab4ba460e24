/*
 * Sends APM rows cached in the local database to the server and deletes the ones that were sent.
 * handleSync, off the main thread only, loads every stored row and passes it to uploadBatch.
 * uploadBatch posts all non-TraceError rows as one JSON array to "/stats/data", and hands each
 * TraceError row to uploadTraceError, which posts it alone to the trace endpoint's "/error" path.
 * Both upload methods share the instance lock.
 */
package com.oblatia.common.new_apm.worker;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.common.new_apm.config.ApmUrls;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.common.new_apm.db.ApmDao;
import com.oblatia.common.new_apm.db.ApmDatabaseManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description
 * <h2>上传本地缓存的 APM 数据</h2>
 * 上传成功后删除本地数据，TraceError 类型单独上传。
 */
public class ApmUploader {
    /**
     * Marks rows whose data is a JSON array rather than an object. ApmHttpInterceptor sets it when
     * it stores network metrics.
     */
    public static final String KEY_ACTIONS_ARRAY = "actionsArray";

    private Context context;

    private Timer timer;
    public ApmUploader(Context context) {
        this.context = context;
    }

    /**
     * Builds one {"type", "actions"} object per row. The stored rows are deleted only after the
     * server accepts the whole batch.
     */
    private synchronized void uploadBatch(List<ApmBean> uploadInfos) {
        try {
            JSONArray array = new JSONArray();
            for (ApmBean apmBean : uploadInfos) {
                // TraceError rows go to their own endpoint one by one and are deleted on their own
                // success. They are left out of the batch body and out of the batch deletion loop
                // below.
                if (apmBean.category != null && apmBean.category.equalsIgnoreCase("TraceError")) {
                    uploadTraceError(true,apmBean);
                    continue;
                }

                JSONObject json = new JSONObject();
                json.put("type", apmBean.type);
                // An array row is wrapped once more. Stored data [a,b] is sent as "actions":
                // [[a,b]], while object rows are sent as the object itself.
                if (!StringUtils.isNull(apmBean.dataFormat) && apmBean.dataFormat.equalsIgnoreCase(KEY_ACTIONS_ARRAY)) {
                    JSONArray actionArray = null;
                    JSONArray actions = new JSONArray();
                    try {
                        if (!TextUtils.isEmpty(apmBean.data)) {
                            actionArray = new JSONArray(apmBean.data);
                            actions.put(actionArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When the data is empty or unparsable, the "actions" key is omitted, but the
                    // row is still sent and still deleted on success.
                    if(actionArray!=null){
                        json.put("actions", actions);
                    }
                } else {
                    JSONObject actionJson = null;
                    try {
                        if (!TextUtils.isEmpty(apmBean.data)) {
                            actionJson = new JSONObject(apmBean.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(actionJson!=null){
                        json.put("actions", actionJson);
                    }
                }
                array.put(json);
            }

            String paramString = array.toString();

            // Rows go unencrypted, with the JSON array as the raw body.
            RequestBuilder builder = HttpManager.createSimple(ApmUrls.getApmUrl(),null).newRequestBuilder();
            HttpResponse response = null;
            RequestBuilder requestBuilder = builder.setMethod("POST").setPath("/stats/data").setEncrypt(false).setBody(paramString);
            try {
                response = requestBuilder.build().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure or an exception the rows stay in the database and are sent again on the
            // next sync.
            if (response != null && response.isSuccessful()) {
                ApmDao apmDao = ApmDatabaseManager.getInstance(context).getDao();
                for (ApmBean apmBean : uploadInfos) {
                    if (apmBean.category != null && apmBean.category.equalsIgnoreCase("TraceError")) {
                        continue;
                    }
                    apmDao.delete(apmBean);
                }
                LogUtils.s("ApmTag", "上传成功，删除本地数据，删除后剩余：" + apmDao.getCount());
            } else {
                LogUtils.s("ApmTag", "上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSync() {
        try {
            LogUtils.s("ApmTag", "====handleSync====");
            // Database and network work are refused on the main thread, so this must be called
            // from a background thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtils.s("ApmTag", "====handleSync====，主线程，return;");
                return;
            }
            ApmDao apmDao = ApmDatabaseManager.getInstance(context).getDao();
            List<ApmBean> list = apmDao.getAll();
            if (list == null || list.size() == 0) {
                LogUtils.s("ApmTag", "当前无数据，return;");
                return;
            }
            LogUtils.s("ApmTag", "同步数量为：" + list.size());
            uploadBatch(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {

    }

    /**
     * The row's data is sent as the raw body. When isDelete is true, a successful upload also
     * deletes the row. A failed upload leaves it in place.
     */
    public synchronized void uploadTraceError(boolean isDelete,ApmBean apmBean) {
        try {
            String value = apmBean.data;

            RequestBuilder builder = HttpManager.createSimple(ApmUrls.getTraceUrl(),null).newRequestBuilder();
            HttpResponse response = null;
            RequestBuilder requestBuilder = builder.setMethod("POST").setPath("/error").setEncrypt(false).setBody(value);
            try {
                response = requestBuilder.build().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null && response.isSuccessful()) {
                LogUtils.s("ApmTag", "doUploadTraceError 上传成功");
                if(isDelete){
                    ApmDao apmDao = ApmDatabaseManager.getInstance(context).getDao();
                    apmDao.delete(apmBean);
                    int count = apmDao.getCount();
                    LogUtils.s("ApmTag", "doUploadTraceError 删除本地数据id:"+apmBean.id+",删除后剩余："+count);
                }
            } else {
                LogUtils.s("ApmTag", "doUploadTraceError 上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
