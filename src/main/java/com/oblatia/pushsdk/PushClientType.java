/*
 * Integer codes naming push channel types, with -1 meaning none. The codes are neither contiguous
 * nor in declaration order, so compare against these constants rather than using them as indices
 * or ranges.
 */
package com.oblatia.pushsdk;

public class PushClientType {
	
	public static final int PUSH_TYPE_NONE = -1;
	
	/**
     * 小米推送
     */
	public static final int PUSH_TYPE_XIAOMI = 2;
	/**
     * 极光推送
     */
	public static final int PUSH_TYPE_JPUSH = 3;
	/**
     * oppo推送
     */
	public static final int PUSH_TYPE_OPPO = 4;
	/**
     * 阿里推送
     */
	public static final int PUSH_TYPE_ALIYUN = 5;
	/**
     * 华为推送
     */
	public static final int PUSH_TYPE_HUAWEI = 7;
	/**
     * TCP长连接
     */
	public static final int PUSH_TYPE_TCP = 8;
	/**
     * vivo推送
     */
	public static final int PUSH_TYPE_VIVO = 6;
	/**
     * 荣耀推送
     */
	public static final int PUSH_TYPE_HONOR = 11;
}
