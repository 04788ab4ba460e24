/*
 * Maps account kinds to integer codes and back: each constant stores its code, value() returns it,
 * and valueOf(int) reverses it, returning null for any code other than 1 to 5. getAccountString
 * and the two isNormal overloads build on these codes, so a TravelerInfo, which stores the type as
 * a plain int, can be checked without converting it first. The patched static methods ask
 * PatchProxy first and return its result whenever it reports the call as supported.
 */
package com.oblatia.framework.biz.ui.traveler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 账号类型枚举
 *
 */
@Deprecated
public enum AccountType {
    /**
     * Codes run from 1 to 5 in declaration order; valueOf hard-codes the same numbers in its
     * switch, so adding a constant also needs a matching case there.
     */
    PHONE(1), QQ(2), WEIBO(3), WEIXIN(4), Email(5);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int nCode;

    /**
     * 由int类型值转为AccountType类型值
     *
     * @param nValue 账号类型值
     * @return AccountType，未知值返回null
     */
    public static AccountType valueOf(int nValue) {
        AccountType nState;
        switch (nValue) {
            case 1:
                nState = PHONE;
                break;
            case 2:
                nState = QQ;
                break;
            case 3:
                nState = WEIBO;
                break;
            case 4:
                nState = WEIXIN;
                break;
            case 5:
                nState = Email;
                break;
            // Any other code, such as 0 or 6, yields null, so callers comparing the result with
            // constants fall through to their defaults.
            default:
                nState = null;
                break;
        }
        return nState;
    }

    /**
     * 获取int的值
     *
     * @return int
     */
    public int value() {
        return this.nCode;
    }

    /**
     * 枚举构造
     *
     * @param nCode 账号类型值
     */
    private AccountType(int nCode) {
        this.nCode = nCode;
    }

    /**
     * 根据账号类型获取对应的显示的字符串
     *
     * @param mAccountType 账号类型值
     * @return 显示的字符串
     */
    public static String getAccountString(int mAccountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mAccountType}, null, changeQuickRedirect, true, 12515, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String account = "";
        // PHONE maps to an empty string, the same text an unknown code gets, so the two cannot be
        // told apart from the result; for example 4 gives the WEIXIN label while 1 and 9 both give
        // "".
        if (mAccountType == PHONE.value()) {
            account = "";
        } else if (mAccountType == QQ.value()) {
            account = "QQ";
        } else if (mAccountType == WEIBO.value()) {
            account = "微博";
        } else if (mAccountType == WEIXIN.value()) {
            account = "微信";
        } else if (mAccountType == Email.value()) {
            account = "邮箱";
        }
        return account;
    }

    /**
     * 判断是否是正常的账号（手机或邮箱）
     *
     * @param mAccountInfo 账号信息
     * @return 是否是正常的账号
     */
    public static boolean isNormal(TravelerInfo mAccountInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mAccountInfo}, null, changeQuickRedirect, true, 12516, new Class[]{TravelerInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isNormal = true;
        // mAccountInfo must be non-null; its int code is compared with the codes of PHONE and
        // Email, so 5 gives true while 2 or an unknown 7 gives false.
        int type = mAccountInfo.getAccountType();
        if (type == PHONE.value() || type == Email.value()) {
            isNormal = true;
        } else {
            isNormal = false;
        }
        return isNormal;
    }

    /**
     * 判断是否是正常的账号（手机或邮箱）
     *
     * @param mAccountType 账号类型
     * @return 是否是正常的账号
     */
    public static boolean isNormal(AccountType mAccountType) {
        boolean isNormal = false;
        // Identity comparison is exact for enum constants; null, which valueOf returns for an
        // unknown code, gives false.
        if (mAccountType == PHONE || mAccountType == Email) {
            isNormal = true;
        } else {
            isNormal = false;
        }
        return isNormal;
    }
}
