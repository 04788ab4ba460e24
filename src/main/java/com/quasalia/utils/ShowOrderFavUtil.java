/*
 * Posts relId, title, type, img and a sign to the getShowOrderFav URL asynchronously. The sign is
 * computed from relId, title and the sign prefix joined with the app version name. The call
 * returns before the response arrives, and both outcomes are only logged, so callers get no
 * result.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShowOrderFavUtil {

    public static void addOrCancelFav(Activity activity, String relId, String title, String type, String img) {
        // The sign is built first because it is one of the request parameters; type and img are
        // not part of it.
        String sign = buildFavSign(activity, relId, title);
        RequestParams params = new RequestParams();
        params.put("relId", relId);
        params.put("title", title);
        params.put("type", type);
        params.put("img", img);
        params.put("sign", sign);
        HttpClientUtil.getInstance().post(QuasaliaApplication.getInstance().getApp(),
                QuasaliaApiUrls.getInstance2().getShowOrderFav(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        LogUtil.i("addOrCancel", "onFailure: ");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // Empty bodies are ignored; a non-empty body is decoded with the platform
                        // default charset and only logged.
                        if (TextFormatUtils.isBytesNotEmpty(bytes)) {
                            String responseContent = new String(bytes);
                            if (TextFormatUtils.isValidText(responseContent)) {
                                LogUtil.i("addOrCancel", "onSuccess: ");
                            }
                        }
                    }
                });
    }

    /**
     * 构建签名
     */
    private static String buildFavSign(Activity activity, String relId, String title) {
        // buildSign receives the values in this order: relId, title, then prefix plus version
        // name.
        List<String> signParams = new ArrayList<>();
        signParams.add(relId);
        signParams.add(title);
        signParams.add(SignUtil.getSignPrefix() + Session.newInstance(activity).getVersionName());
        return SignUtil.buildSign(signParams);
    }

}
