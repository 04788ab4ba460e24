package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;

import org.json.JSONObject;

/** Nickname checks and the user's delivery address (server default address, cached in AccountPreferences). */
public class UserNameManager {
    public static final int NICKNAME_MAX_LENGTH = 16;
    private static final UserNameManager INSTANCE = new UserNameManager();

    public interface onUserAddressSuccessUpdateListener {
        void onSuccess();

        void onFailed(String message);
    }

    public static UserNameManager getInstance() {
        return INSTANCE;
    }

    /** True when nickname may be sent; otherwise a toast says why. */
    public boolean checkNickname(Context context, String nickname) {
        String name = nickname == null ? "" : nickname.trim();
        String error = name.isEmpty() ? "昵称不能为空哦~" : name.length() > NICKNAME_MAX_LENGTH ? "昵称最多" + NICKNAME_MAX_LENGTH + "个字哦~" : null;
        if (error != null) ToastUtils.showToast(context, error);
        return error == null;
    }

    /** Fetches the default address into the preferences, then runs callback on the main thread (also on failure). */
    public void requestUserAddress(final Context context, final Callback callback) {
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    HttpResult result = AccountManager.getInstance().requestDefaultAddress(context);
                    if (AccountHttpManager.isSuccessResult(result)) store(context, new JSONObject(AccountHttpManager.getResultData(result)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object msg) {
                if (callback != null) callback.call();
            }
        });
    }

    /**
     * Saves the address as the user's default one (update when an address id is cached). The
     * request carries the login token itself; authToken is not sent separately.
     */
    public void updateUserAddress(final Context context, String authToken, final String name, final String address, final String zipcode,
                                  final String phone, final int provinceId, final int cityId, final int districtId,
                                  final onUserAddressSuccessUpdateListener listener) {
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                AccountPreferences prefs = AccountPreferences.getInstance(context);
                HttpResult result = AccountManager.getInstance().saveAddress(context, prefs.getUserAddressAid(), name, address, zipcode, phone, provinceId, cityId, districtId);
                if (!AccountHttpManager.isSuccessResult(result)) return AccountHttpManager.getMessage(result, null);
                try {
                    String id = new JSONObject(AccountHttpManager.getResultData(result)).optString("id");
                    if (!TextUtils.isEmpty(id)) prefs.setUserAddressAid(id);
                } catch (Exception ignored) {
                }
                return Boolean.TRUE;
            }

            @Override
            public void onFinish(Object msg) {
                if (listener == null) return;
                if (Boolean.TRUE.equals(msg)) listener.onSuccess();
                else listener.onFailed(msg instanceof String ? (String) msg : null);
            }
        });
    }

    private static void store(Context context, JSONObject json) {
        AccountPreferences prefs = AccountPreferences.getInstance(context);
        if (json.has("id")) prefs.setUserAddressAid(json.optString("id"));
        prefs.setUserAddressReceiver(json.optString("recipient"));
        prefs.setUserAddress(json.optString("detail"));
        prefs.setUserAddressZipcode(json.optString("postcode"));
        prefs.setUserCellphone(json.optString("phone_number"));
        prefs.setUserShengId(json.optInt("province"));
        prefs.setUserShiId(json.optInt("city"));
        prefs.setUserQuId(json.optInt("area"));
    }
}
