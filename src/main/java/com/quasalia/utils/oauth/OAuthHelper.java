package com.quasalia.utils.oauth;

import android.app.Activity;

import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.share.ShareSdkUtils;

/** An outer login (QQ 2, Weibo 3, WeChat 7: ShareSdkUtils' types) as the older login screen asks for it. */
public class OAuthHelper {

    /** The screens name the two outcomes differently; each implements one name of each pair, the other hands on to it. */
    public interface OAuthCallback {
        default void onSuccess(PlatFormInfo info) {
            onComplete(info);
        }

        default void onComplete(PlatFormInfo info) {
            onSuccess(info);
        }

        default void onError(String errorMessage, Throwable throwable, int errorCode) {
            onFailure(errorMessage, throwable, errorCode);
        }

        default void onFailure(String errorMessage, Throwable throwable, int errorCode) {
            onError(errorMessage, throwable, errorCode);
        }
    }

    private static final OAuthHelper INSTANCE = new OAuthHelper();

    public static OAuthHelper getInstance(Activity activity) {
        return INSTANCE;
    }

    /** A share's outcome: ShareSdkUtils' message and state (SUCCESS, FAIL, CANCLE). */
    public interface ShareResultListener {
        void onResult(String message, int errorCode, Throwable t);
    }

    /** Shares to the platform of ShareSdkUtils' type (9: WeChat moments). */
    public void share(com.quasalia.entity.Share share, int platformType, final ShareResultListener listener) {
        ShareSdkUtils.getInstance().sendShare(share, platformType, (msg, state, throwable, js) -> listener.onResult(msg, state, throwable));
    }

    public void login(Activity activity, int platformType, final OAuthCallback callback) {
        ShareSdkUtils.getInstance().authorize(platformType, new ShareSdkUtils.ISocialLoginCallBack() {
            @Override
            public void onFail(String msg, Throwable throwable, int status) {
                callback.onError(msg, throwable, status);
            }

            @Override
            public void onSucceed(com.quasalia.ui.account.model.PlatFormInfo platformInfo) {
                callback.onSuccess(platformInfo);
            }
        });
    }
}
