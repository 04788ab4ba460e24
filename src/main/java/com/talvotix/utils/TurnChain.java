/*
 * Routes in-app scheme URLs to native screens, mall hand-offs, other apps and dialogs. The
 * four-argument goToPage first checks the scheme and an optional login flag. It then tests path
 * fragments in a fixed order and hands the URL to one private handler, falling back to
 * QuavolixDilutions when nothing matches. Handlers read parameters either from a "params=" payload
 * parsed by StringUtils2.getUriParams or from a plain query string, and several rebuild the plain
 * form into a base64 JSON "params=" URL before opening it. gotoPage leaves an extra map in a
 * static field, which personMatchOrder later reads and trims, and most handlers catch and print
 * their own exceptions.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.entity.ProtocolResultEntity;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IAbTest;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IActivityUtil;
import com.talvotix.protocol.IFloatViewClickEvent;
import com.talvotix.protocol.IOrderMatch;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.protocol.IUserInfoMessage;
import com.syrora.common.MainTabTypeController;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.StringUtils2;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 传送门
 */
public class TurnChain {

    /**
     * Prefix for the LogUtil messages in this class; it is joined with no separator, so a message
     * reads like "TurnChaingoToPage url:...".
     */
    private static String TAG = "TurnChain";

    /**
     * Extra values passed in through gotoPage and read by personMatchOrder after a mall page
     * opens. It is static, so all callers share it and the latest gotoPage call replaces it;
     * personMatchOrder removes the two keys it reads, so each stored flag value is used once.
     */
    private static Map<String, Object> mParamMap;

