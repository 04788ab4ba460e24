package com.velmefen.seeyou.ui.activity.my.binding.model;

import com.velmefen.seeyou.ui.activity.user.login.model.Token;

import org.json.JSONObject;

/** Reads a third-party binding (id, token, name, expiry) of the binding info as a Token of the given type. */
public class UserBo {
    public static Token transToken(JSONObject json, int type) {
        Token token = new Token(type, json.optString("id"), json.optString("token"), json.optString("name"), json.optString("expires"));
        token.unionid = json.optString("unionid");
        return token;
    }
}
