package com.talvotix.common;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.talvotix.http.FhHostSwitch;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.util.ByteCodec;

import java.util.HashMap;

public class BaseApiManage {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, which the double-checked locking depends on.
     */
    private static volatile BaseApiManage instance = null;
    /**
     * Static and overwritten by each constructor call with the application context; the
     * notification and network checks in the statistics methods read it.
     */
    protected static Context mContext;
    protected Session session;
    /**
     * Each of these buffers is emptied with setLength(0) and refilled on every call of its getter,
     * so callers keep the returned String, never the buffer itself.
     */
    protected StringBuffer buffer; //用于组合h5的domain
    protected StringBuffer gwBuffer; //用于组合gw的domain
    protected StringBuffer passPortBuffer;//用于组合passport的domain
    protected StringBuffer tbSearchBuffer;
    protected StringBuffer userServiceBuffer; //用于组解用户服务的domain
    public static final String SIGN = "lgfz";
    public static final String AUTHORIZATION = "Authorization";
    public static final String AND_SYMBOL = "&";
    protected final String HTTP_PREF = "http://";
    protected final String HTTPS_PREF = "https://";

    protected final String API_BASE_URL_M = "m.site.example";
    /**
     * 图片请求协议
     */
    protected String mImgProtocal = "";

    private final String HTML5_LOGO = "cdn.site.example/m/images/logo_main.png";
    private final String HTML5_HAOHUO_LOGO = "cdn.site.example/m/images/logo_secondary.png";

    /**
     * 用户动态加密接口
     */
    private final String DYNAMIC_ENCRYPTION = "/my/EncryptUnidString";

    /**
     * 广告信息
     */
    private final String WEB_AD = "/home/adstring";

    /**
     * 埋点记录
     */
    private final String ADD_TRACK_ORDER = "/my/addtrackorder";
    /**
     * 将淘宝推广链接转成原生链接
     */
    private final String GET_CONVER_TO_LINK_TB = "/converLink/GetConverToLinktb";
    /**
     * 将京东推广链接转成原生链接
     */
    private final String GET_CONVER_TO_LINK_JD = "/Converlink/GetConvertToLinkJD";

    /**
     * 获取用户信息
     */
    private final String ACCOUNT_INFO = "/my/AccountInfo";

    /**
     * 版本更新接口
     */
    public static String UPDATED_INFOMATION = "/Notification/GetUpdatedInfomation";
    /**
     * Public, static and not final like the path above, so both can be reassigned and are read at
     * call time by their getters.
     */
    public static String UPDATED_JINRIHAOHUO_INFOMATION = "/Notification/GetJrUpdatedInfomation";

    /**
     * 获取配置
     */

    private final String GET_CONFIG_BY_CODE = "/common/GetConfigByCodeV2";

    /**
     * 绑定淘宝用户关系
     */

    private final String GET_BIND_TB_RELATION_V3 = "/FHRel/BindRelationV3";

    private final String GET_RECORD_USER_TB_ID = "/api/RecordUserTbId";


    /**
     * The session argument is not read; the field always comes from Session.getInstance(), which
     * is why getInstance can pass null.
     */
    public BaseApiManage(Session session) {
        mContext = AppContextHolder.getContext();
        this.session = Session.getInstance();
    }

