/*
 * Gives UI code access to user and display state. Night mode and the user id come from an IUI
 * service that ProtocolInterpreter creates on each call. Tokens and the user id value come from
 * the FrameworkDocker base class. Account type and the login checks are derived from those tokens.
 * getInstance and getInstance55 return the same lazily created instance without synchronization.
 */
package com.oblatia.framework.ui.biz;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppIds;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.sdk.core.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BizHelper extends FrameworkDocker {
    private static BizHelper instance2;
    public static final int ACCOUNT_TYPE_DEFAULT = 0;
    /**
     * 淘宝用户
     */
    public static final int ACCOUNT_TYPE_TAOBAO = 1;
    /**
     * 虚拟用户
     */
    public static final int ACCOUNT_TYPE_VIRTUAL = 2;

    @IntDef({ACCOUNT_TYPE_DEFAULT, ACCOUNT_TYPE_TAOBAO,
            ACCOUNT_TYPE_VIRTUAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACCOUNT_TYPE {

    }

    public static BizHelper getInstance55() {
        if (instance2 == null) {
            instance2 = new BizHelper();
        }
        return instance2;
    }

    /**
     * 是否夜间模式
     *
     * @return
     */
    public boolean isNightMode2() {
        IUI mIMainService = ProtocolInterpreter.getDefault().create(IUI.class);
        return mIMainService.getIsNightMode();
    }

    /** The web pages' theme follows the night mode. */
    public boolean useAlternateTheme() {
        return isNightMode2();
    }

    public int getCommonCode() {
        return AppIds.getAppId2();
    }

    public String getUserId2() {
        IUI service = ProtocolInterpreter.getDefault().create(IUI.class);
        return service.getTbUserId();
    }


    public String getTbUid() {
        return getUserId2();
    }

    public String getCachedToken() {
        return super.getToken();
    }

    public long getCachedTime() {
        // Returns the base class's getUserId value, not a time.
        return super.getUserId();
    }

    /**
     * 获取当前登录的用户类型
     *
     * @return
     */
    public @ACCOUNT_TYPE
    int getAccountType() {
        // Any non-empty cached token maps to the default type and a null or empty one maps to the
        // Taobao type, so ACCOUNT_TYPE_VIRTUAL is never returned here.
        String token = getCachedToken();
        if (!TextUtils.isEmpty(token)) {
            return ACCOUNT_TYPE_DEFAULT;
        } else {
            return ACCOUNT_TYPE_TAOBAO;
        }
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        // This reads getRealToken, a different base-class accessor from the getToken used by
        // getAccountType.
        return !StringUtils.isNull(getRealToken());
    }

    public boolean isVirtualLogin() {
        // This is true only when there is no real token but a virtual token exists, so it is never
        // true at the same time as isLoggedIn.
        return StringUtils.isNull(getRealToken()) && !StringUtils.isNull(super.getVirtualToken());
    }

    public static BizHelper getInstance() {
        return getInstance55();
    }
}
