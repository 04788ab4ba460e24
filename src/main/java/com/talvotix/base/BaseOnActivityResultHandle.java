/*
 * After a login screen returns, opens the page whose address comes back in the result Intent.
 */
package com.talvotix.base;

import android.app.Activity;
import android.content.Intent;

import com.talvotix.utils.TurnChain;
import com.library.util.LogUtil;

/**
 * 从登录返回后，跳转到 cgfData 指定的页面
 */
public class BaseOnActivityResultHandle {
    static String TAG = "BaseOnActivityResultHandle";

    public static void onActivityResult(Activity act, int request_code, int result_code, Intent data) {

        LogUtil.d(TAG + "==>onActivityResult resultCode:" + result_code);
        LogUtil.d(TAG + "==>onActivityResult requestCode:" + request_code);
        // Acts only when data is non-null, its if_login extra is true and the request code is 331;
        // any other result is only logged. Example: request 331 with if_login true and a URL
        // string in cgfData passes that string to TurnChain.goToPage.
        if (data != null) {
            boolean isLoggin = data.getBooleanExtra("if_login", false);
            if (isLoggin) {
                if (request_code == 331) {
                    String url = (String) data.getSerializableExtra("cgfData");
                    LogUtil.d(TAG + "==>onActivityResult url:" + url);
                    TurnChain.goToPage(act, url, null);
                }
            }
        }
    }
}
