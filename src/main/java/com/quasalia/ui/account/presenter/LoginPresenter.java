/*
 * Adds phone-number login, code requests and third-party account binding on top of
 * BaseLoginPresenter, reporting to an ILoginView. Every request follows the base pattern: build
 * RequestParams, send through HttpClientUtil, turn the body into a String and call the matching
 * loginView method. msgLogin and verifyUnbindCode are guarded by BaseUtil.isFastClick(1000) and do
 * nothing when it returns true. The unbind-code and unbind-verify calls here send mobile, code and
 * token as plain GET parameters, whereas BindPresenter posts them signed in one data field.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;

import com.quasalia.ui.account.presenter.iview.ILoginView;
import com.quasalia.ui.account.utils.LoginRequestSigner;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 登录
 */
public class LoginPresenter extends BaseLoginPresenter{

    /**
     * Same object as the inherited view, held under its ILoginView type so the login-specific
     * callbacks can be called without casts.
     */
    private ILoginView loginView;

    public LoginPresenter(ILoginView view, Activity activity){
        super(view, activity);
        this.loginView = view;
    }

    /**
     * 已绑定
     */
    public void bindOuterAccount(final String userId, final String userName, final String userIcon, final String userType, final String openId) {
        // Only the outer user id, name and source are sent; userIcon and openId are not part of
        // the request and are just passed to the view with the reply.
        RequestParams params = new RequestParams();
        params.put("OuterUserId", userId);
        params.put("OuterUserName", userName);
        params.put("UserSource", userType);
        HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getBindOuterAccountUrl(), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = "";
                        if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                            result = new String(responseBody);
                        }
                        loginView.onLoginDataSuccess(statusCode, result, userId, userName, userIcon, openId);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        StringCheckUtil.logBytes("onFailure:", responseBody);
                        String responseJson = "";//返回的json文本
                        if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                            responseJson = new String(responseBody);
                        }
                        loginView.onLoginDataFailure(statusCode, responseJson, error);
                    }

                });
    }

    //==============手机注册==================

    /**
     * 根据手机号检测是否注册过
     */
    public void getMsgCheckCode(String phoneNum) {
        RequestParams params = new RequestParams();
        // The phone number is encoded by LoginRequestSigner.encodeLoginData and sent as the data
        // query parameter of a GET.
        params.add("data", LoginRequestSigner.encodeLoginData(phoneNum));

        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getMsgCheckCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String result = "";
                if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                    result = new String(responseBody);
                }
                loginView.onGetMsgCheckCodeSuccess(i, result);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String responseJson = "";//返回的json文本

                if(StringCheckUtil.isBytesNotEmpty(bytes)){
                    responseJson = new String(bytes);
                }
                StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE,"get_msgcode_failure===>"+"onFailure===>"+"statusCode:"+i+","+"responseJson:"+ responseJson+","+"error:"+throwable.getMessage());
                // The throwable goes to both statistics and CrashReporter before the view hears of
                // the failure.
                CrashReporter.reportTryCatchException(activity,throwable);
                loginView.onGetMsgCheckCodeFailure(i, responseJson, throwable);
            }
        });
    }

    //解绑获取验证码
    public void getUnbindMsgCheckCode(String mobile){
        RequestParams params = new RequestParams();
        // The mobile number is sent unencoded to the same URL that
        // BindPresenter.getBindMsgCheckCode posts a signed body to.
        params.add("mobile",mobile);
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getUnbindMsgCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String result = "";
                if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                    result = new String(responseBody);
                }
                loginView.onRegisterSuccess(i, result);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String responseJson = "";//返回的json文本
                if(StringCheckUtil.isBytesNotEmpty(bytes)){
                    responseJson = new String(bytes);
                }
                StatEventUtil.onEvent(activity,StatEventUtil.LOGIN_FAILURE, "unbind_msg_failure==>" + "onFailure==>" + "statusCode:" + i + "," + "responseJson:" + responseJson + "," + "error:" + throwable.getMessage());
                CrashReporter.reportTryCatchException(activity,throwable);
                loginView.onVerifyFailure(i, responseJson, throwable);
            }
        });
    }

    /**
     * 使用手机号登录
     */
    public void msgLogin(final String mobile, String checkCode, String encodeSignature) {
        // When BaseUtil.isFastClick(1000) returns true, the login is not sent and no callback
        // fires.
        if (!BaseUtil.isFastClick(1000)) {
            RequestParams params = new RequestParams();
            String channelId = ChannelUtil.getChannelId(activity);
            params.add("userName", mobile);
            params.add("PhoneCheckCode", checkCode);
            params.add("Channel", channelId);
            // encodeSignature is forwarded exactly as given; this method does not build or check
            // it.
            params.add("Signature", encodeSignature);
            params.add("Platform", AppSettingUtil.getInstance().getAppPlatform());

            HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getMsgLoginUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                    String result = "";
                    if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                        result = new String(responseBody);
                    }
                    // mobile is captured from the call so the view knows which number logged in.
                    loginView.onMsgLoginSuccess(mobile, i, result);

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    StringCheckUtil.logBytes("onFailure:"+i+":", bytes);
                    String responseJson = "";//返回的json文本
                    if(StringCheckUtil.isBytesNotEmpty(bytes)){
                        responseJson = new String(bytes);
                    }
                    // Unlike the code request, this failure sends no stat event; the view is told
                    // directly.
                    loginView.onMsgLoginFailure(i, responseJson, throwable);

                }
            });
        }
    }

    /**
     * 验证是否是同一验证码和手机号
     */
    public void verifyUnbindCode(String userAccount, String checkCode, String token) {
        // When BaseUtil.isFastClick(1000) returns true, the verification is skipped and no
        // callback fires.
        if (!BaseUtil.isFastClick(1000)) {
            RequestParams params = new RequestParams();
            params.add("mobile", userAccount);
            params.add("code", checkCode);
            params.add("token",token);
            // type is fixed at "2", the same value BindPresenter places in its signed JSON.
            params.add("type","2");

            HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getUnbindVerifyUrl(), params, new AsyncHttpResponseHandler() {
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
                    // userAccount is captured by the anonymous handler, which Java allows because
                    // the parameter is never reassigned.
                    loginView.onVerifySuccess(userAccount, i, result);

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    StringCheckUtil.logBytes("onFailure:"+i+":", bytes);
                    String responseJson = "";//返回的json文本
                    if(StringCheckUtil.isBytesNotEmpty(bytes)){
                        responseJson = new String(bytes);
                    }
                    StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE, "unbindVerify_failure===>" + "onFailure===>" + "statusCode:" + i + "," + "responseJson:" + responseJson + "," + "error:" + throwable.getMessage());
                    loginView.onRegisterFailure(i, responseJson, throwable);
                }
            });
        }

    }


}
