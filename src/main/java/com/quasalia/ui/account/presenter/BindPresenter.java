/*
 * Sends the two requests used when unbinding a phone number: fetching a verification code and
 * checking that code. Each one builds a JSON object, signs it with
 * RequestSigner.buildSignedPayload under a fixed key chosen per endpoint, and posts it as the
 * single data field. The decoded reply is relayed to an IBindView, whose callbacks receive the
 * status code, the body text and, on failure, the throwable. The view and Activity are fixed at
 * construction.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;

import com.quasalia.ui.account.presenter.iview.IBindView;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.StringCheckUtil;
import com.syrora.http.encrypt.RequestSigner;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 检测是否绑定手机号 解绑、绑定
 */
public class BindPresenter {

    private IBindView view;
    private Activity activity;


    public BindPresenter(IBindView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    //验证验证码是否正确，正确后进行解绑
    public void verifyUnbind(final String mobile, String checkCode, String token){
        // When BaseUtil.isFastClick(1000) returns true, no request is sent and the view receives
        // no callback.
        if(!BaseUtil.isFastClick(1000)) {
            RequestParams params = new RequestParams();
            // If signing throws, encryptVerifyParams returns "" and an empty data field is still
            // posted.
            params.add("data",encryptVerifyParams(mobile,checkCode,token));
            HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getUnbindVerifyUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                    String result = "";
                    if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                        result = new String(responseBody);
                    }
                    // mobile is captured from the call so the view knows which number was
                    // verified.
                    view.onBindVerifySuccess(mobile, i, result);
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    StringCheckUtil.logBytes("onFailure:"+i+":", bytes);
                    String responseJson = "";//返回的json文本
                    if(StringCheckUtil.isBytesNotEmpty(bytes)){
                        responseJson = new String(bytes);
                    }
                    // Failure is logged to statistics with status code, body and throwable message
                    // before the view is notified.
                    StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE,"unbindVerify_failure===>"+"onFailure===>"+"statusCode:"+i+","+"responseJson:"+ responseJson+","+"error:"+throwable.getMessage());
                    view.onBindVerifyFailure(i, responseJson, throwable);
                }
            });
        }

    }


    /**
     * 解绑获取验证码
     */
    public void getBindMsgCheckCode(String mobile) {
        RequestParams params = new RequestParams();
        // Unlike LoginPresenter.getUnbindMsgCheckCode, which sends the number in clear by GET,
        // this posts it signed inside data.
        params.add("data",encryptMobile(mobile));
        HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getUnbindMsgCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String result = "";
                if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                    result = new String(responseBody);
                }
                view.onGetBindMsgCheckCodeSuccess(i, result);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String responseJson = "";//返回的json文本
                if(StringCheckUtil.isBytesNotEmpty(bytes)){
                    responseJson = new String(bytes);
                }
                StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE, "unbind_msg_failure==>" + "onFailure==>" + "statusCode:" + i + "," + "responseJson:" + responseJson + "," + "error:" + throwable.getMessage());
                // Besides the stat event, the throwable is also passed to CrashReporter before the
                // view callback.
                CrashReporter.reportTryCatchException(activity, throwable);
                view.onGetBindMsgCheckCodeFailure(i, responseJson, throwable);
            }
        });

    }

    /**
     * 向验证码接口请求的时候，需要post请求参数
     */
    public String encryptMobile(String mobile){
        // Example: mobile "123" yields the JSON text {"mobile":"123"}, which is what gets signed.
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            String jsonStr = json.toString();
            // This key differs from the one in encryptVerifyParams, so each endpoint's payload is
            // signed under its own key.
            String verifyKey = "TWpVd05EWkJORFF4UkVVMU1URXhRVFl4UlVGRVJFVTFNVVJHT0VOR1JqTT0=";
            return RequestSigner.getInstance().buildSignedPayload(jsonStr, verifyKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解绑和绑定接口请求的时候，需要post请求参数
     */
    public String encryptVerifyParams(String mobile, String code, String token){
        try {
            JSONObject json = new JSONObject();
            // On Android's org.json, put with a null value removes the key, so a null mobile, code
            // or token is simply absent from the signed JSON.
            json.put("mobile", mobile);
            json.put("code", code);
            // type is always "2" here; callers cannot choose another value.
            json.put("type", "2");
            json.put("token", token);
            String jsonStr = json.toString();
            String verifyKey = "TWpNek56azRRVVpCTlVNeE9UZ3hSRFkzUlVKR056RkNRVGxCT0VVek9UWT0=";
            return RequestSigner.getInstance().buildSignedPayload(jsonStr, verifyKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
