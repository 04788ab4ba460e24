/*
 * Receives the web page's callback after a phone number change. It stores the new phone binding,
 * then stores the new token and hands the token JSON to RefreshTokenController. Last, it posts an
 * AccountRefreshEvent so listeners can reload. The order matters: preferences are written before
 * the event is posted, so listeners read the updated values.
 */
package com.velmefen.seeyou.account.safe.control;

import android.content.Context;
import android.support.annotation.Keep;

import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.AuthRefreshStats;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.velmefen.seeyou.ui.event.AccountRefreshEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ChangePhoneH5CallBack {
    public void changePhoneSuccess(String json) {
        ConfigPreferences configPreferences = ConfigPreferences.getInstance(AppContextHolder.getContext());
        // A blank payload changes nothing and posts no event.
        if (StringUtils.isBlank(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" for missing keys, so an absent phone or nation_code is stored
            // as an empty string, not skipped.
            String phone = jsonObject.optString("phone");
            String nationCode = jsonObject.optString("nation_code");
            configPreferences.setPhoneBinding(phone);
            configPreferences.setPhoneBindingNationCode(nationCode + "");
            // 刷新token
            Context context =AppContextHolder.getContext();
            String authenticationToken = jsonObject.optString("authentication_token");
            String refresh_token = jsonObject.optString("refresh_token");
            // token刷新统计
            AuthRefreshStats.getInstance().reportRefreshEnd(authenticationToken, refresh_token, 1, 6);

            // The token is saved before the refresh controller and the event run, so both see the
            // new token.
            ConfigPreferences.getInstance(context).setUserIdToken(authenticationToken);
            RefreshTokenController.getInstance().onTokenRefreshed(jsonObject, context);
            AccountRefreshEvent event = new AccountRefreshEvent();
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            // Malformed JSON fails at parsing, before any preference is written, so nothing is
            // partly saved.
            e.printStackTrace();
        }

    }
}
