package com.quasalia.ui.account.model;

/**
 * The entity UserInfo under the name the account screens use, with the avatar they show.
 */
public class UserInfo extends com.quasalia.entity.UserInfo {
    private String Avatar;

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}
