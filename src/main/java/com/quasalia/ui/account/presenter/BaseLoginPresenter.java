/*
 * Issues the network calls shared by the login and registration screens and hands each outcome
 * back to an IBaseLoginView. Each request method sends one GET or POST through the HttpClientUtil
 * singleton. On a reply it turns a non-empty body into a String, or leaves an empty string, and
 * passes that with the status code, plus the throwable on failure, to the matching view callback.
 * The Activity and view are set once in the constructor and read by every callback; subclasses
 * reach them through the protected fields. A Handler forwards messages with what 1 or 2 to the
 * view until destroy() clears and drops it.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.presenter.iview.IBaseLoginView;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.AesUtils;
import com.quasalia.utils.ParamEncryptUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.cobub.DeviceInfo;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Describe: 登录注册通用的数据加载presenter
 */
public class BaseLoginPresenter {
    /**
     * Context passed to every HTTP call and stat event; subclasses use it for their own requests
     * too.
     */
    protected Activity activity;
    /**
     * Receiver of every result callback; subclasses keep a reference to the same object under a
     * narrower interface type.
     */
    protected IBaseLoginView view;

    public BaseLoginPresenter(IBaseLoginView view, Activity activity){
        this.view = view;
        this.activity = activity;
    }

    /**
     * 获取服务器时间戳
     */
    public void loadServerTimeAndLogin(){
        // The body is handed to the view unparsed, and no login is started here, so the success
        // callback gets only the status code and the raw timestamp text.
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getGetServerTime(),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = "";
                        // A null or empty body leaves result as "" instead of null, so the view's
                        // callback always receives a non-null String.
                        if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                            result = new String(responseBody);
                        }
                        view.onGetServerTimeAndLoginSuccess(statusCode, result);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The raw bytes are logged before conversion, so the log shows the body
                        // even when it is empty and nothing is forwarded.
                        StringCheckUtil.logBytes("onFailure:", responseBody);
                        String responseJson = "";//返回的json文本
                        if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                            responseJson = new String(responseBody);
                        }
                        view.onGetServerTimeAndLoginFailure(statusCode, responseJson, error);
                    }

                });
    }

    /**
     * 账号密码登录
     */
    public void accountLogin(final String account, String deviceId, String encodePWD,
                             final String serverTime, CheckCodeInfo authCodeModel, String checkCode){
        // serverTime must parse as a long; a null or non-numeric value throws
        // NumberFormatException here, before any parameter is built or any request is sent.
        String finalDataTime = DateUtils.formatDateTime(Long.parseLong(serverTime));
        RequestParams params = new RequestParams();
        // Prefers the device ID stored in the Session and falls back to DeviceInfo.getDeviceId()
        // only when StringCheckUtil does not accept the stored one as valid text.
        String tempDeviceId = Session.newInstance(activity).getDeviceId();
        if(!StringCheckUtil.isValidText(tempDeviceId)){
            tempDeviceId = DeviceInfo.getDeviceId();
        }
        // Account, password, the caller's deviceId (URI-encoded first), the formatted server time
        // and the resolved device ID all go into the single encrypted registerInfoSec field.
        params.add("registerInfoSec", ParamEncryptUtil.encryptLoginParams(account, encodePWD, Uri.encode(deviceId), finalDataTime,tempDeviceId));
        // The captcha key is sent only when a captcha was fetched; a null model leaves authCodeKey
        // out entirely.
        if(authCodeModel != null){
            params.add("authCodeKey", authCodeModel.getKey());
        }
        // Only a null checkCode is omitted; an empty string is still sent as authCode.
        if(checkCode != null){
            params.add("authCode", checkCode);//验证码用户输入内容
        }
        // The account is also sent in clear as userName, next to the encrypted block.
        params.add("userName", account);
        HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getAccountLoginUrl(), params, new AsyncHttpResponseHandler() {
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
                // account is captured from the call, not read from the response, so the view
                // learns which account the reply belongs to.
                view.onAccountLoginSuccess(account, i, result);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                StringCheckUtil.logBytes("onFailure:"+i+":", responseBody);
                String responseJson = "";//返回的json文本
                if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                    responseJson = new String(responseBody);
                }
                // The failure is reported to statistics with status code, body and throwable
                // message before the view is told.
                StatEventUtil.onEvent(activity,StatEventUtil.LOGIN_FAILURE,"account_login_failure===>"+"onFailure===>"+"statusCode:"+i+","+"responseJson:"+ responseJson+","+"error:"+throwable.getMessage());
                view.onAccountLoginFailure(i, responseJson, throwable);
            }
        });

    }

    /**
     * 判断是否需要验证码
     */
    public void checkIsNeedCheckCode(){
        // Requests the same server-time URL as loadServerTimeAndLogin; only the view callbacks
        // differ, so the view decides from this reply whether a captcha is needed.
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getGetServerTime(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = "";
                        if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                            result = new String(responseBody);
                        }
                        view.onCheckIsNeedCheckCodeSuccess(statusCode, result);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        String responseJson = "";//返回的json文本
                        if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                            responseJson = new String(responseBody);
                        }
                        view.onCheckIsNeedCheckCodeFailure(statusCode, responseJson, error);
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getCheckCode(String userAccount) {
        String keyStr = userAccount;
        String encryptKey = "REPLACE_WITH_KEY";
        // The account is encrypted with a fixed key, a value drawn from RandomUtil.getRandom() on
        // every call and the fixed string "lgapp"; the result is the only parameter sent.
        String encryptIv = RandomUtil.getRandom();
        String encryptIt = "lgapp";

        String secribe = AesUtils.encryptWithKey(keyStr, encryptKey, encryptIv, encryptIt);

        RequestParams params = new RequestParams();
        params.add("checkKey", secribe);

        // This is a GET, so checkKey travels as a query parameter.
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getCheckCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String result = "";
                if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                    result = new String(responseBody);
                }
                view.onGetCheckCodeSuccess(i, result);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                String responseJson = "";
                if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onGetCheckCodeFailure(i, responseJson, throwable);
            }
        });
    }

    /**
     * 第三方平台登录
     */
    public void platLogin(final String userId, final String userName, final String userIcon, final String userSource, final String OpenId) {
        // Repeated taps are absorbed: when BaseUtil.isFastClick(1000) returns true, nothing is
        // sent and the view gets no callback at all, not even onPlatLoginStart.
        if (!BaseUtil.isFastClick(1000)) {
            // The install channel is read from the Activity on each call and sent with the
            // platform code from AppSettingUtil.
            String channelId = ChannelUtil.getChannelId(activity);
            RequestParams params = new RequestParams();
            params.put("OuterUserId", userId);
            params.put("OuterUserName", userName);
            params.put("UserSource", userSource);
            params.put("UserIcon", userIcon);
            params.put("channel",channelId);
            params.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
            // OpenId is added only when userSource is "7" (String.valueOf(7)); for every other
            // source it is not sent.
            if (String.valueOf(7).equals(userSource)) {
                params.put("OpenId", OpenId);
            }
            // For userSource "1" the putTBParam helper adds its own fields to the same params
            // before the post.
            if ("1".equals(userSource)) {
                TaobaoUtil.getInstance().putTBParam(params);
            }
            LogUtil.d("platLogin:"+"beforeStart");
            HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getPlatLoginUrl(), params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            LogUtil.d("platLogin:"+"onSuccess");
                            String result = "";
                            if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                                result = new String(responseBody);
                            }
                            // userIcon and userSource come from the call's arguments, not from the
                            // response, and are handed back to the view with the reply.
                            view.onPlatLoginSuccess(statusCode, result,userIcon,userSource);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            StringCheckUtil.logBytes("onFailure:", responseBody);
                            String responseJson = "";//返回的json文本
                            if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                                responseJson = new String(responseBody);
                            }
                            // Reports the failure to statistics with status code, body and
                            // throwable message before the view is told.
                            StatEventUtil.onEvent(activity,StatEventUtil.LOGIN_FAILURE,"plat_login_failure===>"+"onFailure===>"+"statusCode:"+statusCode+","+"responseJson:"+ responseJson+","+"error:"+error.getMessage());
                            view.onPlatLoginFailure(statusCode, responseJson, error);
                        }

                        @Override
                        public void onStart() {
                            // onStart is overridden without calling super; it only logs and
                            // notifies the view that the request has begun.
                            LogUtil.d("platLogin:"+"onStart");
                            view.onPlatLoginStart();
                        }
                    });
        }
    }

    /**
     * 取第三方平台的登录信息
     */
    Handler handler = new Handler(){
        // A Handler built without a Looper binds to the creating thread's Looper, so the presenter
        // must be created on a thread that has one. what 1 goes to the success callback and what 2
        // to the failure callback; any other value is ignored.
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 1:
                    view.onShareSdkLoginSuccess(msg);
                    break;
                case 2:
                    view.onShareSdkLoginFailure(msg);
                    break;
            }

        };

    };
    /**
     * Returns null once destroy() has run, so code that posts to it must not outlive the
     * presenter.
     */
    public Handler getHandler(){
        return handler;
    }

    public void destroy(){
        // The null token matches everything, so all pending messages and runnables are dropped and
        // none reaches the view after teardown.
        handler.removeCallbacksAndMessages(null);
        // After this, getHandler() returns null, and a second destroy() would throw
        // NullPointerException on the line above.
        handler = null;
    }

}
