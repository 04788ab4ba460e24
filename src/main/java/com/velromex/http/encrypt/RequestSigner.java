/*
 * Signs and wraps a datainfo string. encode stamps the current Unix time in seconds, computes an
 * upper-cased MD5 sign over datainfo, ts and a key the caller gives, and returns the Base64 of the
 * JSON that holds ts, datainfo and sign.
 */
package com.velromex.http.encrypt;

import com.talvotix.entity.EncryptRequestData;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.StringUtils;
import com.library.util.JsonUtil;

public class RequestSigner {
    /**
     * Volatile together with the double-checked lock in getInstance, so only one instance is
     * created and other threads see it fully built.
     */
    private static volatile RequestSigner instance = null;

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


    private RequestSigner() {

    }

    public String encode(String datainfo, final String opensecret) {
        long ts = System.currentTimeMillis() / 1000;
        EncryptRequestData data = new EncryptRequestData();

        data.setTs(ts);
        data.setDatainfo(datainfo);

        String md5Result = BaseMD5Util.getMD5(getStringForMD5(datainfo, ts, opensecret).trim()).toUpperCase();

        data.setSign(md5Result);
        String result = JsonUtil.toJson(data);

        return StringUtils.getBase64(result);
    }


    private String getStringForMD5(String dataInfo, long ts, String opensecret) {
        StringBuilder sb = new StringBuilder();
        // Example: datainfo {"messageType":3} with ts 100 gives datainfo={"messageType":3}&ts=100,
        // with the key appended directly after it and no separator.
        sb.append("datainfo=").append(dataInfo).append("&").append("ts=").append(ts).append(opensecret);
        return sb.toString();
    }
}
