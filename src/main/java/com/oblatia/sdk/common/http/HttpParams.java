/*
 * Base request parameters: a map copied from the constructor argument, flags for parameter
 * encoding and caching, and a type code plus body that subclasses override so
 * HttpHelper.createRequest picks the request class. The default is TYPE_MAP with a null body.
 */
package com.oblatia.sdk.common.http;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {
	public static final int TYPE_MAP = 0;
	public static final int TYPE_JSON = 1;
	public static final int TYPE_FORM = 2;
	public static final int TYPE_FILE = 3;
	public static final String NOT_ENCODE_PARAMS_KEY = "not-encode-params";
	public static final String TRUE_VALUE = "true";
	/**
	 * getHeaders and getParams return this same mutable map, so a change through either shows in
	 * both and reaches createRequest as its header map.
	 */
	protected Map<String, String> headers = new HashMap<String, String>();
	protected boolean encodeParams = true;
	protected boolean cacheEnabled = true;

	public HttpParams(Map<String, String> proParams) {
		if (null != proParams) {
			headers.putAll(proParams);
		}
	}

	public Map<String, String> getHeaders(){
		return headers;
	}

	/** The parameters the request was made with (the same map as getHeaders). */
	public Map<String, String> getParams() { return headers; }
	public boolean isEncodeParams() {
		return encodeParams;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	/**
	 * Setters return this for chaining, e.g. new
	 * MapParams(m).setEncodeParams(false).setCacheEnabled(false).
	 */
	public HttpParams setEncodeParams(boolean encodeParams) {
		this.encodeParams = encodeParams;
		return this;
	}

	public HttpParams setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
		return this;
	}

	public String getBody() {
		return null;
	}

	public int getType() {
		return TYPE_MAP;
	}
}
