/*
 * Keeps whether the device is connected, whether it is on Wi-Fi, and its network type as one
 * shared object reached through getInstance. Each getter asks NetworkUtils, using the
 * AppContextHolder context, only while its value is still unknown, and then keeps the answer.
 * QuavolixNetworkReceiver's setters overwrite these values when connectivity changes, so later
 * reads return the latest broadcast instead of the first query.
 */
package com.oblatia.framework.network;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * 网络状态类，保存当前网络状态
 */
@Deprecated
public class NetworkStatus
{
	/**
	 * The two boolean flags use three states, so "not yet read" differs from "false".
	 */
	private static final int STATE_UNKNOWN = -1;
	private static final int STATE_TRUE = 1;
	private static final int STATE_FALSE = 0;

	/**
	 * INSTANCE is created the first time getInstance touches this holder class, and the JVM runs
	 * that class initialization only once.
	 */
	private static class InstanceHolder {
		public static NetworkStatus INSTANCE = new NetworkStatus();
	}

	public static NetworkStatus getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private int wifiState = STATE_UNKNOWN;
	private int connectedState = STATE_UNKNOWN;
	private int networkType = -1;
	
	public int getNetworkType(){
		// -1 means the type has not been read yet. If NetworkUtils itself returns -1, the query
		// runs again on the next call.
		if(networkType == -1){
			networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
		}
		return networkType;
	}
	public boolean isConnected() {
		// The first call stores the answer, and later calls reuse it until setConnected replaces
		// it.
		if (connectedState == STATE_UNKNOWN) {
			connectedState = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) ? STATE_TRUE : STATE_FALSE;
			return connectedState == STATE_TRUE;
		}
		return connectedState == STATE_TRUE;
	}

	public boolean isWifi() {
		// The first call stores the answer, and later calls reuse it until setWifi replaces it.
		if (wifiState == STATE_UNKNOWN) {
			wifiState = NetworkUtils.isWifi(AppContextHolder.getContext()) ? STATE_TRUE : STATE_FALSE;
			return wifiState == STATE_TRUE;
		}
		return wifiState == STATE_TRUE;
	}
	public void setConnected(boolean is_connected) {
		this.connectedState = is_connected ?STATE_TRUE:STATE_FALSE;
	}

	public void setWifi(boolean is_wifi) {
		this.wifiState = is_wifi ? STATE_TRUE : STATE_FALSE;
	}
	public void setNetworkType(int type){
		this.networkType = type;
	}
}
