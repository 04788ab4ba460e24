/*
 * Handles connectivity broadcasts. On each broadcast it reads availability, Wi-Fi and type from
 * NetworkUtils, logs them, and writes all three into the NetworkStatus cache, replacing values
 * that getters may have stored earlier.
 */
package com.oblatia.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * 网络状态监听器
 */
@Deprecated
public class QuavolixNetworkReceiver extends BroadcastReceiver
{
	private static final String TAG = "QuavolixNetworkReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The values are read from the broadcast's own context, not from AppContextHolder.
		boolean networkStatus = NetworkUtils.isNetworkAvailable(context);
		boolean is_wifi = NetworkUtils.isWifi(context);
		int type = NetworkUtils.getNetworkType(context);

		LogUtils.i(TAG, "network is change.is wifi = " + is_wifi + ", networkStatus=" + networkStatus + ",type=" + type);
		NetworkStatus.getInstance().setWifi(is_wifi);
		NetworkStatus.getInstance().setConnected(networkStatus);
		NetworkStatus.getInstance().setNetworkType(type);
	}
}
