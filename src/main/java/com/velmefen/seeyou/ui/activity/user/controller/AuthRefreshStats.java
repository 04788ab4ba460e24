/*
 * Reports token refresh statistics as GaController events: reportRefreshBegin sends the stored
 * auth and refresh tokens, and reportRefreshEnd sends those stored tokens with the new pair, a
 * saved flag and a source code. Every token passes through digestOf, so the event map holds
 * digests, while null or empty values are sent unchanged. Both reporters read ConfigPreferences at
 * call time. reportRefreshEnd must therefore run before the new auth token is written, or
 * old_token would show the new value.
 */
package com.velmefen.seeyou.ui.activity.user.controller;

import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.sdk.core.DigestFactory;

import java.util.HashMap;

/**
 * 统计点
 */
public class AuthRefreshStats {

    /**
     * Created lazily by the first getInstance call; the class keeps no other state, so callers
     * just share one entry point.
     */
    private static AuthRefreshStats instance;

    public static AuthRefreshStats getInstance() {
        if (instance == null) {
            instance = new AuthRefreshStats();
        }
        return instance;
    }

    /**
     * token 变化监听
     */
    public void reportRefreshEnd(String newAuthToken, String newFreshToken,int isSave,int type) {
        // Callers in this document pass saved 1 with the new tokens on success, or 0 with empty
        // tokens on failure, and always source 2. An exception from preferences or the event call
        // is printed and not rethrown, so reporting does not break the refresh task.
        try {
            String oldToken = ConfigPreferences.getInstance(AppContextHolder.getContext()).getUserIdToken();
            String oldRefreshToken = ConfigPreferences.getInstance(AppContextHolder.getContext()).getString("refresh_token","");
            HashMap<String, Object> map = new HashMap<>();
            map.put("old_token", digestOf(oldToken));
            map.put("new_token", digestOf(newAuthToken));
            map.put("old_refresh", digestOf(oldRefreshToken));
            map.put("new_refresh", digestOf(newFreshToken));
            map.put("saved", isSave);
            map.put("source",type);
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/auth_refresh_end", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于本地token 上报
     */
    public void  reportRefreshBegin(){
        // Sends only the old pair, under /auth_refresh_begin, and RefreshTokenController calls it
        // just before submitting the refresh request.
        try {
            String oldToken = ConfigPreferences.getInstance(AppContextHolder.getContext()).getUserIdToken();
            String oldRefreshToken = ConfigPreferences.getInstance(AppContextHolder.getContext()).getString("refresh_token","");
            HashMap<String, Object> map = new HashMap<>();
            map.put("old_token", digestOf(oldToken));
            map.put("old_refresh", digestOf(oldRefreshToken));
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/auth_refresh_begin", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String digestOf(String token) {
        // Null and empty are returned as they are instead of being digested; for example, a
        // missing refresh token read with default "" is sent as "".
        if (token == null || token.isEmpty()) {
            return token;
        }
        return DigestFactory.digest(token);
    }
}
