package com.quasalia.utils;

import android.content.Context;

import com.talvotix.callback.EncryptyUnidCallBack;

/**
 * Click helpers under the name the my page uses: BaseUtil does the work.
 */
public class ClickUtil {

    /** A second click within 500 ms of the last one. */
    public static boolean isFastClick() {
        return com.talvotix.utils.BaseUtil.isFastClick();
    }

    /** The user's encrypted unid, from the server, reaches the callback. */
    public static void getEncryptedUnid(Context context, EncryptyUnidCallBack callBack) {
        BaseUtil.GetEncryptUnidString(context, callBack);
    }
}
