/*
 * Collects the parameters of one route call and turns them into an Intent and a RouteResult.
 * putParam stores each value twice: typed in params for Intent extras, and raw in paramsJson,
 * which buildIntent nests under "params" in the "uri-call-param" extra that FieldHandler parses
 * back. configure must run before buildIntent or buildResult, since both read target.
 */
package com.oblatia.dilutions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.data.RouteResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DilutionsRequest {
    Map<String, ParamEntry> params = new HashMap();
    /**
     * Every buildIntent call writes into this same Intent, so repeated calls overwrite the same
     * extras rather than starting fresh.
     */
    Intent intent = new Intent();
    JSONObject paramsJson = new JSONObject();
    JSONObject requestJson = new JSONObject();
    private String path;
    private RouteTarget target;
    Uri uri;
    private int from;
    private Context context;
    private RouteResult result;
    private Object tag;

    DilutionsRequest(Context context) {
        this.context = context;
    }

    public void putParam(String key, Object value, Class<?> type) throws Exception {
        ParamEntry paramEntry = new ParamEntry();
        paramEntry.type = type;
        paramEntry.value = value;
        paramsJson.put(key, value);
        params.put(key, paramEntry);
    }

    class ParamEntry {
        public Object value;
        public Class<?> type;
    }

    public void setFrom(int from){
        this.from = from;
    }

    public void setUri(Uri uri){
        this.uri = uri;
    }

    /**
     * Reuses one RouteResult and refreshes its intent, tag, uri and type on each call.
     */
    public RouteResult buildResult(){
        if(result == null){
            result = new RouteResult<>();
        }
        result.setIntent(buildIntent());
        result.setTag(tag);
        result.setUri(uri);
        result.setType(target.type);
        return result;
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    public int getFrom(){
        return from;
    }

    public Intent buildIntent() {
        requestJson.put("params", paramsJson);
        applyParams(intent);
        intent.putExtra("uri-call-clazz", target.targetClass);
        intent.putExtra("uri-call-path", path);
        // For example, putParam("id", 5, Integer.class) yields the string {"params":{"id":5}},
        // which ProtocolParamFieldHandler and FragmentArgFieldHandler read back.
        intent.putExtra("uri-call-param", requestJson.toString());
        intent.putExtra("uri-from", from);
        intent.putExtra("uri-call-all", uri == null?"from clazz protocol" : uri.toString());
        try {
            // Restricts the Intent to this app's package; a failure here is only printed and the
            // Intent is still returned.
            intent.setPackage(context.getPackageName());
        }catch (Exception e){
            e.printStackTrace();
        }
        return intent;
    }

    public String getPath() {
        return path;
    }

    /**
     * Picks the cast from the declared type, so boxed and primitive classes are treated alike. A
     * value whose class does not match its declared type throws ClassCastException out of the
     * loop. Any other type goes through a Serializable cast whose failure is only printed and
     * skips that key; this includes a null type from a holder whose setType was never called.
     */
    public Intent applyParams(Intent intent) {
        for (Map.Entry<String, ParamEntry> stringStringEntry : params.entrySet()) {
            Map.Entry entry = stringStringEntry;
            String key = (String) entry.getKey();
            ParamEntry paramEntry = (ParamEntry) entry.getValue();
            Object value = paramEntry.value;
            Class type = paramEntry.type;
            if (type == String.class) {
                intent.putExtra(key, (String) value);
            } else if (type == Integer.class || type == Integer.TYPE) {
                intent.putExtra(key, (Integer) value);
            } else if (type == Long.class || type == Long.TYPE) {
                intent.putExtra(key, (Long) value);
            } else if (type == Double.class || type == Double.TYPE) {
                intent.putExtra(key, (Double) value);
            } else if (type == Boolean.class || type == Boolean.TYPE) {
                intent.putExtra(key, (Boolean) value);
            } else if (type == Float.class || type == Float.TYPE) {
                intent.putExtra(key, (Float) value);
            } else {
                try {
                    intent.putExtra(key, (Serializable) value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return intent;
    }

    /**
     * Only from == 1 sets an explicit component and FLAG_ACTIVITY_NEW_TASK, which Android needs to
     * start an Activity from a non-Activity context. setFlags replaces earlier flags, and the
     * component uses the constructor's context.
     */
    public void configureTarget(int from, Context context, String path, RouteTarget target) {
        if(from ==1) {
            intent.setClass(this.context, target.targetClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.target = target;
        this.path = path;
    }

    public void configure(int from, String path, RouteTarget target) {
        configureTarget(from,context, path, target);
    }
}
