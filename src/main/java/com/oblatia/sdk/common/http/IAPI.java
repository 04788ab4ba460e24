package com.oblatia.sdk.common.http;

/**
 * All API should impl this interface
 */
public interface IAPI {

	/**
	 * @param url the url
	 */
	boolean accepts(String url);

	String getUrl();

	int getMethod();
}
