package com.oblatia.framework.summer.data;

public class ZfbPayProtocol {
	/**
	 * Unlike its neighbours, this points into com.talvotix.protocol.impl rather than the middleware
	 * package.
	 */
	public static String value = "com.talvotix.protocol.impl.ZfbPayProtocolImp";
}
