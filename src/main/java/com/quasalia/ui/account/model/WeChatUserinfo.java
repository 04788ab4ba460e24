package com.quasalia.ui.account.model;

/**
 * The WeChat user that a WeChat binding reads: nickname and unionid.
 */
public class WeChatUserinfo {
    private String nickname;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