    /**
     * Decides whether a URL carries a login flag equal to "1". A case-insensitive text search for
     * "isneedlogin=1" settles plain URLs at once; otherwise the parsed parameters are read under
     * "isNeedLogin" and then "isneedlogin". A parse failure is printed and leaves the answer
     * false, so a malformed URL counts as not needing login. Example: "...?isNeedLogin=1" returns
     * true from the first test, while a payload whose parsed isNeedLogin is "0" returns false.
     */
    private static boolean checkIsNeedLogin(String schemeUrl) {
        boolean isNeedLogin = false;
        if (schemeUrl.toLowerCase().contains("isneedlogin=1")) {
            isNeedLogin = true;
        } else {
            try {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                String needLogin = params.getString("isNeedLogin");
                // The negated isNotEmpty means the lowercase key is tried only when the camel-case
                // one is missing or empty; the same two-spelling pattern is used throughout this
                // class.
                if (!EmptyCheckUtil.isNotEmpty(needLogin)) {
                    needLogin = params.getString("isneedlogin");
                }
                isNeedLogin = "1".equals(needLogin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isNeedLogin;
    }

    /**
     * Returns whether the caller may go on to open the URL. When AppUtils.isQuasaliaApp() is
     * false, or the session is logged in, the answer is true. For a logged-out user only the
     * listed paths are blocked: they open the login screen with the URL attached and return false,
     * and every other path returns true. In goToPage's fallback, paths matched earlier never
     * arrive here, so in that flow this gates routes such as "/message/list", "/native/jdfh" and
     * "/native/account/assets".
     */
    public static boolean checkNeedLogin(Activity activity, String schemeUrl) {
        if (AppUtils.isQuasaliaApp()) {
            if (Session.getInstance().isLogin()) {
                return true;
            }
            boolean isNeedLogin = true;
            if (schemeUrl.contains("/openApp/taobao")
                    || schemeUrl.contains("/openApp/pinduoduo")
                    || schemeUrl.contains("/openApp/jingdong")
                    || schemeUrl.contains("/message/list")
                    || schemeUrl.contains("/native/jdfh")
                    || schemeUrl.contains("/bind/phone")
                    || schemeUrl.contains("/native/account/assets")) {//用户提现
                isNeedLogin = false;
                // Uses the same login-screen arguments as most other redirects in this class: no
                // extras, false, 331, the URL itself and no callback.
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
            }
            return isNeedLogin;
        }
        return true;
    }


    /**
     * Parses a whole number and returns 0 for anything StringUtils.isNumeric rejects. If that
     * check passes but Integer.valueOf still throws, for example on digits beyond int range, the
     * exception is printed and 0 is returned.
     */
    private static int converString(String str) {
        int value = 0;
        try {
            if (StringUtils.isNumeric(str)) {
                value = Integer.valueOf(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Wraps a result code and payload in a ProtocolResultEntity and delivers it at once on the
     * caller's thread. A null callback makes this a no-op, so handlers can call it without
     * checking. openTaoBaoApp and openThirdPartApp pass rt 1 when a page was started and 0
     * otherwise.
     */
    private static void createProtocolCallBack(int rt, Object data, ProtocolCallBack protocolCallBack) {
        if (protocolCallBack != null) {
            ProtocolResultEntity protocolResultEntity = new ProtocolResultEntity();
            protocolResultEntity.setRt(rt);
            protocolResultEntity.setData(data);
            protocolCallBack.onResult(protocolResultEntity);
        }
    }

    /**
     * Fallback opener for URLs that no dedicated branch claims; its result becomes goToPage's
     * return value. With isCallBack false the URL goes to openPath and protocolCallBack is
     * ignored. With isCallBack true it goes to openWithAttributes with a null attribute map and an
     * inputs map that holds a "callback" entry only when protocolCallBack is non-null. Any
     * exception there is printed and reported as not opened.
     */
    private static boolean formatProtocolServiceWithMap(String schemeUrl, final ProtocolCallBack protocolCallBack, boolean isCallBack) {
        boolean isJump = false;
        if (isCallBack) {
            try {
                HashMap inputs = new HashMap();
                if (protocolCallBack != null) {
                    // Adapter from the CommomCallBack that the opened route calls back into, to
                    // the caller's ProtocolCallBack. Only data is set, so rt keeps whatever
                    // default ProtocolResultEntity gives it. An exception thrown by the caller's
                    // callback is caught here and does not propagate out of this onResult.
                    inputs.put("callback", new CommomCallBack() {
                        @Override
                        public void onResult(Object object) {
                            try {
                                LogUtil.d(TAG + "CommomCallBack :" + object);
                                ProtocolResultEntity protocolResultEntity = new ProtocolResultEntity();
                                protocolResultEntity.setData(object);
                                protocolCallBack.onResult(protocolResultEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                isJump = QuavolixDilutions.getInstance().openWithAttributes(schemeUrl, null, inputs);
            } catch (Exception e) {
                e.printStackTrace();
                isJump = false;
            }
        } else {
            isJump = QuavolixDilutions.getInstance().openPath(schemeUrl);
        }
        return isJump;
    }

    /**
     * Only logs the host that StringUtils.getUrlHost extracts; nothing is returned or stored.
     */
    private static void getHost(String schemeUrl) {
        String host = StringUtils.getUrlHost(schemeUrl);
        LogUtil.d(TAG + "==>host:" + host);
    }

    private static String getParams(@NonNull String schemeUrl) {
        String actParams = null;
        if (schemeUrl.contains("?") && !schemeUrl.endsWith("?")) {
            actParams = schemeUrl.substring(schemeUrl.indexOf("?") + 1);
        }
        return actParams;
    }

    /**
     * URL-encodes a title for the "title" entry of the extra maps passed to the mall open calls.
     * Null or empty input, and any encoding failure, give an empty string instead, so a missing
     * title becomes "" rather than null.
     */
    public static String getTitle(String title) {
        String value = "";
        try {
            if (EmptyCheckUtil.isNotEmpty(title)) {
                value = StringUtils.URLEncode(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Stores the extra map in mParamMap before dispatching with no callback, so the map is in
     * place when a mall hand-off later calls personMatchOrder. The map stays in the static field
     * after this returns and is replaced only by the next gotoPage call; passing null makes
     * personMatchOrder do nothing.
     */
    public static boolean gotoPage(Activity activity, String schemeUrl, Map<String, Object> object) {
        mParamMap = object;
        return goToPage(activity, schemeUrl, null);
    }

    /**
     * Handles only the home path: a URL containing "/native/home" switches the main activity to
     * its home tab and returns true, and every other URL returns false without navigating. There
     * is no scheme or login check here, and activity is not used.
     */
    public static boolean goToPage(Activity activity, String schemeUrl) {
        String platformParams = GendanManager.getParaNameValue(schemeUrl, "paramsfornative");
        try {
            URLDecoder.decode(platformParams, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean isJump = false;
        if (schemeUrl.contains("/native/home")) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("native_home");
            isJump = true;
        }
        return isJump;
    }

    /**
     * Opens a mall item by code once the account binding is in place. A bound account runs the
     * three steps at once. Otherwise the authorization dialog is shown and the same steps run only
     * if it reports success, so a declined dialog opens nothing. The click report and the order
     * match are both issued before openByCode is called.
     */
    private static void handleTaeOpenByCode(Activity activity, String mall, String pid, String taobaoId
            , String iid, String mYdtk, String couponId, String materialId, Map<String, String> extMap) {
        if (isBindTb()) {
            submitClickEvent(activity, mall);
            ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, pid, taobaoId, mall, iid);
            // The empty string fills the openByCode slot that openTbByCodeLive fills with a live
            // id.
            TaobaoUtil.getInstance().openByCode(activity, mYdtk, "", taobaoId, pid, couponId, materialId, extMap);
        } else {
            FhTbBindRelationController.getInstance().showTbAuthDialog(activity, isAuthorizeSuccess -> {
                if (isAuthorizeSuccess) {
                    submitClickEvent(activity, mall);
                    ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, pid, taobaoId, mall, iid);
                    TaobaoUtil.getInstance().openByCode(activity, mYdtk, "", taobaoId, pid, couponId, materialId, extMap);
                }
            });
        }
    }

    /**
     * Asks the IUserInfoMessage service on every call with no caching, so a binding completed in
     * the authorization dialog is seen by the next check.
     */
    public static boolean isBindTb() {
        return ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).isBindTb();
    }


    /**
     * Handles "/tae/alibcTradeByCode" behind three gates checked in order: app login, then
     * TaobaoUtil's own login, then account binding. A missing app login opens the login screen
     * with the URL. A missing TaobaoUtil login starts that login and continues with the binding
     * check on success. A missing binding shows the authorization dialog. Each successful path
     * calls openTbByCodeLive and then personMatchOrder, and no result is delivered to
     * protocolCallBack on this route.
     */
    private static void openBcByCode(final Activity activity, final String schemeUrl, final ProtocolCallBack protocolCallBack) {
        if (Session.getInstance().isLogin()) {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                if (isBindTb()) {
                    openTbByCodeLive(activity, schemeUrl);
                    personMatchOrder(activity);
                } else {
                    FhTbBindRelationController.getInstance().showTbAuthDialog(activity, isAuthorizeSuccess -> {
                        if (isAuthorizeSuccess) {
                            openTbByCodeLive(activity, schemeUrl);
                            personMatchOrder(activity);
                        }
                    });
                }
            } else {
                // The login finishes asynchronously, and the anonymous callback captures activity
                // and schemeUrl, which is why they are declared final. onFailure is empty, so a
                // failed login opens nothing and shows no message.
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int rt) {

                        if (isBindTb()) {
                            openTbByCodeLive(activity, schemeUrl);
                            personMatchOrder(activity);
                        } else {
                            FhTbBindRelationController.getInstance().showTbAuthDialog(activity, isAuthorizeSuccess -> {
                                if (isAuthorizeSuccess) {
                                    openTbByCodeLive(activity, schemeUrl);
                                    personMatchOrder(activity);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(int rt, String msg) {

                    }
                });
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
        }

    }

    /**
     * Opens an item by its URL through TaobaoUtil.openTbByUrl. The "params=" form is parsed into
     * JSON, while the plain form reads each key from the query with
     * GendanManager.getParaNameValue. Without an itemUrl nothing happens, not even the click
     * report. An empty mall name falls back to a fixed default literal before the click report,
     * and ga_route goes through OutboundUtil.postTbInfo, whose result is passed along with the
     * open call.
     */
    private static void openBcByUrl(Activity activity, String schemeUrl) {
        try {
            LogUtil.d(TAG + "==>openBcByUrl url:" + schemeUrl);
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                LogUtil.d(TAG + "==>openBcByUrl params:" + params);
                String itemUrl = params.getString("itemUrl");
                LogUtil.d(TAG + "==>openBcByUrl itemUrl:" + itemUrl);
                String mall = ProtocolParamsUtil.getMallName(params);
                String gaRoute = params.getString("ga_route");
                if (EmptyCheckUtil.isNotEmpty(itemUrl)) {
                    if (!EmptyCheckUtil.isNotEmpty(mall)) {
                        mall = "淘宝网";
                    }
                    submitClickEvent(activity, mall);
                    TaobaoUtil.getInstance().openTbByUrl(activity, itemUrl, new OutboundUtil().postTbInfo(gaRoute));
                }
            } else {
                String itemUrl = GendanManager.getParaNameValue(schemeUrl, "itemUrl");
                String mall = ProtocolParamsUtil.getMallName(schemeUrl);
                String gaRoute = GendanManager.getParaNameValue(schemeUrl, "ga_route");
                if (EmptyCheckUtil.isNotEmpty(itemUrl)) {
                    if (!EmptyCheckUtil.isNotEmpty(mall)) {
                        mall = "淘宝网";
                    }
                    submitClickEvent(activity, mall);
                    TaobaoUtil.getInstance().openTbByUrl(activity, itemUrl, new OutboundUtil().postTbInfo(gaRoute));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts jumpType and tab_index from either URL form and delegates to the private overload,
     * which picks the screen. When the plain form has no query, both stay null, so the
     * main-activity mall tab opens with a null tab index.
     */
    public static void openMallList(String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            String jumpType = null;
            String tabIndex = null;
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                jumpType = params.getString("jumpType");
                tabIndex = params.getString("tab_index");
                openMallList(jumpType, tabIndex, schemeUrl, protocolCallBack);
            } else {
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    jumpType = RegexUtil.getLinkValue(actParams, "jumpType");
                    tabIndex = RegexUtil.getLinkValue(actParams, "tab_index");
                }
                openMallList(jumpType, tabIndex, schemeUrl, protocolCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user switches the main activity. Like openTbfh, this passes the full route URL
     * rather than a tab name such as "native_home". A logged-out user gets the login screen with
     * the URL attached.
     */
    public static void openMy(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack) {
        if (Session.getInstance().isLogin()) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("quasalia:///native/my");
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
        }
    }

    /**
     * Collects item fields from either URL form and hands them, with an extra map, to
     * handleTaeOpenByCode. Each field is looked up under two spellings: the "params=" form tries
     * the capitalized key first, and the plain form tries the lowercase one first. The two forms
     * read different sets. Only the "params=" form reads extParams, and only the plain form reads
     * the coupon, vegasCode, pageType, rate and isvUserId values. Any exception is printed and
     * nothing opens.
     */
    private static void openTaeBcDetailByCode(Activity activity, String schemeUrl) {
        try {
            String actParams = null;
            String productId = "";
            String iid = "";
            String taobaoId = "";
            String title = "";
            String mall = "";
            String img = "";
            String mYdtk = "";
            String materialId = "";
            String mSource = "";
            String pid = "";
            String couponId = "";
            String vegasCode = "";
            String pageType = "";
            String flRate = "";
            String dlRate = "";
            String maxDlRate = "";
            String isvUserId = "";
            String extParamsValue = "";  //详情页扩展数据

            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                productId = params.getString("ProductId");
                if (!EmptyCheckUtil.isNotEmpty(productId)) {
                    productId = params.getString("productid");
                }
                iid = params.getString("ProductIncId");
                if (!EmptyCheckUtil.isNotEmpty(iid)) {
                    iid = params.getString("productincid");
                }
                taobaoId = params.getString("Ccode");
                if (!EmptyCheckUtil.isNotEmpty(taobaoId)) {
                    taobaoId = params.getString("ccode");
                }
                String subCcode = params.getString("SubCcode");
                if (!EmptyCheckUtil.isNotEmpty(subCcode)) {
                    subCcode = params.getString("subccode");
                }
                mall = params.getString("Mall");
                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = params.getString("mall");
                }
                // If neither spelling gives a mall, ProtocolParamsUtil.getMallName derives one
                // from the parsed parameters.
                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = ProtocolParamsUtil.getMallName(params);
                }
                img = params.getString("Img");
                if (!EmptyCheckUtil.isNotEmpty(img)) {
                    img = params.getString("img");
                }
                title = params.getString("Title");
                if (!EmptyCheckUtil.isNotEmpty(title)) {
                    title = params.getString("title");
                }
                pid = params.getString("pid");
                mYdtk = params.getString("code");
                materialId = params.getString("relationId");
                if (!EmptyCheckUtil.isNotEmpty(materialId)) {
                    materialId = params.getString("relationid");
                }
                mSource = params.getString("materialSourceUrl");
                if (!EmptyCheckUtil.isNotEmpty(mSource)) {
                    mSource = params.getString("materialsourceurl");
                }
                extParamsValue = params.getString("extParams");
                if (!EmptyCheckUtil.isNotEmpty(extParamsValue)) {
                    extParamsValue = params.getString("extparams");
                }
            } else {
                actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    productId = RegexUtil.getLinkValue(actParams, "productid");
                    if (!EmptyCheckUtil.isNotEmpty(productId)) {
                        productId = RegexUtil.getLinkValue(actParams, "ProductId");
                    }
                    iid = RegexUtil.getLinkValue(actParams, "productincid");
                    if (!EmptyCheckUtil.isNotEmpty(iid)) {
                        iid = RegexUtil.getLinkValue(actParams, "ProductIncId");
                    }
                    taobaoId = RegexUtil.getLinkValue(actParams, "ccode");
                    if (!EmptyCheckUtil.isNotEmpty(taobaoId)) {
                        taobaoId = RegexUtil.getLinkValue(actParams, "Ccode");
                    }
                    String subTaobaoId = RegexUtil.getLinkValue(actParams, "subccode");
                    if (!EmptyCheckUtil.isNotEmpty(subTaobaoId)) {
                        subTaobaoId = RegexUtil.getLinkValue(actParams, "SubCcode");
                    }
                    mall = RegexUtil.getLinkValue(actParams, "mall");
                    if (!EmptyCheckUtil.isNotEmpty(mall)) {
                        mall = RegexUtil.getLinkValue(actParams, "Mall");
                    }
                    if (!EmptyCheckUtil.isNotEmpty(mall)) {
                        mall = ProtocolParamsUtil.getMallName(schemeUrl);
                    }
                    title = RegexUtil.getLinkValue(actParams, "Title");
                    if (!EmptyCheckUtil.isNotEmpty(title)) {
                        title = RegexUtil.getLinkValue(actParams, "title");
                    }
                    mYdtk = RegexUtil.getLinkValue(actParams, "code");
                    pid = RegexUtil.getLinkValue(actParams, "pid");
                    materialId = RegexUtil.getLinkValue(actParams, "relationId");
                    if (!EmptyCheckUtil.isNotEmpty(materialId)) {
                        materialId = RegexUtil.getLinkValue(actParams, "relationid");
                    }
                    couponId = RegexUtil.getLinkValue(actParams, "couponActivityId");
                    if (!EmptyCheckUtil.isNotEmpty(couponId)) {
                        couponId = RegexUtil.getLinkValue(actParams, "couponactivityid");
                    }
                    vegasCode = RegexUtil.getLinkValue(actParams, "vegasCode");
                    if (!EmptyCheckUtil.isNotEmpty(vegasCode)) {
                        vegasCode = RegexUtil.getLinkValue(actParams, "vegascode");
                    }
                    pageType = RegexUtil.getLinkValue(actParams, "pageType");
                    if (!EmptyCheckUtil.isNotEmpty(pageType)) {
                        pageType = RegexUtil.getLinkValue(actParams, "pagetype");
                    }
                    flRate = RegexUtil.getLinkValue(actParams, "flRate");
                    if (!EmptyCheckUtil.isNotEmpty(flRate)) {
                        flRate = RegexUtil.getLinkValue(actParams, "flrate");
                    }
                    dlRate = RegexUtil.getLinkValue(actParams, "dlRate");
                    if (!EmptyCheckUtil.isNotEmpty(dlRate)) {
                        dlRate = RegexUtil.getLinkValue(actParams, "dlrate");
                    }
                    maxDlRate = RegexUtil.getLinkValue(actParams, "maxDlRate");
                    if (!EmptyCheckUtil.isNotEmpty(maxDlRate)) {
                        maxDlRate = RegexUtil.getLinkValue(actParams, "maxdlrate");
                    }
                    isvUserId = RegexUtil.getLinkValue(actParams, "isvUserId");
                    if (!EmptyCheckUtil.isNotEmpty(isvUserId)) {
                        isvUserId = RegexUtil.getLinkValue(actParams, "isvuserid");
                    }
                }
                // Img and the material source URL are read from the whole URL with GendanManager,
                // even when getParams found no query text, unlike the fields read above.
                img = GendanManager.getParaNameValue(schemeUrl, "Img");
                if (!EmptyCheckUtil.isNotEmpty(img)) {
                    img = GendanManager.getParaNameValue(schemeUrl, "img");
                }
                mSource = GendanManager.getParaNameValue(schemeUrl, "materialSourceUrl");
                if (!EmptyCheckUtil.isNotEmpty(mSource)) {
                    mSource = GendanManager.getParaNameValue(schemeUrl, "materialsourceurl");
                }
            }
            // A parsed extParams JSON becomes the base map. If jsonToExtParams returns null,
            // getExtMap builds the map from the coupon, vegasCode, pageType, rate and isvUserId
            // values instead. In the plain form, extParamsValue is still the empty initial value
            // when it is passed here.
            Map<String, String> hashMap = null;
            hashMap = TaobaoUtil.getInstance().jsonToExtParams(extParamsValue);
            if (hashMap == null) {
                hashMap = TaobaoUtil.getInstance().getExtMap(couponId, vegasCode, pageType, flRate, dlRate, maxDlRate, isvUserId);
            }
            // The fixed keys are written after the base map is built, so they override same-named
            // entries from extParams. Example: if extParams carried a mall "A" and the URL's mall
            // is "B", the map ends with mall "B".
            hashMap.put("productId", productId);
            hashMap.put("ccode", taobaoId);
            hashMap.put("productincid", iid);
            hashMap.put("mall", mall);
            hashMap.put("shareImg", img);
            hashMap.put("title", getTitle(title));
            LogUtil.d(TAG + "title:" + title);
            handleTaeOpenByCode(activity, mall, pid, productId, iid, mYdtk, materialId, mSource, hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void openTaeByUrl(final Activity activity, final String schemeUrl, final ProtocolCallBack protocolCallBack) {
        if (Session.getInstance().isLogin()) {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                if (isBindTb()) {
                    openBcByUrl(activity, schemeUrl);
                    personMatchOrder(activity);
                } else {
                    FhTbBindRelationController.getInstance().showTbAuthDialog(activity, isAuthorizeSuccess -> {
                        if (isAuthorizeSuccess) {
                            openBcByUrl(activity, schemeUrl);
                            personMatchOrder(activity);
                        }
                    });
                }
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int rt) {
                        if (isBindTb()) {
                            openBcByUrl(activity, schemeUrl);
                            personMatchOrder(activity);
                        } else {
                            FhTbBindRelationController.getInstance().showTbAuthDialog(activity, isAuthorizeSuccess -> {
                                if (isAuthorizeSuccess) {
                                    openBcByUrl(activity, schemeUrl);
                                    personMatchOrder(activity);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int rt, String msg) {
                    }
                });
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
        }
    }

    private static void openTaoBaoApp(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            int rt = 0;
            if (Session.getInstance().isLogin()) {
                if (TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                    String itemUrl;
                    if (schemeUrl.contains("params=")) {
                        JSONObject params = StringUtils2.getUriParams(schemeUrl);
                        LogUtil.d("TurnChain==>params:" + params);
                        itemUrl = params.getString("itemUrl");
                        LogUtil.d("TurnChain==>itemUrl:" + itemUrl);
                        if (EmptyCheckUtil.isNotEmpty(itemUrl)) {
                            // The click is reported with a fixed mall-name literal rather than a
                            // value read from the URL.
                            submitClickEvent(activity, "淘宝网");
                            TaobaoUtil.getInstance().showAliPage4Url(activity, itemUrl);
                            rt = 1;
                        }
                    } else {
                        // The plain form requires some query text before it looks for itemUrl, but
                        // the value itself is read from the whole URL with GendanManager.
                        String actParams = getParams(schemeUrl);
                        LogUtil.d("TurnChain==>actParams:" + actParams);
                        if (EmptyCheckUtil.isNotEmpty(actParams)) {
                            itemUrl = GendanManager.getParaNameValue(schemeUrl, "itemUrl");
                            LogUtil.d("TurnChain==>itemUrl1:" + itemUrl);
                            if (EmptyCheckUtil.isNotEmpty(itemUrl)) {
                                submitClickEvent(activity, "淘宝网");
                                TaobaoUtil.getInstance().showAliPage4Url(activity, itemUrl);
                                rt = 1;
                            }
                        }
                    }
                } else {
                    String mUrl = "";
                    if (EmptyCheckUtil.isNotEmpty(mUrl)) {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(mUrl, "", "");
                    }
                }
            } else {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class)
                        .switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
                return;
            }
            // Reached in both the installed and the not-installed cases, so a user without the app
            // still gets a callback, with rt 0 and null data. A logged-out user returns above
            // without any callback, and an exception also skips it.
            createProtocolCallBack(rt, null, protocolCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an item by code, optionally with a live id, after the gates in openBcByCode or
     * openTaeByUrl's sibling checks have passed. Keys are tried under several spellings, for
     * example the live id as "liveid", "LiveId", then "liveId", and the extra map as "extMap",
     * "extmap", "extParams", then "extparams". Only when a code is present does it report the
     * click, run the order match and call openByCode; without one, nothing is opened or reported.
     */
    private static void openTbByCodeLive(Activity activity, String schemeUrl) {
        try {
            LogUtil.d(TAG + "==>openTbByCodeLive url:" + schemeUrl);
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                LogUtil.d(TAG + "==>openTbByCodeLive params:" + params);
                String pid = params.getString("pid");
                if (!EmptyCheckUtil.isNotEmpty(pid)) {
                    pid = params.getString("Pid");
                }
                String mYdtk = params.getString("code");
                if (!EmptyCheckUtil.isNotEmpty(mYdtk)) {
                    mYdtk = params.getString("Code");
                }
                String live_id = params.getString("liveid");
                if (!EmptyCheckUtil.isNotEmpty(live_id)) {
                    live_id = params.getString("LiveId");
                }
                if (!EmptyCheckUtil.isNotEmpty(live_id)) {
                    live_id = params.getString("liveId");
                }
                // The product id is read into taobaoId and Ccode into subTaobaoId, and the map's
                // "productId" and "ccode" entries below are filled from these two.
                String taobaoId = params.getString("ProductId");
                if (!EmptyCheckUtil.isNotEmpty(taobaoId)) {
                    taobaoId = params.getString("productid");
                }
                String iid = params.getString("ProductIncId");
                if (!EmptyCheckUtil.isNotEmpty(iid)) {
                    iid = params.getString("productincid");
                }
                String subTaobaoId = params.getString("Ccode");
                if (!EmptyCheckUtil.isNotEmpty(subTaobaoId)) {
                    subTaobaoId = params.getString("ccode");
                }
                String subCcode = params.getString("SubCcode");
                if (!EmptyCheckUtil.isNotEmpty(subCcode)) {
                    subCcode = params.getString("subccode");
                }
                String mall = params.getString("Mall");
                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = params.getString("mall");
                }
                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = ProtocolParamsUtil.getMallName(params);
                }
                String img = params.getString("Img");
                if (!EmptyCheckUtil.isNotEmpty(img)) {
                    img = params.getString("img");
                }
                String title = params.getString("Title");
                if (!EmptyCheckUtil.isNotEmpty(title)) {
                    title = params.getString("title");
                }
                String materialId = params.getString("relationId");
                if (!EmptyCheckUtil.isNotEmpty(materialId)) {
                    materialId = params.getString("relationid");
                }
                String mSource = params.getString("materialSourceUrl");
                if (!EmptyCheckUtil.isNotEmpty(mSource)) {
                    mSource = params.getString("materialsourceurl");
                }
                String extMap = params.getString("extMap");
                if (!EmptyCheckUtil.isNotEmpty(extMap)) {
                    extMap = params.getString("extmap");
                }
                if (!EmptyCheckUtil.isNotEmpty(extMap)) {
                    extMap = params.getString("extParams");
                }
                if (!EmptyCheckUtil.isNotEmpty(extMap)) {
                    extMap = params.getString("extparams");
                }
                Map<String, String> hashMap = TaobaoUtil.getInstance().jsonToExtParams(extMap);

                LogUtil.d(TAG + "==>openTbByCodeLive pid:" + pid);
                LogUtil.d(TAG + "==>openTbByCodeLive code:" + mYdtk);
                LogUtil.d(TAG + "==>openTbByCodeLive liveid:" + live_id);
                // A null result from jsonToExtParams is replaced by an empty map so the fixed
                // entries can still be added.
                if (hashMap == null) {
                    hashMap = new HashMap<String, String>();
                }
                hashMap.put("productId", taobaoId);
                hashMap.put("ccode", subTaobaoId);
                hashMap.put("productincid", iid);
                hashMap.put("mall", mall);
                hashMap.put("shareImg", img);
                hashMap.put("title", getTitle(title));
                // The code is the only value that must be present; a missing pid, live id or
                // product id still goes through as null or empty.
                if (EmptyCheckUtil.isNotEmpty(mYdtk)) {
                    submitClickEvent(activity, mall);
                    ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, pid, taobaoId, mall, iid);
                    TaobaoUtil.getInstance().openByCode(activity, mYdtk, live_id, taobaoId, pid, materialId, mSource, hashMap);
                }
            } else {
                // The plain form starts from an empty map and never parses an extra map, so only
                // the six fixed entries put below reach openByCode.
                Map<String, String> ydtkParams = new HashMap<String, String>();
                String pid = GendanManager.getParaNameValue(schemeUrl, "pid");
                if (!EmptyCheckUtil.isNotEmpty(pid)) {
                    pid = GendanManager.getParaNameValue(schemeUrl, "Pid");
                }
                String mYdtk = GendanManager.getParaNameValue(schemeUrl, "code");
                if (!EmptyCheckUtil.isNotEmpty(mYdtk)) {
                    mYdtk = GendanManager.getParaNameValue(schemeUrl, "Code");
                }
                String live_id = GendanManager.getParaNameValue(schemeUrl, "liveid");
                if (!EmptyCheckUtil.isNotEmpty(live_id)) {
                    live_id = GendanManager.getParaNameValue(schemeUrl, "LiveId");
                }
                if (!EmptyCheckUtil.isNotEmpty(live_id)) {
                    live_id = GendanManager.getParaNameValue(schemeUrl, "liveId");
                }
                String taobaoId = GendanManager.getParaNameValue(schemeUrl, "ProductId");
                if (!EmptyCheckUtil.isNotEmpty(taobaoId)) {
                    taobaoId = GendanManager.getParaNameValue(schemeUrl, "productid");
                }
                String iid = GendanManager.getParaNameValue(schemeUrl, "ProductIncId");
                if (!EmptyCheckUtil.isNotEmpty(iid)) {
                    iid = GendanManager.getParaNameValue(schemeUrl, "productincid");
                }
                String subTaobaoId = GendanManager.getParaNameValue(schemeUrl, "Ccode");
                if (!EmptyCheckUtil.isNotEmpty(subTaobaoId)) {
                    subTaobaoId = GendanManager.getParaNameValue(schemeUrl, "ccode");
                }
                String subCcode = GendanManager.getParaNameValue(schemeUrl, "SubCcode");
                if (!EmptyCheckUtil.isNotEmpty(subCcode)) {
                    subCcode = GendanManager.getParaNameValue(schemeUrl, "subccode");
                }
                String mall = GendanManager.getParaNameValue(schemeUrl, "Mall");
                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = GendanManager.getParaNameValue(schemeUrl, "mall");
                }

                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = ProtocolParamsUtil.getMallName(schemeUrl);
                }
                String img = GendanManager.getParaNameValue(schemeUrl, "Img");
                if (!EmptyCheckUtil.isNotEmpty(img)) {
                    img = GendanManager.getParaNameValue(schemeUrl, "img");
                }
                String title = GendanManager.getParaNameValue(schemeUrl, "Title");//部分协议是title
                if (!EmptyCheckUtil.isNotEmpty(title)) {
                    title = GendanManager.getParaNameValue(schemeUrl, "title");
                }
                String couponId = GendanManager.getParaNameValue(schemeUrl, "couponActivityId");
                if (!EmptyCheckUtil.isNotEmpty(couponId)) {
                    couponId = GendanManager.getParaNameValue(schemeUrl, "couponactivityid");
                }
                String vegasCode = GendanManager.getParaNameValue(schemeUrl, "vegasCode");
                if (!EmptyCheckUtil.isNotEmpty(vegasCode)) {
                    vegasCode = GendanManager.getParaNameValue(schemeUrl, "vegascode");
                }

                String pageType = GendanManager.getParaNameValue(schemeUrl, "pageType");
                if (!EmptyCheckUtil.isNotEmpty(pageType)) {
                    pageType = GendanManager.getParaNameValue(schemeUrl, "pagetype");
                }

                String flRate = GendanManager.getParaNameValue(schemeUrl, "flRate");
                if (!EmptyCheckUtil.isNotEmpty(flRate)) {
                    flRate = GendanManager.getParaNameValue(schemeUrl, "flrate");
                }

                String dlRate = GendanManager.getParaNameValue(schemeUrl, "dlRate");
                if (!EmptyCheckUtil.isNotEmpty(dlRate)) {
                    dlRate = GendanManager.getParaNameValue(schemeUrl, "dlrate");
                }

                String maxDlRate = GendanManager.getParaNameValue(schemeUrl, "maxDlRate");
                if (!EmptyCheckUtil.isNotEmpty(maxDlRate)) {
                    maxDlRate = GendanManager.getParaNameValue(schemeUrl, "maxdlrate");
                }

                String isvUserId = GendanManager.getParaNameValue(schemeUrl, "isvUserId");
                if (!EmptyCheckUtil.isNotEmpty(isvUserId)) {
                    isvUserId = GendanManager.getParaNameValue(schemeUrl, "isvuserid");
                }

                ydtkParams.put("productId", taobaoId);
                ydtkParams.put("ccode", subTaobaoId);
                ydtkParams.put("productincid", iid);
                ydtkParams.put("mall", mall);
                ydtkParams.put("shareImg", img);
                ydtkParams.put("title", getTitle(title));
                String materialId = GendanManager.getParaNameValue(schemeUrl, "relationId");
                if (!EmptyCheckUtil.isNotEmpty(materialId)) {
                    materialId = GendanManager.getParaNameValue(schemeUrl, "relationid");
                }
                String mSource = GendanManager.getParaNameValue(schemeUrl, "materialSourceUrl");
                if (!EmptyCheckUtil.isNotEmpty(mSource)) {
                    mSource = GendanManager.getParaNameValue(schemeUrl, "materialsourceurl");
                }
                if (EmptyCheckUtil.isNotEmpty(mYdtk)) {
                    submitClickEvent(activity, mall);
                    ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, pid, taobaoId, mall, iid);
                    TaobaoUtil.getInstance().openByCode(activity, mYdtk, live_id, taobaoId, pid, materialId, mSource, ydtkParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads jumpType from either URL form and delegates to the private overload. Without a query
     * in the plain form, jumpType stays null and the main-activity tab opens.
     */
    public static void openTbfh(String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            String jumpType = null;
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                jumpType = params.getString("jumpType");
                openTbfh(jumpType, schemeUrl, protocolCallBack);
            } else {
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    jumpType = RegexUtil.getLinkValue(actParams, "jumpType");
                }
                openTbfh(jumpType, schemeUrl, protocolCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts another app and reports the outcome, with routeName as the callback data. With both a
     * package and an activity class, it starts that explicit component, but only if
     * AppUtils.isAppInstalled confirms the package; otherwise it shows a download toast when an
     * app name is known. Without a package or class, it opens scheme as an ACTION_VIEW URI. rt is
     * set to 1 only after startActivity returns, so a launch that throws still reports 0.
     */
    public static void openThirdPartApp(Activity activity, String packageName, String className, String scheme, String appName, String routeName, ProtocolCallBack protocolCallBack) {
        int rt = 0;
        try {
            if (EmptyCheckUtil.isNotEmpty(packageName) && EmptyCheckUtil.isNotEmpty(className)) {
                if (AppUtils.isAppInstalled(activity, packageName)) {
                    Intent intent = new Intent();
                    intent.setClassName(packageName, className);
                    intent.setAction("android.intent.action.VIEW");
                    // setFlags replaces any flags on this fresh Intent with
                    // FLAG_ACTIVITY_NEW_TASK, which a start from a plain context needs; the scheme
                    // branch adds the same flag to its own fresh Intent, so both Intents carry the
                    // same flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    rt = 1;
                } else {
                    if (EmptyCheckUtil.isNotEmpty(appName)) {
                        ToastUtil.getInstance(activity).show("请先下载" + appName + "APP", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                if (EmptyCheckUtil.isNotEmpty(scheme)) {
                    Uri uri = Uri.parse(scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    rt = 1;
                }
            }
            createProtocolCallBack(rt, routeName, protocolCallBack);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when nothing handles the Intent. The
            // same download toast is then shown, and the callback fires from here with the rt
            // reached so far.
            if (EmptyCheckUtil.isNotEmpty(appName)) {
                ToastUtil.getInstance(activity).show("请先下载" + appName + "APP", Toast.LENGTH_SHORT);
            }
            createProtocolCallBack(rt, routeName, protocolCallBack);
            e.printStackTrace();
        }

    }

    /**
     * Runs the order match after a mall page opens, using two optional values from mParamMap.
     * isReportTrackClick must be a Boolean and trackClickPid a String; a value of the wrong type
     * is ignored and leaves the default false or null. Each key is removed once read, so a second
     * call on the same map sends false and null. Example: a map holding isReportTrackClick as the
     * string "true" sends false and loses the key. With no map stored, nothing is sent.
     */
    private static void personMatchOrder(Activity activity) {
        try {
            if (mParamMap != null) {
                //点屏上报
                boolean isReportTrackClick = false;
                String createTbPid = null;
                if (mParamMap.containsKey("isReportTrackClick")) {
                    // Both the null check and the instanceof test guard the unboxing cast, so a
                    // wrong type cannot throw ClassCastException here.
                    if (mParamMap.get("isReportTrackClick") != null && mParamMap.get("isReportTrackClick") instanceof Boolean) {
                        isReportTrackClick = (boolean) mParamMap.get("isReportTrackClick");
                    }
                    mParamMap.remove("isReportTrackClick");
                }
                if (mParamMap.containsKey("trackClickPid")) {
                    if (mParamMap.get("trackClickPid") != null && mParamMap.get("trackClickPid") instanceof String) {
                        createTbPid = (String) mParamMap.get("trackClickPid");
                    }
                    mParamMap.remove("trackClickPid");
                }
                ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, isReportTrackClick, createTbPid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a keyword to the session's insertion-ordered history and writes the set back with
     * setSearchHistory. Once the set holds more than nine entries, the oldest entry, first in
     * iteration order, is dropped before adding. Example: ten entries a..j plus "k" give b..k.
     * Adding "c" instead drops a and leaves nine entries with c in its old place, because
     * re-adding an existing element does not move it in a LinkedHashSet.
     */
    private static boolean saveSearchHistory(String name) {
        boolean isSaveSuccess = false;
        LinkedHashSet<String> mLinkedHashSet = Session.getInstance().getSearchHistory();
        if (EmptyCheckUtil.isNotEmpty(name) && mLinkedHashSet != null) {
            // A null history or an empty name skips the update entirely.
            if (mLinkedHashSet.size() > 9) {
                Iterator mIterator = mLinkedHashSet.iterator();
                String value = (String) mIterator.next();
                mLinkedHashSet.remove(value);
                mLinkedHashSet.add(name);
                Session.getInstance().setSearchHistory(mLinkedHashSet);
            } else {
                mLinkedHashSet.add(name);
                Session.getInstance().setSearchHistory(mLinkedHashSet);
            }
        }
        return isSaveSuccess;
    }

    private static void showAdDialog(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            String imgUrl = "";
            String type = "";
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                imgUrl = params.getString("imageUrl");
                type = params.getString("defaultImageName");
            } else {
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    imgUrl = RegexUtil.getLinkValue(actParams, "imageUrl");
                    type = RegexUtil.getLinkValue(actParams, "defaultImageName");
                }
            }
            map.put("imageUrl", imgUrl);
            map.put("defaultImageName", type);
            HashMap<String, Object> inputs = new HashMap<>();
            // The SoftReference is read right after it is created, while the parameter still holds
            // the activity strongly, so the check only filters out a null activity.
            SoftReference<Activity> softReference = new SoftReference<Activity>(activity);
            if (softReference.get() != null) {
                inputs.put("activity", softReference.get());
            }
            inputs.put("callback", protocolCallBack);
            // Unlike formatProtocolServiceWithMap, the caller's ProtocolCallBack is passed as is,
            // not wrapped in a CommomCallBack adapter.
            QuavolixDilutions.getInstance().openWithAttributes("quasalia:///show/AdvertWindow", map, inputs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startAppMarket(Activity activity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.getInstance(activity).show("您的手机没有安装Android应用市场", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Reads launch details from either URL form and calls openThirdPartApp only when package,
     * activity, scheme and app name are all non-empty; if any is missing, nothing happens and no
     * callback fires. Since package and activity are then both present, openThirdPartApp takes its
     * explicit-component branch when called from here. routeName comes from ga_route in the
     * "params=" form and stays null in the plain form.
     */
    public static void startThirdPartApp(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            String androidPackageName = null;
            String androidRedirectUI = null;
            String scheme = null;
            String appName = null;
            String routeName = null;
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                androidRedirectUI = params.getString("androidRedirectUI");
                androidPackageName = params.getString("androidPackageName");
                scheme = params.getString("scheme");
                appName = params.getString("appName");
                routeName = params.getString("ga_route");
            } else {
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    androidRedirectUI = RegexUtil.getLinkValue(actParams, "androidRedirectUI");
                    androidPackageName = RegexUtil.getLinkValue(actParams, "androidPackageName");
                    scheme = RegexUtil.getLinkValue(actParams, "scheme");
                    appName = RegexUtil.getLinkValue(actParams, "appName");
                }
            }
            if (EmptyCheckUtil.isNotEmpty(androidPackageName) && EmptyCheckUtil.isNotEmpty(androidRedirectUI)
                    && EmptyCheckUtil.isNotEmpty(scheme) && EmptyCheckUtil.isNotEmpty(appName)) {
                openThirdPartApp(activity, androidPackageName, androidRedirectUI, scheme, appName, routeName, protocolCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click tagged with a mall or route name to the IFloatViewClickEvent service; the
     * mall hand-offs in this class call it before opening their target.
     */
    public static void submitClickEvent(Activity activity, String mall) {
        ProtocolInterpreter.getDefault().create(IFloatViewClickEvent.class).submitClickEvent(activity, mall);
    }

    /**
     * Opens the bind-phone screen with fixed arguments; schemeUrl is not read.
     */
    private static void switchBindPhone(Activity activity, String schemeUrl) {
        ProtocolInterpreter.getDefault().create(IActivityUtil.class)
                .switchToBindPhoneNumActivity(activity, 601, "come_from", "com_from_value_protocol");
    }

    private static void switchToH5Page(Activity activity, String schemeUrl) {
        try {
            String routeName = "";
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                String appPromotionUrl = params.getString("AppPromotionUrl");
                routeName = ProtocolParamsUtil.getMallName(params);
                if (!EmptyCheckUtil.isNotEmpty(appPromotionUrl)) {
                    return;
                }
                // The case-insensitive test looks at AppPromotionUrl, not at the outer URL, whose
                // own flag goToPage already checked with checkIsNeedLogin.
                if (appPromotionUrl.toLowerCase().contains("isneedlogin=1") && !Session.getInstance().isLogin()) {
                    ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
                } else {
                    QuavolixDilutions.getInstance().openPath(schemeUrl);
                }
            } else {
                String appPromotionUrl = GendanManager.getParaNameValue(schemeUrl, "AppPromotionUrl");
                routeName = ProtocolParamsUtil.getMallName(schemeUrl);
                if (!EmptyCheckUtil.isNotEmpty(appPromotionUrl)) {
                    return;
                }
                if (appPromotionUrl.toLowerCase().contains("isneedlogin=1") && !Session.getInstance().isLogin()) {
                    ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
                } else {
                    // Re-encoding example: a plain URL with AppPromotionUrl=X becomes the map
                    // {"AppPromotionUrl": X}, which fastjson serializes, StringUtils.getBase64
                    // encodes and the code appends after "params=". The rebuilt URL then has the
                    // same shape that the other branch opens. The JSON is built twice, once for
                    // the log and once for the URL.
                    Map map = new HashMap();
                    map.put("AppPromotionUrl", appPromotionUrl);
                    LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
                    QuavolixDilutions.getInstance().openPath("quasalia:///open/h5Page?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
                }
            }
            submitClickEvent(activity, routeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logged-in users reach the message detail route. The plain form is rebuilt into a "params="
     * URL whose messageType is stored as an Integer. If messageType is missing or not a number,
     * Integer.valueOf throws, the exception is printed and nothing opens. Logged-out users are
     * sent to the login screen.
     */
    private static void switchToMessageDetail(Activity activity, String schemeUrl) {
        try {
            if (Session.getInstance().isLogin()) {
                if (schemeUrl.contains("params=")) {
                    QuavolixDilutions.getInstance().openPath(schemeUrl);
                } else {
                    String messageType = "";
                    String messageTypeText = "";
                    String actParams = getParams(schemeUrl);
                    if (EmptyCheckUtil.isNotEmpty(actParams)) {
                        messageType = RegexUtil.getLinkValue(actParams, "messageType");
                        messageTypeText = RegexUtil.getLinkValue(actParams, "messageTypeText");
                    }
                    Map map = new HashMap();
                    // Example: "messageType=3" ends up as the number 3 in the JSON, not the string
                    // "3".
                    map.put("messageType", Integer.valueOf(messageType));
                    map.put("messageTypeText", messageTypeText);
                    LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
                    QuavolixDilutions.getInstance().openPath("quasalia:///message/list/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
                }
            } else {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between the app's own product detail screen and opening by code. The native screen
     * opens with the collected ids when there is no code, when TaobaoUtil.isTbOrTmall rejects the
     * mall, or when the IAbTest flag isFhNavProductDetail is true. Otherwise a logged-in user who
     * also has the TaobaoUtil login goes straight to openTaeBcDetailByCode. A user without that
     * login logs in first, and a logged-out user is sent to the login screen.
     */
    private static void switchToNativeProductsDetailActivity(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack) {
        LogUtil.d(TAG + "==>switchToNativeProductsDetailActivity url:" + schemeUrl);
        try {
            String productId = null;
            String iid = null;
            String subTaobaoId = null;
            String taobaoId = null;
            String mall = null;
            String mYdtk = null;
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                productId = params.getString("ProductId");
                if (!EmptyCheckUtil.isNotEmpty(productId)) {
                    productId = params.getString("productid");
                }
                iid = params.getString("ProductIncId");
                if (!EmptyCheckUtil.isNotEmpty(iid)) {
                    iid = params.getString("productincid");
                }
                taobaoId = params.getString("Ccode");
                if (!EmptyCheckUtil.isNotEmpty(taobaoId)) {
                    taobaoId = params.getString("ccode");
                }
                subTaobaoId = params.getString("SubCcode");
                if (!EmptyCheckUtil.isNotEmpty(subTaobaoId)) {
                    subTaobaoId = params.getString("subccode");
                }
                mall = params.getString("Mall");
                if (!EmptyCheckUtil.isNotEmpty(mall)) {
                    mall = params.getString("mall");
                }
                // The code is read only under the lowercase key "code" in this form.
                mYdtk = params.getString("code");
            } else {
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    productId = RegexUtil.getLinkValue(actParams, "productid");
                    if (!EmptyCheckUtil.isNotEmpty(productId)) {
                        productId = RegexUtil.getLinkValue(actParams, "ProductId");
                    }
                    iid = RegexUtil.getLinkValue(actParams, "productincid");
                    if (!EmptyCheckUtil.isNotEmpty(iid)) {
                        iid = RegexUtil.getLinkValue(actParams, "ProductIncId");
                    }
                    taobaoId = RegexUtil.getLinkValue(actParams, "ccode");
                    if (!EmptyCheckUtil.isNotEmpty(taobaoId)) {
                        taobaoId = RegexUtil.getLinkValue(actParams, "Ccode");
                    }
                    subTaobaoId = RegexUtil.getLinkValue(actParams, "subccode");
                    if (!EmptyCheckUtil.isNotEmpty(subTaobaoId)) {
                        subTaobaoId = RegexUtil.getLinkValue(actParams, "SubCcode");
                    }
                    mall = RegexUtil.getLinkValue(actParams, "mall");
                    if (!EmptyCheckUtil.isNotEmpty(mall)) {
                        mall = RegexUtil.getLinkValue(actParams, "Mall");
                    }
                    mYdtk = RegexUtil.getLinkValue(actParams, "code");
                }
            }
            if (EmptyCheckUtil.isNotEmpty(mYdtk)) {
                // Both conditions must hold to leave the native screen: the mall qualifies and the
                // IAbTest flag is false.
                if (TaobaoUtil.getInstance().isTbOrTmall(mall) && !ProtocolInterpreter.getDefault().create(IAbTest.class).isFhNavProductDetail()) {
                    if (Session.getInstance().isLogin()) {
                        LogUtil.d(TAG + "==>isAlibcLogin:" + TaobaoUtil.getInstance().isAlibcLogin());
                        if (TaobaoUtil.getInstance().isAlibcLogin()) {
                            openTaeBcDetailByCode(activity, schemeUrl);
                        } else {
                            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                                @Override
                                public void onSuccess(int rt) {
                                    // Only this deferred path calls personMatchOrder after
                                    // opening; the direct path above does not.
                                    openTaeBcDetailByCode(activity, schemeUrl);
                                    personMatchOrder(activity);
                                }

                                @Override
                                public void onFailure(int rt, String msg) {

                                }
                            });
                        }
                    } else {
                        ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
                    }

                } else {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeProductsDetailActivity(productId, iid, taobaoId, subTaobaoId, mall);
                }
            } else {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeProductsDetailActivity(productId, iid, taobaoId, subTaobaoId, mall);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads keyword, ccode and tabIndex from either URL form and records a non-empty keyword in
     * the search history. It then opens the search result screen, even when every value is null.
     */
    private static void switchToNativeSearchResultCategoryActivity(String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            String keyword = null;
            String ccode = null;
            String tabIndex = null;
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                keyword = params.getString("keyword");//固定搜索关键字
                tabIndex = params.getString("tabIndex");//搜索列表的Tab角标
                ccode = params.getString("ccode");//聚合搜索页面，优惠券Tab列表
            } else {
                String actPrams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actPrams)) {
                    keyword = RegexUtil.getLinkValue(actPrams, "keyword");
                    ccode = RegexUtil.getLinkValue(actPrams, "ccode");
                    tabIndex = RegexUtil.getLinkValue(actPrams, "tabIndex");
                }
            }
            if (EmptyCheckUtil.isNotEmpty(keyword)) {
                saveSearchHistory(keyword);
            }
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeSearchResultCategoryActivity(keyword, ccode, tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the task destination from jumpType. "1" opens the standalone task activity. "2"
     * switches to the main activity's task tab; if the session does not yet report that tab, it
     * posts a delayed check keyed by the URL and tests again before switching, so nothing opens if
     * the tab never appears. Any other value, including null, switches only when the tab already
     * exists.
     */
    public static void switchToNativeTask(String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            String jumpType = null;
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                jumpType = params.getString("jumpType");
            } else {
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    jumpType = RegexUtil.getLinkValue(actParams, "jumpType");
                }
            }
            if ("1".equals(jumpType)) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeTaskActivity(1);
            } else if ("2".equals(jumpType)) {
                if (!Session.getInstance().isHasNativeTaskTab()) {
                    // The runnable reads isHasNativeTaskTab again when it runs, not when it is
                    // posted; the URL and the value 3 are passed to postDelayedTask unchanged.
                    MainTabTypeController.Companion.getInstanceLazy().postDelayedTask(schemeUrl, 3, new Runnable() {
                        @Override
                        public void run() {
                            if (Session.getInstance().isHasNativeTaskTab()) {
                                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("native_task");
                            }
                        }
                    });
                } else {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("native_task");
                }
            } else {
                if (Session.getInstance().isHasNativeTaskTab()) {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("native_task");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "params=" form is opened unchanged by path; the plain form opens the screen directly and
     * ignores any query.
     */
    private static void switchToNewUserExclusive(String schemeUrl) {
        if (schemeUrl.contains("params=")) {
            QuavolixDilutions.getInstance().openPath(schemeUrl);
        } else {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNewUserExclusiveActivity();
        }
    }


    /**
     * Requires login. The "params=" form is opened unchanged. The plain form is rebuilt from
     * itemUrl and channel into a base64 JSON "params=" URL on the same route. The click is then
     * reported with the mall name found, or with a fixed default literal when none was found.
     */
    private static void switchToOpenJD(Activity activity, String schemeUrl) {
        try {
            if (Session.getInstance().isLogin()) {
                String mallName = "";
                if (schemeUrl.contains("params=")) {
                    JSONObject params = StringUtils2.getUriParams(schemeUrl);
                    mallName = ProtocolParamsUtil.getMallName(params);
                    QuavolixDilutions.getInstance().openPath(schemeUrl);
                } else {
                    String itemUrl = GendanManager.getParaNameValue(schemeUrl, "itemUrl");
                    String channel = GendanManager.getParaNameValue(schemeUrl, "channel");
                    mallName = ProtocolParamsUtil.getMallName(schemeUrl);
                    Map map = new HashMap();
                    map.put("itemUrl", itemUrl);
                    map.put("channel", channel);
                    LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
                    QuavolixDilutions.getInstance().openPath("quasalia:///openApp/jingdong?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
                }
                // The fallback literal is used only when both forms failed to give a mall name.
                submitClickEvent(activity, EmptyCheckUtil.isNotEmpty(mallName) ? mallName : "京东");
            } else {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as switchToOpenJD. The plain form carries AppPromotionUrl, MallProductID (stored
     * as "mallProductId"), pid and channel into the rebuilt payload. The mall name is read from
     * "Mall" first and is derived by ProtocolParamsUtil only when that is empty.
     */
    private static void switchToOpenPdd(Activity activity, String schemeUrl) {
        try {
            if (Session.getInstance().isLogin()) {
                String mallName = "";
                if (schemeUrl.contains("params=")) {
                    JSONObject params = StringUtils2.getUriParams(schemeUrl);
                    mallName = ProtocolParamsUtil.getMallName(params);
                    LogUtil.d(TAG + "==>switchToOpenPdd mall:" + mallName);
                    QuavolixDilutions.getInstance().openPath(schemeUrl);
                } else {
                    String appPromotionUrl = GendanManager.getParaNameValue(schemeUrl, "AppPromotionUrl");
                    String mallProductId = GendanManager.getParaNameValue(schemeUrl, "MallProductID");
                    String pid = GendanManager.getParaNameValue(schemeUrl, "pid");
                    String channel = GendanManager.getParaNameValue(schemeUrl, "channel");
                    mallName = GendanManager.getParaNameValue(schemeUrl, "Mall");
                    if (!EmptyCheckUtil.isNotEmpty(mallName)) {
                        mallName = ProtocolParamsUtil.getMallName(schemeUrl);
                    }
                    LogUtil.d(TAG + "==>switchToOpenPdd mall:" + mallName);
                    Map map = new HashMap();
                    map.put("AppPromotionUrl", appPromotionUrl);
                    map.put("mallProductId", mallProductId);
                    map.put("pid", pid);
                    map.put("channel", channel);
                    LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
                    QuavolixDilutions.getInstance().openPath("quasalia:///openApp/pinduoduo?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
                }
                // As in switchToOpenJD, a fixed default literal stands in when no mall name was
                // found.
                submitClickEvent(activity, EmptyCheckUtil.isNotEmpty(mallName) ? mallName : "拼多多");
            } else {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-in only. The plain form copies ntd, type and subTradeNtd into a base64 JSON payload
     * on the order detail route, and absent query text leaves all three as empty strings. Example:
     * "?ntd=7&type=1" puts ntd "7" and type "1" into the map as strings.
     */
    private static void switchToOrderDetail(Activity activity, String schemeUrl) {
        if (Session.getInstance().isLogin()) {
            if (schemeUrl.contains("params=")) {
                QuavolixDilutions.getInstance().openPath(schemeUrl);
            } else {
                String ntd = "";
                String type = "";
                String subTradeNtd = "";
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    ntd = RegexUtil.getLinkValue(actParams, "ntd");
                    type = RegexUtil.getLinkValue(actParams, "type");
                    subTradeNtd = RegexUtil.getLinkValue(actParams, "subTradeNtd");
                }
                Map map = new HashMap();
                map.put("ntd", ntd);
                map.put("type", type);
                map.put("subTradeNtd", subTradeNtd);
                LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
                QuavolixDilutions.getInstance().openPath("quasalia:///native/order/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
        }
    }

    /**
     * Logged-in only. index defaults to "0" only when there is no query text at all; with a query,
     * it becomes whatever RegexUtil.getLinkValue returns for "index". The value stays a string in
     * the JSON, unlike messageType in switchToMessageDetail.
     */
    private static void switchToOrderList(Activity activity, String schemeUrl) {
        if (Session.getInstance().isLogin()) {
            if (schemeUrl.contains("params=")) {
                QuavolixDilutions.getInstance().openPath(schemeUrl);
            } else {
                String index = "0";
                String actParams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actParams)) {
                    index = RegexUtil.getLinkValue(actParams, "index");
                }
                Map map = new HashMap();
                map.put("index", index);
                LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
                QuavolixDilutions.getInstance().openPath("quasalia:///native/order/list?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
        }
    }

    /**
     * No login gate applies here. The plain form sends id and ccode as a base64 JSON payload to
     * the promotion detail route, and the "params=" form is opened unchanged.
     */
    private static void switchToPromotionDetail(String schemeUrl) {
        if (schemeUrl.contains("params=")) {
            QuavolixDilutions.getInstance().openPath(schemeUrl);
        } else {
            String id = "";
            String ccode = "";
            String actParams = getParams(schemeUrl);
            if (EmptyCheckUtil.isNotEmpty(actParams)) {
                id = RegexUtil.getLinkValue(actParams, "id");
                ccode = RegexUtil.getLinkValue(actParams, "ccode");
            }
            Map map = new HashMap();
            map.put("id", id);
            map.put("ccode", ccode);
            LogUtil.d(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(map)));
            QuavolixDilutions.getInstance().openPath("quasalia:///native/promotion/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
        }
    }

    /**
     * Opens the search entry screen with a keyword, the hint shown in the search box and a tab
     * index. Any of these may be null when the URL lacks them.
     */
    private static void switchToSearchTransfer(String schemeUrl, ProtocolCallBack protocolCallBack) {
        try {
            String keyword = null;
            String placeholder = null;
            String tabIndexStr = "";
            if (schemeUrl.contains("params=")) {
                JSONObject params = StringUtils2.getUriParams(schemeUrl);
                keyword = params.getString("keyword");//搜索关键字
                placeholder = params.getString("hint");//搜索框显示文案
                tabIndexStr = params.getString("tabIndex");//搜索列表的Tab角标
            } else {
                String actPrams = getParams(schemeUrl);
                if (EmptyCheckUtil.isNotEmpty(actPrams)) {
                    keyword = RegexUtil.getLinkValue(actPrams, "keyword");
                    placeholder = RegexUtil.getLinkValue(actPrams, "hint");
                    tabIndexStr = RegexUtil.getLinkValue(actPrams, "tabIndex");
                }
            }
            int tabIndex = 0;
            // This check uses the sdk StringUtils named in full, not the one used elsewhere in
            // this class. A non-numeric value leaves tabIndex at 0. If the check passes but
            // valueOf throws, the outer catch prints it and the screen is not opened.
            if (com.oblatia.sdk.core.StringUtils.isNumeric(tabIndexStr)) {
                tabIndex = Integer.valueOf(tabIndexStr);
            }
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToSearchTaoBaoActivity(keyword, placeholder, tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches with isCallBack false, so an unmatched URL is opened by path and the callback is
     * not passed on to it.
     */
    public static boolean goToPage(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack) {
        return goToPage(activity, schemeUrl, protocolCallBack, false);
    }

    /**
     * Main entry point; returns whether the URL was recognised and handled. An empty URL, or one
     * that ProtocolUriManager.checkAppScheme rejects, returns false and does nothing. Otherwise
     * isJump is set to true before dispatch, so every dedicated branch reports true whatever its
     * handler does, and only the final fallback can change it. A thrown exception is printed and
     * the value reached so far is returned.
     */
    public static boolean goToPage(Activity activity, String schemeUrl, ProtocolCallBack protocolCallBack, boolean isCallBack) {
        LogUtil.d(TAG + "goToPage url:" + schemeUrl);
        boolean isJump = false;
        try {
            if (EmptyCheckUtil.isNotEmpty(schemeUrl) && ProtocolUriManager.getInstance().checkAppScheme(schemeUrl)) {
                isJump = true;
                if (AppUtils.isQuasaliaApp()) {
                    // This outer login gate applies only when AppUtils.isQuasaliaApp() is true; a
                    // redirect to the login screen returns true at once.
                    if (checkIsNeedLogin(schemeUrl) && !Session.getInstance().isLogin()) {//需要登录
                        ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, null);
                        return true;
                    }
                }
                if (schemeUrl.contains("/native/home")) {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("native_home");
                } else if (schemeUrl.contains("/native/mall")) {
                    openMallList(schemeUrl, protocolCallBack);
                } else if (schemeUrl.contains("/native/my")) {
                    openMy(activity, schemeUrl, protocolCallBack);
                } else if (schemeUrl.contains("/native/tbfh")) {
                    openTbfh(schemeUrl, protocolCallBack);
                } else if (schemeUrl.contains("/native/searchTransfer")) {
                    // When AppUtils.isQuasaliaApp() is false, this and the other guarded routes
                    // pass the raw URL to openPath instead of their native handler.
                    if (AppUtils.isQuasaliaApp()) {
                        switchToSearchTransfer(schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/native/searchlist")) {
                    if (AppUtils.isQuasaliaApp()) {
                        switchToNativeSearchResultCategoryActivity(schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/userInfo")) {
                    if (AppUtils.isQuasaliaApp()) {
                        if (Session.getInstance().isLogin()) {
                            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToUserInfoActivity();//个人信息
                        } else {
                            // This login redirect also passes protocolCallBack, unlike the others
                            // in this class.
                            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, schemeUrl, protocolCallBack);
                        }
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/system/notificationSetting")) {
                    // Opens the system notification settings through PermissionPageUtil, with no
                    // login or app-variant check.
                    PermissionPageUtil util = new PermissionPageUtil(activity);
                    util.jumpNotificationSetting();
                } else if (schemeUrl.contains("/native/productDetail")) {
                    if (AppUtils.isQuasaliaApp()) {
                        switchToNativeProductsDetailActivity(activity, schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/openMarket")) {//应用市场
                    startAppMarket(activity);
                } else if (schemeUrl.contains("/show/AdvertWindow")) {//广告位弹窗
                    if (AppUtils.isQuasaliaApp()) {
                        showAdDialog(activity, schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/openApp/taobao")) {
                    if (AppUtils.isQuasaliaApp()) {
                        openTaoBaoApp(activity, schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/openApp/thirdparty")) {//外部app处理
                    startThirdPartApp(activity, schemeUrl, protocolCallBack);
                } else if (schemeUrl.contains("/native/task")) {
                    if (AppUtils.isQuasaliaApp()) {
                        switchToNativeTask(schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/tae/alibcTradeByCode")) {
                    // Unlike the by-URL route below, this one is handled the same way whether or
                    // not AppUtils.isQuasaliaApp() is true.
                    openBcByCode(activity, schemeUrl, protocolCallBack);
                } else if (schemeUrl.contains("/tae/alibcTradeByUrl")) {
                    if (AppUtils.isQuasaliaApp()) {
                        openTaeByUrl(activity, schemeUrl, protocolCallBack);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/message/list/detail")) {
                    switchToMessageDetail(activity, schemeUrl);
                } else if (schemeUrl.contains("/openApp/pinduoduo")) {
                    switchToOpenPdd(activity, schemeUrl);
                } else if (schemeUrl.contains("/openApp/jingdong")) {
                    switchToOpenJD(activity, schemeUrl);
                } else if (schemeUrl.contains("/open/h5Page")) {
                    switchToH5Page(activity, schemeUrl);
                } else if (schemeUrl.contains("/native/order/list")) {
                    if (AppUtils.isQuasaliaApp()) {
                        switchToOrderList(activity, schemeUrl);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/native/order/detail")) {
                    if (AppUtils.isQuasaliaApp()) {
                        switchToOrderDetail(activity, schemeUrl);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (schemeUrl.contains("/native/user/newUserExclusive")) {//新用户专享
                    switchToNewUserExclusive(schemeUrl);
                } else if (schemeUrl.contains("/native/promotion/detail")) {//新人活动列表
                    switchToPromotionDetail(schemeUrl);
                } else if (schemeUrl.contains("/bind/phone")) {
                    if (AppUtils.isQuasaliaApp()) {
                        switchBindPhone(activity, schemeUrl);
                    } else {
                        QuavolixDilutions.getInstance().openPath(schemeUrl);
                    }
                } else if (checkNeedLogin(activity, schemeUrl)) {
                    isJump = formatProtocolServiceWithMap(schemeUrl, protocolCallBack, isCallBack);
                }
            }

            LogUtil.d(TAG + "goToPage isJump:" + isJump);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isJump;
    }

    /**
     * jumpType "1" opens the standalone activity with the fixed argument "1". Any other value,
     * including null, switches the main activity using the full route URL.
     */
    private static void openTbfh(String jumpType, String schemeUrl, ProtocolCallBack protocolCallBack) {
        if ("1".equals(jumpType)) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeTaoBaoFHActivity("1");
        } else {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("quasalia:///native/tbfh");
        }
    }

    /**
     * jumpType "1" opens the store activity, and any other value switches the main activity to the
     * "native_mall" tab. In both cases tabIndex is passed through unparsed and may be null.
     */
    private static void openMallList(String jumpType, String tabIndex, String schemeUrl, ProtocolCallBack protocolCallBack) {
        if ("1".equals(jumpType)) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeStoreActivity("1", tabIndex);
        } else {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToMainActivity("native_mall", tabIndex);
        }
    }
}
