package com.quasalia.entity;

/**
 * The answer to a web page that asked for a login: rt 1 logged in, with the user's id, token and basic auth.
 */
public class LoginH5Entity {
    private int rt;
    private String msg;
    private String userid;
    private String token;
    private String basic;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBasic() {
        return basic;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }
}
