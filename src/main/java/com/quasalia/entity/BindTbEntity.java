/*
 * Holds one bound account's avatar URL, user id, user name, login flag and token, with plain
 * accessors and no logic. It is Serializable but declares no serialVersionUID, so Java computes
 * one from the class shape, and a change such as adding a field can make older serialized copies
 * fail to load.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class BindTbEntity implements Serializable {
    private String tbAvatarUrl;
    private String tbUserId;
    private String tbUserName;
    private boolean isLogin;
    private String token;

    public String getTbAvatarUrl() {
        return tbAvatarUrl;
    }

    public void setTbAvatarUrl(String tbAvatarUrl) {
        this.tbAvatarUrl = tbAvatarUrl;
    }

    public String getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }

    public String getTbUserName() {
        return tbUserName;
    }

    public void setTbUserName(String tbUserName) {
        this.tbUserName = tbUserName;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The accessors for the isLogin field follow the boolean naming pattern, isLogin and setLogin.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
