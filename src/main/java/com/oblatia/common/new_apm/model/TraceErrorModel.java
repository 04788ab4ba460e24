/*
 * Builds a JSON error report from the public fields and wraps it in an ApmBean tagged with
 * TRACE_ERROR_TYPE for storage. toJson fills in defaults when category or errorType is null,
 * always adds "type":"android", and nests type, message and detail under "error". toDbRecord
 * stores that JSON as a string in the bean's data.
 */
package com.oblatia.common.new_apm.model;

import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class TraceErrorModel {
	public static final String TRACE_ERROR_TYPE = "TraceError";
	public String name;
	public ModuleName category;
	public ErrorType errorType;
	public String detail;
	public String message;
	public long time;
	public boolean autoTime = false;

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isNull(name)) {json.put("name", name);}
			if (category != null) {
				json.put("category", category.getName());
			} else {
				json.put("category", ModuleName.OTHER.getName());
			}
			// Time is written only when autoTime is set; a time of zero or less is replaced by the
			// current wall-clock millis and saved back into the field, so a second call reuses the
			// same value.
			if (autoTime) {
				if (time > 0) {
					json.put("time", time);
				} else {
					json.put("time", time = System.currentTimeMillis());
				}
			}
			json.put("type", "android");
			JSONObject errJson = new JSONObject();
			if (errorType != null) {
				errJson.put("type", errorType.getErrorType());
			} else {
				errJson.put("type", ErrorType.ERROR_OTHER.getErrorType());
			}
			if (!StringUtils.isNull(message)) {errJson.put("message", message);}
			if (!StringUtils.isNull(detail)) {errJson.put("detail", detail);}
			json.put("error", errJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public ApmBean toDbRecord() {
		ApmBean bean = new ApmBean();
		JSONObject data = toJson();
		bean.data = data.toString();
		bean.type = TRACE_ERROR_TYPE;
		return bean;
	}
}
