/*
 * Plain holder for a third-party user's id, access token and nickname.
 */
package com.velmefen.seeyou.ui.activity.user.login.model;

public class ThirdPartyUserInfo {
    public String userId;
    public String accessToken;
    public String nickname;
}
