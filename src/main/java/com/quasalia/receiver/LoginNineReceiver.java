/*
 * Handles the NINE_FROM_TAB broadcast by reading a serialized BottomTip from the intent and giving
 * it to a JsInterface built on the receiving context, which opens the page.
 */
package com.quasalia.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasalia.entity.BottomTip;
import com.library.util.LogUtil;
import com.dalvatia.JsInterface;

/**
 * 接收tab页的跳转广播，交给JsInterface打开页面
 */
public class LoginNineReceiver extends BroadcastReceiver {
    private String mallName;
    private String linkUrl;
    private String callbackUrl;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String action = intent.getAction();
            if ("com.quasalia.android.NINE_FROM_TAB".equals(action)) {
                LogUtil.d("LoginNineReceiver==>onReceive");
                BottomTip bottomTip = (BottomTip) intent.getSerializableExtra("BottomTip");
                if (bottomTip == null) {
                    return;
                }
                // The cast needs the receiver to be running on an Activity context; any other
                // context throws a ClassCastException, which the catch below prints and drops.
                JsInterface jsInterface = new JsInterface((Activity)context);
                jsInterface.gotoPage(bottomTip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
