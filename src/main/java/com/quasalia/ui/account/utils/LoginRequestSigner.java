/*
 * Builds the Base64-encoded login request for a mobile number. The payload holds the current
 * timestamp, the JSON of the device id and mobile, and an uppercase MD5 signature over those
 * fields plus a fixed suffix string. The JSON is logged before encoding.
 */
package com.quasalia.ui.account.utils;

import com.quasalia.ui.account.model.AskLoginData;
import com.quasalia.ui.account.model.DataInfo;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;

public class LoginRequestSigner {


  public static String encodeLoginData(String mobile) {
    AskLoginData data = buildAskLoginData(mobile);
    String json = JsonUtil.toJson(data);
    LogUtil.d("Login==infoToJson:" + json);
    return StringUtils.getBase64(json);
  }

  private static String computeSign(AskLoginData data, String mobile) {
    // Hashes "datainfo=<json>&ts=<millis>" followed by the fixed suffix; the JSON here is rebuilt
    // from a fresh DataInfo rather than read from data.
    StringBuffer s = new StringBuffer();
    String json = JsonUtil.toJson(createDataInfo(mobile));
    s.append("datainfo=");
    s.append(json);
    s.append("&ts=");
    s.append(data.getTs());
    s.append("YOUR_SIGN_SECRET");
    String md5=BaseMD5Util.getMD5(s.toString());
    LogUtil.d("Login==md5:" + md5);
    return md5.toUpperCase();
  }

  private static DataInfo createDataInfo(String mobile) {
    DataInfo dataInfo=new DataInfo();
    dataInfo.setDevice(Session.getInstance().getDeviceId());
    dataInfo.setMobile(mobile);
    return dataInfo;
  }

  private static AskLoginData buildAskLoginData(String mobile) {
    com.quasalia.ui.account.model.AskLoginData data = new com.quasalia.ui.account.model.AskLoginData();
    // The timestamp is set before computeSign runs because the signature reads it back through
    // getTs.
    data.setTs(System.currentTimeMillis());
    data.setDatainfo(JsonUtil.toJson(createDataInfo(mobile)));
    data.setSign(computeSign(data, mobile));
    return data;
  }
}
