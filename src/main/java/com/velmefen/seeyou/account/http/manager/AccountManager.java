/*
 * Builds and sends the account service's HTTP requests: logins by password, verify code,
 * third-party token or one-key carrier token, registration and account checks, phone binding,
 * password retrieval, profile, feedback, address and other lookups. Each returns the raw
 * HttpResult for the caller to read. Most methods follow one shape: fill a JSONObject, TreeMap or
 * HashMap, serialize it, pass that same string to newProtocol or newProtocolWithGuid from
 * AccountHttpManager and as the body to requestWithoutParse, then print the stack trace and return
 * whatever result they hold if anything throws. Passwords go through encryptPassword, which
 * fetches the server's RSA public key on first use and caches it on the instance. The requestBody
 * field carries state between calls: requestAccountType and requestEmailAccount store their body
 * there and unbindAccount later sends it, so one of those must run first. A 403 on the key fetch,
 * the SMS code or the suspicious check raises a dialog that leads to feedback.
 */
package com.velmefen.seeyou.account.http.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.common.CallBack;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneDetailController;
import com.oblatia.account.cmccsso.CmccController;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.util.JsonUtil;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.app.common.util.SignUtils;
import android.telephony.TelephonyManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.crypto.SecureSigner;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonParams;
import com.oblatia.sdk.common.http.MapParams;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.Base64;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.RsaUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager extends AccountHttpManager {

    /**
     * Written by requestAccountType and requestEmailAccount and read by unbindAccount's task. It
     * starts as "", so an unbind before either writer has run sends an empty body.
     */
    String requestBody = "";
    /**
     * The constructor's context. requestWithUrl builds its protocol from it, and requestRisk gets
     * the telephony service from it rather than from its own argument.
     */
    private Context context;
    /**
     * Base64 text of the server's RSA public key. It stays empty until encryptPassword's first
     * successful fetch and is then reused by every later encryption on this instance.
     */
    private String rsaPublicKey;

    /**
     * Creates the instance lazily from AppContextHolder's context. The method is synchronized, so
     * two threads calling it at the same moment cannot each build one. The constructor is public,
     * so other instances, each with its own key cache and requestBody, can still be made.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            Context mContext = AppContextHolder.getContext();
            instance = new AccountManager(mContext);
        }
        return instance;
    }

    /**
     * The same context goes to AccountHttpManager and is kept here for requestWithUrl and
     * requestRisk.
     */
    public AccountManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends the URL and method an AccountUrl entry carries, with no body and a protocol built over
     * an empty string. Unlike most methods here, it returns null rather than an empty HttpResult
     * if building or sending throws.
     */
    public HttpResult requestWithUrl(AccountUrl url) {
        HttpResult httpResult = null;
        try {
            CommonHttpProtocol protocol = newProtocol(context, "", false);
            httpResult = requestWithoutParse(url.getUrl(), url.getMethod(), null, protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    static {
        // Runs once at class load, before any instance exists, so phoneNumberStaticPart is set
        // before requestRisk can read it. The field declarations further down have no
        // initializers, so they do not overwrite this assignment.
        ajc$preClinit();
    }

    /**
     * Common sender for the TreeMap-based logins. The map becomes a JSONObject once, and its
     * string serves both the protocol builder and the body; "" is used if the conversion yields
     * null. The HTTP method always comes from AccountUrl.userLogin, whatever url is passed.
     * needRegSign reaches newProtocolWithGuid as its third argument. If anything throws, the fresh
     * empty HttpResult is returned, never null.
     */
    private  HttpResult  requestSigned(Context c, boolean needListenFrost, boolean needRegSign, TreeMap<String, String> params, String url) {
        HttpResult httpResult = new HttpResult();
        JSONObject jsonObject = SDKUtils.toJsonObject(params);
        try {
            CommonHttpProtocol protocol = newProtocolWithGuid(c, jsonObject == null ? "" : jsonObject.toString(), needRegSign, true, null);

            httpResult = requestWithoutParse(url, AccountUrl.userLogin.getMethod(), new JsonParams(jsonObject == null ? "" : jsonObject.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    // 通过平台登录
    public HttpResult loginTaobao(boolean needListenFrost, Activity activity, String account,
                                  String token, String unionid, String screenName, String headUrl, String type) {
        HttpResult httpResult = null;
        try {
            TreeMap<String, String> params = new TreeMap<>();
            // Unlike loginByPassword, the account is sent as given, not through SecureSigner.
            String platform = "taobao";
            params.put("platform", platform);
            params.put("account", account);
            // The platform token is sent only in RSA-encrypted form, under the password key.
            // encryptPassword may do a network fetch and throws when no key is available; that
            // lands in the catch and yields an empty HttpResult.
            String password = encryptPassword(token);
            params.put("unionId", unionid);
            params.put("screen_name", screenName);
            params.put("avatar", headUrl);
            params.put("password", password);
            // 签名
            String sign = SignUtils.sign(account + token);
            // The sign covers the plain account and token, not the encrypted values. For example,
            // account "a", token "t" and type "x" give the login URL + "?sign=" +
            // SignUtils.sign("at") + "&t_sign=x".
            String url = AccountUrl.login.getUrl() + "?sign=" + sign + "&t_sign=" + type;
            // Passes needRegSign as true, unlike the password and account logins, which pass
            // false.
            httpResult = requestSigned(activity, needListenFrost, true, params, url);

        } catch (Exception e) {
            e.printStackTrace();
            httpResult = new HttpResult();
        }
        return httpResult;
    }

    /**
     * Phone-and-password login. The account goes into the body encrypted by SecureSigner, the
     * password by RSA, while the sign query is computed over the plain account and password. Any
     * failure, including a missing RSA key, returns an empty HttpResult.
     */
    public HttpResult loginByPassword(boolean needListenFrost, Context c, String account,
                                      String password, String nationCode, String suspicious_uuid) {
        HttpResult httpResult = null;
        try {
            TreeMap<String, String> params = new TreeMap<>();
            // nation_code is put only when present. The TreeMap keeps the keys sorted when
            // SDKUtils iterates them.
            if (!StringUtils.isNull(nationCode)) {
                params.put("nation_code", nationCode);
            }
            // The legacy device id is what goes out under the mac_address key.
            String randam_barcode = DeviceUtils.getDeviceIdLegacy(c);
            params.put("mac_address", randam_barcode);
            String encryptedPassword = encryptPassword(password);
            // 加密账号
            params.put("account", SecureSigner.getInstance().encrypt(account));
            params.put("password", encryptedPassword);
            String platform = "phone";
            params.put("platform", platform);
            // changeid=1 is added only when UserController already reports a logged-in user on
            // this device.
            if (UserController.getInstance().isLoggedIn(c.getApplicationContext())) {
                params.put("changeid", "1");
            }
            // suspicious_uuid is optional and added only when it is non-empty.
            if (!StringUtils.isEmpty(suspicious_uuid)) {
                params.put("suspicious_uuid", suspicious_uuid);
            }

            // 签名
            String sign = SignUtils.sign(account + password);
            // For example, account "138" and password "pw" give the login URL + "?sign=" +
            // SignUtils.sign("138pw"), with no t_sign part.
            String url = AccountUrl.login.getUrl() + "?sign=" + sign;
            httpResult = requestSigned(c, needListenFrost, false, params, url);
        } catch (Exception e) {
            e.printStackTrace();
            httpResult = new HttpResult();
        }
        return httpResult;
    }

    /**
     * Same flow as loginByPassword, but the account goes plain, without platform, nation code or
     * changeid, and the request goes to the userLogin URL.
     */
    public HttpResult loginByAccount(boolean needListenFrost, Context c, String account, String password) {
        HttpResult httpResult = null;
        try {
            String encryptedPassword = encryptPassword(password);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("account", account);
            params.put("password", encryptedPassword);
            String randam_barcode = DeviceUtils.getDeviceIdLegacy(c);
            params.put("mac_address", randam_barcode);
            String sign = SignUtils.sign(account + password);
            String url = AccountUrl.userLogin.getUrl() + "?sign=" + sign;
            httpResult = requestSigned(c, needListenFrost, false, params, url);
        } catch (Exception e) {
            e.printStackTrace();
            httpResult = new HttpResult();
        }
        return httpResult;
    }

    /**
     * Files a question report with optional qq, telephone and images. It also attaches any stored
     * log or database upload URLs and clears them afterwards.
     */
    public HttpResult submitQuestionReport(Context context, String content, String qq, String phone_number,
                                           int tag_id, int usertype, List<String> imgs) {
        HttpResult httpResult = new HttpResult();
        try {
            // A failure converting the image list only leaves imgarr null, so the report goes out
            // without an image key instead of failing.
            JSONArray imgarr = null;
            try {
                imgarr = JsonUtil.toJsonArray(imgs);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jo = new JSONObject();
            if (!StringUtils.isNull(qq)) {
                jo.put("qq", qq);
            }
            jo.put("content", content);
            if (!StringUtils.isNull(phone_number)) {
                jo.put("telephone", phone_number);
            }
            // tag_id is sent as a string and type as a number; for example, tag_id 7 becomes "7".
            jo.put("tag_id", "" + tag_id);
            jo.put("type", usertype);
            if (imgarr != null && imgarr.length() > 0) {
                jo.put("image", imgarr);
            }
            //存在日志地址时传入file_url并清空
            PreferenceStore preferences = AccountPreferences.getInstance(context);
            String recordUrl = preferences.getString("recordUrl", "");
            String baobaojiDbUrl = preferences.getString("baobaojiDbUrl", "");
            String reducePlanDBUrl = preferences.getString("reducePlanDBUrl", "");
            String periodDbUrl = preferences.getString("periodDbUrl", "");
            String pregnancyDbUrl = preferences.getString("pregnancyDbUrl", "");
            String seeyouDbUrl = preferences.getString("seeyouDbUrl", "");
            if (!TextUtils.isEmpty(seeyouDbUrl) || !TextUtils.isEmpty(recordUrl)
                    || !TextUtils.isEmpty(baobaojiDbUrl) || !TextUtils.isEmpty(reducePlanDBUrl)
                    || !TextUtils.isEmpty(periodDbUrl) || !TextUtils.isEmpty(pregnancyDbUrl)) {
                // All six values go into file_url in this fixed order, empty ones included. For
                // example, if only seeyouDbUrl is "u", file_url is ["","","","","","u"].
                String[] str = {recordUrl, baobaojiDbUrl, reducePlanDBUrl, periodDbUrl, pregnancyDbUrl, seeyouDbUrl};
                List<String> list = Arrays.asList(str);
                JSONArray fileurlarr = new JSONArray(list);
                jo.put("file_url", fileurlarr);
                // The URLs are cleared right after being copied into the body, before the request
                // is sent. A failed send does not restore them, so a later report does not resend
                // them.
                preferences.putString("recordUrl", "");
                preferences.putString("baobaojiDbUrl", "");
                preferences.putString("reducePlanDBUrl", "");
                preferences.putString("periodDbUrl", "");
                preferences.putString("pregnancyDbUrl", "");
                preferences.putString("seeyouDbUrl", "");
            }

            CommonHttpProtocol commonHttpProtocol = newProtocol(context, jo.toString(), false);
            // Puts the form content type into the protocol's header map, while the body stays the
            // JSON string.
            commonHttpProtocol.getHeaders().put("Content-Type", "application/x-www-form-urlencoded");

            // usertype goes both into the body and into the query; for example, usertype 2 gives
            // questionReportSubmit's URL + "/?type=2".
            String newUrl = AccountUrl.questionReportSubmit.getUrl() + "/?type=" + usertype;

            httpResult = requestWithoutParse(newUrl, AccountUrl.questionReportSubmit.getMethod(), new JsonParams(jo.toString(), null), commonHttpProtocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * The password is sent as given, without encryptPassword, and the protocol gets true as its
     * third argument. The sign, the map conversion and the device id are computed outside the try,
     * so exceptions there reach the caller.
     */
    public HttpResult login(Context c, String Account, boolean isThird, String password) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account", Account);
        params.put("password", password);
        String mac_address = DeviceUtils.getDeviceIdLegacy(c);
        params.put("mac_address", mac_address);
        String sign = SignUtils.sign(Account + password);
        String url = AccountUrl.userLogin.getUrl() + "?sign=" + sign;
        HttpResult httpResult = new HttpResult();
        JSONObject jsonObject = SDKUtils.toJsonObject(params);
        try {
            CommonHttpProtocol protocol = newProtocol(c, jsonObject.toString(), true);
            httpResult = requestWithoutParse(url, AccountUrl.userLogin.getMethod(), new JsonParams(jsonObject.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult verifyGuidCode(Context context, String verify_guid, String verify_code, String phone) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("verify_guid", verify_guid);
            jsonObject.put("verify_code", verify_code);
            String string = jsonObject.toString();
            // string.toString() returns the same text, so the protocol and the body share one body
            // string.
            CommonHttpProtocol protocol = newProtocol(context, string.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.verify.getUrl(), AccountUrl.verify.getMethod(), new JsonParams(string.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Without a sign, the body is the empty object "{}".
     */
    public HttpResult requestLogout(Context c, String sign) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jo = new JSONObject();
            if (!StringUtils.isNull(sign)) {
                jo.put("sign", sign.toString());
            }
            CommonHttpProtocol protocol = newProtocol(c, jo.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.logout.getUrl(), AccountUrl.logout.getMethod(), new JsonParams(jo.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Same flow as submitQuestionReport, without qq or type and with no type query on the URL.
     * org.json's put with a null value removes the key, so a null relationWay leaves out
     * telephone.
     */
    public HttpResult submitFeedback(Context context, String msg, String relationWay, int jymessagetype, List<String> imgs) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONArray imgarr = null;
            try {
                imgarr = JsonUtil.toJsonArray(imgs);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jo = new JSONObject();
            jo.put("content", msg);
            jo.put("telephone", relationWay);
            jo.put("tag_id", "" + jymessagetype);
            if (imgarr != null && imgarr.length() > 0) {
                jo.put("image", imgarr);
            }
            //存在日志地址时传入file_url并清空
            PreferenceStore preferences = AccountPreferences.getInstance(context);
            String recordUrl = preferences.getString("recordUrl", "");
            String baobaojiDbUrl = preferences.getString("baobaojiDbUrl", "");
            String reducePlanDBUrl = preferences.getString("reducePlanDBUrl", "");
            String periodDbUrl = preferences.getString("periodDbUrl", "");
            String pregnancyDbUrl = preferences.getString("pregnancyDbUrl", "");
            String seeyouDbUrl = preferences.getString("seeyouDbUrl", "");
            if (!TextUtils.isEmpty(seeyouDbUrl) || !TextUtils.isEmpty(recordUrl)
                    || !TextUtils.isEmpty(baobaojiDbUrl) || !TextUtils.isEmpty(reducePlanDBUrl)
                    || !TextUtils.isEmpty(periodDbUrl) || !TextUtils.isEmpty(pregnancyDbUrl)) {
                // As in submitQuestionReport, all six stored URLs go in a fixed order and are
                // cleared before the request is sent.
                String[] str = {recordUrl, baobaojiDbUrl, reducePlanDBUrl, periodDbUrl, pregnancyDbUrl, seeyouDbUrl};
                List<String> list = Arrays.asList(str);
                JSONArray fileurlarr = new JSONArray(list);
                jo.put("file_url", fileurlarr);
                preferences.putString("recordUrl", "");
                preferences.putString("baobaojiDbUrl", "");
                preferences.putString("reducePlanDBUrl", "");
                preferences.putString("periodDbUrl", "");
                preferences.putString("pregnancyDbUrl", "");
                preferences.putString("seeyouDbUrl", "");
            }

            CommonHttpProtocol protocol = newProtocol(context, jo.toString(), false);
            protocol.getHeaders().put("Content-Type", "application/x-www-form-urlencoded");

            String newUrl = AccountUrl.questionReportSubmit.getUrl();

            httpResult = requestWithoutParse(newUrl, AccountUrl.questionReportSubmit.getMethod(), new JsonParams(jo.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public void unbindAccount(Activity context, CallBack<HttpResult> callBack) {
        // A null activity falls back to the application context for ThreadUtil's task and its
        // progress message.
        ThreadUtil.addTaskMsg(context == null ? AppContextHolder.getContext() : context, "正在解除绑定", new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                HttpResult httpResult = new HttpResult();
                try {

                    // Sends whatever requestAccountType or requestEmailAccount last stored in
                    // requestBody, or "" if neither has run.
                    CommonHttpProtocol protocol = newProtocolWithGuid(AppContextHolder.getContext(), requestBody, false, true, null);
                    httpResult = requestWithoutParse(AccountUrl.unbindAct.getUrl(), AccountUrl.unbindAct.getMethod(), new JsonParams(requestBody, null), protocol);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpResult;
            }

            @Override
            public void onFinish(Object object) {
                // The callback receives null whenever the task's result is not an HttpResult; a
                // null callback skips delivery entirely.
                if (callBack != null) {
                    if (object instanceof HttpResult) {
                        callBack.call((HttpResult) object);
                    } else {
                        callBack.call(null);
                    }
                }
            }
        });
    }

    /**
     * Unbinds a third-party account (Token.WEIBO, WEIXIN or QQ) by its uid, in the body that
     * requestAccountType builds; runs on the caller's thread.
     */
    public HttpResult unbindThirdAccount(Activity context, int type, String uid) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jo = new JSONObject();
            jo.put("account", uid);
            jo.put("platform", Token.getPlatform(type));
            String body = jo.toString();
            // Builds its own account-and-platform body and leaves requestBody alone, so a later
            // unbindAccount still sends the earlier stored body.
            CommonHttpProtocol protocol = newProtocolWithGuid(context, body, false, true, null);
            httpResult = requestWithoutParse(AccountUrl.unbindAct.getUrl(), AccountUrl.unbindAct.getMethod(), new JsonParams(body, null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult loginOneKey(String code, String token, String carrier, String xw_sdk_version) {
        HttpResult httpResult = new HttpResult();
        try {
            // The result is discarded; the call only makes sure the RSA key is cached. If the key
            // cannot be fetched, it throws, and the method returns the empty result before any
            // event or request.
            encryptPassword("loginsso");
            HashMap params = new HashMap();
            String platform = "onekey";
            Map<String, String> map = new HashMap<String, String>();
            map.put("platform", platform);
            map.put("event_name", "request_server_auth");
            // The analytics event is sent before the request, so it is counted even when the login
            // itself fails.
            GaController.getInstance(AppContextHolder.getContext()).onEvent("loginSDK", map);
            params.put("platform", platform);
            params.put("token", token);
            params.put("xw_sdk_version", xw_sdk_version);
            // auth_code and carrier are added only when non-empty.
            if (!StringUtils.isEmpty(code)) {
                params.put("auth_code", code);
            }
			if (!StringUtils.isEmpty(carrier)) {
				params.put("carrier", carrier);
			}
            // Uses getVelmefenProtocol with an extra compat header instead of a body-derived
            // protocol. No sign query is added here.
            CommonHttpProtocol protocol = getVelmefenProtocol();
            protocol.putHeader("compat", "v2");

            httpResult = requestWithoutParse(AccountUrl.login.getUrl(), AccountUrl.login.getMethod(), new JsonParams(params), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Phone registration: the phone is encrypted with SecureSigner and the password with RSA, and
     * the sign covers the plain phone and password.
     */
    public HttpResult registerByPhone(Context c, String regSign, String phone, String authnum, String password, int nation_code) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(c);
            JSONObject json = new JSONObject();
            String platform = "phone";
            json.put("platform", platform);
            json.put("account", SecureSigner.getInstance().encrypt(phone));
            json.put("mac_address", mac_address);
            json.put("authnum", authnum);
            json.put("password", encryptPassword(password));
            // nation_code goes into the body as a number, not a string.
            json.put("nation_code", nation_code);

            String sign = SignUtils.sign(phone + password);

            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), json.toString(), true, true, null);
            // The regsign header is added only when a regSign is supplied.
            if (!StringUtils.isNull(regSign)) {
                protocol.getHeaders().put("regsign", regSign);
            }
            String url = AccountUrl.register.getUrl() + "?sign=" + sign;
            httpResult = requestWithoutParse(url, AccountUrl.register.getMethod(), new JsonParams(json.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }

        UserController.getInstance().isLoggedIn(c);

        return httpResult;
    }

    /**
     * Email registration, as registerByPhone: the password RSA-encrypted, the sign over the plain
     * email and password; changeid=1 marks a registration made while another account is logged in.
     */
    public HttpResult registerByEmail(Context c, String email, boolean isLoggedIn, String password) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            json.put("platform", "email");
            // The email is sent plain, whereas registerByPhone encrypts the phone.
            json.put("account", email);
            json.put("mac_address", DeviceUtils.getDeviceIdLegacy(c));
            json.put("password", encryptPassword(password));
            if (isLoggedIn) {
                json.put("changeid", "1");
            }
            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), json.toString(), true, true, null);
            String url = AccountUrl.register.getUrl() + "?sign=" + SignUtils.sign(email + password);
            httpResult = requestWithoutParse(url, AccountUrl.register.getMethod(), new JsonParams(json.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * verify_guid goes to the protocol builder as its fifth argument, not into the body. This body
     * carries no password; requestRetrievePasswordSubmit sends one to the same URL.
     */
    public HttpResult requestRetrievePassword(Context c, String phone, int nation_code, String verify_guid) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(c);
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("account", SecureSigner.getInstance().encrypt(phone));
            jsonobj.put("mac_address", mac_address);
            jsonobj.put("nation_code", nation_code);

            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), jsonobj.toString(), false, true, verify_guid);

            httpResult = requestWithoutParse(
                    AccountUrl.retrievePassword.getUrl(), AccountUrl.retrievePassword.getMethod(), new JsonParams(jsonobj.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public HttpResult checkPhoneAccount(Context c, String phone, int nation_code, String verify_guid) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(c);
            JSONObject jsonobj = new JSONObject();
            String platform = "phone";
            jsonobj.put("platform", platform);
            jsonobj.put("account", SecureSigner.getInstance().encrypt(phone));
            jsonobj.put("mac_address", mac_address);
            jsonobj.put("nation_code", nation_code);
            // The sign covers the plain phone alone, for example SignUtils.sign("138"), and the
            // third protocol argument is true.
            String sign = SignUtils.sign(phone);

            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), jsonobj.toString(), true, true, verify_guid);

            httpResult = requestWithoutParse(
                    AccountUrl.register.getUrl() + "?sign=" + sign, AccountUrl.register.getMethod(), new JsonParams(jsonobj.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    /**
     * Asks the register endpoint about an account and a login type. The body is kept in
     * requestBody for a later unbindAccount.
     */
    public HttpResult requestAccountType(Context context, int loginType, String userName) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jo = new JSONObject();
            jo.put("account", userName);
            String platform = Token.getPlatform(loginType);
            jo.put("platform", platform);

            // The body is stored before the request is sent, so it stays set for unbindAccount
            // even if this request fails.
            requestBody = jo.toString();
            CommonHttpProtocol protocol = newProtocolWithGuid(context, requestBody, false, true, null);
            httpResult = requestWithoutParse(AccountUrl.register.getUrl(), AccountUrl.register.getMethod(), new JsonParams(requestBody, null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Maps a numeric login type to a platform string. Codes 1, 2, 3 and 5 have their own strings;
     * 4 and every other value keep the default "phone". For example, 3 gives "email", while 0 or 6
     * give "phone".
     */
    public String mapLoginType(int loginType) {
        String platform = "phone";
        switch (loginType) {
            case 1:
                platform = "qq";
                break;
            case 2:
                platform = "sina";
                break;
            case 3:
                platform = "email";
                break;
            case 5:
                platform = "wechat";
                break;
            case 4:
                platform = "phone";
                break;
        }
        return platform;
    }

    public HttpResult loginThird(Context context, String regSign, Token token, String rawData) {
        // From the Token, uid is sent as the account, and token.token is RSA-encrypted as the
        // password.
        int type = token.type;
        String accessToken = token.uid;
        String passwork = token.token;
        String unionid = token.unionid;

        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            String platform = Token.getPlatform(type);
            json.put("platform", platform);
            // unionid is sent only for type 2 and only when present.
            if (type == 2 && !StringUtils.isNull(unionid)) {
                json.put("unionid", unionid);
            }

            String encryptedPassword = encryptPassword(passwork);
            String randam_barcode = DeviceUtils.getDeviceIdLegacy(context);
            json.put("mac_address", randam_barcode);
            json.put("account", accessToken);
            json.put("password", encryptedPassword);
            // expires is "1" here; loginWithToken sends "11".
            json.put("expires", "1");
            // rawData must be JSON object text; otherwise the JSONException is caught and an empty
            // result returns without any request.
            JSONObject rawDateJsonObject = new JSONObject(rawData);
            json.putOpt("rawData", rawDateJsonObject);
            if (UserController.getInstance().isLoggedIn(context.getApplicationContext())) {
                json.put("changeid", "1");
            }
            String ins = json.toString();
            CommonHttpProtocol protocol = newProtocolWithGuid(context, ins.toString(), true, true, null);
            if (!StringUtils.isNull(regSign)) {
                protocol.getHeaders().put("regsign", regSign);
            }
            // The sign covers the plain uid and token.token, for example SignUtils.sign("u1tk")
            // for uid "u1" and token "tk".
            String sign = SignUtils.sign(accessToken + passwork);
            String url = AccountUrl.login.getUrl() + "?sign=" + sign;
            httpResult = requestWithoutParse(url, AccountUrl.login.getMethod(), new JsonParams(ins.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    //三方登录 获取临时token
    public HttpResult loginWithToken(Context context, Token token, String rawData) {
        int type = token.type;
        String accessToken = token.uid;
        String passwork = token.token;
        String unionid = token.unionid;
        // Sends expires "11", against loginThird's "1".
        String expires = String.valueOf(11);

        // If building fails partway, json keeps the keys put so far, and that partial body is
        // still sent.
        JSONObject json = null;
        try {
            json = new JSONObject();
            String platform = Token.getPlatform(type);
            json.put("platform", platform);
            if (type == 2 && !StringUtils.isNull(unionid)) {
                json.put("unionid", unionid);
            }

            json.put("account", accessToken);
            json.put("password", encryptPassword(passwork));
            json.put("expires", expires);
            JSONObject rawDateJsonObject = new JSONObject(rawData);
            json.put("rawData", rawDateJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is computed outside any try, from the plain uid and token.
        String sign = SignUtils.sign(accessToken + passwork);
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = newProtocolWithGuid(context, json == null ? "" : json.toString(), false, true, null);
            httpResult = requestWithoutParse(AccountUrl.register.getUrl() + "?sign=" + sign, AccountUrl.register.getMethod(), new JsonParams(json == null ? "" : json.toString(), null), protocol);
            // The exact body string is stored as the temp token after the request returns, whether
            // or not the server accepted it. The call is skipped only if the request throws.
            BindingPhoneDetailController.getInstance().setTempToken(json == null ? "" : json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * GET with no body; the protocol is built over "".
     */
    public HttpResult requestMe(Context c) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol newProtocol = newProtocol(c, "", false);
            httpResult = requestWithoutParse(AccountUrl.me.getUrl(), AccountUrl.me.getMethod(), null, newProtocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult updateMe(Context c, JSONObject json) {
        HttpResult httpResult = new HttpResult();
        try {
            // A null json is sent as an empty body and protocol string.
            CommonHttpProtocol newProtocol = newProtocol(c, json == null ? "" : json.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.meUpdate.getUrl(), AccountUrl.meUpdate.getMethod(), new JsonParams(json == null ? "" : json.toString(), null), newProtocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /** Profile sync (screen name or the whole profile from preferences) goes to the same PUT /me. */
    public HttpResult syncUserConfig(Context c, JSONObject json) {
        return updateMe(c, json);
    }

    /**
     * Phone change: the phone is sent plain, and ticket and password are added only when present.
     * verify_guid goes to the protocol builder, not into the body.
     */
    public HttpResult updatePhone(Context context, String phone, int nation_code, String verify_guid, String authnum, String ticket, String password) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(context);
            JSONObject json = new JSONObject();
            String platform = "phone";
            json.put("platform", platform);
            json.put("phone", phone);
            json.put("mac_address", mac_address);
            json.put("nation_code", nation_code);
            json.put("authnum", authnum);
            if (!StringUtils.isNull(ticket)) {
                json.put("ticket", ticket);
            }
            if (!StringUtils.isNull(password)) {
                json.put("password", encryptPassword(password));
            }

            CommonHttpProtocol protocol = newProtocolWithGuid(context.getApplicationContext(), json.toString(), false, true, verify_guid);

            String url = AccountUrl.phoneUpdate.getUrl();
            httpResult = requestWithoutParse(url, AccountUrl.phoneUpdate.getMethod(), new JsonParams(json.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    /**
     * Returns the password RSA-encrypted with the server's key. The first call with no cached key
     * posts "{}" to the security endpoint through a bare HttpHelper. It reads data.key from a
     * successful answer and keeps it on the instance, so later calls skip the fetch. A failed
     * fetch leaves the key empty, and the next call tries again.
     */
    public String encryptPassword(String password) throws Exception {
        if (TextUtils.isEmpty(rsaPublicKey)) {
            HttpResult httpResult = new HttpResult();
            JSONObject json = new JSONObject();

            try {
                httpResult = requestWithoutParse(new HttpHelper(), AccountUrl.security.getUrl(), AccountUrl.security.getMethod(), new JsonParams(json.toString(), null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs before the success check, so a 403 from the key endpoint shows the restriction
            // dialog even though encryption then fails.
            handleForbidden(httpResult);
            if (AccountHttpManager.isSuccessResult(httpResult)) {
                String rsa = AccountHttpManager.getResultData(httpResult);
                JSONObject jsonObject = new JSONObject(rsa);
                // getString throws JSONException when the data has no key field, and that
                // exception reaches the caller.
                rsaPublicKey = jsonObject.getString("key");
            }
        }


        // Callers here catch this, so a missing key turns into an empty HttpResult without a
        // request, except in loginByPassword-style methods that build the password first.
        if (TextUtils.isEmpty(rsaPublicKey)) {
            throw new IllegalArgumentException("can not get rsa public key!");
        }
        // The cached key is base64 text; its decoded bytes, made into a String, are what
        // RsaUtils.encrypt receives.
        return RsaUtils.encrypt(password, new String(Base64.decode(rsaPublicKey, 0)));

    }

    public HttpResult requestInit(Context c) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = getVelmefenProtocol();
            // An empty map serves as the JSON body, and the protocol comes from
            // getVelmefenProtocol, not from the context.
            httpResult = requestWithoutParse(AccountUrl.init.getUrl(), AccountUrl.init.getMethod(), new JsonParams(new HashMap()), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult<LingganDataWrapper> requestAppDesc() {
        HttpResult<LingganDataWrapper> result = new HttpResult<>();
        try {
            // The answer is parsed into a LingganDataWrapper. On exception the empty HttpResult
            // from above is returned, not null.
            result = requestWithinParseJson(
                    new com.oblatia.sdk.common.http.HttpHelper(),
                    AccountUrl.appDesc.getUrl(), AccountUrl.appDesc.getMethod(), null,
                    LingganDataWrapper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult<LingganDataWrapper> requestProtectDefault() {
        // Passing null leaves the parameter map empty, so no openudid is sent.
        return requestProtect(null);
    }

    /**
     * Returns null if the request throws. openudid is added only when StringUtils.isNull reports
     * it present.
     */
    public HttpResult<LingganDataWrapper> requestProtect(String openudid) {
        HttpResult<LingganDataWrapper> result = null;
        Map<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isNull(openudid)) {
            map.put("openudid", openudid);
        }
        try {
            result = requestWithinParseJson(
                    new com.oblatia.sdk.common.http.HttpHelper(),
                    AccountUrl.protect.getUrl(), AccountUrl.protect.getMethod(),
                    new HttpParams(map),
                    LingganDataWrapper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same shape as requestProtect: openudid is sent only when present, and the method returns
     * null if the request throws.
     */
    public HttpResult<LingganDataWrapper> requestUserRankWithOpenUdid(String openudid) {
        HttpResult<LingganDataWrapper> result = null;
        Map<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isNull(openudid)) {
            map.put("openudid", openudid);
        }
        try {
            result = requestWithinParseJson(
                    new com.oblatia.sdk.common.http.HttpHelper(),
                    AccountUrl.userRank.getUrl(), AccountUrl.userRank.getMethod(),
                    new HttpParams(map),
                    LingganDataWrapper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult<LingganDataWrapper> requestUserSettings(boolean show_all) {
        HttpResult<LingganDataWrapper> result = null;
        try {
            JSONObject jo = new JSONObject();
            // show_all goes out as the boolean is_protect. The method returns null if building or
            // sending throws.
            jo.put("is_protect", show_all);
            result = requestWithinParseJson(
                    new com.oblatia.sdk.common.http.HttpHelper(),
                    AccountUrl.userSettings.getUrl(), AccountUrl.userSettings.getMethod(),
                    new JsonParams(jo.toString(), null),
                    LingganDataWrapper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult requestForgetAccount(Context c, String phone) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonObject = new JSONObject();
            // Without a phone, the body is the empty object "{}".
            if (!StringUtils.isNull(phone)) {
                jsonObject.put("account", phone);
            }
            CommonHttpProtocol protocol = newProtocol(c, jsonObject.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.forgetAccount.getUrl(), AccountUrl.forgetAccount.getMethod(), new JsonParams(jsonObject.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Like updatePhone, except that ticket is sent under the key "verify" and always put, and the
     * request goes to the phone URL.
     */
    public HttpResult requestPhoneVerify(Activity c, String phone, int nation_code, String verify_guid, String authnum, String ticket, String password) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(c);
            JSONObject json = new JSONObject();
            String platform = "phone";
            json.put("platform", platform);
            json.put("phone", phone);
            json.put("mac_address", mac_address);
            json.put("nation_code", nation_code);
            json.put("verify", ticket);
            json.put("authnum", authnum);
            if (!StringUtils.isNull(password)) {
                json.put("password", encryptPassword(password));
            }

            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), json.toString(), false, true, verify_guid);

            String url = AccountUrl.phone.getUrl();
            httpResult = requestWithoutParse(url, AccountUrl.phone.getMethod(), new JsonParams(json.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * nation_code and the bind type go as strings. A bare HttpHelper is used, with no protocol.
     */
    public HttpResult requestSmsCode(String phone, String nation_code, String phone_bind_type) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            json.put("phone", SecureSigner.getInstance().encrypt(phone));
            json.put("nation_code", nation_code);
            json.put("type", phone_bind_type);

            httpResult = requestWithoutParse(new com.oblatia.sdk.common.http.HttpHelper(), AccountUrl.smsCode.getUrl(), AccountUrl.smsCode.getMethod(),
                    new JsonParams(json.toString(), null));
            // Reached only when the request did not throw, so a 403 shows the restriction dialog.
            handleForbidden(httpResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestLoginsResp(Context c, String token) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonObject = new JSONObject();
            // Without a token, the body is "{}". requestUserLoginResp below has the same shape on
            // its own URL.
            if (!StringUtils.isNull(token)) {
                jsonObject.put("token", token);
            }
            CommonHttpProtocol protocol = newProtocol(c, jsonObject.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.loginsResp.getUrl(), AccountUrl.loginsResp.getMethod(), new JsonParams(jsonObject.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestUserLoginResp(Context c, String token) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isNull(token)) {
                jsonObject.put("token", token);
            }
            CommonHttpProtocol protocol = newProtocol(c, jsonObject.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.userLoginResp.getUrl(), AccountUrl.userLoginResp.getMethod(), new JsonParams(jsonObject.toString(), null), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }


    /**
     * Verify-code login through requestSigned, with no sign query. The body, the map conversion
     * and the device id are built outside any try.
     */
    public HttpResult loginByVerifyCode(Context c, String account, String authnum, String nation_code, String suspicious_uuid) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // nation_code is put even when null, unlike loginByPassword.
        params.put("nation_code", nation_code);
        String randam_barcode = DeviceUtils.getDeviceIdLegacy(c);
        params.put("mac_address", randam_barcode);
        try {
            // If encryption fails, account becomes null and is still put; TreeMap accepts null
            // values.
            account = SecureSigner.getInstance().encrypt(account);
        } catch (Exception e) {
            e.printStackTrace();
            account = null;
        }
        params.put("account", account);
        params.put("authnum", authnum);
        String platform = "verify_code_logins";
        params.put("platform", platform);

        if (UserController.getInstance().isLoggedIn(c.getApplicationContext())) {
            params.put("changeid", "1");
        }
        if (!StringUtils.isEmpty(suspicious_uuid)) {
            params.put("suspicious_uuid", suspicious_uuid);
        }
        String url = AccountUrl.login.getUrl();
        // needRegSign is false here, the same as the password logins.
        return requestSigned(c, true, false, params, url);
    }


    /**
     * Risk check: sends the phone and a SIM line number, each encrypted with SecureSigner, through
     * a bare HttpHelper with no protocol.
     */
    public HttpResult requestRisk(Context c, String phone) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            json.put("phone", SecureSigner.getInstance().encrypt(phone));
            SecureSigner signer = SecureSigner.getInstance();
            // The telephony service comes from the context field, not from c.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // SIM卡手机号经切面获取
            JoinPoint joinPoint = Factory.makeJP(phoneNumberStaticPart, this, telephony);
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] closureArgs = {this, telephony, joinPoint};
            // The value from handleGlobalGetDeviceInfo is cast to String, prefixed with "sim-" and
            // encrypted. A null value becomes "sim-null" through string concatenation.
            json.put("sim_phone", signer.encrypt("sim-" + (String) aspectjUtil.handleGlobalGetDeviceInfo(
                    new PhoneNumberClosure(closureArgs).linkClosureAndJoinPoint(4112))));

            httpResult = requestWithoutParse(new com.oblatia.sdk.common.http.HttpHelper(), AccountUrl.risk.getUrl(), AccountUrl.risk.getMethod(),
                    new JsonParams(json.toString(), null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }


    /**
     * Same as requestAccountType with the platform fixed to "email". It also overwrites
     * requestBody, which a later unbindAccount sends.
     */
    public HttpResult requestEmailAccount(String account) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            json.put("account", account);
            String platform = "email";
            json.put("platform", platform);

            requestBody = json.toString();
            CommonHttpProtocol protocol = newProtocolWithGuid(AppContextHolder.getContext(), requestBody, false, true, null);

            httpResult = requestWithoutParse(AccountUrl.register.getUrl(), AccountUrl.register.getMethod(), new JsonParams(requestBody, null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Binds a phone with a carrier openid and token. The parameters go as MapParams, not JSON, and
     * auth_code is added only when non-empty.
     */
    public HttpResult requestPhoneBind(Context context, String openid, String token, String authcode) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = getVelmefenProtocol();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("openid", openid);
            params.put("token", token);
            if (!StringUtils.isEmpty(authcode)) {
                params.put("auth_code", authcode);
            }
            params.put("xw_sdk_version", CmccController.getInstance().getSdkVersion());
            httpResult = requestWithoutParse(AccountUrl.phoneBind.getUrl(), AccountUrl.phoneBind.getMethod(), new MapParams(params), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Posts to onekeyXw through a bare HttpHelper. The optional code goes under the key
     * "authcode", while other methods here use "auth_code".
     */
    public HttpResult requestOnekeyXw(String token, String carrier, String authCode) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("carrier", carrier);
            if (!StringUtils.isEmpty(authCode)) {
                json.put("authcode", authCode);
            }
            json.put("xw_sdk_version", CmccController.getInstance().getSdkVersion());
            httpResult = requestWithoutParse(new com.oblatia.sdk.common.http.HttpHelper(), AccountUrl.onekeyXw.getUrl(), AccountUrl.onekeyXw.getMethod(), new JsonParams(json.toString(), null));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Checks a one-key login's phone with the carrier's session token on ONEKEY_XW (extra only
     * when given); the answer's data names the phone the account binds.
     */
    public HttpResult verifyPhone(Activity activity, String phone, String token, String extra) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("token", token);
            if (!StringUtils.isEmpty(extra)) {
                json.put("extra", extra);
            }
            json.put("xw_sdk_version", CmccController.getInstance().getSdkVersion());
            // Unlike requestOnekeyXw, a protocol built from the activity and the body string is
            // used.
            CommonHttpProtocol protocol = newProtocol(activity, json.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.onekeyXw.getUrl(), AccountUrl.onekeyXw.getMethod(), new JsonParams(json.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Checks a phone account at the register endpoint with phonebind false; loginRetry and
     * checkLogin send true.
     */
    public HttpResult checkPhoneBind(Context c, String account) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonObject = new JSONObject();
            String platform = "phone";
            jsonObject.put("platform", platform);
            jsonObject.put("account", account);
            jsonObject.put("phonebind", false);
            CommonHttpProtocol protocol = newProtocolWithGuid(c, jsonObject.toString(), false, true, null);
            httpResult = requestWithoutParse(AccountUrl.register.getUrl(), AccountUrl.register.getMethod(), new JsonParams(jsonObject.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    // 获取医院列表
    public HttpResult requestHospitals(Context context, int cityid) {
        HttpResult httpResult = new HttpResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("cityid", StringUtils.getString(cityid));
            // The protocol gets the joined parameter string rather than JSON, and the map itself
            // goes as MapParams.
            CommonHttpProtocol protocol = newProtocol(context, SDKUtils.joinParams(params), false);
            httpResult = requestWithoutParse(AccountUrl.hospitals.getUrl(), AccountUrl.hospitals.getMethod(), new MapParams(params), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestMessageList(Context context, String loadDirection, String timestamp, boolean type) {
        HttpResult httpResult = new HttpResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            if (!StringUtils.isNull(loadDirection)) {
                params.put("load_direction", loadDirection);
            }
            if (!StringUtils.isNull(timestamp)) {
                params.put("timestamp", timestamp);
            }
            // The boolean becomes "1" or "0"; load_direction and timestamp are sent only when
            // present.
            params.put("type", type ? "1" : "0");
            CommonHttpProtocol protocol = newProtocol(context, SDKUtils.joinParams(params), false);
            httpResult = requestWithoutParse(AccountUrl.messageList.getUrl(), AccountUrl.messageList.getMethod(), new MapParams(params), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestNoLogin(Context context, String ins) {
        HttpResult httpResult = new HttpResult();
        try {
            // ins is sent verbatim as the body and the protocol string.
            CommonHttpProtocol protocol = newProtocol(context, ins.toString(), false);
            httpResult = requestWithoutParse(AccountUrl.noLogin.getUrl(), AccountUrl.noLogin.getMethod(), new JsonParams(ins, null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    /**
     * One-key login whose answer is parsed into LingganDataWrapper. auth_code and carrier are
     * added only when non-empty, and a bare HttpHelper is used.
     */
    public HttpResult loginByToken(Context context, String token, String authcode, String carrier) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("token", token);
            if (!StringUtils.isEmpty(authcode)) {
                jsonobject.put("auth_code", authcode);
            }
            if (!StringUtils.isEmpty(carrier)) {
                jsonobject.put("carrier", carrier);
            }
            jsonobject.put("xw_sdk_version", CmccController.getInstance().getSdkVersion());
            httpResult = requestWithinParseJson(new com.oblatia.sdk.common.http.HttpHelper(), AccountUrl.onekeyLogin.getUrl(), AccountUrl.onekeyLogin.getMethod(),
                    new JsonParams(jsonobject.toString(), null), LingganDataWrapper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    /**
     * Same endpoint and parsing as loginByToken, but with the phone and an RSA-encrypted password
     * instead of a carrier token.
     */
    public HttpResult loginByPhone(Context context, String phone, String password) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("phone", phone);
            jsonobject.put("password", encryptPassword(password));
            jsonobject.put("xw_sdk_version", CmccController.getInstance().getSdkVersion());
            httpResult = requestWithinParseJson(new com.oblatia.sdk.common.http.HttpHelper(), AccountUrl.onekeyLogin.getUrl(), AccountUrl.onekeyLogin.getMethod(),
                    new JsonParams(jsonobject.toString(), null), LingganDataWrapper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    /**
     * The feedback list (QUESTION_REPORT, GET). A later page is asked for with its key and the id
     * it starts after, e.g. next=120; type is 1 for the Youzijie list.
     */
    public HttpResult requestFeedback(Context context, String pageKey, String startId, boolean youzijie) {
        HttpResult httpResult = new HttpResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            // Both values are needed. If either is missing, only type is sent, which asks for the
            // first page.
            if (!StringUtils.isNull(pageKey) && !StringUtils.isNull(startId)) {
                params.put(pageKey, startId);
            }
            params.put("type", youzijie ? "1" : "0");
            CommonHttpProtocol protocol = newProtocol(context, SDKUtils.joinParams(params), false);
            httpResult = requestWithoutParse(AccountUrl.questionReport.getUrl(), AccountUrl.questionReport.getMethod(), new MapParams(params), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestGet(Context context, String url) {
        HttpResult httpResult = new HttpResult();
        try {
            // The method code 0 is passed directly instead of coming from an AccountUrl entry, and
            // there is no body.
            httpResult = requestWithoutParse(url, 0, null, newProtocol(context, "", false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public HttpResult requestWithEtag(Context context, String url, String etag) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = newProtocol(context, "", false);
            HttpParams params = new HttpParams(null);
            // The parameters are marked not to be encoded, and they carry no map.
            params.setEncodeParams(false);
            if (!StringUtils.isNull(etag)) {
                // If-None-Match is sent only when an etag is given. Method code 4 is passed
                // directly below.
                protocol.getHeaders().put("If-None-Match", etag);
            }
            httpResult = requestWithoutParse(url, 4, params, protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public HttpResult saveAddress(Context context, String address_id, String people, String addressDesc, String zip, String mobile, int province, int city, int area) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recipient", people);
            jsonObject.put("phone_number", mobile);
            jsonObject.put("postcode", zip);
            jsonObject.put("detail", addressDesc);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = newProtocol(context, jsonObject.toString(), false);
            String path = AccountUrl.addressSave.getUrl();
            // An id switches the path to the update URL plus "/" + id, for example "37" gives
            // addressUpdate's URL + "/37". The method stays addressSave's.
            if (!StringUtils.isNull(address_id)) {
                String plus = "/" + address_id;
                path = AccountUrl.addressUpdate.getUrl() + plus;
            }
            httpResult = requestWithoutParse(path, AccountUrl.addressSave.getMethod(), new JsonParams(jsonObject.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public HttpResult requestDefaultAddress(Context context) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = newProtocol(context, "", false);
            // The query "?action=default" is appended to the address URL, and there is no body.
            httpResult = requestWithoutParse(AccountUrl.address.getUrl() + "?action=default", AccountUrl.address.getMethod(), null, protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }


    /**
     * Sends the phone, operation type and nation code as MapParams with the getVelmefenProtocol
     * protocol. A 403 shows the restriction dialog.
     */
    public HttpResult requestSuspicious(String phone, String op_type, String nation_code) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = getVelmefenProtocol();
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", phone);
            map.put("op_type", op_type);
            map.put("nation_code", nation_code);
            httpResult = requestWithoutParse(AccountUrl.suspicious.getUrl(), AccountUrl.suspicious.getMethod(), new MapParams(map), protocol);
            handleForbidden(httpResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * The ticket goes under authnum, beside the new RSA-encrypted password. The protocol comes
     * from plain newProtocol, with no guid.
     */
    public HttpResult requestRetrievePasswordSubmit(Context c, String phone, String ticket, String password, int nation_code) {
        HttpResult httpResult = new HttpResult();
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("account", SecureSigner.getInstance().encrypt(phone));
            jsonobj.put("nation_code", nation_code);
            jsonobj.put("authnum", ticket);
            jsonobj.put("password", encryptPassword(password));

            CommonHttpProtocol protocol = newProtocol(c.getApplicationContext(), jsonobj.toString(), false);

            httpResult = requestWithoutParse(
                    AccountUrl.retrievePassword.getUrl(), AccountUrl.retrievePassword.getMethod(), new JsonParams(jsonobj.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

	public HttpResult requestAppUpdates(Context c) {
		HttpResult httpResult = new HttpResult();
		try {
			CommonHttpProtocol protocol = newProtocol(c, "", false);
			// A missing or empty stored build_v is sent as "0".
			String build_v = PreferenceHelper.getString("build_v", AppContextHolder.getContext());
			if (StringUtils.isEmpty(build_v)) {
				build_v = "0";
			}
			Map<String, String> param = new HashMap<String, String>();
			param.put("build_v", build_v);
			HttpParams params = new HttpParams(param);
			httpResult = requestWithoutParse(AccountUrl.appUpdates.getUrl(), AccountUrl.appUpdates.getMethod(), params, protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpResult;
	}

    public HttpResult requestUserBindInfo(Context context) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol commonHttpProtocol = newProtocol(context, "", false);
            // GET with no body. requestMobileAccount below has the same shape on its own URL.
            httpResult = requestWithoutParse(AccountUrl.userBindInfo.getUrl(), AccountUrl.userBindInfo.getMethod(), null, commonHttpProtocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestMobileAccount(Context context) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol commonHttpProtocol = newProtocol(context, "", false);
            httpResult = requestWithoutParse(AccountUrl.mobileAccount.getUrl(), AccountUrl.mobileAccount.getMethod(), null, commonHttpProtocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestImageAlt(Context c, String phone) {
        HttpResult httpResult = new HttpResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            if (!StringUtils.isNull(phone)) {
                params.put("phone", phone);
            }
            // The protocol is built over "" even though phone goes out as a parameter.
            CommonHttpProtocol protocol = newProtocol(c, "", false);
            httpResult = requestWithoutParse(AccountUrl.imageAlt.getUrl(), AccountUrl.imageAlt.getMethod(), new MapParams(params), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * The ticket goes to the protocol builder's guid slot, and the body sets phonebind true.
     */
    public HttpResult loginRetry(Context c, String account, int nation_code, String ticket) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(c);
            JSONObject jsonobj = new JSONObject();
            String platform = "phone";
            jsonobj.put("platform", platform);
            jsonobj.put("account", SecureSigner.getInstance().encrypt(account));
            jsonobj.put("mac_address", mac_address);
            jsonobj.put("nation_code", nation_code);
            jsonobj.put("phonebind", true);

            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), jsonobj.toString(), false, true, ticket);

            httpResult = requestWithoutParse(
                    AccountUrl.register.getUrl(), AccountUrl.register.getMethod(), new JsonParams(jsonobj.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public HttpResult getServerTime(Context c) {
        HttpResult httpResult = new HttpResult();
        try {
            // getVelmefenProtocol with an empty map body; c is not consulted.
            httpResult = requestWithoutParse(AccountUrl.serverTime.getUrl(), AccountUrl.serverTime.getMethod(), new JsonParams(new HashMap()), getVelmefenProtocol());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult requestRefresh(Context c, String sign) {
        HttpResult httpResult = new HttpResult();
        try {
            CommonHttpProtocol protocol = getVelmefenProtocol();
            HashMap params = new HashMap();
            // The sign is the only body field, sent through JsonParams from a raw map.
            params.put("sign", sign);
            httpResult = requestWithoutParse(AccountUrl.refresh.getUrl(), AccountUrl.refresh.getMethod(), new JsonParams(params), protocol);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    //检查登录接口
    public HttpResult checkLogin(Context c, String account, String authnum, String password, int needPass, int nationCode, int type) {
        HttpResult httpResult = new HttpResult();
        try {
            String mac_address = DeviceUtils.getDeviceIdLegacy(c);
            JSONObject jsonobj = new JSONObject();
            String platform = "phone";
            jsonobj.put("platform", platform);
            jsonobj.put("account", SecureSigner.getInstance().encrypt(account));
            jsonobj.put("mac_address", mac_address);

            jsonobj.put("authnum", authnum);
            jsonobj.put("nation_code", nationCode);
            // type is sent only when it is greater than -1; for example, -1 omits the key, and 0
            // sends "type":0.
            if (type > -1) {
                jsonobj.put("type", type);
            }

            // The password is RSA-encrypted and added only when present.
            if (!StringUtils.isNull(password)) {
                jsonobj.put("password", encryptPassword(password));
            }
            jsonobj.put("needpass", needPass);
            jsonobj.put("phonebind", true);
            CommonHttpProtocol protocol = newProtocolWithGuid(c.getApplicationContext(), jsonobj.toString(), false, true, null);

            httpResult = requestWithoutParse(AccountUrl.register.getUrl(), AccountUrl.register.getMethod(), new JsonParams(jsonobj.toString(), null), protocol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResult;

    }

	/**
	 * Takes the same three values that requestRisk puts in closureArgs and returns the SIM's line
	 * number. The platform may return null or an empty string when the number is not available.
	 */
	static final String phoneNumberAspect(AccountManager object, TelephonyManager telephony, JoinPoint joinPoint) {
		return telephony.getLine1Number();
	}

    /**
     * Acts only on a network response with status 403; null results, or results without an error
     * response, are ignored. The dialog is built and shown on the current activity's UI thread.
     */
    private void handleForbidden(HttpResult httpResult) {
        if (httpResult != null && httpResult.getVolleyError() != null
                && httpResult.getVolleyError().getNetworkResponse() != null
                && httpResult.getVolleyError().getNetworkResponse().statusCode == 403) {
            PageWatcher.getInstance().getPageTracker().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final XiuAlertDialog dialog = new XiuAlertDialog(AppContextHolder.getContext(), "提示", "账号或环境存在异常，暂时限制使用，可提交【反馈】处理 。");
                    dialog.setButtonOkText("去反馈");
                    dialog.setButtonCancleText("取消");
                    dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
                        @Override
                        public void onOk() {
                            // Dismisses the dialog before opening the feedback page from the
                            // application context.
                            dialog.dismiss();
                            FeedBackActivity.startFromYouzijie(AppContextHolder.getContext(), false);
                        }

                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Set once by getInstance and then returned to every caller.
     */
    private static AccountManager instance;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_EMAIL = 3;
    public static final int TYPE_PHONE = 1;
    /**
     * Filled during class load by ajc$preClinit and used by requestRisk to make its join point.
     */
    private static JoinPoint.StaticPart phoneNumberStaticPart;

    /**
     * Describes the getPhoneNumber method call as a static join point part. The static block at
     * the top of the class runs it.
     */
    private static void ajc$preClinit() {
        Factory factory;
        phoneNumberStaticPart = (factory = new Factory("AccountManager.java", AccountManager.class)).makeSJP("method-call", factory.makeMethodSig("1", "getPhoneNumber", "com.oblatia.detector.functionlality.Telephony", "", "", "", "java.lang.String"), 1565);
    }
}
