/*
 * Posts one status, with an optional image, straight to the HTTP API on a background worker
 * instead of going through the installed app, and reports the outcome on the main thread.
 * SinaHandler starts it after authorization completes when only API sharing is enabled. The access
 * token is read from that handler's preferences, so authorization must have stored a token first.
 */
package com.oblatia.framework.share.sdk.sina;

import android.content.Context;

import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.NetworkHelper;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.utils.AppContextProvider;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ShareTask extends QueuedWork.DialogThread {
    final SinaHandler handler;
    final ShareContent content;
    final QuavolixShareListener listener;

    ShareTask(SinaHandler handler, Context activity, final ShareContent content, final QuavolixShareListener listener) {
        super(activity);
        this.handler = handler;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground() {
        String response = null;
        ShareMessageBuilder shareMessageBuilder = new ShareMessageBuilder(content);
        // The image bytes are computed up front so the upload branch can attach them; null bytes
        // produce an upload without a pic part.
        byte[] object = shareMessageBuilder.toBytes(shareMessageBuilder.getImage());
        shareMessageBuilder.getImageObject();
        String url = "https://api.weibo.com/2/statuses/share.json";
        Map<String, String> bundle = new HashMap<String, String>();
        String status = URLEncoder.encode(shareMessageBuilder.getStatusText());
        bundle.put("status", status);
        bundle.put("access_token", this.handler.prefs.getAccessToken());
        NetworkHelper http = NetworkHelper.getInstance(AppContextProvider.getContext());
        // Without an image object the request is a plain form post of the encoded status and the
        // token; otherwise it uses the upload call, which sends the same fields plus the pic bytes
        // when present.
        if (shareMessageBuilder.getImageObject() == null) {
            response = http.getClient().post(null, bundle, url, false);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            if (object != null) {
                params.put("pic", object);
            }
            response = http.getClient().upload(params, url, bundle);

        }
        // Only a null response counts as failure; any non-null body is reported as success without
        // being parsed. Both outcomes are posted to the main thread so listeners may update UI.
        if (null == response) {
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    listener.onError(handler.getPlatform(), new Throwable());
                }
            });


        } else {
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(handler.getPlatform());
                }
            });

        }

        return null;
    }
}
