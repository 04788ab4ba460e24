package com.quasalia.taobao;

/**
 * The Taobao access token as the OAuth login page gets it: with its type and its refresh token.
 */
public class AccessToken extends com.quasalia.ui.account.taobao.AccessToken {
    private String tokenType;
    private RefreshToken refreshToken;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(RefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }
}
