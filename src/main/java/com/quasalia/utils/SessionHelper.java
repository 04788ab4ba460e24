package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.taobao.BaichuanUtil;

/**
 * The Taobao session (Baichuan): its cart page, and the activity results its login waits for.
 */
public class SessionHelper {
    private static final SessionHelper INSTANCE = new SessionHelper();

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public void openCart(Activity activity) {
        BaichuanUtil.getInstance().openCart(activity, null, null, null);
    }

    /** extra is not read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Object extra) {
        BaichuanUtil.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
