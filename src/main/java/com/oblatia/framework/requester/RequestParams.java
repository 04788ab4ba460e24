/*
 * Collects the parts of one request and turns them into HttpParams. stringMode routes putField,
 * putQuery and putParam either into formFields as strings or into jsonBody as JSON values.
 * addField always writes to fields, which travel alongside a JSON body. build() checks the sources
 * in priority order: explicit body, then a non-empty jsonBody, then non-empty formFields in
 * stringMode, and finally fields. The map kind for both fields and headers is 1 for insertion
 * order, 2 for key-sorted, otherwise hash.
 */
package com.oblatia.framework.requester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.JsonParams;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestParams {
    /**
     * map的排序方式
     */
    int fieldsType;

    /**
     * headers map的排序方式
     */
    int headersType;

    Map<String,String> fields;

    /**
     * headers map
     */
    Map<String,String> headers;

    Map<String,String> formFields;
    /**
     * json对象 WARNING: 只能是可json序列化对象
     */
    JSONObject jsonBody = new JSONObject();

    Object body=null;

    boolean stringMode;

    RequestParams(int headersType, int fieldsType, boolean stringMode){
        this.stringMode=stringMode;
        this.headersType=headersType;
        this.fieldsType=fieldsType;
        initMaps(headersType,fieldsType,stringMode);
    }

    private void putJson(String name,Object val,Type type)throws Exception{
        jsonBody.put(name,val);
    }

    private void initMaps(int headerType,int fieldsType,boolean stringMode) {
        switch (fieldsType){
            case 1:{
                // formFields exists only in stringMode and stays null otherwise; every access to
                // it is guarded by stringMode.
                if (stringMode)this.formFields=new LinkedHashMap<>();
                this.fields=new LinkedHashMap<>();
                break;
            }
            case 2:{
                if (stringMode)this.formFields=new TreeMap<>();
                this.fields=new TreeMap<>();
                break;
            }
            default:
                if (stringMode)this.formFields=new HashMap<>();
                this.fields=new HashMap<>();
        }
        switch (headerType){
            case 1:this.headers=new LinkedHashMap<>();
                break;
            case 2:this.headers=new TreeMap<>();
                break;
            default:
                this.headers=new HashMap<>();
        }
    }

    public void putField(String name, Object value, Type bizType) throws Exception {
        // String.valueOf stores a null value as the text "null".
        if (stringMode)this.formFields.put(name, String.valueOf(value));
        else putJson(name,value,bizType);
    }

    public void addField(String name, String val) {
        this.fields.put(name, val);
    }

    public void addHeader(String key, String value) throws Exception {
        this.headers.put(key, value);
    }

    public void putQuery(String name, Object val, Type type) throws Exception {
        if(stringMode)this.formFields.put(name, String.valueOf(val));
        else putJson(name,val,type);
    }


    public void setBody(Object target, Type type) throws Exception {
        this.body=target;
    }

    public void putParam(String name, Object value, Type type) throws Exception {
        if(stringMode)this.formFields.put(name, String.valueOf(value));
        else putJson(name,value,type);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpParams build() {
        // A set body takes priority, so any jsonBody or formFields entries are left out of the
        // result.
        if(body!=null){
            // The body is serialized with fastjson, and fields is passed along with it.
            return new JsonParams(JSON.toJSONString(body),this.fields);
        }
        else if(jsonBody.size()>0) {
            return new JsonParams(jsonBody.toString(),this.fields);
        }
        else if(stringMode&&this.formFields.size()>0) {
            return new HttpParams(this.formFields);
        }
        return new HttpParams(this.fields);
    }
}
