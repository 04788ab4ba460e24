/*
 * Builds request addresses for login, binding, verification codes, registration and account pages.
 * Each one joins a base from getBasePassPort(), getBaseUrlGw() or getBaseUrlM() with a fixed path.
 * One shared LoginApi is created lazily over Session.getInstance() and reached through getInstance
 * or getShared. Two static helpers assemble the OAuth access-token and user-info query strings and
 * use no instance state. The getters near the end only forward to other builders or join a literal
 * path, so either name gives the same address.
 */
package com.quasalia.ui.login.api;

import com.talvotix.common.BaseApiManage;
import com.talvotix.utils.Session;

public class LoginApi extends BaseApiManage {
    /**
     * Null until the first getInstance call, then holds the shared instance; nothing ever
     * reassigns it after that.
     */
    private static LoginApi INSTANCE;
    /**
     * Both the static path constants and the instance path fields below are appended unchanged
     * after a base address. No separator is added, so every path has to begin with "/".
     */
    private static final String ASK_LOGIN_CODE_PATH = "/login/AskLoginCodeWithSign";
    private static final String PHONE_CHECK_CODE_PATH = "/my/GetPhoneCheckCodeV2";
    private static final String MSG_LOGIN_PATH = "/login/msglogin";
    private static final String NICK_TIMES_PATH = "/my/nicktimes";
    private static final String CREATE_AUTH_CODE_PATH = "/Checkcode/CreateAuthCodeV2";
    /**
     * Both endpoint constants end in "?", so the static builders append the first query parameter
     * directly, with no "&" before it.
     */
    public static final String WEIXIN_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    public static final String WEIXIN_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?";
    private static final String MEET_YOU_PATH = "/fanhuan2meetyou/MeetYou";
    public static final String SET_USER_NICK_PATH = "/my/set_user_nick";
    private final String mobileAuthCodePath = "/login/MobileAuthCodeV2";
    private final String unionLogForMobilePath = "/login/UnionLogForMobile";
    private final String bindAfterLoginPath = "/Login/BindAfterLogin";
    private final String unbindTbPath = "/my/UnbindTb";

    private final String checkBeforeBindPath = "/Login/CheckBeforeBind";
    private final String getCheckCodePath = "/register/GetCheckCode";
    private final String verifyPath = "/register/Verify";
    private final String setPasswordPath = "/register/SetPassword";
    private final String saveUnionInfoPath = "/my/SaveUnionInfo";

    private final String sqCartListPath = "/SQCart/GetSQCartList";
    private final String veriAccountPath = "/my/veriAccount";
    private final String customerHomePath = "/my/customerhome";
    private final String serverTimePath = "/login/t";
    private final String bindBeforeLoginPath = "/Login/BindBeforeLogin";
    /**
     * This path and bindPhonePath carry a trailing "?", so any URL built on them already opens a
     * query string. Callers add parameters straight after it.
     */
    private final String verifyToBindPath = "/my/VerifyToBindV2?";
    private final String updateUserAddressPath = "/my/update_user_address";
    private final String homePath = "/my/home";
    private final String bindPhonePath = "/my/BindPhone?";

    /**
     * The constructor is public, so instances besides the shared one can exist. The session is
     * passed straight to the BaseApiManage constructor.
     */
    public LoginApi(Session session) {
        super(session);
    }

    /**
     * 微信token
     */
    public static String buildAccessTokenUrl(String code) {
        // The query holds the app id, the app secret, the caller's code and a fixed
        // grant_type=authorization_code, in that order. Nothing is URL-encoded, so code "abc"
        // appears verbatim as "&code=abc".
        return new StringBuffer().append(WEIXIN_ACCESS_TOKEN_URL)
                .append("appid=")
                .append("YOUR_WECHAT_APP_ID")
                .append("&secret=")
                .append("YOUR_WECHAT_APP_SECRET")
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code").toString();
    }

