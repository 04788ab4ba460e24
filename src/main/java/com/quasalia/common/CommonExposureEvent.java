/*
 * Holds one exposure key, whose value also appears among the click keys.
 */
package com.quasalia.common;

/**
 * Description：公共曝光埋点
 */
public interface CommonExposureEvent {
	String SHAIDAN_MALL = "shaidan_mall";//晒单商城进入
}
