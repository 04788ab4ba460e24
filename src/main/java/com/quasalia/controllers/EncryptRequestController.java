/*
 * Wraps a JSON payload in a signed envelope. It stamps the payload with the current time in
 * seconds and signs it with an uppercase MD5 hex digest over "datainfo=<payload>&ts=<ts>" followed
 * by the secret key. It then serializes the envelope to JSON and Base64-encodes it.
 */
package com.quasalia.controllers;

import com.quasalia.utils.floatview.entity.EncryptRequestData;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.StringUtils;
import com.library.util.JsonUtil;

public class EncryptRequestController {

    private static volatile EncryptRequestController instance;

    public static EncryptRequestController getInstance() {
        if (instance == null) {
            synchronized (EncryptRequestController.class) {
                if (instance == null) {
                    instance = new EncryptRequestController();
                }
            }
        }
        return instance;
    }

    private EncryptRequestController() {}

    /**
     * 对请求数据签名并Base64编码
     */
    public String encryptData(String encryptJsonInfo, String secretKey) {
        // Seconds, not milliseconds; the same ts goes into the envelope and into the signed
        // string, so a receiver can rebuild the signature.
        long ts = System.currentTimeMillis() / 1000;
        EncryptRequestData encryptRequestData = new EncryptRequestData();
        encryptRequestData.setTs(ts);
        encryptRequestData.setDatainfo(encryptJsonInfo);

        StringBuffer sb = new StringBuffer();
        // The key follows ts with no separator, e.g. payload {"a":1}, ts 100 and key k give
        // datainfo={"a":1}&ts=100k.
        sb.append("datainfo=").append(encryptJsonInfo)
                .append("&").append("ts=").append(ts).append(secretKey);
        // trim strips leading and trailing whitespace from the whole signed string only, while the
        // envelope keeps the payload untrimmed.
        String realSecretKey = sb.toString().trim();
        String encodeRealSecretKey = BaseMD5Util.getMD5(realSecretKey).toUpperCase();
        encryptRequestData.setSign(encodeRealSecretKey);

        String encryptData = JsonUtil.toJson(encryptRequestData);
        String base64Encryptd = StringUtils.getBase64(encryptData);
        return base64Encryptd;
    }
}
