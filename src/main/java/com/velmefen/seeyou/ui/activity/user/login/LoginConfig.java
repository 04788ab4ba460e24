/*
 * Holds public, directly read and written fields that describe how a login page was reached and
 * how it should behave; beyond two constructors it has no methods, so callers set and read the
 * fields themselves. LoginEmailActivity gets an instance through LoginConfigController's
 * getConfig() and reads isTest and the "phone" and "pwd" entries of mExtras.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.os.Bundle;

import java.io.Serializable;

public class LoginConfig implements Serializable {

    @Deprecated
    public boolean isFromYzj = false;//是否从云账户进入登录
    @Deprecated
    public boolean isNeedTurnToGuide = false;//是否需要退回到引导页
    @Deprecated
    public String phoneMask = "";//注册后登录需要显示的格式化手机号
    @Deprecated
    public boolean hideUnionLogin = false;//隐藏一键登录的弹窗
    @Deprecated
    public boolean lastLoginIsPhoneSms = false;//是否是短信登录
    @Deprecated
    public boolean isFromLastLogin;//是否是上一次登录的选项
    @Deprecated
    public String lastLogPhoneCode;//快捷登录获取的token
    @Deprecated
    public boolean isSmsLogin = false;//是否显示短信登录

    public boolean isFromGuide = false;//是否是从引导页进入
    public boolean isFromRegister = false;//是否是,注册后->到登录页->再登录

    /**
     * Defaults to true; the one-argument constructor lets a caller pick the value at construction,
     * while the no-argument constructor keeps true.
     */
    public boolean bEnterMain = true;
    public int mainPositionIfBackToMain = -1;
    public boolean isEnterMainNewUser = true;
    public String abLoginText = "";//ab测试的文案
    public boolean isFromStartAb = false; // 是否从启动页(StartActivity)跳转过来
    public boolean isJumpPhoneLogin = false;//标记是否跳转到号码登录，push到邮箱登录页面用到。

    public boolean isIgnoreLastLoginInfo = false;//是否忽略上次登录信息
    public boolean isTitleLeftBackIcon = false;//左上角是否显示返回
    public boolean isShowNoLogin;//账号、密码为空时，快速登陆显示暂不登录按钮
    public String phone;//手机号
    public boolean autoSendSms;//是否需要自动发送验证码
    public String source = "";//从哪个页面点击登录
    /**
     * Created with the object, so a caller can put extras without a null check; getString on a
     * missing key gives null.
     */
    public Bundle mExtras = new Bundle();//如登录带订单等值的透传
    public boolean isTest = false;//联测

    public LoginConfig() {

    }

    public LoginConfig(boolean bEnterMain) {
        this.bEnterMain = bEnterMain;
    }

}
