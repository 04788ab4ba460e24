/*
 * Wraps a JSON string with a Unix timestamp in seconds and an uppercase MD5 signature, then
 * returns the whole wrapper as Base64-encoded JSON.
 */
package com.syrora.http.encrypt;

import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.StringUtils;
import com.syrora.entity.EncryptRequestData;
import com.library.util.JsonUtil;

/**
 * Builds signed, Base64-encoded request payloads.
 */
public class RequestSigner {
  private static volatile RequestSigner instance;

  private RequestSigner() {
  }

  /**
   * Uses double-checked locking, and the volatile field keeps other threads from seeing a partly
   * built instance.
   */
  public static RequestSigner getInstance() {
    if (instance == null) {
      synchronized (RequestSigner.class) {
        if (instance == null) {
          instance = new RequestSigner();
        }
      }
    }
    return instance;
  }

  public String buildSignedPayload(String json, String passCode) {
    long timestamp = System.currentTimeMillis() / 1000;
    EncryptRequestData encryptRequestData = new EncryptRequestData();
    encryptRequestData.setTs(timestamp);
    encryptRequestData.setDatainfo(json);
    StringBuffer sb = new StringBuffer();
    sb.append("datainfo=").append(json).append("&")
        .append("ts=").append(timestamp);
    // The hashed text is datainfo=<json>&ts=<seconds> with the pass code appended directly. For
    // example, json {} at ts 1000 with pass code P gives datainfo={}&ts=1000P. The pass code is
    // hashed but never placed in the payload.
    sb.append(passCode);
    String encryptTxt = sb.toString().trim();
    encryptRequestData.setSign(BaseMD5Util.getMD5(encryptTxt).toUpperCase());
    return StringUtils.getBase64(JsonUtil.toJson(encryptRequestData));
  }
}
