/*
 * Builds rebate-tracking links and channel codes, then either returns the finished link or opens
 * it. The static methods choose a channel code from the list version, product type and pv values,
 * and dealProductChannelCode alone decides between a short marketplace code and a numeric mall
 * code. The instance methods read the usertype and paraname query parameters of an http link, fill
 * the named parameter with a token, a user id, a channel-based id or a server-issued id, and then
 * hand the link to a GendanCallBack, the in-app browser, BannerToTbUtil or the mall detail page.
 * One singleton holds encryptionId, which server responses overwrite and which usertype-3 links
 * without a user id reuse.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.talvotix.R;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IGendanManager;
import com.talvotix.protocol.ISwitchLogin;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.Base64;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;

/*
 * 处理各种导流
 */
public class GendanManager {
    /**
     * Application context taken from AppContextHolder when the instance is built; every Session
     * lookup, network check, toast and HTTP call made by the instance methods uses it rather than
     * the Activity passed in.
     */
    private Context mAppContext = AppContextHolder.getApplication();
    /**
     * Written once, under the class lock, by either getInstance overload; volatile so that the
     * unlocked first null check in double-checked locking sees a fully built instance.
     */
    private static volatile GendanManager uniqueInstance;

    /**
     * Fallback id written into usertype-3 links when there is no user id. The success handlers of
     * the dynamic-encryption request overwrite it with the server's unidstring plus a channel
     * code, so after one such response later calls reuse that value until resetEncryptionId or
     * setEncryptionId changes it. It is state on the shared singleton, so all callers see the same
     * value.
     */
    private String encryptionId = "947n";

    public static final String NOCODE = "";

    /**
     * The short letter codes in this group and the search groups are returned for urls that
     * contain the marketplace keywords tested in dealProductChannelCode; the numeric codes paired
     * with them are returned for all other urls.
     */
    public static final String TAOBAOCODE = "n";//淘宝跟踪ID
    public static final String CHAOGAOFAN = "r";//超高返
    public static final String DISCOUNT = "ka";//专享价
    public static final String LINGQUANJIAN = "ic";//领券减
    public static final String NOMAL_RETURN = "mc";//普通返现，无新单标识
    //首页搜索
    public static final String SEARCH_HOME_DISCOUNT = "kc";//专享价
    public static final String SEARCH_HOME_LINGQUANJIAN = "qe";//领券减
    public static final String SEARCH_HOME_LINGQUANJIAN_OUTSIDE = "sq";//站外领券
    public static final String SEARCH_HOME_LINGQUANJIAN_SQ = "qs";//领券购买(淘宝联盟)
    public static final String SEARCH_HOME_CHAOGAOFAN = "ko";//超高返
    public static final String SEARCH_HOME_NOMAL_RETURN = "k";//返现
    public static final String SEARCH_HOME_QUASALIA = "me";//返现

    //pop栏目搜索
    public static final String SEARCH_POP_DISCOUNT = "nh";//专享价
    public static final String SEARCH_POP_LINGQUANJIAN = "ki";//领券减
    public static final String SEARCH_POP_CHAOGAOFAN = "ri";//超高返
    public static final String SEARCH_POP_NOMAL_RETURN = "ak";//返现

    //9.9搜索
    public static final String SEARCH_NINE_DISCOUNT = "nw";//专享价
    public static final String SEARCH_NINE_LINGQUANJIAN = "qw";//领券减
    public static final String SEARCH_NINE_LINGQUANJIAN_SQ = "qt";//9.9 领券购买(淘宝联盟)
    public static final String SEARCH_NINE_LINGQUANJIAN_OUTSIDE = "sw";//站外领券
    public static final String SEARCH_NINE_CHAOGAOFAN = "rw";//超高返
    public static final String SEARCH_NINE_NOMAL_RETURN = "lw";//返现
    public static final String SEARCH_NINE_QUASALIA = "mw";

    /**
     * BANNERCODE is the default channel combined with the user id, or with the fallback 947, for
     * usertype-4 links and for links that carry a $UserID placeholder but no usertype.
     */
    public static final String CGFCODE = "46";//超高返
    public static final String KQTXRCODE = "43";//口令提示入
    public static final String BANNERCODE = "44";//安卓BANNER跟踪ID
    public static final String MALLCODE = "41";//安卓商城跟踪ID
    public static final String MSGCODE = "45";//消息跟踪ID
    //9.9
    public static final String NINE_LINGQUANJIAN = "qp";//领券减
    public static final String NINE_NOMAL_RETURN = "m";//普通返现
    public static final String NINE_CHAOGAOFAN = "rp";//超高返
    public static final String NINE_DISCOUNT = "np";//专享价
    //京东搜索
    public static final String SEARCH_JD_LINGQUANJIAN = "88";//领券减
    public static final String SEARCH_JD_QUASALIA = "89";//普通返现
    //京东
    public static final String JD_BANNERCODE = "42";
    public static final String JS_JD_BANNERCODE = "43";

    //Constants
    public static final String PARANAME = "paraname";
    public static final String UNID = "unid";
    public static final String USERTYPE = "usertype";
    public static final String ORDERID = "orderids";
    public static final String PAYORDERID = "pay_order_id";
    public static final String PRODUCTID = "id";
    //商城
    public static final String NOMAL_RETURN_MALL = "84";//普通返现，无新单标识

    //九块九
    public static final String NINE_LINGQUANJIAN_MALL = "61";//领券减
    public static final String NINE_NOMAL_RETURN_MALL = "27";//普通返现
    public static final String NINE_CHAOGAOFAN_MALL = "85";//超高返
    public static final String NINE_DISCOUNT_MALL = "83";//专享价

    public static final String LINGQUANJIAN_MALL = "49";//领券购买
    public static final String DISCOUNT_MALL = "50";//专享价
    //优惠券品类
    public static final String LINGQUANJIAN_CATEGORY_MALL = "37";//领券购买
    public static final String DISCOUNT_CATEGORY_MALL = "38";//折扣领取
    public static final String NOMAL_RETURN_CATEGORY_MALL = "40";//返现
    public static final String CHAOGAOFAN_CATEGORY_MALL = "35";//超高返

