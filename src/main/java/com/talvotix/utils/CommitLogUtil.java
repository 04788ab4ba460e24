/*
 * Posts a log string to the configured commit-log URL with its type, the text and a lowercase MD5
 * token. On success it logs only a non-empty response body; failures and exceptions end silently.
 */
package com.talvotix.utils;

import android.content.Context;

import com.talvotix.config.AppConfig;
import com.library.util.CheckUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class CommitLogUtil {

    /**
     * 提交log
     *
     * @param context
     * @param para
     * @param type
     */
    public static void commitLogMethod(final Context context, final String para, final int type) {
        // A null para throws on trim below, and the catch drops the call without sending anything.
        try {
            StringBuffer para2 = new StringBuffer();
            // The token input is the type, then the trimmed text, then the suffix "lg": type 2
            // with " crash " hashes "2crashlg". para1 below carries the untrimmed text.
            para2.append(type).append(para.trim()).append("lg");
            String token = BaseMD5Util.getMD5(para2.toString());
            RequestParams params = new RequestParams();
            params.put("type", type);
            params.put("para1", para);
            params.put("token", token.toLowerCase());
            HttpClientUtil.getInstance().post(context,
                    AppConfig.getInstance().getCommitLogUrl(), params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            String data;
                            if (CheckUtil.hasBytes(bytes)) {
                                data = new String(bytes);
                                if (CheckUtil.isNotEmpty(data)) {
                                    LogUtil.log("CommitLog:" + data);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i,
                                              Header[] headerArray, byte[] bytes, Throwable throwable) {
                        }
                    });
        } catch (Exception e) {
        }
    }
}
