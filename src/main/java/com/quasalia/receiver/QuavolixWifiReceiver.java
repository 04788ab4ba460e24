/*
 * Turns screen and connectivity broadcasts into EventBus events. Screen-off and user-present post
 * a TextHolder carrying the action name. A connectivity change posts the current network type as
 * both a LegacyEvent and an IntHolder, then opens the network-change register uri. The first
 * broadcast each instance receives, of any action, is swallowed.
 */
package com.quasalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oblatia.app.common.event.TextHolder;
import com.oblatia.app.common.event.LegacyEvent;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.event.IntHolder;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态、屏幕状态广播
 */
public class QuavolixWifiReceiver extends BroadcastReceiver {

    private String logTag = "QuavolixWifiReceiver";

    private boolean isRegistered = false;
    /**
     * 首次收到的广播不处理
     */
    private boolean isPerformed = false;

    private Context context;

    public QuavolixWifiReceiver(Context context) {
        this.context = context;
    }

    public QuavolixWifiReceiver() {

    }


    @Cost
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            LogUtils.print(logTag, "-----》 onReceive：" + action + " isPerformed: " + isPerformed);
            // An action rejected by StringUtils.isNull returns before the flag is set, so it does
            // not count as the skipped first broadcast.
            if (StringUtils.isNull(action)) {
                return;
            }
            // The flag lives on the instance, so every new receiver object skips its own first
            // delivery.
            if (!isPerformed) {
                isPerformed = true;
                return;
            }
            EventBus bus = EventBus.getDefault();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) { // 屏幕已关闭
                bus.post(new TextHolder(Intent.ACTION_SCREEN_OFF));
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) { // 屏幕已开启，不处理
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) { // 用户在线
                bus.post(new TextHolder(Intent.ACTION_USER_PRESENT));
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The network type is read through the onReceive context parameter, not the
                // context stored by the constructor.
                int type = NetworkUtils.getNetworkType(context);
                bus.post(new LegacyEvent(type));
                bus.post(new IntHolder(type));
                QuavolixDilutions.getInstance().openUri(android.net.Uri.parse("oblatia:///register/networkchange"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
