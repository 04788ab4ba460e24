/*
 * Stores behavior-session records through BehaviorStore and uploads them in batches to the
 * behavior server. The insert, load and delete methods pass straight through to the store.
 * uploadBehaviors turns each record into a JSON object and posts the whole array as one JSON body
 * to BehaviorAPI.UPLOAD_BEHAVIOR, returning the unparsed HttpResult. The inherited request helper
 * uses the protocol from getHttpBizProtocol, which is built from the context given at
 * construction.
 */
package com.oblatia.app.common.behaviorstatistics;

import android.content.Context;

import com.oblatia.app.common.protocol.HttpProtocolFactory;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.core.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorManager extends FrameworkManager {
    private Context context;
    protected HttpProtocolFactory protocolFactory;
    private BehaviorStore store;

    public boolean insert(BehaviorDO behaviorDO) {
        return store.insert(behaviorDO);
    }

    public boolean delete(BehaviorDO behaviorDO) {
        return store.delete(behaviorDO);
    }

    public List<BehaviorDO> loadBehaviors(long sysId) {
        return store.loadBehaviors(sysId);
    }

    public boolean insertAll(List<BehaviorDO> list) {
        return store.insertAll(list);
    }

    public boolean deleteBySysId(long sysId) {
        return store.deleteBySysId(sysId);
    }

    /**
     * An empty list is reported as success and no request is sent. If building the JSON or sending
     * it throws, the exception is printed and the HttpResult is returned as it was first created,
     * with no success set. Check its success flag before removing local records.
     */
    public HttpResult uploadBehaviors(HttpConfig httpConfig, List<BehaviorDO> list) {
        HttpResult httpResult = new HttpResult();
        try {


            JSONArray jsonArray = new JSONArray();

            for (BehaviorDO behaviorDO : list) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("uid", behaviorDO.getUid());
                itemJson.put("mode", behaviorDO.getMode());
                itemJson.put("startpage", behaviorDO.getStartPage());
                itemJson.put("starttime", behaviorDO.getStartTime());
                itemJson.put("endpage", behaviorDO.getEndPage());
                itemJson.put("endtime", behaviorDO.getEndTime());
                itemJson.put("pagecount", behaviorDO.getPageCount());
                // Key pages are sent as a JSON array of strings, such as ["3","7"], rather than as
                // the comma-joined string stored locally.
                itemJson.put("keypage",behaviorDO.getKeyPageStrArray());

                jsonArray.put(itemJson);
            }

            if (jsonArray.length() == 0) {
                Logger.log("Behavior", "json array len is 0,no need to request!!!");
                httpResult.setSuccess(true);
            } else {
            	// The URL and method are read from the enum at this point. The first such read
            	// fills the static host table.
            	httpResult = requestWithoutParse(httpConfig, BehaviorAPI.UPLOAD_BEHAVIOR.getUrl(), BehaviorAPI.UPLOAD_BEHAVIOR.getMethod(), new JsonRequestBody(jsonArray.toString(), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public BehaviorManager(Context context) {
        this.context = context;
        protocolFactory = new HttpProtocolFactory(context);
        store = new BehaviorStore();
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // A new protocol is built on every call, from the factory's current parameters.
        return HttpProtocolFactory.createProtocol(context, protocolFactory.getProtocolParams());
    }
}
