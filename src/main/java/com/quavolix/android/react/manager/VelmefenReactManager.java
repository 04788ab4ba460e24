/*
 * Builds the React Native result objects used by managers: WritableNativeMap envelopes with
 * "data", "code" and "message" keys, made from HTTP results, JSON text or plain values. It also
 * flattens incoming ReadableMap arguments into string maps. The constructor keeps the Context and
 * builds a CommonProtocolHelper from it. getHttpBizProtocol adds common parameters to that
 * helper's protocol, and executeRequest hands requests to HttpRequestExecutor. The build*Result
 * methods create each envelope, the success* methods wrap them with SUCCESS_CODE and
 * "AMY_SUCCESS", and toWritableMap, parseJsonResult and toJsonMap parse JSON text into nested
 * writable maps or arrays through JsonConverter.
 */
package com.quavolix.android.react.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.quavolix.android.react.json.JsonConverter;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.HttpRequestExecutor;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

/**
 * RN Manager 基类
 */
public class VelmefenReactManager extends VelmefenManager {
    /**
     * Values placed under "code": 0 from every success helper, and 800 from errorResult.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = 800;
    public String pendingCode = "300";
    public String failedCode = "400";


    private Context context;

    /**
     * Built once in the constructor; getHttpBizProtocol reads its protocol on every call.
     */
    protected CommonProtocolHelper httpProtocol;