    //领券
    public static final String LINGQUANJIAN_PRODUCT_TYPE = "lingquanjian";
    public static final String ZHANWAILINGQUANJIAN_PRODUCT_TYPE = "zhanwailingquanjian";//站外领券
    //折扣
    public static final String DISCOUNT_PRODUCT_TYPE = "zhekou";
    //普通返现
    public static final String NOMAL_PRODUCT_TYPE = "putongfan";
    //超高返
    public static final String CHAOGAOFAN_PRODUCT_TYPE = "chaogaofan";
    public static final String QUASALIA_PRODUCT_TYPE = "quasalia";

    /**
     * Category codes, which dealProductType uses in place of the plain codes when multipayment is
     * non-zero.
     */
    public static final String LINGQUANJIAN_CATEGORY = "qu";//领券减
    public static final String DISCOUNT_CATEGORY = "nu";//专享价
    public static final String CHAOGAOFAN_CATEGORY = "ru";//超高返
    public static final String NOMAL_RETURN_CATEGORY = "mu";//返现

    /**
     * 处理H5页面跳转到原生页面的channelCode
     */
    private static String dealH5channelCode(String url) {
        // Takes the unid query parameter of url and returns RegexUtil.getLastLowCase of it. A
        // null, empty or unparsable url, or one without unid, gives an empty string, because
        // getParaNameValue returns one in those cases.
        String channelCode = "";
        String unid = getParaNameValue(url, UNID);
        if (EmptyCheckUtil.isNotEmpty(unid)) {
            channelCode = RegexUtil.getLastLowCase(unid);
        }
        return channelCode;
    }

