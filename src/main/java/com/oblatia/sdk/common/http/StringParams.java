package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * Keeps the JsonParams body and map but reports TYPE_FORM, so createRequest builds a
 * PostFormRequest.
 */
public class StringParams extends JsonParams {
	
	public StringParams(String body, Map<String, String> proParams) {
		super(body, proParams);
	}
	

	@Override
	public int getType() {
		return TYPE_FORM;
	}
	
}