    public VelmefenReactManager(Context c) {
        context = c;
        httpProtocol = new CommonProtocolHelper(context);
    }


    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // The common parameters are applied using the Context stored at construction.
        return CommonProtocolHelper.applyCommonParams(context, httpProtocol.getProtocol());
    }

    public HttpBizProtocol executeRequest(HttpRequest request, HttpBizProtocol lastHttpProtocol,
                                          int retryCount) {
        return HttpRequestExecutor.execute(request, lastHttpProtocol, retryCount);
    }


    /**
     * The result is cast to String and trimmed, then sorted by its first character: "[" gives a
     * "data" array, "{" gives a "data" map, and any other text gives a "data" string. A null
     * result gives a null "data". "code" and "message" are copied from the result in every case.
     * For example, " [1,2] " trims to "[1,2]" and becomes a two-element data array.
     */
    public static WritableNativeMap toWritableMap(HttpResult result) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        if (result.getResult() != null) {
            String data = ((String) result.getResult()).trim();
            // Empty text matches neither bracket and ends up as the string "" under "data".
            if (StringUtils.isEmpty(data)) {
                data = "";
            }
            if (data.startsWith("[")) {
                Logger.log("json", "parseArray end");
                JSONArray array = JSON.parseArray(data);
                Logger.log("json", "parseArray start");
                Logger.log("json", "putArray start");
                writableNativeMap.putArray("data", JsonConverter.toWritableArray(array));
                Logger.log("json", "putArray end");
            } else if (data.startsWith("{")) {
                Logger.log("json", "parseObject start");
                JSONObject object = JSON.parseObject(data);
                Logger.log("json", "parseObject start");
                Logger.log("json", "putMap start");
                writableNativeMap.putMap("data", JsonConverter.toWritableMap(object));
                Logger.log("json", "putMap end");
            } else {
                Logger.log("json", "putdata start");
                if (result.getResult().getClass() == int.class) {
                    writableNativeMap.putInt("data", (Integer) result.getResult());
                } else if (result.getResult().getClass() == boolean.class) {
                    writableNativeMap.putBoolean("data", (boolean) result.getResult());
                } else if (result.getResult().getClass() == double.class || result.getResult().getClass() == float.class) {
                    writableNativeMap.putDouble("data", (Double) result.getResult());
                } else {
                    writableNativeMap.putString("data", data);
                }
                Logger.log("json", "putdata end");
            }
        } else {
            writableNativeMap.putNull("data");
        }
        writableNativeMap.putInt("code", result.getCode());
        writableNativeMap.putString("message", result.getErrorMessage());
        return writableNativeMap;
    }


    /**
     * Each build*Result method makes a new map with the same three keys; they differ only in the
     * type stored under "data".
     */
    public static WritableNativeMap buildIntResult(int code, String msg,
                                                   int data) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putInt("data", data);
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }

    public static WritableNativeMap buildStringResult(int code, String msg, String data) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putString("data", data);
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }

    public static WritableNativeMap buildBooleanResult(int code, String msg, boolean data) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putBoolean("data", data);
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }

    public static WritableNativeMap buildDoubleResult(int code, String msg, double data) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putDouble("data", data);
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }

    public static WritableNativeMap buildMapResult(int code, String msg,
                                                   WritableNativeMap data) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putMap("data", data);
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }

    public static WritableNativeMap buildArrayResult(int code, String msg,
                                                     WritableNativeArray data) {

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putArray("data", data);
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }

    /**
     * Success shortcuts pass SUCCESS_CODE and the message "AMY_SUCCESS" to the matching builder.
     */
    public static WritableNativeMap successArray(WritableNativeArray data) {
        return buildArrayResult(SUCCESS_CODE, "AMY_SUCCESS", data);
    }

    public static WritableNativeMap successMap(WritableNativeMap data) {
        return buildMapResult(SUCCESS_CODE, "AMY_SUCCESS", data);
    }


    /**
     * Keeps each key and turns its value into a string: null stays a null entry, booleans become
     * "true" or "false", and map or array values throw IllegalArgumentException. A null input
     * returns null. The cast needs a ReadableNativeMap; any other ReadableMap implementation
     * throws ClassCastException.
     */
    public static HashMap<String, String> convertToStringMap(ReadableMap readableMap) {
        if (readableMap != null) {
            ReadableNativeMap readableNativeMap = (ReadableNativeMap) readableMap;
            ReadableMapKeySetIterator iterator = readableNativeMap.keySetIterator();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (readableNativeMap.getType(key)) {
                    case Null:
                        hashMap.put(key, null);
                        break;
                    case Boolean:
                        hashMap.put(key, String.valueOf(readableNativeMap.getBoolean(key)));
                        break;
                    case Number:
                        // Bridge numbers arrive as doubles. For 3.0 the text after the dot is "0",
                        // so getInt stores "3"; for 2.5 the fraction is "5" and "2.5" is stored
                        // below.
                        Double value = readableNativeMap.getDouble(key);
                        try {
                            // whole numbers are stored without a fractional part
                            String temp = value.toString();
                            if (temp.contains(".")) {
                                String tp = temp.split("\\.")[1];
                                // With exponent output such as "1.0E10" the fraction is "0E10", so
                                // Integer.valueOf throws; the catch logs it and the value is
                                // stored as "1.0E10".
                                if (Integer.valueOf(tp) == 0) {
                                    hashMap.put(key, String.valueOf(readableNativeMap.getInt(key)));
                                    // Leaves the switch, so the generic put below does not
                                    // overwrite the whole-number string.
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hashMap.put(key, String.valueOf(value));
                        break;
                    case String:
                        hashMap.put(key, readableNativeMap.getString(key));
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
                }

            }
            return hashMap;
        }
        return null;
    }

    public static WritableNativeMap successString(String data) {
        return buildStringResult(SUCCESS_CODE, "AMY_SUCCESS", data);
    }

    public static WritableNativeMap successDouble(double data) {

        return buildDoubleResult(SUCCESS_CODE, "AMY_SUCCESS", data);
    }


    public static WritableNativeMap successBoolean(boolean data) {
        return buildBooleanResult(SUCCESS_CODE, "AMY_SUCCESS", data);
    }

    //不知道如果返回data,无参实际需要返回的是{}还是null
    public static WritableNativeMap success() {
        // Here "data" holds the two-character string "{}", not an empty map.
        return buildStringResult(SUCCESS_CODE, "AMY_SUCCESS", "{}");
    }

    public static WritableNativeMap errorResult(Throwable throwable) {
        // The envelope carries ERROR_CODE, an empty message and the string "{}" as data.
        return buildStringResult(ERROR_CODE, "", "{}");
    }


    /**
     * Unlike toWritableMap, any text not starting with "[" is parsed as an object, so plain
     * non-JSON text makes the parse throw. Empty data becomes an empty map.
     */
    public static WritableNativeMap parseJsonResult(int code, String msg, String data) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        if (StringUtils.isEmpty(data)) {
            data = "{}";
        }
        // Trimming after the fallback lets whitespace before a "[" still select the array branch.
        data = data.trim();
        if (data.startsWith("[")) {
            writableNativeMap.putArray("data", JsonConverter.toWritableArray(JSON.parseArray(data)));
        } else {
            writableNativeMap.putMap("data", JsonConverter.toWritableMap(JSON.parseObject(data)));
        }
        writableNativeMap.putInt("code", code);
        writableNativeMap.putString("message", msg);
        return writableNativeMap;
    }


    /**
     * When the result has text, the parsed object is returned as it is, without the
     * data/code/message envelope, and empty text gives an empty map. Only a null payload falls
     * back to toWritableMap, which returns the envelope with null data. A null HttpResult returns
     * null.
     */
    public WritableNativeMap toJsonMap(HttpResult result) {
        if (result == null) {
            return null;
        }
        if (result.getResult() != null) {
            String data = ((String) result.getResult()).trim();
            if (StringUtils.isEmpty(data)) {
                data = "{}";
            }
            return JsonConverter.toWritableMap(JSON.parseObject(data));
        } else {
            return toWritableMap(result);
        }
    }

}
