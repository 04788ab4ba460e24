package com.oblatia.pushsdk.model;

import org.json.JSONObject;

/**
 * A push message of the app's own form: the decoded JSON text and the encoded text it came in.
 * The JSON's "sn", "type" and "data_type" are its serial number, push type and data type.
 */
public class PushMsgModel extends BaseBizMsgModel {
    public String jsonString;
    public String jsonStringBase64;
    private String msgSn, dataType;
    private int pushType;

    public PushMsgModel(String jsonString, String jsonStringBase64) {
        this.jsonString = jsonString;
        this.jsonStringBase64 = jsonStringBase64;
        try {
            JSONObject json = new JSONObject(jsonString);
            msgSn = json.optString("sn", null);
            dataType = json.optString("data_type", null);
            pushType = json.optInt("type");
        } catch (Exception ignored) {
        }
    }

    public String getJsonString() { return jsonString; }
    public String getJsonStringBase64() { return jsonStringBase64; }
    public String getMsgSn() { return msgSn; }
    public String getDataType() { return dataType; }
    public int getPushType() { return pushType; }
}
