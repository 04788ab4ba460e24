package com.velmefen.seeyou.ui.activity.user.login;

/**
 * The login page's options as the guide and activation pages give them; LoginActivity.enterActivity
 * carries them over to LoginConfig's flags.
 */
public class LoginParams extends LoginConfig {
    public boolean skipActivation;//不再弹出联合登陆激活框
    public boolean fromGuide;//是否是从引导页进入
    public boolean fromActivation;//是否是从联合登陆激活页进入
}
