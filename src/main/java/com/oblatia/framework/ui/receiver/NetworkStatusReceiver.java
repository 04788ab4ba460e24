/*
 * Refreshes the shared NetworkStatus whenever a connectivity-change broadcast arrives, but only
 * once the privacy check passes. It reads Wi-Fi state, network type and connectivity right away.
 * It then schedules a second identical read 500 ms later on the main thread, cancelling any read
 * still pending from an earlier broadcast.
 */
package com.oblatia.framework.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.network.NetworkStatus;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkStatusReceiver-NetWorkStatusUtils";

    /**
     * Bound to the main looper, so the delayed re-read runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final String action = intent.getAction();
            LogUtils.debug(TAG, "-->onReceive action :" + action);
            if (StringUtils.isNull(action)) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                try {
                    // Processing stops here only when the check returns false. If the check itself
                    // throws, the error is printed and the update goes on.
                    if (!ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                        return; // 隐私未授权之前，不进行网络监测和通知
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isWifi = NetworkUtils.isWifi(context, true);
                int netType = NetworkUtils.getNetworkType(context, true);
                boolean hasNet = NetworkUtils.hasNetwork(context, true);
                NetworkStatus.getInstance().setWifi(isWifi);
                NetworkStatus.getInstance().setConnected(hasNet);
                NetworkStatus.getInstance().setNetworkType(netType);
                LogUtils.debug(TAG, "-->1重置网络信息 结果: isWifi->" + isWifi + " netType->" + netType + " hasNetwork->" + hasNet);
                // Clearing all pending work means a burst of broadcasts leaves just one delayed
                // re-read, 500 ms after the last broadcast.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.debug(TAG, "-->重置网络信息 :" + action);
                        // Reads again and overwrites the values set above, so a state that settles
                        // shortly after the broadcast is still recorded.
                        final boolean isWifi = NetworkUtils.isWifi(context, true);
                        final int netType = NetworkUtils.getNetworkType(context, true);
                        boolean hasNet = NetworkUtils.hasNetwork(context, true);
                        NetworkStatus.getInstance().setWifi(isWifi);
                        NetworkStatus.getInstance().setConnected(hasNet);
                        NetworkStatus.getInstance().setNetworkType(netType);
                        LogUtils.debug(TAG, "-->2重置网络信息 结果: isWifi->" + isWifi + " netType->" + netType + " hasNetwork->" + hasNet);
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