    private static String dealProductType(String productType, int multipayment,
                                          String url) {
        String channelCode;
        // multipayment 0 selects the plain codes and any other value selects the category codes.
        // Within each set, zhekou, lingquanjian and quasalia map to their own pairs, and every
        // other productType, null and putongfan included, gets the chaogaofan pair. Example:
        // productType zhekou, multipayment 3 and a url without the keywords return
        // DISCOUNT_CATEGORY_MALL, 38.
        if (multipayment == 0) {
            if (DISCOUNT_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(DISCOUNT, DISCOUNT_MALL, url);
            } else if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(LINGQUANJIAN, LINGQUANJIAN_MALL, url);
            } else if (QUASALIA_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(NOMAL_RETURN, NOMAL_RETURN_MALL, url);
            } else {
                channelCode = dealProductChannelCode(CHAOGAOFAN, CGFCODE, url);
            }
        } else {
            if (DISCOUNT_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(DISCOUNT_CATEGORY, DISCOUNT_CATEGORY_MALL, url);
            } else if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(LINGQUANJIAN_CATEGORY, LINGQUANJIAN_CATEGORY_MALL, url);
            } else if (QUASALIA_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(NOMAL_RETURN_CATEGORY, NOMAL_RETURN_CATEGORY_MALL, url);
            } else {
                channelCode = dealProductChannelCode(CHAOGAOFAN_CATEGORY, CHAOGAOFAN_CATEGORY_MALL, url);
            }
        }
        return channelCode;
    }

    /**
     * 根据version、productType、pvType 以及url 获取channelCode，channelCode 不为空时直接返回
     */
    public static String getChannelCode(int version, String productType,
                                        String channelCode, String url, int pvType, int pvName, int multipayment) {

        String finalCode = "";

        // A non-empty channelCode always wins. Otherwise version picks the table: 1 uses the 9.9
        // mapping, 2 and 8 both pass 2 to dealSearchResultType, 3, 9 and 10 pass their own value,
        // and every other version, 0 included, is resolved by multipayment in dealProductType.
        // Example: version 8, productType chaogaofan and a url without the keywords return
        // NINE_CHAOGAOFAN_MALL, 85.
        if (EmptyCheckUtil.isNotEmpty(channelCode)) {
            finalCode = channelCode;
        } else if (version == 1) {
            finalCode = dealNinePointNineProductType(productType, url);
        } else if (version == 2 || version == 8) {
            finalCode = dealSearchResultType(productType, 2, url, pvType,
                    pvName);
        } else if (version == 3 || version == 9 || version == 10) {
            finalCode = dealSearchResultType(productType, version, url, pvType,
                    pvName);
        } else {
            finalCode = dealProductType(productType, multipayment, url);
        }

        return finalCode;
    }

    public static String getH5ChannelCode(String url) {
        return dealH5channelCode(url);
    }

    /**
     * Picks a search-result code. As called from getChannelCode, the parameter named pvName
     * carries the version (2, 3, 9 or 10) and is what the ProductCodeUtil lookups receive, while
     * the parameter named multipayment carries the caller's pvName. The mall-side code is the
     * NINE_*_MALL code for the four known product types and NOMAL_RETURN_MALL, 84, for any other
     * type or an empty one.
     */
    private static String dealSearchResultType(String productType, int pvName,
                                               String url, int pvType, int multipayment) {
        String channelCode;
        if (EmptyCheckUtil
                .isNotEmpty(productType)) {
            switch (productType) {
                case LINGQUANJIAN_PRODUCT_TYPE:
                    // For lingquanjian, pvType 0 and 1 take the outside lookup, 996 takes the SQ
                    // lookup and any other pvType takes the plain lookup; all three share the mall
                    // code 61.
                    switch (pvType) {
                        case 0:
                        case 1:
                            channelCode = dealProductChannelCode(ProductCodeUtil.getLQJOutsideProductCode(pvName), NINE_LINGQUANJIAN_MALL, url);
                            break;
                        case 996://物料库公众号
                            channelCode = dealProductChannelCode(ProductCodeUtil.getLQJSQProductCode(pvName), NINE_LINGQUANJIAN_MALL, url);
                            break;
                        default:
                            channelCode = dealProductChannelCode(ProductCodeUtil.getLQJProductCode(pvName), NINE_LINGQUANJIAN_MALL, url);
                            break;
                    }
                    break;
                case DISCOUNT_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(ProductCodeUtil.getDiscountProductCode(pvName), NINE_DISCOUNT_MALL, url);
                    break;
                case CHAOGAOFAN_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(ProductCodeUtil.getChaoGaoFanProductCode(pvName), NINE_CHAOGAOFAN_MALL, url);
                    break;
                case QUASALIA_PRODUCT_TYPE:
                    // For quasalia, multipayment (the caller's pvName) 5 or 14 always uses
                    // getQuasaliaProductCode; 0 uses it only together with pvType 998 or 999;
                    // every other combination uses getNomalQuasaliaProductCode. Example:
                    // multipayment 0 with pvType 997 ends in getNomalQuasaliaProductCode.
                    switch (multipayment) {
                        case 5:
                        case 14:
                            channelCode = dealProductChannelCode(ProductCodeUtil.getQuasaliaProductCode(pvName),
                                    NINE_NOMAL_RETURN_MALL, url);
                            break;
                        case 0:
                            if (pvType == 998 || pvType == 999) //物料库公众号&&物料库小店
                            {
                                channelCode = dealProductChannelCode(ProductCodeUtil.getQuasaliaProductCode(pvName),
                                        NINE_NOMAL_RETURN_MALL, url);
                            } else {
                                channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(pvName),
                                        NINE_NOMAL_RETURN_MALL, url);
                            }
                            break;
                        default:
                            channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(pvName),
                                    NINE_NOMAL_RETURN_MALL, url);
                            break;
                    }
                    break;
                default:
                    channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(pvName),
                            NOMAL_RETURN_MALL, url);
                    break;
            }
        } else {
            channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(pvName),
                    NOMAL_RETURN_MALL, url);
        }
        return channelCode;
    }

    /**
     * 9.9列表处理
     */
    private static String dealNinePointNineProductType(String productType,
                                                       String url) {
        // Used for version 1. Each known productType maps to its NINE_* pair. An unknown or empty
        // type keeps NINE_NOMAL_RETURN, m, for keyword urls, but falls back to the general
        // NOMAL_RETURN_MALL, 84, for other urls instead of the 9.9 mall code 27.
        String channelCode = "";
        if (EmptyCheckUtil.isNotEmpty(productType)) {
            switch (productType) {
                case LINGQUANJIAN_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_LINGQUANJIAN, NINE_LINGQUANJIAN_MALL, url);
                    break;
                case CHAOGAOFAN_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_CHAOGAOFAN, NINE_CHAOGAOFAN_MALL, url);
                    break;
                case QUASALIA_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_NOMAL_RETURN, NINE_NOMAL_RETURN_MALL, url);
                    break;
                case DISCOUNT_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_DISCOUNT, NINE_DISCOUNT_MALL, url);
                    break;
                default:
                    channelCode = dealProductChannelCode(NINE_NOMAL_RETURN, NOMAL_RETURN_MALL, url);
                    break;
            }
        } else {
            channelCode = dealProductChannelCode(NINE_NOMAL_RETURN, NOMAL_RETURN_MALL, url);
        }
        return channelCode;
    }

    private static String dealProductChannelCode(String taobaoCode,
                                                 String mallCode, String url) {

        // Every channel-code table ends here. A non-empty url containing "taobao", "tmall" or
        // either of the two Chinese keywords returns taobaoCode; any other url, null or empty
        // included, returns mallCode. The test is a plain substring search over the whole url, so
        // a keyword that appears only in a query value also counts.
        if (EmptyCheckUtil.isNotEmpty(url) && (url.contains("taobao") || url.contains("tmall") || url.contains("淘宝") || url.contains("天猫"))) {
            return taobaoCode;
        } else {
            return mallCode;
        }
    }

    /**
     * 处理京东的channel code
     */
    public static String getJDChannelCode(String channelCode,
                                          String productType) {
        // A supplied code is returned unchanged. Otherwise lingquanjian gives 88 and quasalia
        // gives 89. For any other or empty productType the switch matches nothing, and the method
        // returns the same channelCode argument that has just failed the emptiness check.
        if (EmptyCheckUtil.isNotEmpty(channelCode)) {
            return channelCode;
        }

        if (EmptyCheckUtil
                .isNotEmpty(productType)) {

            switch (productType) {
                case LINGQUANJIAN_PRODUCT_TYPE:
                    return SEARCH_JD_LINGQUANJIAN;
                case QUASALIA_PRODUCT_TYPE:
                    return SEARCH_JD_QUASALIA;
            }

        }
        return channelCode;
    }

    /**
     * 从url中获取到自定义字段
     */
    public static String getParaNameValue(String url, String paraName) {
        // Returns the value of the first pair whose name matches paraName and whose value is
        // non-empty. A matching pair with an empty value is skipped, so a later duplicate can
        // still supply the value. A null list from parseQuery, no match, or any exception thrown
        // while scanning all give an empty string rather than null.
        try {
            List<NameValuePair> nameValuePairs = parseQuery(url);
            if (EmptyCheckUtil.isNotEmptyList(nameValuePairs)) {
                for (NameValuePair nameValuePair : nameValuePairs) {
                    String name = nameValuePair.getName();
                    String value = nameValuePair.getValue();
                    // Names are compared case-sensitively and exactly, so a parameter spelled
                    // USERTYPE would not match usertype.
                    if (name.equals(paraName)) {
                        if (EmptyCheckUtil.isNotEmpty(value)) {
                            return value;
                        }
                    }
                    LogUtil.d("name:" + name + " ,value:" + value);
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析连接地址
     *
     * @return 参数列表，解析失败时为 null
     */
    public static List<NameValuePair> parseQuery(@NonNull String url) {
        // Returns null for an empty url and for a url that URI.create rejects, so callers must
        // check the result, as getParaNameValue does.
        if (EmptyCheckUtil.isNotEmpty(url)) {
            final URI uri;
            // replaceSpecialCharset runs first because URI.create throws IllegalArgumentException
            // on characters that a URI may not contain; that exception is caught below and turned
            // into a null result.
            url = StringUtils.replaceSpecialCharset(url);
            try {
                uri = URI.create(url);
                if (uri == null) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("parseQuery:链接包含特殊字符");
                return null;
            }
            // getRawQuery keeps the percent-encoding, so URLEncodedUtils performs the only
            // decoding pass, using UTF-8; a url without a query hands null to the parser.
            List<NameValuePair> list = org.apache.http.client.utils.URLEncodedUtils.parse(uri.getRawQuery(), Charset.forName("UTF-8"));
            return list;
        }
        return null;
    }

    /**
     * The context argument is ignored; the mAppContext field always comes from AppContextHolder.
     */
    @Deprecated
    public GendanManager(Context context) {
    }

    public GendanManager() {
    }

    public static GendanManager getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from building two instances.
        if (uniqueInstance == null) {
            synchronized (GendanManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new GendanManager();
                }
            }
        }
        return uniqueInstance;
    }

    @Deprecated
    public static GendanManager getInstance(Context context) {
        // Shares uniqueInstance with getInstance(), so whichever overload runs first creates the
        // singleton, and the context passed here never reaches it.
        if (uniqueInstance == null) {
            synchronized (GendanManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new GendanManager(context);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 替换url中的 $UserID 或 unid 参数
     */
    public String getGendanUrl(String channelCode, String url) {
        // Fills the user slot of a link. With a non-null channelCode and a logged-in user, the
        // value is getQuasaliaChannelId(channelCode, userId); otherwise the bare fallback 947 is
        // used, not combined with any channel code. A $UserID placeholder, raw or percent-encoded
        // as %24UserID, takes priority, and the unid parameter is rewritten through
        // replaceTokenReg only when there is no placeholder. A null or empty url is returned
        // unchanged.
        String gendanUrl = url;
        if (!EmptyCheckUtil.isNotEmpty(gendanUrl)) {
            return gendanUrl;
        }
        String userId = Session.newInstance(mAppContext).getUserId();
        if (channelCode != null && EmptyCheckUtil.isNotEmpty(userId)) {
            String uinid = StringUtils.getQuasaliaChannelId(channelCode, userId);
            if (gendanUrl.contains("$UserID") || gendanUrl.contains("%24UserID")) {
                gendanUrl = StringUtils.replaceUserId(gendanUrl, uinid);
            } else {
                gendanUrl = StringUtils.replaceTokenReg(gendanUrl, UNID, uinid);
            }
        } else {
            if (gendanUrl.contains("$UserID") || gendanUrl.contains("%24UserID")) {
                gendanUrl = StringUtils.replaceUserId(gendanUrl, "947");
            } else {
                gendanUrl = StringUtils.replaceTokenReg(gendanUrl, UNID, "947");
            }
        }

        return gendanUrl;
    }

    /**
     * 为url添加或替换 unid 参数
     */
    public String getGendanUrlWithUserId(String channelCode, String url) {
        String gendanUrl = url;
        if (!EmptyCheckUtil.isNotEmpty(gendanUrl)) {
            return gendanUrl;
        }
        String userId = Session.newInstance(mAppContext).getUserId();
        if (channelCode != null && EmptyCheckUtil.isNotEmpty(userId)) {
            // "unid=null" and "unid=0" both contain "unid=", so this test is true exactly when the
            // url has no "unid=" text. In that case the channel-based id replaces any $UserID and
            // is also added as unid. When unid= is already present, its value is rewritten with
            // the raw user id, without the channel code.
            if (!gendanUrl.contains("unid=null") && !gendanUrl.contains("unid=0") && !gendanUrl.contains("unid=")) {
                String uinid = StringUtils.getQuasaliaChannelId(channelCode, userId);
                gendanUrl = StringUtils.replaceUserId(gendanUrl, uinid);
                gendanUrl = StringUtils.addUnid(gendanUrl, uinid);
            } else {
                gendanUrl = StringUtils.replaceTokenReg(gendanUrl, UNID, userId);
            }
        } else {
            // A null channelCode with a logged-in user leaves the url unchanged. Without a user,
            // the fallback 947 goes both into $UserID and into an added unid. The callers in this
            // class pass an empty but non-null channelCode, so with a user they reach the branch
            // above.
            if (!EmptyCheckUtil.isNotEmpty(userId)) {
                gendanUrl = StringUtils.replaceUserId(gendanUrl, "947");
                gendanUrl = StringUtils.addUnid(gendanUrl, "947");
            }
        }

        return gendanUrl;
    }


    public void dealGendangLink(Context context, final String url, final String channelCode,
                                final GendanCallBack callBack) {
        // Builds the same filled link as the navigating goToGendangLink overloads but hands it to
        // callBack instead of opening it. Empty, app-scheme and non-http urls come back untouched.
        // A non-numeric usertype, a numeric usertype outside 1 to 4, or a missing paraname with a
        // usertype other than 4 also return the original url. Usertype 3 with a user id is the
        // only asynchronous path: the method returns at once, and callBack can only fire later
        // from the HTTP response.
        String resultUrl = url;
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            if (callBack != null) {
                callBack.dealWithLinkResult(url);
            }
            return;
        }

        // When callBack is null this early return is skipped, and an app-scheme url goes on to the
        // http test below.
        if (EmptyCheckUtil.isNotEmpty(url) && ProtocolUriManager.getInstance().checkAppScheme(url) && callBack != null) {
            callBack.dealWithLinkResult(url);
            return;
        }

        if (!url.startsWith("http")) {
            if (callBack != null) {
                callBack.dealWithLinkResult(url);
            }
            return;
        }
        // usertype and paraname are both read from the url being filled; usertype is parsed as an
        // int only after isNumeric accepts it.
        String usertype = getParaNameValue(url, USERTYPE);
        String userId = Session.getInstance().getUserId();
        if (EmptyCheckUtil.isNotEmpty(usertype)) {
            if (StringUtils.isNumeric(usertype)) {
                Integer intUsertype = Integer.parseInt(usertype);
                final String paramType = getParaNameValue(url, PARANAME);
                String token;
                String channelID;
                if (EmptyCheckUtil.isNotEmpty(paramType)) {
                    switch (intUsertype) {
                        case 1:
                            token = Session.getInstance().getToken();
                            if (EmptyCheckUtil.isNotEmpty(token)) {
                                // URLEncoder.encode without a charset uses the platform default
                                // encoding; an empty token goes to replaceParams unencoded.
                                token = URLEncoder.encode(token);
                            }
                            resultUrl = StringUtils.replaceParams(url, paramType, token);
                            resultUrl = StringUtils.getBasicUrl(mAppContext, resultUrl);
                            break;
                        case 2:
                            String id = "947";
                            if (EmptyCheckUtil
                                    .isNotEmpty(userId)) {
                                id = userId;
                            }

                            resultUrl = StringUtils.replaceParams(url, paramType, id);
                            break;
                        case 3:
                            if (EmptyCheckUtil
                                    .isNotEmpty(userId)) {
                                if (NetUtil.isNetworkAvailable(
                                        mAppContext, true)) {
                                    // Sends unid=userId to the dynamic-encryption endpoint. From
                                    // here on the result can reach callBack only through
                                    // onSuccess.
                                    RequestParams params = new RequestParams();
                                    params.put(UNID, userId);
                                    HttpClientUtil.getInstance().get(
                                            mAppContext,
                                            BaseApiManage.getInstance().getDynamicEncryption(),
                                            params, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                    // Only a toast is shown; callBack is not invoked for
                                                    // a failed request.
                                                    ToastUtil.getInstance(mAppContext).showShort("连接失败，检查网络再试试");
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                    if (EmptyCheckUtil.isNotEmptyArray(responseBody)) {
                                                        String result = new String(
                                                                responseBody);
                                                        if (EmptyCheckUtil.isNotEmpty(result)) {
                                                            LogUtil.d("获取结果" + result);
                                                            try {
                                                                org.json.JSONObject jObject = new org.json.JSONObject(
                                                                        result);
                                                                // Only rt equal to 1 produces a fresh id: unidstring
                                                                // from the response plus channelCode, or TAOBAOCODE
                                                                // n when channelCode is empty. The id is stored in
                                                                // encryptionId before use, so later calls without a
                                                                // user id pick it up. Example: unidstring abc with
                                                                // an empty channelCode gives abcn.
                                                                if (jObject.has("rt")) {
                                                                    if (jObject.getInt("rt") == 1) {
                                                                        String code = channelCode;
                                                                        if (!EmptyCheckUtil
                                                                                .isNotEmpty(code)) {
                                                                            code = TAOBAOCODE;
                                                                        }
                                                                        String unid = null;
                                                                        if (jObject
                                                                                .has("unidstring")) {
                                                                            unid = jObject
                                                                                    .getString("unidstring");
                                                                        }
                                                                        // unid 由服务器端获取
                                                                        encryptionId = unid
                                                                                + code;
                                                                        String realUrl = StringUtils.replaceParams(
                                                                                url, paramType,
                                                                                encryptionId);
                                                                        if (callBack != null) {
                                                                            callBack.dealWithLinkResult(realUrl);
                                                                        }
                                                                        // Returning here keeps the fallback callback below
                                                                        // from firing a second time for the same response.
                                                                        return;

                                                                    }
                                                                }

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            // Reached when rt is missing or not 1, or when
                                                            // parsing throws; getInt on a non-numeric rt also
                                                            // throws JSONException. The link is filled with
                                                            // whatever encryptionId holds at that moment. An
                                                            // empty body or empty text skips both callbacks.
                                                            if (callBack != null) {
                                                                callBack.dealWithLinkResult(StringUtils.replaceParams(url, paramType, encryptionId));
                                                            }
                                                        }
                                                    }
                                                }

                                            });

                                } else {
                                    ToastUtil.getInstance(mAppContext)
                                            .showShort(
                                                    mAppContext.getResources()
                                                            .getString(
                                                                    R.string.no_network));
                                }
                                // Returns without calling callBack, both after the no-network
                                // toast and right after issuing the request.
                                return;
                            } else {
                                // Without a user id no request is made; the current encryptionId,
                                // 947n unless a response or setEncryptionId changed it, fills the
                                // parameter synchronously.
                                resultUrl = StringUtils.replaceParams(url, paramType,
                                        encryptionId);
                            }
                            break;
                        case 4:
                            if (EmptyCheckUtil
                                    .isNotEmpty(userId)) {
                                // Here usertype 4 always uses BANNERCODE, combined with the user
                                // id or with the fallback 947, and checkUnid writes the result
                                // under the paraname parameter.
                                channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, userId);
                            } else {
                                channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                            }
                            resultUrl = StringUtils.checkUnid(url, channelID, paramType);
                            break;
                    }
                } else {
                    // Without paraname only usertype 4 changes the url: a $UserID placeholder is
                    // replaced; otherwise the unid parameter is set through replaceParams.
                    if (intUsertype == 4) {
                        if (EmptyCheckUtil.isNotEmpty(userId)) {
                            channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, userId);
                        } else {
                            channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                        }
                        if (url.contains("$UserID") || url.contains("%24UserID")) {
                            resultUrl = StringUtils.replaceUserId(url, channelID);
                        } else {
                            resultUrl = StringUtils.replaceParams(url, UNID, channelID);
                        }
                    }
                }
            }
        } else {
            // With no usertype at all, a placeholder receives the BANNERCODE channel id, and any
            // other link goes through getGendanUrlWithUserId, which uses the plain user id rather
            // than a channel-based id when unid= is already present.
            if (url.contains("$UserID") || url.contains("%24UserID")) {
                String uniid = StringUtils.getQuasaliaChannelId(GendanManager.BANNERCODE, EmptyCheckUtil
                        .isNotEmpty(userId) ? userId : "947");
                resultUrl = StringUtils.replaceUserId(url, uniid);
            } else {
                resultUrl = getGendanUrlWithUserId("", url);
            }
        }

        if (callBack != null) {
            callBack.dealWithLinkResult(resultUrl);
        }
    }

    /**
     * 支持分享弹框跳转
     */
    public void openGendangLink(Activity activity, String isLoginFlag, String url, String umengFrom, int type) {
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return;
        }

        // isLoginFlag "1" with no logged-in session sends the user to the login screen with
        // umengFrom and type, and the link is dropped.
        if (EmptyCheckUtil.isNotEmpty(isLoginFlag) && "1".equals(isLoginFlag) && !Session.getInstance().isLogin()) {//判断需要登录
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, umengFrom, type);
            return;
        } else if (EmptyCheckUtil.isNotEmpty(url)) {

            // Links to home/highreturntopic also require a login, checked through
            // Session.newInstance, and then open straight in the browser without any parameter
            // filling; every other link is resolved by the three-argument goToGendangLink.
            if (url.contains("home/highreturntopic")) {
                if (Session.newInstance(mAppContext).isLogin()) {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, "", null);
                } else {
                    ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, umengFrom, type);
                }
                return;
            }

            goToGendangLink(activity, url, umengFrom);
        }
    }

    public void openGendangLink(Activity activity, String isLoginFlag, String url, String umengFrom, int type, int fromSource) {
    }

    public void comonAd(Activity activity, String url, String umengFrom, int type) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            // Links that contain no usertype text first get the basic token parameters from
            // getUrlTokenBasic. The type then flows into the four-argument goToGendangLink, which
            // reaches the full overload with an empty channelCode, dynamicEncryption 0 and
            // openInApp false.
            if (!url.contains(USERTYPE)) {
                url = StringUtils.getUrlTokenBasic(activity, url);
            }
            goToGendangLink(activity, url, umengFrom, type);
        }
    }

    public void comonAd(Activity activity, Object jsonObject, String umengFrom, int type) {
        // Delegates to whichever IGendanManager implementation ProtocolInterpreter supplies; this
        // class does no processing of the object form.
        ProtocolInterpreter.getDefault().create(IGendanManager.class).comonAd(activity, jsonObject, umengFrom, type);
    }

    /**
     * 弹框跳转
     */
    public void openBubbleGendanLink(Activity activity, String url, String umengFrom) {
        // Unlike openGendangLink, the high-return topic opens here without any login check; an
        // empty url is not filtered here but is ignored by goToGendangLink.
        if (EmptyCheckUtil.isNotEmpty(url) && url.contains("/home/highreturntopic")) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, "", null);
            return;
        }
        goToGendangLink(activity, url, umengFrom);
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom) {
        // Defaults to an empty title, moduleCode 0 and an empty channelCode; moduleCode 0 sends
        // links without usertype down the synchronous getGendanUrlWithUserId path.
        goToGendangLink(activity, url, umengFrom, "", 0, "");
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom, int from) {
        // Enters the type-aware family with an empty channelCode and dynamicEncryption 0; the
        // chained overloads then add openInApp false, no click report, a null trackClickPid and a
        // null gaRoute.
        goToGendangLink(activity, url, umengFrom, from, "", 0);
    }


    public void goToGendangLink(final Activity mActivity, final String url, final String umengFrom,
                                final String title, final int moduleCode, final String channelCode) {
        // Navigating counterpart of dealGendangLink that opens the browser with a title and
        // moduleCode. It fills parameters with addGendanPara rather than replaceParams. A numeric
        // usertype outside 1 to 4, or a missing paraname with a usertype other than 4, opens
        // nothing. usertype is read before the empty-url check, which works because
        // getParaNameValue turns an empty url into an empty string.
        String usertype = getParaNameValue(url, USERTYPE);
        final String userId = Session.getInstance().getUserId();
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return;
        }

        // App-scheme links are routed through TurnChain.goToPage before the http test, so a scheme
        // that does not start with http is still handled.
        if (ProtocolUriManager.getInstance().checkAppScheme(url)) {
            TurnChain.goToPage(mActivity, url, null);
            return;
        }

        if (!url.startsWith("http")) {
            return;
        }
        if (EmptyCheckUtil.isNotEmpty(usertype)) {
            // A non-numeric usertype opens the link unchanged rather than reaching parseInt.
            if (!StringUtils.isNumeric(usertype)) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, title, umengFrom);
                return;
            }

            Integer intUsertype = Integer.parseInt(usertype);
            final String paramType = getParaNameValue(url,
                    PARANAME);

            String token;
            String channelID;
            String jumpUrl;
            if (EmptyCheckUtil.isNotEmpty(paramType)) {
                switch (intUsertype) {
                    case 1:
                        // The token is read through Session.newInstance with the application
                        // context, while userId above came from Session.getInstance.
                        token = Session.newInstance(mAppContext).getToken();
                        if (EmptyCheckUtil.isNotEmpty(token)) {
                            token = URLEncoder.encode(token);
                        }
                        jumpUrl = StringUtils.addGendanPara(url, paramType, token);
                        jumpUrl = StringUtils.getBasicUrl(mActivity, jumpUrl);
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom);
                        break;
                    case 2:
                        String id = "947";
                        if (EmptyCheckUtil
                                .isNotEmpty(userId)) {
                            id = userId;
                        }

                        jumpUrl = StringUtils.addGendanPara(url, paramType, id);
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom);
                        break;
                    case 3:
                        if (EmptyCheckUtil
                                .isNotEmpty(userId)) {
                            if (NetUtil.isNetworkAvailable(
                                    mAppContext, true)) {
                                RequestParams params = new RequestParams();
                                params.put(UNID, userId);
                                HttpClientUtil.getInstance().get(
                                        mAppContext,
                                        BaseApiManage.getInstance().getDynamicEncryption(),
                                        params, new AsyncHttpResponseHandler() {

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    Header[] headers, byte[] responseBody,
                                                    Throwable error) {
                                                ToastUtil.getInstance(mAppContext).showShort(
                                                        "连接失败，检查网络再试试");
                                            }

                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers,
                                                                  byte[] responseBody) {
                                                if (EmptyCheckUtil.isNotEmptyArray(responseBody)) {
                                                    String result = new String(
                                                            responseBody);
                                                    if (EmptyCheckUtil.isNotEmpty(result)) {
                                                        LogUtil.d("获取结果" + result);
                                                        try {
                                                            org.json.JSONObject jObject = new org.json.JSONObject(
                                                                    result);
                                                            if (jObject.has("rt")) {
                                                                // Only rt 1 leads anywhere here. There is no
                                                                // fallback as in dealGendangLink, so any other
                                                                // response, a parse error or a failed request leaves
                                                                // the user where they are.
                                                                if (jObject.getInt("rt") == 1) {
                                                                    String code = channelCode;
                                                                    if (!EmptyCheckUtil
                                                                            .isNotEmpty(code)) {
                                                                        code = TAOBAOCODE;
                                                                    }

                                                                    String unid = null;
                                                                    if (jObject
                                                                            .has("unidstring")) {
                                                                        unid = jObject
                                                                                .getString("unidstring");
                                                                    }
                                                                    // unid 由服务器端获取
                                                                    encryptionId = unid
                                                                            + code;
                                                                    String realUrl =
                                                                            StringUtils.addGendanPara(
                                                                                    url,
                                                                                    paramType,
                                                                                    encryptionId);

                                                                    // The only browser call on this path that carries
                                                                    // moduleCode, passed together with a fixed 0.
                                                                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(realUrl, title, umengFrom, 0, moduleCode);
                                                                }

                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                        });

                            } else {
                                ToastUtil.getInstance(mAppContext)
                                        .showShort(
                                                mAppContext.getResources()
                                                        .getString(
                                                                R.string.no_network));
                            }
                            return;
                        } else {
                            // Without a user id the stored encryptionId fills the parameter and
                            // the link opens immediately, with no request.
                            jumpUrl = StringUtils.addGendanPara(url, paramType,
                                    encryptionId);
                        }

                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom);
                        break;
                    case 4:
                        if (EmptyCheckUtil
                                .isNotEmpty(userId)) {
                            channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, userId);
                        } else {
                            channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                        }
                        jumpUrl = StringUtils.checkUnid(url, channelID, paramType);
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom);
                        break;
                }
            } else {
                if (intUsertype == 4) {
                    // The user id is read again through Session.newInstance. When the url has no
                    // placeholder, "&unid=" and the channel id are appended to the end of the url
                    // text.
                    String currentUserId = Session.newInstance(mAppContext).getUserId();
                    if (EmptyCheckUtil
                            .isNotEmpty(currentUserId)) {
                        channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, currentUserId);
                    } else {
                        channelID = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                    }
                    if (url.contains("$UserID") || url.contains("%24UserID")) {

                        jumpUrl = StringUtils.replaceUserId(url, channelID);
                    } else {
                        jumpUrl = url + "&unid=" + channelID;
                    }
                    // Links containing mallnew open the native mall detail page through
                    // IGendanManager unless isJDMall matches them; all other links open in the
                    // browser.
                    if (jumpUrl.contains("mallnew") && !isJDMall(jumpUrl)) {
                        ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(mActivity, jumpUrl);
                    } else {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom);
                    }

                }
            }
        } else {
            // With no usertype, moduleCode 1 or 2 fetches an encrypted unid asynchronously. On
            // success the value plus channelCode, or n when channelCode is empty, is written under
            // unid by checkUnid. onFail is empty, so a failed fetch opens no page.
            if (moduleCode == 1 || moduleCode == 2) {
                BaseUtil.GetEncryptUnidString(mActivity, new EncryptyUnidCallBack() {
                    @Override
                    public void onFail(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(String encryptUnid) {
                        String unid = encryptUnid + (EmptyCheckUtil.isNotEmpty(channelCode) ? channelCode : TAOBAOCODE);
                        String jumpUrl = StringUtils.checkUnid(url, unid, UNID);
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom, 0, moduleCode);

                    }

                });
            } else {
                String jumpUrl = getGendanUrlWithUserId("", url);
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl, title, umengFrom);
            }

        }
    }

    public boolean isJDMall(String url) {
        // True only when the mallCode query parameter equals "360buy" exactly; an empty url, a url
        // without that parameter, or one that fails to parse gives false.
        if (!EmptyCheckUtil
                .isNotEmpty(url)) {
            return false;
        }

        String mallCode = GendanManager.getParaNameValue(url, "mallCode");
        if ("360buy".equals(mallCode)) {
            return true;
        } else {
            return false;
        }
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom, int type, String channelCode,
                                int dynamicEncryption) {
        goToGendangLink(activity, url, umengFrom, type, channelCode, dynamicEncryption, false);
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom, int type, String channelCode,
                                int dynamicEncryption, boolean openInApp) {
        // Adds no click report and a null trackClickPid; the next overload adds a null gaRoute.
        goToGendangLink(activity, url, umengFrom, type, channelCode, dynamicEncryption, openInApp, false, null);
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom, int type, String channelCode,
                                int dynamicEncryption, boolean openInApp, boolean isReportTrackClick,
                                String trackClickPid) {
        goToGendangLink(activity, url, umengFrom, type, channelCode, dynamicEncryption, openInApp,
                isReportTrackClick, trackClickPid, null);
    }

    /**
     * type 为 1 时通过 BannerToTbUtil 打开，否则进入内置浏览器
     */
    public void goToGendangLink(final Activity activity, final String url, final String umengFrom, final int type,
                                final String channelCode, int dynamicEncryption, boolean openInApp,
                                final boolean isReportTrackClick, final String trackClickPid, final String gaRoute) {
        // Main navigating overload. type 1 hands the link to BannerToTbUtil.gotoTb together with
        // the click-report flag, trackClickPid and gaRoute. Links with usertype 4 and no paraname
        // that contain mallnew go to the mall detail page unless isJDMall matches them, and all
        // other links go to the browser. openInApp reaches only the usertype-4 browser calls; the
        // other browser calls go through wrapSwitchToBrowerActivity.
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return;
        }

        if (ProtocolUriManager.getInstance().checkAppScheme(url)) {
            TurnChain.goToPage(activity, url, null);
            return;
        }

        if (!url.startsWith("http")) {
            return;
        }
        String usertype = getParaNameValue(url, USERTYPE);
        String userId = Session.newInstance(mAppContext).getUserId();
        if (EmptyCheckUtil.isNotEmpty(usertype)) {
            if (!StringUtils.isNumeric(usertype)) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url, "", umengFrom);
                return;
            }

            Integer intUsertype = Integer.parseInt(usertype);
            final String paramType = getParaNameValue(url,
                    PARANAME);

            // realChannelCode starts as BANNERCODE and is replaced by a non-empty channelCode, but
            // only the usertype-4 branches read it.
            String realChannelCode = BANNERCODE;
            String token;
            String channelID;
            String jumpUrl;
            if (EmptyCheckUtil.isNotEmpty(paramType)) {
                switch (intUsertype) {
                    case 1:
                        token = Session.getInstance().getToken();
                        if (EmptyCheckUtil.isNotEmpty(token)) {
                            token = URLEncoder.encode(token);
                        }
                        // Uses replaceParams, as dealGendangLink does, rather than the
                        // addGendanPara used by the titled overload.
                        jumpUrl = StringUtils.replaceParams(url, paramType, token);
                        jumpUrl = StringUtils.getBasicUrl(activity, jumpUrl);
                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                        } else {
                            wrapSwitchToBrowerActivity(umengFrom, type, jumpUrl);
                        }
                        break;
                    case 2:
                        String id = "947";
                        if (EmptyCheckUtil
                                .isNotEmpty(userId)) {
                            id = userId;
                        }
                        jumpUrl = StringUtils.replaceParams(url, paramType, id);
                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                        } else {
                            wrapSwitchToBrowerActivity(umengFrom, type, jumpUrl);
                        }
                        break;
                    case 3:
                        if (EmptyCheckUtil
                                .isNotEmpty(userId)) {
                            if (NetUtil.isNetworkAvailable(
                                    mAppContext, true)) {
                                RequestParams params = new RequestParams();
                                params.put(UNID, userId);
                                HttpClientUtil.getInstance().get(
                                        mAppContext,
                                        BaseApiManage.getInstance().getDynamicEncryption(),
                                        params, new AsyncHttpResponseHandler() {

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    Header[] headers, byte[] responseBody,
                                                    Throwable error) {
                                                ToastUtil.getInstance(mAppContext).showShort(
                                                        "连接失败，检查网络再试试");
                                            }

                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers,
                                                                  byte[] responseBody) {
                                                if (EmptyCheckUtil.isNotEmptyArray(responseBody)) {
                                                    String result = new String(
                                                            responseBody);
                                                    if (EmptyCheckUtil.isNotEmpty(result)) {
                                                        LogUtil.d("获取结果" + result);
                                                        try {
                                                            org.json.JSONObject jObject = new org.json.JSONObject(
                                                                    result);
                                                            if (jObject.has("rt")) {
                                                                // Only rt 1 navigates. Other responses, parse errors
                                                                // and failed requests open nothing, and a failure
                                                                // shows only a toast.
                                                                if (jObject.getInt("rt") == 1) {
                                                                    String code = channelCode;
                                                                    if (!EmptyCheckUtil
                                                                            .isNotEmpty(code)) {
                                                                        code = TAOBAOCODE;
                                                                    }

                                                                    String unid = null;
                                                                    if (jObject
                                                                            .has("unidstring")) {
                                                                        unid = jObject
                                                                                .getString("unidstring");
                                                                    }
                                                                    // unid 由服务器端获取
                                                                    encryptionId = unid
                                                                            + code;
                                                                    String realUrl = StringUtils.replaceParams(url, paramType,
                                                                            encryptionId);
                                                                    if (type == 1) {
                                                                        BannerToTbUtil.getInstance().gotoTb(activity, realUrl,
                                                                                isReportTrackClick, trackClickPid, gaRoute);
                                                                    } else {
                                                                        wrapSwitchToBrowerActivity(umengFrom, type, realUrl);
                                                                    }

                                                                }

                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                        });

                            } else {
                                ToastUtil.getInstance(mAppContext)
                                        .showShort(
                                                mAppContext.getResources()
                                                        .getString(
                                                                R.string.no_network));
                            }
                            // Returns right after issuing the request; any navigation happens
                            // later in onSuccess.
                            return;
                        } else {
                            jumpUrl = StringUtils.replaceParams(url, paramType,
                                    encryptionId);
                        }

                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                        } else {
                            wrapSwitchToBrowerActivity(umengFrom, type, jumpUrl);
                        }
                        break;
                    case 4:
                        if (EmptyCheckUtil
                                .isNotEmpty(channelCode)) {
                            realChannelCode = channelCode;
                        }
                        if (EmptyCheckUtil
                                .isNotEmpty(userId)) {
                            channelID = StringUtils.getQuasaliaChannelId(realChannelCode, userId);
                        } else {
                            channelID = StringUtils.getQuasaliaChannelId(realChannelCode, "947");
                        }
                        // checkUnid writes the channel id under the paraname parameter, and the
                        // browser call passes type and openInApp.
                        jumpUrl = StringUtils.checkUnid(url, channelID, paramType);
                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                        } else {
                            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl,
                                    "", umengFrom, type, openInApp);
                        }

                        break;
                }
            } else {
                if (intUsertype == 4) {
                    if (EmptyCheckUtil
                            .isNotEmpty(channelCode)) {
                        realChannelCode = channelCode;
                    }
                    String currentUserId = Session.newInstance(mAppContext).getUserId();
                    if (EmptyCheckUtil
                            .isNotEmpty(currentUserId)) {
                        channelID = StringUtils.getQuasaliaChannelId(realChannelCode, currentUserId);
                    } else {
                        channelID = StringUtils.getQuasaliaChannelId(realChannelCode, "947");
                    }
                    if (url.contains("$UserID") || url.contains("%24UserID")) {

                        jumpUrl = StringUtils.replaceUserId(url, channelID);
                    } else {
                        jumpUrl = url + "&unid=" + channelID;
                    }
                    // The mall-detail test runs before the type test, so a mallnew link outside
                    // the 360buy mall opens the mall page even when type is 1.
                    if (jumpUrl.contains("mallnew") && !isJDMall(jumpUrl)) {
                        ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, jumpUrl);
                    } else if (type == 1) {
                        BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                    } else {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(jumpUrl,
                                "", umengFrom, type, openInApp);
                    }
                }
            }
        } else {
            // dynamicEncryption 1 fetches an encrypted unid asynchronously, and its empty onFail
            // means a failed fetch opens nothing. Any other value fills unid synchronously from
            // the session through getGendanUrlWithUserId.
            if (dynamicEncryption == 1) {
                BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                    @Override
                    public void onFail(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(String encryptUnid) {
                        // Example: an encrypted value xyz with an empty channelCode gives xyzn,
                        // which checkUnid writes under unid.
                        String unid = encryptUnid + (EmptyCheckUtil.isNotEmpty(channelCode) ? channelCode : TAOBAOCODE);
                        String jumpUrl = StringUtils.checkUnid(url, unid, UNID);
                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                        } else {
                            wrapSwitchToBrowerActivity(umengFrom, type, jumpUrl);
                        }
                    }
                });

            } else {
                String jumpUrl = getGendanUrlWithUserId("", url);
                if (type == 1) {
                    BannerToTbUtil.getInstance().gotoTb(activity, jumpUrl, isReportTrackClick, trackClickPid, gaRoute);
                } else {
                    wrapSwitchToBrowerActivity(umengFrom, type, jumpUrl);
                }
            }
        }
    }

    private void wrapSwitchToBrowerActivity(String umengFrom, int type, final String url) {
        try {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(url,
                    "", umengFrom, type);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("web_link", url);
                jsonObject.put("web_title", "");
                jsonObject.put("come_from", umengFrom);
                jsonObject.put("open_tb_type", type);

                // The JSON text is turned into bytes with the platform default charset and encoded
                // with flag 0.
                QuavolixDilutions.getInstance().openPath("quasalia:///web/BrowerActivity?params=" + Base64.encodeToString(jsonObject.toString().getBytes(Charset.defaultCharset()), 0));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * 重置加密的unid
     */
    public void resetEncryptionId() {
        // Restores the initial fallback, so the next usertype-3 link without a user id no longer
        // carries an id that an earlier server response stored.
        this.encryptionId = "947n";
    }

    public void setEncryptionId(String encryptionId) {
        // Replaces the shared fallback directly; usertype-3 links without a user id use it exactly
        // as given.
        this.encryptionId = encryptionId;
    }

    /** A pinned banner tapped on a home list: its link, tracked as a rebate jump. */
    public void openPBGendangLink(Activity activity, com.quasalia.entity.PinnedBanner banner, String umengFrom) {
        // A null banner is ignored. Otherwise its link takes the three-argument goToGendangLink
        // path, with an empty title, moduleCode 0 and an empty channelCode.
        if (banner != null) {
            goToGendangLink(activity, banner.getLink(), umengFrom);
        }
    }
}
