package com.quasalia.utils;

import android.content.Context;

import com.talvotix.callback.EncryptyUnidCallBack;

/**
 * Click helpers under the name the my page uses: BaseUtil does the work.
 */
public class ClickUtil {

    /** The user's encrypted unid, from the server, reaches the callback. */
    public static void getEncryptedUnid(Context context, EncryptyUnidCallBack callBack) {
        BaseUtil.GetEncryptUnidString(context, callBack);
    }
}
