/*
 * Serializable record of one account's login data, sent as an Intent extra to
 * TravelerLoginActivity and filled field by field by TravelerReceiver from broadcast extras.
 * Besides the six account fields it shares with TravelerConfig, it carries the package name,
 * signature, a reply flag, a last-login flag and a timestamp, and it keeps the account type as a
 * raw int code instead of an AccountType. The static getUserBoType turns such a code into a
 * lower-case type string.
 */
package com.oblatia.framework.biz.ui.traveler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 账号信息
 *
 */
public class TravelerInfo implements Serializable {

    public String getPacakgeName() {
        return this.mPacakgeName;
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setPacakgeName(String pacakgeName) {
        this.mPacakgeName = pacakgeName;
    }

    public String getSignature() {
        return this.mSignature;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }


    public String getAccountName() {
        return this.mAccountName;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public String getAvatar() {
        return this.mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getUserId() {
        return this.mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getToken() {
        return this.mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public boolean isNeedReply() {
        return this.mNeedReply;
    }

    public void setNeedReply(boolean needReply) {
        this.mNeedReply = needReply;
    }

    public int getAccountType() {
        return this.mAccountType;
    }

    public void setAccountType(int accountType) {
        this.mAccountType = accountType;
    }

    public boolean isLastLoginData() {
        return this.isLastLoginData;
    }

    public void setIsLastLoginData(boolean isLastLoginData) {
        this.isLastLoginData = isLastLoginData;
    }

    public long getLastLoginTime() {
        return this.mLastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.mLastLoginTime = lastLoginTime;
    }

    public String mAppName;// 应用名字
    /**
     * A raw AccountType code; nothing here checks that it lies in 1 to 5, so getUserBoType and
     * AccountType.isNormal must cope with other values.
     */
    public int mAccountType;// 账号类型
    public String mAccountName;// 账号名称
    public String mAvatar;// 用户头像
    public String mUserId;// 用户id
    public String mToken;// 用户token
    public String mSignature;// 签名
    /**
     * False unless TravelerReceiver reads true from the ISLASTLOGINDATA extra.
     */
    public boolean isLastLoginData = false;// 是否是上次的登录信息
    public String mPacakgeName;// 包名
    /**
     * TravelerReceiver reads this to decide whether to overwrite the account fields with the local
     * configuration before passing the info on.
     */
    public boolean mNeedReply;
    /**
     * Zero when TravelerReceiver finds no LASTLOGINTIME extra.
     */
    public long mLastLoginTime;// 最后登录时间

    public TravelerInfo() {
        //doNothing
    }

    /**
     * Sets only the six account fields; package name and signature stay null, both flags false and
     * the login time 0.
     */
    public TravelerInfo(String appName, int accountType, String accountName, String avatar, String userId, String token) {
        this.mAppName = appName;
        this.mAccountType = accountType;
        this.mAccountName = accountName;
        this.mAvatar = avatar;
        this.mUserId = userId;
        this.mToken = token;
    }

    /**
     * 将账户类型值转为类型字符串，未知类型返回"phone"
     *
     * @param key 账户类型值
     * @return 类型字符串
     */
    public static String getUserBoType(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12555, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An unknown code becomes null here, matches none of the branches and keeps the initial
        // "phone": for example 9 gives "phone", 4 gives "wechat" and 3 gives "sina".
        AccountType type = AccountType.valueOf(key);
        String tpIdentify = "phone";
        if (type == AccountType.QQ) {
            tpIdentify = "qq";
        } else if (type == AccountType.WEIXIN) {
            tpIdentify = "wechat";
        } else if (type == AccountType.WEIBO) {
            tpIdentify = "sina";
        } else if (type == AccountType.PHONE) {
            tpIdentify = "phone";
        } else if (type == AccountType.Email) {
            tpIdentify = "email";
        }
        return tpIdentify;
    }

}
