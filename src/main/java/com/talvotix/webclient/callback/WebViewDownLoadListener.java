package com.talvotix.webclient.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download that a web page starts is handed to the system (the browser) by its URL. */
public class WebViewDownLoadListener implements DownloadListener {
    private final Context mContext;

    public WebViewDownLoadListener(Context context) { mContext = context; }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
