/*
 * Callback taking a success flag and a message once collection ends.
 */
package com.dalvatia.interfaces;

/**
 * 数据采集完成后回调
 */
public interface ICollectedListener {

	public void onCollected(boolean isSuccess, String msg);
}
