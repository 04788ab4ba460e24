/*
 * Outcome of one HttpHelper request: success flag, HTTP status, cache entry, typed result, and on
 * failure the VolleyError and its message. getCode and getErrorMessage parse that message as JSON,
 * and the static V2 helpers read code, message and data from raw JSON strings.
 */
package com.oblatia.sdk.common.http;

import com.oblatia.sdk.common.http.volley.Cache;
import com.oblatia.sdk.common.http.volley.TimeoutError;
import com.oblatia.sdk.common.http.volley.VolleyError;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult<T> implements Serializable{
	private Cache.Entry entry;
	private String errorMsg;
	private T result;
	private boolean success;
	private int errorCode;
	/**
	 * -1 means unknown; getStatusCode fills it from the error on failure.
	 */
	private int statusCode = -1;
	private VolleyError volleyError;
	/**
	 * 服务器的错误码
	 */
	public int getCode(){
		// For errorMsg {"code":401,"message":"x"} this returns 401; an empty message, non-JSON
		// text, no "code" key or a non-numeric code give 0.
		int code = 0;
		if(!StringUtils.isNull(getErrorMsg())) {
			try {
				JSONObject json = new JSONObject(getErrorMsg());
				if (json.has("code")) {
					code = json.getInt("code");
				}
			} catch (JSONException e) {
			}

		}
		return code;
	}

	/**
	 * 服务器的返回的提示信息
	 */
	public String getErrorMessage() {
		// Same parse as getCode; returns an empty string, not null, when the key or valid JSON is
		// missing.
		String message = "";
		if (!StringUtils.isNull(getErrorMsg())) {
			try {
				JSONObject json = new JSONObject(getErrorMsg());
				if (json.has("message")) {
					message = json.getString("message");
				}
			} catch (JSONException e) {
			}
		}
		return message;
	}
	public VolleyError getVolleyError() {
		return volleyError;
	}

	public void setVolleyError(VolleyError volleyError) {
		this.volleyError = volleyError;
	}

	/**
	 * 用于v2 接口判断返回的结果，以及获取 msg 和 data 都是用原始的请求结果
	 */

	@Deprecated
	public static boolean isV2Success(String result){
		// getV2Code uses optInt, so a missing code reads as 0 and counts here, while null, empty
		// or invalid JSON gives -1 and fails.
		return getV2Code(result) == 0;
	}

	@Deprecated
	public static int getV2Code(String result){
		int code = -1;
		try {
			if (!StringUtils.isNull(result)) {
				code = new JSONObject(result).optInt("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	@Deprecated
	public static String getV2Message(String json){
		String msg = null;
		try {
			if (!StringUtils.isNull(json)) {
				msg = new JSONObject(json).optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	@Deprecated
	public static String getV2Data(String json){
		String data = null;
		try {
			if (!StringUtils.isNull(json)) {
				data = new JSONObject(json).optString("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取http请求状态码
	 */
	public int getStatusCode() {
		// On failure with no status set, stores the error's network response status; it stays -1
		// when there is none, so the lookup repeats on later calls.
		if(!success && statusCode == -1) {
			statusCode = getFailedStatusCode();
		}
		return statusCode;
	}

	/**
	 * 获取失败时的http请求状态码
	 */
	public int getFailedStatusCode() {
		int failedStatusCode = -1;
		if (volleyError != null && volleyError.getNetworkResponse() != null) {
			failedStatusCode = volleyError.getNetworkResponse().statusCode;
		}
		return failedStatusCode;
	}

	public static boolean isSuccess(HttpResult result) {
		return result != null && result.isSuccess();
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * 网络请求是否超时
	 */
	public boolean isTimeOut() {
		// Judged only by the error's class, not by any status code.
		return volleyError != null && volleyError instanceof TimeoutError;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public Cache.Entry getEntry() {
		return entry;
	}

	public void setEntry(Cache.Entry entry) {
		this.entry = entry;
	}

	@Deprecated
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}


	/**
	 * Null on either side does nothing; result and errorMsg in target are left as they were, and
	 * the status passes through getStatusCode, so a failed source's derived code is copied.
	 */
	public static <T> void copyFrom(HttpResult<T> target,HttpResult<T> from){
		if (from == null || target == null){
			return;
		}
		target.setEntry(from.getEntry());
		target.setSuccess(from.isSuccess());
		target.setErrorCode(from.getErrorCode());
		target.setStatusCode(from.getStatusCode());
		target.setVolleyError(from.getVolleyError());
	}
}
