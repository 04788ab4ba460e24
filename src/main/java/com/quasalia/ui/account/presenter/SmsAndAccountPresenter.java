/*
 * Sends the login-screen requests (server time, captcha check and image, SMS code, account, SMS
 * and third-party login) through the shared HttpClientUtil client and hands each outcome to an
 * ISMSAndAccountView. Each public request method builds its own RequestParams, fires one
 * asynchronous call and returns at once. The response handler turns the body into a string and
 * calls the matching success or failure method on the view. The view does any JSON parsing. A
 * separate Handler relays third-party SDK login results to the view until release clears it.
 */
package com.quasalia.ui.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.presenter.iview.ISMSAndAccountView;
import com.quasalia.ui.account.utils.LoginRequestSigner;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.AesUtils;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.ParamEncryptUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.cobub.DeviceInfo;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SmsAndAccountPresenter {

    /**
     * Receives every request outcome. Each callback gets the HTTP status and the raw body string,
     * never a parsed object.
     */
    private ISMSAndAccountView view;

    /**
     * Serves as the Context for every HTTP call, session lookup, channel lookup and stats event.
     */
    private Activity activity;

    public SmsAndAccountPresenter(ISMSAndAccountView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Asks the server for its time and passes the raw reply to the view. accountLogin needs a time
     * string that Long.parseLong accepts.
     */
    public void getServerTimeAndLogin() {
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getGetServerTime(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null or empty body becomes "" so the view never receives null. Non-empty bytes
                // are decoded with the platform default charset.
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onGetServerTimeAndLoginSuccess(statusCode, responseJson);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only failures log the raw bytes, before they are converted.
                TextFormatUtils.logBytes("onFailure:", responseBody);
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onGetServerTimeAndLoginFailure(statusCode, responseJson, error);
            }
        });
    }

    /**
     * Posts an account-and-password login. The credentials travel inside one encrypted field. The
     * captcha fields and a plain copy of userName are added beside it.
     */
    public void accountLogin(final String userName, String password, String randKey, String time, CheckCodeInfo checkCodeInfo, String authCode) {
        // The time must be a decimal long, for example "12345". Otherwise Long.parseLong throws
        // NumberFormatException and nothing is sent.
        String newTime = DateUtils.formatDateTime(Long.parseLong(time));
        RequestParams params = new RequestParams();
        // The session's stored device id is preferred. DeviceInfo is asked only when the stored id
        // fails isValidText.
        String deviceId = Session.newInstance(activity).getDeviceId();
        if (!TextFormatUtils.isValidText(deviceId)){
            deviceId = DeviceInfo.getDeviceId();
        }
        // The password is percent-escaped by Uri.encode before encryption, so "a b&c" enters as
        // "a%20b%26c". userName, randKey, the formatted time and deviceId are encrypted with it.
        params.add("registerInfoSec", ParamEncryptUtil.encryptLoginParams(userName,randKey, Uri.encode(password), newTime,deviceId));
        // authCodeKey is sent only when captcha info exists, and authCode only when non-null. The
        // two checks are independent, so either can be sent alone.
        if(checkCodeInfo != null){
            params.add("authCodeKey", checkCodeInfo.getKey());
        }
        if(authCode != null)
        {
            params.add("authCode", authCode);
        }
        params.add("userName", userName);
        HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getAccountLoginUrl(), params, new AsyncHttpResponseHandler() {
            // Only defers to the superclass and tells the view nothing. platLogin differs here.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                // userName is final so the handler can hand it back with the result.
                view.onAccountLoginSuccess(userName, statusCode, responseJson);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TextFormatUtils.logBytes("onFailure:" + statusCode + ":", responseBody);
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                // Before notifying the view, the failure is recorded as a LOGIN_FAILURE stats
                // event that joins the status, body and error message into one string.
                StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE, "account_login_failure===>onFailure===>statusCode:" + statusCode
                        + ",responseJson:" + responseJson + ",error:" + error.getMessage());
                view.onAccountLoginFailure(statusCode, responseJson, error);
            }
        });
    }

    /**
     * Requests the same server-time URL as getServerTimeAndLogin. It differs only in which view
     * callbacks receive the reply and in skipping the failure log.
     */
    public void checkIsNeedCheckCode()
    {
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getGetServerTime(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onCheckIsNeedCheckCodeSuccess(statusCode, responseJson);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onCheckIsNeedCheckCodeFailure(statusCode, responseJson, error);
            }
        });
    }

    public void getCheckCode(String url){
        // The url is encrypted by AesUtils.encryptWithKey with two constant strings and a fresh
        // RandomUtil value. The same url can therefore yield a different checkKey on each call.
        String encrypt_checkKey = AesUtils.encryptWithKey(url, "YOUR_AES_KEY_16B",
                RandomUtil.getRandom(), "lgapp");
        RequestParams params = new RequestParams();
        params.add("checkKey",encrypt_checkKey);
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getCheckCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                } 
                view.onGetCheckCodeSuccess(statusCode, responseJson);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onGetCheckCodeFailure(statusCode, responseJson, error);
            }
        });
    }

    /**
     * Requests an SMS code for userName. The name goes only inside the single "data" parameter
     * built by LoginRequestSigner.
     */
    public void getMsgCheckCode(String userName) {
        RequestParams params = new RequestParams();
        //传入编码
        params.add("data", LoginRequestSigner.encodeLoginData(userName));
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().getMsgCheckCodeUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onGetMsgCheckCodeSuccess(statusCode, responseJson);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                // A failure is both logged as a stats event and sent to CrashReporter with its
                // Throwable, and only then passed to the view.
                StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE, "get_msgcode_failure===>onFailure===>statusCode:" + statusCode
                        + ",responseJson:" + responseJson + ",error:" + error.getMessage());
                CrashReporter.reportTryCatchException(activity, error);
                view.onGetMsgCheckCodeFailure(statusCode, responseJson, error);
            }
        });
    }

    /**
     * Is created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the presenter. External SDK code reaches the view through messages posted here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 goes to the success callback and what 2 to the failure callback. Any other
            // value is dropped silently.
            switch (msg.what) {
                case 1:// 成功
                    view.onShareSdkLoginSuccess(msg);
                    break;
                case 2: // 失败
                    view.onShareSdkLoginFailure(msg);
                    break;
            }
        }
    };

    /**
     * Returns null once release has run, so callers must stop posting after teardown.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Call once at teardown. The null token clears every pending message and callback before the
     * field is dropped.
     */
    public void release(){
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 手机登录
     *
     * @param userName
     * @param phoneCheckCode
     */
    public void msgLogin(final String userName, String phoneCheckCode, String signature){
        // When BaseUtil.isFastClick(1000) reports true, the call returns with no request and no
        // view callback.
        if (BaseUtil.isFastClick(1000)){
            return;
        }
        RequestParams params = new RequestParams();
        // The code is sent raw, beside the channel, caller-supplied signature and app platform.
        // Nothing here is encrypted, unlike accountLogin.
        String channel = ChannelUtil.getChannel(activity);
        params.add("userName", userName);
        params.add("PhoneCheckCode", phoneCheckCode);
        params.add("Channel",channel);
        params.add("Signature", signature);
        params.add("Platform", AppSettingUtil.getInstance().getAppPlatform());
        HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getMsgLoginUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The view gets no start notice for SMS login.
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onMsgLoginSuccess(userName, statusCode, responseJson);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TextFormatUtils.logBytes("onFailure:" + statusCode + ":", responseBody);
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                view.onMsgLoginFailure(statusCode, responseJson, error);
            }
        });
    }

    /**
     * Posts a login on behalf of a third-party account. Extra fields depend on userSource, and the
     * call is throttled like msgLogin.
     */
    public void platLogin(final String outerUserId, final String outerUserName, final String userIcon, final String userSource, String openId) {
        if (BaseUtil.isFastClick(1000)){
            return;
        }
        String channel = ChannelUtil.getChannel(activity);
        RequestParams params = new RequestParams();
        // RequestParams.put is used here, so each key holds one value, whereas the other methods
        // use add.
        params.put("OuterUserId", outerUserId);
        params.put("OuterUserName", outerUserName);
        params.put("UserSource", userSource);
        params.put("UserIcon", userIcon);
        params.put("channel", channel);
        params.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
        // OpenId is included only when userSource is "7". For any other source the openId argument
        // is ignored.
        if (String.valueOf(7).equals(userSource)){
            params.put("OpenId", openId);
        }
        LogUtil.d("platLogin:beforeStart");
        // For userSource "1", TaobaoUtil adds its own parameters after the base fields are set.
        if ("1".equals(userSource)) {
            TaobaoUtil.getInstance().putTBParam(params);
        }
        HttpClientUtil.getInstance().post(activity, LoginApi.getShared().getPlatLoginUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // Does not call super. It logs and tells the view through onPlatLoginStart, the
                // only start callback this presenter sends.
                LogUtil.d("platLogin:onStart");
                view.onPlatLoginStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.d("platLogin:onSuccess");
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                // userIcon and userSource are echoed back from the request arguments, not read
                // from the response.
                view.onPlatLoginSuccess(statusCode, responseJson, userIcon, userSource);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TextFormatUtils.logBytes("onFailure:", responseBody);
                String responseJson = "";
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    responseJson = new String(responseBody);
                }
                // The failure becomes a LOGIN_FAILURE stats event before the view is told.
                StatEventUtil.onEvent(activity, StatEventUtil.LOGIN_FAILURE, "plat_login_failure===>onFailure===>statusCode:" + statusCode
                        + ",responseJson:" + responseJson + ",error:" + error.getMessage());
                view.onPlatLoginFailure(statusCode, responseJson, error);
            }
        });
    }
}
