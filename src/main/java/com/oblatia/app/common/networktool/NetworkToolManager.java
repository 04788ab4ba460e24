/*
 * Sends network-tool requests through the inherited requestWithoutParse and returns the raw
 * HttpResult. uploadStatus wraps a response code and optional details into JSON and posts it to
 * one of two endpoints chosen by needInfos. uploadDiagnosis posts diagnosis params or the log,
 * plus an optional app list, to UPLOAD_NETWORKINFO. Each request method catches its exceptions and
 * then returns the HttpResult created at its start.
 */
package com.oblatia.app.common.networktool;

import android.content.Context;

import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonParams;
import com.oblatia.sdk.common.http.HttpParams;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkToolManager extends VelmefenManager {
    private Context context;
    protected DoorProtocolHelper headerProvider;

    public NetworkToolManager(Context context) {
        super();
        this.context = context;
        headerProvider = new DoorProtocolHelper(context);
    }

    public HttpResult requestUrl(HttpHelper httpHelper, String url) {
        HttpResult httpResult = new HttpResult();
        try {
            // Caching is switched off for this request, which is sent with method 0.
            HttpParams httpParams = new HttpParams(null);
            httpParams.setCacheEnabled(false);
            httpResult = requestWithoutParse(httpHelper, url, 0, httpParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult uploadStatus(HttpHelper httpHelper, int responseCode, JSONObject infos, boolean needInfos){
        HttpResult httpResult = new HttpResult();
        try{
            JSONObject jsonObject = new JSONObject();
            // The body has the form {"responsecode":500,"infos":{...}}; infos is left out when
            // null.
            jsonObject.put("responsecode", responseCode);
            if(infos != null){
                jsonObject.put("infos", infos);
            }

            // true posts to APP_QINIU_IMAGE_SHOW and false to APP_OSS_IMAGE_SHOW; both use that
            // constant's URL and method.
            if(needInfos){
                NetworkToolAPI networkToolAPI = NetworkToolAPI.APP_QINIU_IMAGE_SHOW;
                httpResult = requestWithoutParse(httpHelper, networkToolAPI.getUrl(), networkToolAPI.getMethod(), new JsonParams(jsonObject.toString(), null));
            }else {
                NetworkToolAPI networkToolAPI = NetworkToolAPI.APP_OSS_IMAGE_SHOW;
                httpResult = requestWithoutParse(httpHelper, networkToolAPI.getUrl(), networkToolAPI.getMethod(), new JsonParams(jsonObject.toString(), null));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult uploadDiagnosis(HttpHelper httpHelper, DiagnosisInfo diagnosisInfo, JSONArray appList) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject data = new JSONObject();
            // A null diagnosisInfo throws here and is caught, so the starting HttpResult is
            // returned without any request being made.
            HashMap<String, String> params = diagnosisInfo.params;
            // Params and the log are exclusive: any param means the log is not sent, and only with
            // no params is diagnosis_log written.
            if(params.size() > 0){
                Set<String> keys = params.keySet();
                for(String key : keys){
                    data.put(key, params.get(key));
                }
            }else{
                // With Android's org.json, putting a null log removes the key instead of storing
                // it, so the body may then hold only applist.
                data.put("diagnosis_log", diagnosisInfo.getDiagnosisLog());
            }

            if (appList != null) {
                data.put("applist", appList);
            }
            NetworkToolAPI networkToolAPI = NetworkToolAPI.UPLOAD_NETWORKINFO;
            httpResult = requestWithoutParse(httpHelper, networkToolAPI.getUrl(), networkToolAPI.getMethod(), new JsonParams(data.toString(), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // Merges the helper's protocol parameters into the common parameters, the same way
        // CommonManager does.
        return CommonProtocolHelper.applyCommonParams(context, headerProvider.getProtocolParams());

    }
}
