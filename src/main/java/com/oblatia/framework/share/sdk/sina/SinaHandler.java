/*
 * Connects the sharing framework to the Weibo SDK. init opens the credential store and starts
 * asynchronous SDK registration; authorization requests that arrive before registration answers
 * are queued and replayed with its outcome. Sharing first makes sure a usable token exists, then
 * either posts through ShareTask (API-only configuration) or hands a built message to the SDK,
 * whose result returns through onActivityResult and ShareCallback to the listener saved by share.
 * Tokens from authorization or refresh become a Bundle stored in SinaPreferences, which
 * isAuthorized and getUserInfo read. onActivityDestroy drops the SDK handle, so authorization and
 * sharing fail fast until init runs again.
 */
package com.oblatia.framework.share.sdk.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.ListenerProxy;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.NetworkHelper;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.utils.AppContextProvider;
import com.oblatia.framework.share.sdk.utils.ResponseParser;
import com.oblatia.sdk.core.LogUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SinaHandler extends QuavolixSSOHandler {
    private static final String TAG = "QuavolixSinaHandler";

    /**
     * Comma-separated permission list handed to AuthInfo at registration; editing it changes what
     * the user is asked to grant.
     */
    private final static String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    /**
     * Wrapped listener saved by share and shareDeprecated; onActivityResult gives it to
     * ShareCallback, so an SDK share result reaches whichever caller shared most recently. It is
     * nulled on activity destroy.
     */
    private QuavolixShareListener shareListener;
    private IWBAPI wbApi;
    private String appKey = "";
    /**
     * Authorizations waiting for SDK registration. notifyPendingCallbacks holds this list's lock
     * while copying and clearing it, so adds and the drain do not interleave.
     */
    private List<CommomCallBack> pendingCallbacks = Collections.synchronizedList(new ArrayList<CommomCallBack>());
    /**
     * sdkInited turns true once registration reports either outcome and sdkInitSuccess says which;
     * both start false, so authorize queues until the SDK answers.
     */
    private boolean sdkInited = false;
    private boolean sdkInitSuccess = false;
    /**
     * Optional single hook told the registration result before the pending queue is drained.
     */
    private CommomCallBack initCallback;


    /**
     * Null callbacks are ignored, so the drain never meets a null entry.
     */
    private void addPendingCallback(CommomCallBack callBack) {
        if (null != callBack) {
            pendingCallbacks.add(callBack);
        }
    }

    // Hands the init result to the authorizations queued while the SDK was still initializing
    private void notifyPendingCallbacks(boolean success) {
        // The snapshot is taken and the list cleared under the lock, and callbacks run outside it,
        // so a callback that queues another authorization cannot change the list mid-iteration.
        List<CommomCallBack> callbacks;
        synchronized (pendingCallbacks) {
            callbacks = new ArrayList<CommomCallBack>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (CommomCallBack callBack : callbacks) {
            callBack.onResult(success);
        }
    }


    /**
     * Starts the SDK's interactive login. It fails at once with a localized message when the SDK
     * handle is gone or the tracked activity is missing or finishing. On success the token is
     * written into prefs before the listener receives it as a map, so stored credentials are
     * current when onComplete runs.
     */
    private void authorizeWeibo(final Activity activity, final QuavolixAuthListener authListener) {
        final QuavolixAuthListener proxyListener = ListenerProxy.wrap(QuavolixAuthListener.class, authListener);
        if (null == wbApi || activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            proxyListener.onError(SHARE_MEDIA.SINA, 0, new Throwable(
                    FrameworkApplication.getApplication().getString(R.string.share_QuavolixSinaHandler_string_1)));
            return;
        }
        wbApi.authorize(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                LogUtils.info("QuavolixSinaHandler", "微博授权成功");
                Bundle bundle = tokenToBundle(token);
                prefs.loadFromBundle(bundle);
                proxyListener.onComplete(SHARE_MEDIA.SINA, 0, ResponseParser.bundleToMap(bundle));
            }

            @Override
            public void onError(UiError uiError) {
                LogUtils.info("QuavolixSinaHandler", "微博授权错误");
                // A null UiError still produces an error, with the text unknown; otherwise code
                // and message are joined, e.g. code 5 with message x gives 5:x.
                String err = "unknown";
                if (null != uiError) {
                    err = uiError.errorCode + ":" + uiError.errorMessage;
                }
                proxyListener.onError(SHARE_MEDIA.SINA, 0, new Throwable(err));
            }

            @Override
            public void onCancel() {
                LogUtils.info("QuavolixSinaHandler", "微博授权取消");
                proxyListener.onCancel(SHARE_MEDIA.SINA, 0);
            }
        });
    }

    private void clearWbApi() {
        wbApi = null;
    }

    /**
     * Picks the share route. With API sharing on and SDK sharing off it always authorizes again
     * and then posts through ShareTask. Otherwise a token isAuthorized accepts goes straight to
     * the SDK, and a missing or expired one triggers authorization first. Cancel and error from
     * authorization reach the share listener with the request code dropped.
     */
    private void shareWithAuth(final Activity activity, final ShareContent shareContent, final QuavolixShareListener shareListener) {
        if (ShareConfig.apiShareEnabled && !ShareConfig.sdkShareEnabled) {
            authorize(activity, new QuavolixAuthListener() {
                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    shareListener.onCancel(share_media);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    shareAsync(shareContent, shareListener);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    shareListener.onError(share_media, throwable);
                }
            });
        } else if (isAuthorized()) {
            doShare(activity, shareContent, shareListener);
        } else {
            authorize(activity, new QuavolixAuthListener() {
                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    shareListener.onCancel(share_media);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    doShare(activity, shareContent, shareListener);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    shareListener.onError(share_media, throwable);
                }
            });
        }
    }

    /**
     * Registers at most once per handle: the null check stops repeated init calls from
     * re-registering. Registration answers asynchronously; its callbacks set both flags before
     * notifying anyone, so an authorize call made from a callback sees the final state instead of
     * queueing again.
     */
    private void initSdk() {
        if (null == wbApi) {
            AuthInfo authInfo = new AuthInfo(AppContextHolder.getContext(), appKey, ShareConfig.redirectUrl, SCOPE);
            wbApi = WBAPIFactory.createWBAPI(AppContextHolder.getContext());
            wbApi.registerApp(AppContextHolder.getContext(), authInfo, new SdkListener() {

                @Override
                public void onInitSuccess() {
                    LogUtils.debug("QuavolixSinaHandler", "微博SDK 初始化成功");
                    sdkInited = true;
                    sdkInitSuccess = true;
                    if (null != initCallback) {
                        initCallback.onResult(true);
                    }
                    notifyPendingCallbacks(true);
                }

                @Override
                public void onInitFailure(Exception e) {
                    LogUtils.info("QuavolixSinaHandler", "微博SDK 初始化失败");
                    sdkInited = true;
                    sdkInitSuccess = false;
                    if (null != initCallback) {
                        initCallback.onResult(false);
                    }
                    notifyPendingCallbacks(false);
                }
            });
        }
    }


    /**
     * Adapts SDK share results to the framework listener. Every path tolerates a null listener, as
     * after onActivityDestroy, and catches listener exceptions so they do not escape into the
     * SDK's result handling.
     */
    private static class ShareCallback implements WbShareCallback {
        private QuavolixShareListener listener;

        public ShareCallback(QuavolixShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete() {
            LogUtils.info(TAG, "分享成功");
            try {
                if (listener != null) {
                    listener.onResult(SHARE_MEDIA.SINA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onError(UiError error) {
            // The text starts empty and is appended to only when the SDK supplies an error object.
            String msg = "";
            try {
                if (null != error) {
                    msg = msg + error.errorMessage;
                }
                LogUtils.info(TAG, "分享失败：" + msg);
                if (listener != null) {
                    listener.onError(SHARE_MEDIA.SINA, new Throwable(msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            try {
                LogUtils.info(TAG, "分享取消");
                if (listener != null) {
                    listener.onCancel(SHARE_MEDIA.SINA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Converts an SDK token into the keys loadFromBundle reads. Expiry is stored as a string
     * because loadFromBundle parses it back with Long.parseLong. A null token or any exception
     * returns null, which loadFromBundle ignores, so stored credentials stay as they were.
     */
    private Bundle tokenToBundle(Oauth2AccessToken token) {
        if (null != token) {
            try {
                Bundle values = new Bundle();
                values.putString(KEY_UID, token.getUid());
                values.putString(KEY_ACCESS_TOKEN, token.getAccessToken());
                values.putString(KEY_EXPIRES_IN, "" + token.getExpiresTime());
                values.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
                return values;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing unless a refresh token is stored. The helper call takes no callback, so the
     * SDK's stored token is read back after a fixed 3000 ms delay on the main looper and copied
     * into prefs; whatever token the SDK holds at that moment is what prefs receive.
     */
    private void refreshToken() {
        if (null != prefs && !TextUtils.isEmpty(prefs.getRefreshToken())) {
            LogUtils.info(TAG, "刷新授权头");
            AccessTokenHelper.refreshAccessToken(appContext, appKey);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.info(TAG, "3秒后，重置授权头到最新的结果");
                        Oauth2AccessToken token = AccessTokenHelper.readAccessToken(appContext);
                        Bundle bundle = tokenToBundle(token);
                        prefs.loadFromBundle(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Runs the HTTP share off the main thread; ShareTask calls the listener back on the main
     * thread.
     */
    private void shareAsync(ShareContent shareContent, QuavolixShareListener shareListener) {
        new ShareTask(this, null, shareContent, shareListener).execute();
    }


    private void setInitCallback(CommomCallBack initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * Needs the SDK handle and a live tracked activity, and otherwise reports the same localized
     * error as authorizeWeibo. shareMessage returns nothing; success, failure or cancel arrives
     * later through onActivityResult, which uses the saved shareListener.
     */
    private void doShare(Activity activity, ShareContent shareContent, QuavolixShareListener shareListener) {
        if (null == wbApi || activityRef.get() == null || activityRef.get().isFinishing()) {
            shareListener.onError(SHARE_MEDIA.SINA, new Throwable(
                    FrameworkApplication.getApplication().getString(R.string.share_QuavolixSinaHandler_string_1)));
            return;
        }
        ShareMessageBuilder mBuilder = new ShareMessageBuilder(shareContent);
        WeiboMultiMessage message = mBuilder.buildMessage();
        wbApi.shareMessage(activity, message, false);
    }

    @Override
    public void init(Context context, PlatformConfig.Platform config) {
        super.init(context, config);
        this.appContext = context.getApplicationContext();
        appKey = ((PlatformConfig.SinaWeibo) config).appKey;
        prefs = new SinaPreferences(context, "quavolix" + SHARE_MEDIA.SINA.toString());
        initSdk();
    }

    @Override
    protected void onActivityDestroy() {
        if (shareListener != null) {
            shareListener = null;
        }
        clearWbApi();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (null != wbApi) {
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    LogUtils.debug(TAG, "onActivityResult with top activity:" + activityRef.get().getClass().getSimpleName());
                    wbApi.authorizeCallback(activityRef.get(), requestCode, resultCode, intent);
                    LogUtils.debug(TAG, "onActivityResult with weak activity");
                } else {
                    Activity topActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                    LogUtils.debug(TAG, "onActivityResult with top activity:" + topActivity.getClass().getSimpleName());
                    wbApi.authorizeCallback(topActivity, requestCode, resultCode, intent);
                }
            }
            if (null != wbApi) {
                wbApi.doResultIntent(intent, new ShareCallback(shareListener));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by registration state: after a successful registration it authorizes at once; before
     * registration answers it queues a callback holding the activity and listener, which
     * authorizes or fails once the outcome is known.
     */
    public void authorize(final Activity activity, final QuavolixAuthListener authListener) {
        // When init has failed, the request is logged and the listener receives an error.
        if (sdkInited) {
            LogUtils.debug(TAG, "sdk已初始化完毕");
            if (sdkInitSuccess) {
                authorizeWeibo(activity, authListener);
            } else {
                LogUtils.info(TAG, "sdk未初始化失败0");
                ListenerProxy.wrap(QuavolixAuthListener.class, authListener).onError(SHARE_MEDIA.SINA, 0, new Throwable("微博SDK 初始化失败"));
            }
        } else {
            LogUtils.info(TAG, "sdk未初始化完毕，进行等待");
            addPendingCallback(new CommomCallBack() {
                @Override
                public void onResult(Object data) {
                    // The cast is safe because notifyPendingCallbacks always passes the boxed
                    // success flag.
                    if ((boolean) data) {
                        LogUtils.info(TAG, "等待后，sdk初始化成功");
                        authorizeWeibo(activity, authListener);
                    } else {
                        LogUtils.info(TAG, "sdk未初始化失败1");
                        ListenerProxy.wrap(QuavolixAuthListener.class, authListener).onError(SHARE_MEDIA.SINA, 0, new Throwable("微博SDK 初始化失败"));
                    }
                }
            });
            LogUtils.info(TAG, "sdk未初始化完毕，进行等待");
        }

    }

    @Override
    public int getPlatformId() {
        return 32973;
    }

    @Override
    public String getSdkVersion() {
        return "4.1";
    }

    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.SINA;
    }

    /**
     * Reads prefs, so init must already have run.
     */
    public String getUid() {
        return prefs.getUid();
    }

    @Override
    public boolean supportsShare() {
        return true;
    }


    /**
     * Saves the wrapped listener first so SDK results delivered through onActivityResult reach it.
     * When the app is not installed, the caller's own listener gets the error directly and a tip
     * is shown. The return value is false on both paths; the outcome arrives only through the
     * listener.
     */
    public boolean share(Activity activity, final ShareContent shareContent, final QuavolixShareListener shareListener) {
        QuavolixShareListener proxyListener = this.shareListener = ListenerProxy.wrap(QuavolixShareListener.class, shareListener);
        if (!isAppInstalled()) {
            shareListener.onError(SHARE_MEDIA.SINA, new Throwable("未安装微博"));
            showNotInstalledTip("新浪微博");
            return false;
        }
        shareWithAuth(activity, shareContent, proxyListener);
        return false;
    }

    @Override
    public void login(QuavolixAuthListener authListener) {
        // Authorizes against whatever activity PageWatcher reports on top, since login receives
        // none.
        authorize(PageWatcher.getInstance().getPageTracker().getTopActivity(), authListener);
    }


    @Override
    @Deprecated
    public boolean shareDeprecated(final ShareContent shareContent, final QuavolixShareListener shareListener) {
        // Works like share but skips the installed-app check and takes the top activity from
        // PageWatcher.
        QuavolixShareListener proxyListener = this.shareListener = ListenerProxy.wrap(QuavolixShareListener.class, shareListener);
        shareWithAuth(PageWatcher.getInstance().getPageTracker().getTopActivity(), shareContent, proxyListener);
        return false;
    }

    @Override
    public boolean isShareResponse(Intent intent) {
        // An intent counts as a share response only if it has extras and its _weibo_resp_errcode
        // extra is non-negative; a missing extra defaults to -1, so code 0 counts and an absent
        // code does not.
        if (intent.getExtras() != null) {
            int errCode = intent.getIntExtra("_weibo_resp_errcode", -1);
            return errCode >= 0;
        }
        return false;
    }

    @Override
    public void logout(QuavolixAuthListener authListener) {
        // Empties the stored credentials and reports completion with code 1 and no data.
        prefs.clearAuth();
        if (null != authListener)
            authListener.onComplete(getConfig().getName(), 1, null);
    }

    @Override
    public void getUserInfo(final QuavolixAuthListener authListener) {
        final QuavolixAuthListener proxyListener = ListenerProxy.wrap(QuavolixAuthListener.class, authListener);
        if (TextUtils.isEmpty(getUid()) || !prefs.hasAccessToken()) {
            authorize(PageWatcher.getInstance().getPageTracker().getTopActivity(), new QuavolixAuthListener() {
                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    proxyListener.onCancel(share_media, i);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getUserInfo(proxyListener);
                        }
                    }).start();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    proxyListener.onError(share_media, i, throwable);
                }
            });
        } else {
            if (!isAuthorized()) {
                refreshToken();
            }
            Map<String, String> info = null;
            try {
                String url = "https://api.weibo.com/2/users/show.json?&uid=" + getUid() + "&access_token="
                        + URLEncoder.encode(prefs.getAccessToken(), "UTF-8");
                NetworkHelper http = NetworkHelper.getInstance(AppContextProvider.getContext());
                String response = http.getClient().get(url);
                info = ResponseParser.jsonToMap(response);
                final Map<String, String> finalInfo = info;
                QueuedWork.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        proxyListener.onComplete(getPlatform(), 2, finalInfo);

                    }
                });
            } catch (Exception e) {
                // Encoding, network and parsing failures go to the caller's own listener on the
                // current thread, while success goes through the proxy on the main thread.
                e.printStackTrace();
                authListener.onError(getPlatform(), 0, new Throwable(e));
            }
        }
    }

    @Override
    public boolean isAuthorized() {
        try {
            boolean authorized = prefs.isAuthorized();
            if (authorized) {
                return authorized;
            }
            if (prefs.hasAccessToken()) {
                Oauth2AccessToken token = AccessTokenHelper.readAccessToken(appContext);
                Bundle bundle = tokenToBundle(token);
                prefs.loadFromBundle(bundle);
                return prefs.isAuthorized();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean isAppInstalled() {
        // Returns false whenever the SDK handle is absent, before init or after destroy, so share
        // then reports the app as not installed.
        if (null != wbApi) {
            return wbApi.isWBAppInstalled();
        }
        return false;
    }

    /**
     * Bundle keys written by tokenToBundle; they must equal SinaPreferences' keys of the same
     * names, or loadFromBundle reads nulls.
     */
    protected static final String KEY_UID = "uid";

    /**
     * Created in init and read by ShareTask for the access token.
     */
    SinaPreferences prefs;


    protected static final String KEY_USER_NAME = "userName";

    protected static final String KEY_ACCESS_TOKEN = "access_token";

    protected static final String KEY_EXPIRES_IN = "expires_in";

    protected static final String KEY_REFRESH_TOKEN = "refresh_token";

}
