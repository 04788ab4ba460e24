package com.velmefen.seeyou.ui.activity.my.binding;

/**
 * How the phone binding screen is opened: from where, for which login type, whether to change the
 * phone, whether a second check is done, and the ticket of the login that asked for it.
 */
public class BindUiConfig implements java.io.Serializable {
    public int from;
    public int type;
    public int loginType;
    public boolean isChangePhone;
    public boolean isDoubleValidate;
    public String ticket;
}
