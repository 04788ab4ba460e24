package com.oblatia.sdk.common.http;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Parameters sent as a body string with type TYPE_JSON; the string constructors take the body as
 * given, with an optional map.
 */
public class JsonParams extends HttpParams{
		protected String body;
		public JsonParams(String body, Map<String, String> proParams) {
			super(proParams);
			this.body = body;
		}
		
		@Override
		public String getBody() {
			return body;
		}
		
		public JsonParams(String body){
			super(null);
			this.body = body;
		}
		
		/**
		 * fastjson serializes the map, e.g. {a=1} becomes {"a":"1"}, and the map itself is not
		 * kept in headers.
		 */
		public JsonParams(Map proParams){
			super(null);
			body = JSON.toJSONString(proParams);
		}

		@Override
		public int getType() {
			return TYPE_JSON;
		}
		
	}
