package com.oblatia.framework.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.NetworkHelper;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareSdkManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/** Entry of sharing and third-party login: platform config, direct shares, auth and user info. */
public class SocialService {
    private static final SocialService INSTANCE = new SocialService();
    private final ShareConfig config = new ShareConfig();
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static SocialService getInstance() {
        return INSTANCE;
    }

    public ShareConfig getConfig() {
        return config;
    }

    /** Binds the service to the activity shares and logins start from. */
    public SocialService prepare(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    static SHARE_MEDIA toMedia(ShareType type) {
        switch (type) {
            case WX_FRIENDS: return SHARE_MEDIA.WEIXIN;
            case WX_CIRCLES: return SHARE_MEDIA.WEIXIN_CIRCLE;
            case QQ_FRIENDS: return SHARE_MEDIA.QQ;
            case QQ_ZONE: return SHARE_MEDIA.QZONE;
            case SINA: return SHARE_MEDIA.SINA;
            case DING_TALK: return SHARE_MEDIA.DINGTALK;
            case DOUYIN: return SHARE_MEDIA.DOUYIN;
            case XHS: return SHARE_MEDIA.XHS;
            default: return SHARE_MEDIA.MORE;
        }
    }

    private Activity activity(Context context) {
        return context instanceof Activity ? (Activity) context : activityRef.get();
    }

    public boolean getWechatInstalled(Context context) {
        return NetworkHelper.getInstance(context).isAvailable(activity(context), SHARE_MEDIA.WEIXIN);
    }

    public boolean getQQInstalled(Context context) {
        return NetworkHelper.getInstance(context).isAvailable(activity(context), SHARE_MEDIA.QQ);
    }

    /** Shares to one type without the share list; interceptors and the network check apply. */
    public ShareItemController directShare(Activity activity, ShareType type, BaseShareInfo info) {
        prepare(activity);
        return ShareInterceptorManager.startShare(activity, type, info);
    }

    /** Shows the share list and tells the interceptors it is shown. */
    public void showShareDialog(Dialog dialog) {
        if (dialog == null) return;
        Activity a = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : activityRef.get();
        dialog.show();
        if (a != null) ShareInterceptorManager.showShare(a, null);
    }

    /** Starts the platform login; the listener gets the auth data as a Bundle. */
    public void doAuthVerify(Activity activity, final ShareType type, final AuthListener listener) {
        prepare(activity);
        if (listener != null) listener.onStart(type);
        ShareSdkManager.getInstance(activity).doOauthVerify(activity, toMedia(type), new QuavolixAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (listener == null) return;
                Bundle bundle = new Bundle();
                if (data != null) for (Map.Entry<String, String> e : data.entrySet()) bundle.putString(e.getKey(), e.getValue());
                listener.onSuccess(bundle, type);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                if (listener != null) listener.onError(new AuthException(t == null ? "auth failed" : String.valueOf(t.getMessage()), t), type);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (listener != null) listener.onCancel(type);
            }
        });
    }

    /** Fetches the logged-in platform user's profile. */
    public void getPlatformInfo(Context context, final ShareType type, final GetDataListener listener) {
        if (listener != null) listener.onStart();
        ShareSdkManager.getInstance(context).getPlatformInfo(activity(context), toMedia(type), new QuavolixAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (listener != null) listener.onSuccess(type.getShareType(), data);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                if (listener != null) listener.onError(-1, t == null ? "" : String.valueOf(t.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (listener != null) listener.onCancle();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity a = activityRef.get();
        ShareSdkManager.getInstance(a != null ? a : com.oblatia.framework.app.AppContextHolder.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        Activity a = activityRef.get();
        ShareSdkManager.getInstance(a != null ? a : com.oblatia.framework.app.AppContextHolder.getContext()).onNewIntent(intent);
    }
}
