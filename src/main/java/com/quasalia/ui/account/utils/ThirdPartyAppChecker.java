/*
 * Checks whether WeChat or QQ is present by package name through AppUtils; for WeChat it also asks
 * the WeChat open SDK.
 */
package com.quasalia.ui.account.utils;

import android.content.Context;

import com.talvotix.utils.AppUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Utility for checking whether WeChat / QQ are installed/available.
 */
public class ThirdPartyAppChecker {

  public static boolean isWeChatAvailable(Context context) {
    // Creates a new SDK API object on every call, and it is consulted only when the package check
    // returns false.
    IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false);
    // 检查微信是否可用
    if(isWeChatInstalled(context)) return true;
    // 检查微信开放平台是否可用
    if(wxAPI.isWXAppInstalled()) return true;
    return false;
  }

  public static boolean isWeChatInstalled(Context context) {
    return AppUtils.isAppInstalled(context, "com.tencent.mm");
  }

  public static boolean isQqInstalled(Context context) {
    return AppUtils.isAppInstalled(context, "com.tencent.mobileqq");
  }
}
