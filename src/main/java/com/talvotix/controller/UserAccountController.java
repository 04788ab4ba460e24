/*
 * Fetches account info over HTTP and reports a bind-Tb flag through a callback. getAccountInfo
 * sends the request with the async HTTP client and passes a non-empty body to onSuccessHandle. On
 * a success response, onSuccessHandle stores the flag in the shared IUserInfoMessage protocol
 * object, hands the data object to FhUserAccountUtils and reports the new flag. On a failed
 * request, a bad body or a missing data object, the callback gets the flag last stored in that
 * protocol object.
 */
package com.talvotix.controller;

import com.talvotix.callback.BindTbCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.protocol.IUserInfoMessage;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserAccountController {

    private static volatile UserAccountController mInstance = null;

    private UserAccountController() {

    }

    /**
     * Fallback result: the flag kept from an earlier successful response.
     */
    private boolean defaultBindTbStatus() {
        IUserInfoMessage iUserInfoMessage = ProtocolInterpreter.getDefault().create(IUserInfoMessage.class);
        return iUserInfoMessage.isBindTb();
    }

    public static UserAccountController getInstance() {
        if (mInstance == null) {
            synchronized (UserAccountController.class) {
                if (mInstance == null) {
                    mInstance = new UserAccountController();
                }
            }
        }

        return mInstance;
    }

    /**
     * Success requires "rt" equal to the string "1" and "data" holding a JSON object. For example,
     * {"rt":"1","data":{"isBindTbId":true}} stores and reports true, while {"rt":"0"} reports the
     * stored flag.
     */
    private void onSuccessHandle(String content, BindTbCallBack callBack){
        if(!EmptyCheckUtil.isNotEmpty(content)){
            if (callBack != null) {
                callBack.onResult(defaultBindTbStatus());
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if(jsonObject.has("rt")&&"1".equals(jsonObject.optString("rt"))){
                if(jsonObject.has("data")){
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject!=null){
                        // optBoolean reads a missing key as false, so a data object without it
                        // stores and reports false.
                        boolean isBindTbId = dataObject.optBoolean("isBindTbId");
                        // The flag is stored before the callback runs, so later fallbacks through
                        // defaultBindTbStatus return this value.
                        ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).setBindTb(isBindTbId);
                        LogUtil.d("getAccountInfo onSuccess isBindTbId:"+isBindTbId);

                        FhUserAccountUtils.Companion.getInstance().process(dataObject);

                        if (callBack != null) {
                            callBack.onResult(isBindTbId);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // A parse error falls through to the stored-flag fallback below.
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.onResult(defaultBindTbStatus());
        }
    }

    public void getAccountInfo(final BindTbCallBack callBack) {

        HttpClientUtil.getInstance().get(AppContextHolder.getContext(), BaseApiManage.getInstance().getAccountInfoUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body reaches neither onSuccessHandle nor the callback. The bytes are
                // decoded with the platform default charset.
                if (EmptyCheckUtil.isNotEmptyBytes(responseBody)) {
                    String content = new String(responseBody);
                    onSuccessHandle(content,callBack);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The HTTP failure path reports the stored flag rather than a fixed value.
                LogUtil.d("getAccountInfo onFailure");
                if (callBack != null) {
                    callBack.onResult(defaultBindTbStatus());
                }
            }
        });
    }
}