    /**
     * 通过dcl锁创建唯一实例
     */
    public static BaseApiManage getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (BaseApiManage.class) {
                if (instance == null) {
                    instance = new BaseApiManage(null);
                }
            }
        }
        return instance;
    }

    /**
     * Adds the common fields to the caller's map in place when one is given, or to a new map for
     * null, overwriting any existing appid, uid, statinfo, channelinfo or version keys.
     */
    private HashMap<String, Object> getUploadStatisticsMap(HashMap<String, Object> map) {
        HashMap<String, Object> hashMap = (map == null) ? new HashMap<String, Object>() : map;
        hashMap.put("appid", AppUtils.getAnalyticsAppId());
        hashMap.put("uid", Session.getInstance().getUserId());
        hashMap.put("statinfo", AppUtils.getStatInfo());
        String channelId = Session.getInstance().getChannel();
        NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
        boolean isOpened = notification.areNotificationsEnabled();
        HashMap<String,String> param = new HashMap<>(2);
        param.put("channel_id",channelId);
        param.put("is_push",isOpened?"1":"0");
        // The channel value comes from getChannelInfo, which builds and encodes its own channel
        // map; an empty string is stored if that step throws.
        hashMap.put("channelinfo", getChannelInfo());

        hashMap.put("version", Session.getInstance().getVersionName());

        return hashMap;
    }

    /**
     * Serialises channel_id and is_push with fastjson, then encodes the JSON bytes with ByteCodec
     * using the platform default charset. For example, channel "c1" with notifications enabled
     * gives JSON holding channel_id "c1" and is_push "1" before encoding; disabled notifications
     * give "0". Any exception is printed and yields "".
     */
    private String  getChannelInfo(){
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
            boolean isOpened = notification.areNotificationsEnabled();
            String channelId = Session.getInstance().getChannel();
            HashMap<String,String> param = new HashMap<>(2);
            param.put("channel_id",channelId);
            param.put("is_push",isOpened?"1":"0");
            String channelStr = JSON.toJSONString(param);
            byte[] b64B = ByteCodec.encode(channelStr.getBytes());
            return new String(b64B);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same channel encoding as getChannelInfo but inline and with no catch, so a failure here
     * reaches the caller; params is modified in place and returned for chaining.
     */
    public RequestParams addParams(RequestParams params) {
        params.put("statinfo", AppUtils.getStatInfo());
        NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
        boolean isOpened = notification.areNotificationsEnabled();
        String channelId = Session.getInstance().getChannel();
        HashMap<String,String> param = new HashMap<>(2);
        param.put("channel_id",channelId);
        param.put("is_push",isOpened?"1":"0");
        String channelStr = JSON.toJSONString(param);
        String channelStrBase64 = new String(ByteCodec.encode(channelStr.getBytes()));
        params.put("channelinfo", channelStrBase64);
        return params;
    }

    public String getBasePassPort() {
        if (passPortBuffer == null) {
            passPortBuffer = new StringBuffer();
        } else {
            passPortBuffer.setLength(0);
        }

        if (session.isOpenHttpsSwitch()) {
            passPortBuffer.append(HTTPS_PREF).append(FhHostSwitch.Companion.getInstance().getPassportHost());
        } else {
            passPortBuffer.append(HTTP_PREF).append(FhHostSwitch.Companion.getInstance().getPassportHost());
        }
        return passPortBuffer.toString();
    }

    /**
     * Same pattern as getBasePassPort, using the search host from FhHostSwitch.
     */
    public String getBaseTbSearch() {
        if (tbSearchBuffer == null) {
            tbSearchBuffer = new StringBuffer();
        } else {
            tbSearchBuffer.setLength(0);
        }

        if (session.isOpenHttpsSwitch()) {
            tbSearchBuffer.append(HTTPS_PREF).append(FhHostSwitch.Companion.getInstance().getTbSearchHost());
        } else {
            tbSearchBuffer.append(HTTP_PREF).append(FhHostSwitch.Companion.getInstance().getTbSearchHost());
        }
        return tbSearchBuffer.toString();
    }


    /**
     * Base for most endpoint getters below; the result has no trailing slash, so each path
     * constant starts with "/".
     */
    public String getBaseUrlGw() {
        if (gwBuffer == null) {
            gwBuffer = new StringBuffer();
        } else {
            gwBuffer.setLength(0);
        }

        if (session.isOpenHttpsSwitch()) {
            gwBuffer.append(HTTPS_PREF).append(FhHostSwitch.Companion.getInstance().getGwHost());
        } else {
            gwBuffer.append(HTTP_PREF).append(FhHostSwitch.Companion.getInstance().getGwHost());
        }
        return gwBuffer.toString();
    }

    /**
     * 根据情况组合官网的domain
     *
     * @return
     */
    public String getBaseUrlM() {

        // Unlike the other base getters, the host is the fixed API_BASE_URL_M, so only the scheme
        // can change between calls.
        if (buffer == null) {
            buffer = new StringBuffer();
        } else {
            buffer.setLength(0);
        }

        if (session.isOpenHttpsSwitch()) {
            buffer.append(HTTPS_PREF).append(API_BASE_URL_M);
        } else {
            buffer.append(HTTP_PREF).append(API_BASE_URL_M);
        }

        return buffer.toString();
    }

    /**
     * Same pattern, using the user-service host.
     */
    public String getBaseUserService() {
        if (userServiceBuffer == null) {
            userServiceBuffer = new StringBuffer();
        } else {
            userServiceBuffer.setLength(0);
        }

        if (session.isOpenHttpsSwitch()) {
            userServiceBuffer.append(HTTPS_PREF).append(FhHostSwitch.Companion.getInstance().getUserServiceHost());
        } else {
            userServiceBuffer.append(HTTP_PREF).append(FhHostSwitch.Companion.getInstance().getUserServiceHost());
        }
        return userServiceBuffer.toString();
    }


    /**
     * 获取官网LOGO图标
     *
     * @return
     */

    public String getHtml5Logo() {
        // Built only on the first call; the scheme chosen then is kept for the life of the
        // instance, unlike the base getters, which rebuild each time.
        if (logoBuffer == null) {
            logoBuffer = new StringBuffer();
            if (session.isOpenHttpsSwitch()) {
                logoBuffer.append(HTTPS_PREF).append(HTML5_LOGO);
            } else {
                logoBuffer.append(HTTP_PREF).append(HTML5_LOGO);
            }
        }
        return logoBuffer.toString();
    }


    /**
     * 获取好货logo图标
     *
     * @return
     */

    public String getHaohuoHtml5Logo() {
        // Same one-time construction as getHtml5Logo, for the secondary logo path.
        if (logoHaohuoBuffer == null) {
            logoHaohuoBuffer = new StringBuffer();
            if (session.isOpenHttpsSwitch()) {
                logoHaohuoBuffer.append(HTTPS_PREF).append(HTML5_HAOHUO_LOGO);
            } else {
                logoHaohuoBuffer.append(HTTP_PREF).append(HTML5_HAOHUO_LOGO);
            }
        }
        return logoHaohuoBuffer.toString();
    }

    public String getUpdatedInfomation() {
        return getBaseUrlGw() + UPDATED_INFOMATION;
    }

    public String getUpdatedJinrihaohuoInfomation() {
        return getBaseUrlGw() + UPDATED_JINRIHAOHUO_INFOMATION;
    }

    /**
     * Declared after use, which Java allows; both stay null until their logo getter first runs.
     */
    private StringBuffer logoBuffer;
    private StringBuffer logoHaohuoBuffer;

    /**
     * 默认的分享链接
     *
     * @return
     */
    public String getFlkDefaultShareUrl() {
        return getBaseUrlM() + "?sharesource=1";
    }

    /**
     * 用户动态加密接口
     *
     * @return
     */
    public String getDynamicEncryption() {
        return new StringBuffer().append(getBaseUrlGw()).append(DYNAMIC_ENCRYPTION).toString();
    }

    /**
     * 获取网络请求协议头
     * https:// or http://
     *
     * @return
     */
    public String getHttpProtocal() {
        if (!EmptyCheckUtil.isNotEmpty(mImgProtocal)) {
            if (session.isOpenHttpsSwitch()) {
                mImgProtocal = HTTPS_PREF;
            } else {
                mImgProtocal = HTTP_PREF;
            }
        }
        return mImgProtocal;
    }

    /**
     * 查询广告信息
     *
     * @return
     */
    public String getWebAd() {
        return new StringBuffer().append(getBaseUrlGw()).append(WEB_AD).toString();
    }

    /**
     * 点击统计上报地址
     *
     * @return
     */
    public String getRecordClickUrl() {
        // Uses the cached scheme from getHttpProtocal rather than the live switch, and ends with
        // "?" so the caller appends the query string.
        return new StringBuffer().append(getHttpProtocal()).append("stat.site.example/track?").toString();
    }

    /**
     * 埋点信息
     *
     * @return
     */
    public String getAddTrackOrder() {
        return new StringBuffer().append(getBaseUrlGw()).append(ADD_TRACK_ORDER).toString();
    }

    /**
     * 将淘宝推广链接转换为原生链接
     *
     * @return
     */
    public String getConverToLinkTbUrl() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_CONVER_TO_LINK_TB).toString();
    }

    /**
     * 将京东推广链接转换为原生链接
     *
     * @return
     */
    public String getConverToLinkJDUrl() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_CONVER_TO_LINK_JD).toString();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public String getAccountInfoUrl() {
        return getBaseUrlGw() + ACCOUNT_INFO;
    }

    /**
     * 绑定淘宝
     *
     * @return
     */
    public String getBindTbRelation() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_BIND_TB_RELATION_V3).toString();
    }

    /**
     * 获取配置信息
     *
     * @return
     */
    public String getConfigByCode() {
        return getBaseUrlGw() + GET_CONFIG_BY_CODE;
    }

    /**
     * Required keys are always put, even with null values, while origin, meetyoutj, productType
     * and handle are added only when non-empty; the map is then enriched and sent by the private
     * overload. A caller's map, if given, is modified in place.
     */
    public void uploadStatisticsData(String action, String itemId, String mixId,
                                     String position, String index, String label, String extra, int type, String productType,
                                     String productId, String isGob, String handle, String items, HashMap<String, Object> map) {
        HashMap<String, Object> param = (map == null) ? new HashMap<String, Object>() : map;
        param.put("action", action);
        param.put("itemid", itemId);
        param.put("mixid", mixId);
        param.put("position", position);
        param.put("index", index);
        param.put("productid", productId);
        param.put("items", items);
        if(EmptyCheckUtil.isNotEmpty(isGob)){
            param.put("meetyoutj",isGob);
        }
        param.put("label", label);
        if (EmptyCheckUtil.isNotEmpty(extra)) {
            param.put("origin", extra);
        }
        // Zero or negative type leaves the key out, so callers pass 0 to mean no type.
        if (type > 0) {
            param.put("type", type);
        }
        if (EmptyCheckUtil.isNotEmpty(productType)) {
            param.put("productType", productType);
        }
        if (EmptyCheckUtil.isNotEmpty(handle)) {
            param.put("handle", handle);
        }
        uploadStatisticsData(param);
    }

    @Deprecated
    public void recordClickData(String action, String uid, String itemId, String mixId,
                                String position, String index, String label, String extra) {
        // The deprecated overloads chain down: this one passes type 0, an empty productType and a
        // null handle, and the next passes empty productId and isGob to the full version.
        recordClickData(action, uid, itemId, mixId, position, index, label, extra, 0, "", null);
    }

    @Deprecated
    public void recordClickData(String action, String uid, String itemId, String mixId,
                                String position, String index, String label, String extra, int type, String productType, String handle) {
        recordClickData(action, uid, itemId, mixId, position, index, label, extra, type, productType, "", "", handle);
    }

    @Deprecated
    public void recordClickData(String action, String uid, String itemId, String mixId,
                                String position, String index, String label, String extra, int type, String productType,
                                String productId, String isGob, String handle) {
        // Sends only when NetUtil.checkNetwork passes; this path sends uid as given and adds none
        // of the common fields that getUploadStatisticsMap supplies.
        if (NetUtil.checkNetwork(mContext, true)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", action);
            map.put("uid", uid);
            map.put("itemid", itemId);
            map.put("mixid", mixId);
            map.put("position", position);
            map.put("index", index);

            map.put("productid", productId);
            map.put("label", label);

            if (type > 0) {
                map.put("type", type);
            }
            if (EmptyCheckUtil.isNotEmpty(productType))
                map.put("productType", productType);
            if (EmptyCheckUtil.isNotEmpty(handle))
                map.put("handle", handle);
            UploadStaticsUtil.getInstance().uploadClickEvent(map);
        }
    }

    private void uploadStatisticsData(HashMap<String, Object> map) {
        try {
            // Returns silently without a network, and an exception while building or sending is
            // printed rather than thrown, so a statistics failure does not reach the caller.
            if (!NetUtil.isNetworkConnected(mContext)) {
                return;
            }
            UploadStaticsUtil.getInstance().uploadClickEvent(getUploadStatisticsMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRecordUserTbId() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_RECORD_USER_TB_ID).toString();
    }

}
