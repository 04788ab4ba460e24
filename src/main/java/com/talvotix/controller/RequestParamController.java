/*
 * Builds the single encoded parameter for encrypted HTTP posts. The payload and a timestamp in
 * seconds are signed with an uppercase MD5 digest that also takes in the token. The payload,
 * timestamp and signature are then serialized to JSON and Base64-encoded. One lazily created
 * shared instance serves every caller.
 */
package com.talvotix.controller;

import com.talvotix.entity.EncryptRequestData;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.StringUtils;
import com.library.util.JsonUtil;

public class RequestParamController {
	private static volatile RequestParamController mInstance= null;
	
	private RequestParamController(){
		
	}

	/**
	 * Double-checked locking: the volatile field makes sure other threads see a fully constructed
	 * instance once it is non-null.
	 */
	public static RequestParamController getInstance(){
		if(mInstance == null){
			synchronized (RequestParamController.class) {
				if(mInstance == null){
					mInstance = new RequestParamController();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取加密 http post 参数：datainfo 的值
	 * @param basicAppendString ：信息中的必要部分
	 * @param token ：网络请求需要加上的token key
	 */
	public String getEncryptRequestParam(String basicAppendString, String token){
		long currentServerTime = System.currentTimeMillis()/1000;
		EncryptRequestData encryptRequestData = new EncryptRequestData();
		encryptRequestData.setTs(currentServerTime);
		encryptRequestData.setDatainfo(basicAppendString);

		StringBuffer sign_result_buffer = new StringBuffer();
		// The token is appended with no separator: payload "a=1", ts 1000 and token "k" give the
		// sign string "datainfo=a=1&ts=1000k".
		sign_result_buffer.append("datainfo=").append(basicAppendString).append("&").append("ts=").append(currentServerTime).append(token);

		// trim drops whitespace at the start of the payload or the end of the token from the
		// signed text only, while datainfo still holds the untrimmed payload.
		String sign_result = sign_result_buffer.toString().trim();
		sign_result = BaseMD5Util.getMD5(sign_result).toUpperCase();
		encryptRequestData.setSign(sign_result);


		String last_encrypt_request_http_param = StringUtils.getBase64(JsonUtil.toJson(encryptRequestData));

		return last_encrypt_request_http_param;
	}
}
