/*
 * Holds account and token values as plain Serializable fields under @Keep, with no validation or
 * conversion between them.
 */
package com.quasalia.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MYAuthenticationData implements Serializable {

    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 5339737917061083664L;

    private String accountId;
    private String current_at;
    /**
     * expires_at is an int while user_id is a long and current_at is a String. The three are
     * stored in different forms and nothing here compares or converts them. A value above
     * Integer.MAX_VALUE cannot be passed to setExpires_at.
     */
    private int expires_at;
    private String myid;
    private String nick;
    private long user_id;
    private int user_type;
    /**
     * No field is transient, so Java serialization writes every field, refresh_token and
     * authentication_token included, wherever an instance is serialized.
     */
    private String refresh_token;
    private String authentication_token;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCurrent_at() {
        return current_at;
    }

    public void setCurrent_at(String current_at) {
        this.current_at = current_at;
    }

    public int getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(int expires_at) {
        this.expires_at = expires_at;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public void setAuthentication_token(String authentication_token) {
        this.authentication_token = authentication_token;
    }
}
