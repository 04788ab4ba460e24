package com.velmefen.seeyou.ui.activity.my.binding.model;

public class BindingUserModel {
    private String headUrl;

    public String getHeadUrl() { return headUrl; }
    private boolean nowLogin;

    public boolean isNowLogin() { return nowLogin; }
    private java.util.List<Integer> loginTypes;

    public java.util.List<Integer> getLoginTypes() { return loginTypes; }
    private String textKey;

    public String getTextKey() { return textKey; }
}
