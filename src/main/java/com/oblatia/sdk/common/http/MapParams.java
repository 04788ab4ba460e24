package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * Map-only parameters with no body, so createRequest builds a UrlEncodedRequest.
 */
public class MapParams extends HttpParams {
	
	public MapParams(Map proParams) {
		super(proParams);
	}
    
    @Override
    public String getBody() {
    	return null;
    }
    
    @Override
    public int getType(){
    	return TYPE_MAP;
    }
}
