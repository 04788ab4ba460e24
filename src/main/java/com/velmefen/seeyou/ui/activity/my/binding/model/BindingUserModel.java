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
    private String nickName;

    public String getNickName() { return nickName; }
    private String regTime;

    public String getRegTime() { return regTime; }
    private String lastLoginTime;

    public String getLastLoginTime() { return lastLoginTime; }
    private String textValue;

    public String getTextValue() { return textValue; }
}
