/*
 * Gives central access to the signed-in account kept in AccountPreferences and ConfigPreferences:
 * ids, tokens, user key and name, login state and logout. Login state depends on the real user id,
 * and the virtual id is the fallback for the login type. checkAndRefresh reports a logged-in user
 * with no stored refresh token and then hands off to RefreshTokenController. buildSocketAuthParams
 * builds a query string, adds a token from an ILoginCallback obtained through ProtocolInterpreter,
 * and encodes the result with ByteCodec.
 */
package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.protocol.ILoginCallback;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserController {

    private static UserController instance;

    private static final String TAG = "UserController";

    public static UserController getInstance() {
        if (instance == null)
            instance = new UserController();
        return instance;
    }

    /**
     * Sends /refresh_token_invalid with type 1 only when the user is logged in and refresh_token
     * is absent; errors are printed and not rethrown.
     */
    private void reportMissingRefreshToken() {
        try {
            String refreshToken = ConfigPreferences.getInstance(AppContextHolder.getContext()).getString("refresh_token", "");
            if (UserController.getInstance().isLoggedIn(AppContextHolder.getContext()) && StringUtils.isNull(refreshToken)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("msg", "not found");
                GaController.getInstance(AppContextHolder.getContext()).onEvent("/refresh_token_invalid", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserKey(Context context) {
        // Reads the value stored by setCircleNickName, which is the slot that setUserId writes.
        AccountPreferences sp = AccountPreferences.getInstance(context);
        return sp.getCircleNickName();
    }

    public String getUserSecret(Context context) {
        // Reads the getMyName value, the same slot that setUserName writes.
        AccountPreferences sp = AccountPreferences.getInstance(context);
        return sp.getMyName();
    }

    /**
     * Builds deviceid, client_version and time parameters, appends a token that
     * getSocketVirtualToken derives from those three values, then encodes the whole string and
     * rebuilds a String from the bytes with the platform default charset.
     */
    public String buildSocketAuthParams(Context context, long timestamp) {
        String deviceid = DeviceUtils.getEmptyStringFor(context);
        String clientVersion = PackageUtil.getVersionName(context);
        String ret = "deviceid=" + deviceid;
        ret += "&client_version=" + clientVersion;
        ret += "&time=" + timestamp;
        ILoginCallback iLoginCallback = ProtocolInterpreter.getDefault().create(ILoginCallback.class);
        String token = iLoginCallback.getSocketVirtualToken(deviceid, clientVersion, timestamp);
        ret += "&token=" + token;
        byte[] encodeBytes = ByteCodec.encode(ret.getBytes());
        ret = new String(encodeBytes);
        return ret;
    }


    public int getLoginType(Context context) {
        // A positive real id wins; for example, real id 0 and virtual id 7 give 7, and a negative
        // real id also falls through to the virtual id.
        int loginType = getAccountStatus(context);
        if (loginType > 0) {
            return loginType;
        }
        return getAccountFlag(context);
    }

    /**
     * 获取用户真实id
     */
    public int getAccountStatus(Context context) {
        AccountPreferences sp = AccountPreferences.getInstance(context);
        return sp.getUserId();
    }

    /**
     * Same value as getAccountStatus.
     */
    public int getUserId(Context context) {
        return getAccountStatus(context);
    }

    /**
     * 获取用户虚拟id (本地没有真实id时使用)
     */
    public int getAccountFlag(Context context) {
        AccountPreferences sp = AccountPreferences.getInstance(context);
        return sp.getVirtualUserId();
    }

    public String getAccessToken(Context context) {
        ConfigPreferences sp = ConfigPreferences.getInstance(context);
        String ret = sp.getUserIdToken();
        return ret;
    }

    public String getRefreshToken(Context context) {
        ConfigPreferences sp = ConfigPreferences.getInstance(context);
        String ret = sp.getUserIdVirtualToken();
        return ret;
    }

    public boolean isLoggedIn(Context context) {
        // Any nonzero real id counts, negative ones included; the virtual id is ignored here.
        return getAccountStatus(context) != 0;
    }

    public boolean needsReLogin(Context context) {
        // True only when the real id is 0 and a virtual id is set, for example real 0 and virtual
        // 7.
        return (getAccountStatus(context) == 0 && getAccountFlag(context) != 0);
    }

    public void logout(Context context) {
        LogUtils.i(TAG,"logout");
        // Clears state through markDataMoved and clearConfig, the store that holds the tokens,
        // before posting logout, so subscribers run after both calls.
        AccountPreferences.getInstance(context).markDataMoved();
        ConfigPreferences.getInstance(context).clearConfig();
        EventBus.getDefault().post(new NamedEvent("logout"));
    }

    public void checkAndRefresh(Context context) {
        // The missing-token report runs first and needs no network; refreshTokenIfNeeded then
        // applies its own network and login guards.
        reportMissingRefreshToken();
        RefreshTokenController.getInstance().refreshTokenIfNeeded(context);
    }

    public void setAppQuitFlag(Context context ,boolean isQuit){
        // Stored through PreferenceHelper under app_quit, apart from the two account stores.
        PreferenceHelper.putBoolean(context, "app_quit", isQuit);
    }

    public void setUserId(Context context, String userId) {
        AccountPreferences sp = AccountPreferences.getInstance(context);
        sp.setCircleNickName(userId);
    }

    public void setUserName(Context context, String username) {
        AccountPreferences sp = AccountPreferences.getInstance(context);
        sp.setMyName(username);
        LogUtils.s(TAG,"setUserName:" + username);
    }
}