    /**
     * 微信用户信息
     */
    public static String buildUserInfoUrl(String token, String openid) {
        // Example: token "t1" and openid "o1" give WEIXIN_USER_INFO_URL +
        // "access_token=t1&openid=o1". A null argument is appended by StringBuffer as the text
        // "null".
        return new StringBuffer().append(WEIXIN_USER_INFO_URL)
                .append("access_token=")
                .append(token)
                .append("&openid=")
                .append(openid).toString();
    }

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static LoginApi getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginApi.class) {
                if (INSTANCE == null) {
                    // Session.getInstance() is read only on this first creation; later calls
                    // return the same LoginApi whatever the session is then.
                    INSTANCE = new LoginApi(Session.getInstance());
                }
            }
        }

        return INSTANCE;
    }

    /**
     * The base is fetched on every call rather than cached here, so each URL uses whatever
     * getBasePassPort() returns at that moment.
     */
    public String checkBeforeBindUrl() {
        return new StringBuffer().append(getBasePassPort()).append(checkBeforeBindPath).toString();
    }

    /**
     * 获取登录授权码
     *
     * @return String
     */
    public String askLoginCodeUrl(){
        return new StringBuffer().append(getBasePassPort()).append(ASK_LOGIN_CODE_PATH).toString();
    }

    /**
     * 获取手机验证码
     */
    public String phoneCheckCodeUrl(){
        // This one takes the getBaseUrlGw() base, while getCheckCodeUrl takes getBasePassPort().
        // The two code addresses therefore sit on different bases.
        return new StringBuffer().append(getBaseUrlGw()).append(PHONE_CHECK_CODE_PATH).toString();
    }

    /**
     * 登录前绑定
     *
     * @return String
     */
    public String bindBeforeLoginUrl(){
        return new StringBuffer().append(getBasePassPort()).append(bindBeforeLoginPath).toString();
    }

    /**
     * 绑定手机页面
     *
     * @return String
     */
    public String bindPhoneUrl(){
        return new StringBuffer().append(getBaseUrlM()).append(bindPhonePath).toString();
    }

    /**
     * 绑定手机页面
     *
     * @return String
     */
    public String bindPhoneUrlWithToken(String token){
        // bindPhoneUrl() already ends in "?", so the token becomes the first parameter. Token
        // "abc" gives base + "/my/BindPhone?token=abc&user", and the token is not encoded.
        return new StringBuffer().append(this.bindPhoneUrl()).append("token=").append(token).append("&user").toString();
    }

    /**
     * 查询购物车列表
     */
    public String sqCartListUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(sqCartListPath).toString();
    }

    public String getCheckCodeUrlForMobile(String phone_number){
        // Example: phone "138" adds "?mobileNo=138" directly after getCheckCodeUrl(), with "?"
        // in between. The number is not encoded.
        return new StringBuffer().append(this.getCheckCodeUrl())
                .append("?mobileNo=")
                .append(phone_number).toString();
    }

    /**
     * 获取服务器时间
     */
    public String getGetServerTime() {
        return new StringBuffer().append(getBasePassPort()).append(serverTimePath).toString();
    }

    /**
     * customerhome 页面地址
     */
    public String customerHomeUrl() {
        return new StringBuffer().append(getBaseUrlM()).append(customerHomePath).toString();
    }

    /**
     * QuavoLix 接口地址
     */
    public String quavoLixUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(MEET_YOU_PATH).toString();
    }

    public String veriAccountUrl() {
        return new StringBuffer().append(getBaseUrlM()).append(veriAccountPath).toString();
    }

    /**
     * 获取手机验证码
     */
    public String getCheckCodeUrl(){
        // getCheckCodeUrlForMobile and getUnbindMsgCodeUrl both build on this result, so changing
        // this path or base moves all three addresses.
        return new StringBuffer().append(getBasePassPort()).append(getCheckCodePath).toString();
    }

    /**
     * 获取验证码
     *
     * @return String
     */
    public String createAuthCodeUrl(){
        return new StringBuffer().append(getBasePassPort()).append(CREATE_AUTH_CODE_PATH).toString();
    }

    /**
     * 获取登录授权码
     *
     * @return String
     */
    public String mobileAuthCodeUrl(){
        return new StringBuffer().append(getBasePassPort()).append(mobileAuthCodePath).toString();
    }

    /**
     * 短信登录
     *
     * @return String
     */
    public String msgLoginUrl(){
        return new StringBuffer().append(getBasePassPort()).append(MSG_LOGIN_PATH).toString();
    }

    /**
     * 昵称修改次数
     *
     * @return String
     */
    public String nickTimesUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(NICK_TIMES_PATH).toString();
    }

    /**
     * 登录后绑定
     *
     * @return String
     */
    public String bindAfterLoginUrl(){
        return new StringBuffer().append(getBasePassPort()).append(bindAfterLoginPath).toString();
    }

    /**
     * 联合登录
     *
     * @return String
     */
    public String unionLogForMobileUrl(){
        return new StringBuffer().append(getBasePassPort()).append(unionLogForMobilePath).toString();
    }

    /**
     * 保存联合登录信息
     */
    public String saveUnionInfoUrl() {
        return new StringBuffer().append(getBaseUrlGw()).append(saveUnionInfoPath).toString();
    }

    /**
     * 注册校验
     */
    public String verifyUrl() {
        return new StringBuffer().append(getBasePassPort()).append(verifyPath).toString();
    }

    /**
     * 设置密码
     */
    public String setPasswordUrl() {
        return new StringBuffer().append(getBasePassPort()).append(setPasswordPath).toString();
    }

    /**
     * 解绑淘宝
     *
     * @return String
     */
    public String unbindTbUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(unbindTbPath).toString();
    }

    /**
     * 设置昵称
     *
     * @return String
     */
    public String setUserNickUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(SET_USER_NICK_PATH).toString();
    }

    /**
     * 修改地址
     *
     * @return String
     */
    public String updateUserAddressUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(updateUserAddressPath).toString();
    }

    /**
     * 个人主页
     *
     * @return String
     */
    public String homeUrl(){
        return new StringBuffer().append(getBaseUrlGw()).append(homePath).toString();
    }

    /**
     * VerifyToBindV2
     *
     * @return String
     */
    public String verifyToBindUrl(){
        // The result ends in "?" with no parameters yet; getUnbindVerifyUrl returns exactly this
        // string.
        return new StringBuffer().append(getBaseUrlGw()).append(verifyToBindPath).toString();
    }

    /** The shared instance under the name the account screens use. */
    public static LoginApi getShared() {
        // Returns the same object as getInstance(), including its lazy creation on first use.
        return getInstance();
    }

    public String getMsgLoginUrl() {
        // This is an alias of msgLoginUrl(), so it is also built on the passport base.
        return msgLoginUrl();
    }

    /** The login code, asked with the signed phone as BaseLoginActivity asks it. */
    public String getMsgCheckCodeUrl() {
        return askLoginCodeUrl();
    }

    /** The code that confirms an unbinding goes out like a registration code. */
    public String getUnbindMsgCodeUrl() {
        return getCheckCodeUrl();
    }

    /**
     * The unbind confirmation reuses verifyToBindUrl(), so it inherits that path's trailing "?".
     */
    public String getUnbindVerifyUrl() {
        return verifyToBindUrl();
    }

    // The account's own paths, named as their siblings are, on the passport host.
    public String getAccountLoginUrl() {
        // This is built with plain concatenation instead of StringBuffer, but has the same shape:
        // base followed by path.
        return getBasePassPort() + "/login/AccountLogin";
    }

    public String getPlatLoginUrl() {
        return getBasePassPort() + "/login/PlatLogin";
    }

    public String getBindOuterAccountUrl() {
        return getBasePassPort() + "/Login/BindOuterAccount";
    }

    public String getForgetPwdUrl() {
        // This one uses the getBaseUrlM() base, unlike the three login and bind addresses above
        // it, which use the passport base.
        return getBaseUrlM() + "/register/ForgetPassword";
    }
}
