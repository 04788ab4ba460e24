package com.quasalia.common;

import android.content.Context;

import com.talvotix.utils.StringUtils;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

/**
 * The my page's URLs under the names it asks for them by; ApiUrlManager builds them.
 */
public class ApiUrlProvider {
    private static final ApiUrlProvider INSTANCE = new ApiUrlProvider();

    public static ApiUrlProvider getInstance() {
        return INSTANCE;
    }

    private static ApiUrlManager urls() {
        return ApiUrlManager.getInstance2();
    }

    /** The my page's push prompt: its image and texts. */
    public String getPushConfigUrl() {
        return urls().getFMPushInfo();
    }

    /** The balance page of the user with this token, sign and device id. */
    public String getTokenUrl(String token, String sign, String deviceId) {
        return urls().getMyMoneyUrl(token, sign, deviceId);
    }

    /** The orders still waiting for their rebate. */
    public String getPendingOrderUrl(Context context) {
        return urls().getMyOrderByCategory(context, "wf");
    }

    public String getOrderUrl(Context context) {
        return urls().getMyOrder(context);
    }

    public String getRedPacketUrl(String token) {
        return urls().getMyRedPocket(token);
    }

    public String getSuperVipUrl(String token) {
        return urls().superMember(token);
    }

    /** The Taobao order page, to which "unid=" and the encrypted user id are appended. */
    public String getUnidBaseUrl() {
        return urls().getTaobaoOrderUrl();
    }

    /** The auction page: webLink (or the auction path) with the user's mall credits and token. */
    public String getAuctionUrl(String credits, String token, String webLink) {
        String base = webLink != null && webLink.length() > 0 ? webLink : urls().getBaseUrlM() + "/quasalia/auction";
        return base + (base.contains("?") ? "&" : "?") + "credits=" + credits + "&token=" + token;
    }

    /** The user's past auction wins. */
    public String getWinRecordUrl(String token) {
        return urls().getBaseUrlM() + "/quasalia/auction/winrecord?token=" + token;
    }

    /** How the auction works. */
    public String getAuctionRuleUrl() {
        return urls().getBaseUrlM() + "/quasalia/auction/rule";
    }

    /** The action and the positions under which a product page reports its visit (recordVisit). */
    public static final String VISIT_TYPE = StatsTracker.clickAction;
    public static final String FROM_NINE_POINT_NINE = "85", FROM_FIRST_CATEGORY = "46", FROM_OTHER_CATEGORY = "35";

    /** Where the user id is exchanged for its encrypted unid. */
    public String getUnidUrl() {
        return QuasaliaApiUrls.getInstance2().getDynamicEncryption();
    }

    /** url with its unid parameter set to the encrypted unid followed by the channel code. */
    public static String buildUrl(String url, String encryptionId, String productCode) {
        return StringUtils.replaceTokenReg(url, "unid", encryptionId + productCode);
    }

    /** Uploads a product visit: the item, the encrypted unid, where it was listed, its index and origin. */
    public void recordVisit(String action, String userId, String itemId, String mixId, String position,
                            String index, String label, String origin) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, action);
        params.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        params.put(UploadStatisticsUtil.PARAM_MIXID, mixId);
        params.put(UploadStatisticsUtil.PARAM_POSITION, position);
        params.put(UploadStatisticsUtil.PARAM_INDEX, index);
        params.put(UploadStatisticsUtil.PARAM_LABEL, label);
        params.put(UploadStatisticsUtil.PARAM_ORIGIN, origin);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }
}
