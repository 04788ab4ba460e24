package com.quasalia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quasalia.entity.Share;
import com.quasalia.utils.share.ShareSdkUtils;

/**
 * Sends a share to one platform (ShareSdkUtils' type codes: 2 QQ, 3 Weibo, 7 WeChat, 9 Moments)
 * and tells the listener on the main thread how it ended.
 */
public class ShareSender {

    public interface ShareListener {
        void onStart(int id);

        void onShared(int id, String message);

        void onFailure(int id, String message);
    }

    private static final ShareSender INSTANCE = new ShareSender();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ShareSender getInstance(Context context) {
        return INSTANCE;
    }

    public void send(Share share, final int type, final ShareListener listener) {
        if (listener != null) {
            listener.onStart(type);
        }
        ShareSdkUtils.getInstance().sendShare(share, type, (msg, state, throwable, js) -> handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (state == ShareSdkUtils.SUCCESS) {
                listener.onShared(type, msg);
            } else {
                listener.onFailure(type, msg);
            }
        }));
    }
}
