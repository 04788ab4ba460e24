/*
 * Connects one WebView page to native code. The page calls the @JavascriptInterface methods with
 * JSON or plain strings, the native side does the work (login, navigation, local storage, HTTP
 * posts, clipboard, image saving, sharing, A/B data), and the answer goes back by loading a
 * javascript: URL that calls the named callback with a Gson-serialized object. Bridge calls arrive
 * on a WebView background thread, so many methods move to the UI thread through mWebView.post or
 * runOnUiThread before they touch views. Product jumps run from gotoPage through an optional
 * return popup into gotoPageDetailJumpLogic, which picks a route from the tip's channel and
 * enterType and rewrites the shared link and newTargetUrl fields. The host wires listeners and
 * callbacks in through the setters before the page calls in, and three static fields carry a
 * fetchData request from the page that opened it to the fetchDataResult call that answers it.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.ABTestAliasEntity;
import com.quasalia.entity.ABTestEntity;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BindTbEntity;
import com.quasalia.entity.BindTbInfo;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.CommonH5Entity;
import com.quasalia.entity.DeviceAndUserMsgToH5Data;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.H5SearchEntity;
import com.quasalia.entity.JSConfig;
import com.quasalia.entity.JsRequestEncryptData;
import com.quasalia.entity.LocationDataEntity;
import com.quasalia.entity.LoginH5Entity;
import com.quasalia.entity.OpenAppEntity;
import com.quasalia.entity.OrderDetail;
import com.quasalia.entity.Share;
import com.quasalia.entity.StatInfo;
import com.quasalia.entity.UnReadMsgEntity;
import com.quasalia.entity.UnReadMsgInfo;
import com.quasalia.entity.WebCallBackData;
import com.quasalia.manager.BrandRefrushListenerManager;
import com.quasalia.manager.NpnRefrushListenerManager;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.account.activity.CancelAccountActivity;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.BaseUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.CacheFileUtils;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.H5InteractionClickUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.NotificationUtils;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.RecommandTypeUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SignUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.TypeCodeMapper;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.PushFetchDataCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.db.WebSmallDataDTOController;
import com.talvotix.entity.BaseEntry;
import com.talvotix.entity.PopupInfo;
import com.talvotix.entity.WebSmallData;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.talvotix.utils.cache.FhCacheManager;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.webclient.FhBaseJsInterface;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.common.abtest.AbTestCache;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.glide.GlideApp;
import com.oblatia.sdk.core.StringHelper;
import com.oblatia.sdk.core.UniqueIdUtils;
import com.calrovel.QiYuUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvatia.interfaces.ICollectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.jvm.functions.Function0;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface extends FhBaseJsInterface{
    private final String TAG = "JsInterface";
    /**
     * Set through setCollectedListener; collectStatus forwards the page's collect status to it and
     * does nothing while it is null.
     */
    private ICollectedListener mCollectedListener;
    /**
     * Scratch JSON shared by prepareAbTestData and prepareStaticAbTestData; each writes it, then
     * posts a runnable that reads the field when it runs rather than a captured copy.
     */
    String callbackJson;
    /**
     * Receives shareModel requests; shareModel drops every call while this is null, without
     * answering the page.
     */
    private ParseHtmlContent.IShareContent mIShareContent;
    /**
     * Called by viewClose with the page's type and callback, and by handleFloatViewClose with type
     * 2; both skip the call while it is null.
     */
    private ViewCloseListener viewCloseListener;
    /**
     * Receives goods parsed in goodsCollect; without it the parsed goods are dropped.
     */
    private CollectCallBack collectCallBack;
    /**
     * setNativeSearchConfig sends nothing unless this and the WebView are both set.
     */
    private H5NativeSearchConfigCallback h5NativeSearchConfigCallback;
    /**
     * Notified with the request URL after a post-type pushFetchData request succeeds; the get-type
     * request never notifies it.
     */
    PushFetchDataCallBack mPushFetchDataCallBack;
    /**
     * Used by gotoMallDetail for enterType 8 tips, which skip the login and URL rewrite steps of
     * the other routes.
     */
    private MallJumpUtil mallJumpUtil = new MallJumpUtil();
    /**
     * Built in the constructor and used by gotoThirdPartApp; every route asks it first whether a
     * third-party app jump takes over.
     */
    private H5InteractionClickUtil mH5InteractionClickUtil;
    /** A bridge for one page of this activity. */
    public static JsInterface getInstance(Activity activity) {
        // Each call builds a new bridge and nothing is cached, so listeners set on one returned
        // object are not seen by another.
        return new JsInterface(activity);
    }

    public JsInterface(Activity context) {
        super(context);
        // The click helper is built from the inherited mActivity, so it can only be created after
        // super(context) has run.
        mH5InteractionClickUtil = new H5InteractionClickUtil(mActivity);
    }

    /**
     * Static, so they outlive any one bridge: openFetchDataPage stores the opened page's activity,
     * the callback name and the WebView that asked, and the fetchDataResult handlers read them to
     * answer that WebView and finish that activity. They keep their last values until the next
     * fetch stores new ones.
     */
    private static Activity fetchDataActivity;
    private static String fetchDataCallback;
    private static WebView fetchDataWebview;

    /**
     * Implemented by the host page; the int is the parsed close type and the String is passed
     * through from the caller.
     */
    public interface ViewCloseListener{
        void close(int type, String callback);
    }


    private String calId = "";
    /**
     * Last device JSON built by sendDeviceInfoToJs. deviceInfo returns this field right after
     * posting the builder to the UI thread, so the synchronous return value usually comes from the
     * previous call, while the fresh JSON arrives through the callback.
     */
    private String deviceAndUserJson = "";

    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        this.viewCloseListener = viewCloseListener;
    }

    @JavascriptInterface
    @Keep
    public String deviceInfo(final String callback) {
        try {
            // A finishing or missing activity skips the UI-thread work, so the page then gets no
            // callback, only the stored JSON as return value.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendDeviceInfoToJs(callback);
                    }
                });
            }
        } catch (Exception e) {
            // A failure while posting returns nothing usable to the page instead of the stored
            // JSON.
            return "";
        }
        return deviceAndUserJson;
    }

    private void sendDeviceInfoToJs(String callback) {
        // Runs on the UI thread; it builds the object from the current session, caches it in
        // deviceAndUserJson and calls the page.
        DeviceAndUserMsgToH5Data deviceData = new DeviceAndUserMsgToH5Data();
        Session session = Session.newInstance(mActivity);
        // Adding a String turns a null token into the text null, so getBytes below never sees
        // null; for example a missing token is encoded from the four characters null.
        String token = session.getToken() + "";
        deviceData.setDeviceid(session.getDeviceId());
        deviceData.setAppid("2");
        // Both deviceid and imei carry the session device id.
        deviceData.setImei(session.getDeviceId());
        deviceData.setMac(UniqueIdUtils.getDeviceInfo(mActivity, UniqueIdUtils.DEVICES_INFO.MAC));
        deviceData.setUserid(session.getUserId());
        deviceData.setToken(session.getToken());
        deviceData.setDevicemodel(DeviceUtils2.getDeviceModel());
        // NO_WRAP keeps the encoded token on one line; Android's Base64 with default flags adds a
        // trailing newline.
        deviceData.setBasic(new String(Base64.encode(token.getBytes(), Base64.NO_WRAP)));
        deviceData.setStatinfo(AppUtils.getStatInfo());
        deviceData.setChannel(ChannelUtil.getChannel(mActivity));
        // Cached so the next deviceInfo call can return it synchronously.
        deviceAndUserJson = new Gson().toJson(deviceData);
        if (mWebView != null) {
            // The JSON is spliced in unquoted, so the page's callback receives an object literal
            // rather than a string; the same form is used by every reply in this class.
            mWebView.loadUrl("javascript:" + callback + "(" + deviceAndUserJson + ")");
        }
    }

    @Override
    @JavascriptInterface
    @Keep
    public void aboutBlank(final String url , final int needLogin, final int userType, String pname,final String aboutBlankCallback){
        try {
            // With no network only a toast appears and the return happens before any callback, so
            // the page hears nothing.
            if (!NetUtil.isNetworkAvailable(mActivity)) {
                showToastTips(mActivity.getResources().getString(com.calrovel.R.string.show_not_network_tip), ToastUtil.SHORT);
                return;
            }
            LogUtil.d("JsInterface==>aboutBlank needLogin:"+needLogin+",userType:"+userType+",pname:"+pname);
            LogUtil.d("JsInterface==>aboutBlank url:"+url);
            // A missing WebView or a url that is not valid text ends the call silently.
            if(mWebView ==null||!StringCheckUtil.isValidText(url)){
                return;
            }
            // The rest runs on the UI thread because it may open activities and the login screen.
            mWebView.post(new Runnable() {
                private void doAboutBlank(String targetUrl) {
                    String urlWithToken;
                    // userType decides how the user's identity is attached: 1 adds the token and 5
                    // adds basic, both only when isAppHost accepts the URL, otherwise the URL goes
                    // out bare; 2 adds the unid; 4 builds the URL through GendanManager. Any other
                    // userType returns without opening anything.
                    if (userType == 1) {
                        urlWithToken = isAppHost(targetUrl) ? StringUtils.getUrlWithToken(mActivity, targetUrl) : targetUrl;
                    } else if (userType == 2) {
                        urlWithToken = StringUtils.getUrlWithUnid(mActivity, targetUrl);
                    } else if (userType == 4) {
                        urlWithToken = GendanManager.getInstance(mActivity).getGendanUrlWithUserId("41", targetUrl);
                    } else if (userType == 5) {
                        urlWithToken = isAppHost(targetUrl) ? StringUtils.getUrlWithBasic(mActivity, targetUrl) : targetUrl;
                    } else {
                        return;
                    }
                    RouteUtil.openBrowser(mActivity, urlWithToken, null);
                }

                @Override
                public void run() {
                    // With needLogin 0 userType is ignored and the URL opens exactly as the page
                    // gave it; any other value goes through the login check below.
                    if (needLogin == 0){//不需要登录
                        //直接使用url参数
                        RouteUtil.openBrowser(mActivity,url,null);
                    }else {
                        // Logged in users get doAboutBlank at once; otherwise the login delegate
                        // opens and doAboutBlank runs only from onFinish, with the URL captured at
                        // call time.
                        if (Session.newInstance(mActivity).isLogin()) {
                            doAboutBlank(url);
                        } else {
                            LoginManager.getInstance().openLoginDelegate(mActivity, new ILoginResult() {
                                @Override
                                public void onFinish(String loginPosition) {
                                    doAboutBlank(url);
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail() {
                                    // A failed login is the only outcome that answers
                                    // aboutBlankCallback, with rt 2; successful opens do not call
                                    // the page back.
                                    BaseH5Entity commonH5Entity = new BaseH5Entity();
                                    commonH5Entity.setRt(2);
                                    commonH5Entity.setMsg("");
                                    String commonJson = new Gson().toJson(commonH5Entity);
                                    mWebView.loadUrl("javascript:"+aboutBlankCallback+"("+commonJson+")");
                                }
                            },"login_come_from_h5");
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shared jump state: gotoPage(BottomTip) copies the tip's URL into link, the goto helpers read
     * link and write the rewritten URL to newTargetUrl, and gotoPage(String, String) clears
     * newTargetUrl at the start of each call.
     */
    String newTargetUrl;
    String link;
    private void gotoPageDetailJumpLogic(BottomTip bottomTip, String unid) {
        // The tip's stat info is reported first, for every route that follows.
        reportServer(bottomTip.getStatInfo());
        // A tip with a channel always takes the channel path, whatever its enterType.
        if (StringCheckUtil.isValidText(bottomTip.getChannel())){//进渠道单独处理
            gotoWithH5ChannelFlag(bottomTip, unid);
        }else {
            // enterType chooses the route: 2, 5 and 40 share the non-channel identity rewrite, 7
            // is a brand page, 8 a mall detail, 10000 the common config jump, 11111 the
            // login-first jump, and any other value the default handling.
            switch (bottomTip.getEnterType()){
                case 2:
                case 5:
                case 40:
                    gotoWithoutH5ChannelFlag(bottomTip, unid);
                    break;
                case 7:
                    // For brand pages a BaseBrowerActivity host records whether to refresh and
                    // which URL, the current link, to refresh when the user comes back; other
                    // hosts skip this.
                    int isNeedRefreshPrePage = bottomTip.getNeedRefreshPrePage();
                    String needRefreshPrePageURL = link;
                    if (mActivity instanceof BaseBrowerActivity){
                        ((BaseBrowerActivity) mActivity).setNeedRefreshPrePage(isNeedRefreshPrePage);
                        ((BaseBrowerActivity) mActivity).setNeedRefreshPrePageURL(needRefreshPrePageURL);//设置当前网页用户返回时需要刷新的页面
                    }
                    gotoBrand(bottomTip);
                    break;
                case 8:
                    gotoMallDetail(bottomTip);
                    break;
                case 10000:
                    gotoCommon(bottomTip);
                    break;
                case 11111://需要先进行登录的H5页面跳转处理
                    gotoLoginCommon(bottomTip);
                    break;
                default:
                    gotoDefault(bottomTip);
                    break;
            }
        }
    }

    private void gotoWithH5ChannelFlag(final BottomTip bottomTip, final String unid) {
        // isNeedLogin is false only when openNativeType is not 1 and nobody is logged in; then the
        // login screen opens for result with the tip attached, and the jump itself is not made
        // here.
        if (!isNeedLogin(bottomTip.getOpenNativeType())) {
            RouteUtil.openDataForResult(mActivity, false, 316,
                    "come_from", "ninepointnine_from_tab", bottomTip, 7);
            return;
        }

        // When H5InteractionClickUtil handles the tip as a third-party app jump, routing ends
        // here.
        if (gotoThirdPartApp(bottomTip, link)) {
            return;
        }

        // With no unid the identity goes straight into the link: a link containing UserID gets the
        // channel id built from the third type code and the user id, any other link gets the token
        // added. Both link fields get the new URL so either data source reads it.
        if (!StringCheckUtil.isValidText(unid)) {
            if (link.contains("UserID")) {
                String channelCode = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(mActivity).getUserId());
                newTargetUrl = StringUtils.replaceUserId(link, channelCode);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
            } else {//使用token匹配
                String tempUrl = Session.newInstance(mActivity).getToken();
                newTargetUrl = StringUtils.addToken(link, tempUrl);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
            }
            // The original link is passed, not newTargetUrl; switchToCommonProductActivity only
            // tests that url for the aiTaobao flag, and the rewritten URL travels inside
            // bottomTip.
            switchToCommonProductActivity(mActivity, link, bottomTip);
        } else {
            // The unid chooses one of three identity strategies: the first group of comparisons
            // fetches an encrypted unid and places it with the first type code in the unid
            // parameter, the second group fetches it and builds a channel id from the third type
            // code, and any other value substitutes the plain user id.
            if ("".equals(unid) ||
                    "".equals(unid) ||
                    "".equals(unid)) {
                // GetEncryptUnidString answers asynchronously; the jump happens only in onSuccess,
                // and onFail is empty, so a failed encryption opens nothing and tells the page
                // nothing.
                BaseUtil.GetEncryptUnidString(mActivity, new EncryptyUnidCallBack() {
                    @Override
                    public void onSuccess(final String encryptUnid) {
                        String typeCode = TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_FIRST);
                        bottomTip.setUnidWithChannel(encryptUnid + typeCode);
                        // Recommend type 66 keeps link unchanged; the unid with its type code is
                        // still stored on the tip.
                        if (RecommandTypeUtil.getRecommandType(bottomTip, true) == 66){
                            newTargetUrl = link;
                        }else {
                            newTargetUrl = StringUtils.replaceTokenRegWithChannel(link, "unid", encryptUnid + typeCode);
                        }
                        bottomTip.setUnidWithChannel(encryptUnid + typeCode);
                        bottomTip.setLink(newTargetUrl);
                        bottomTip.setAppPromotionUrl(newTargetUrl);
                        switchToCommonProductActivity(mActivity, link, bottomTip);
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
            }else if ("".equals(unid)
                    ||"".equals(unid)) {
                //需要先加密userId再进行替换
                BaseUtil.GetEncryptUnidString(mActivity, new EncryptyUnidCallBack() {
                    @Override
                    public void onSuccess(final String encryptUnid) {
                        // This branch pairs the third type code with the encrypted unid to build
                        // the channel id, and replaceEncyptUserId receives the channel id together
                        // with its raw parts.
                        String typeCode = TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_THIRD);
                        String channelCode = StringUtils.getQuasaliaChannelId(typeCode, encryptUnid);
                        if (RecommandTypeUtil.getRecommandType(bottomTip, true) == 66){
                            newTargetUrl = link;
                        }else {
                            newTargetUrl = StringUtils.replaceEncyptUserId(link,"unid",channelCode,encryptUnid, typeCode);
                        }
                        bottomTip.setUnidWithChannel(encryptUnid + typeCode);
                        bottomTip.setLink(newTargetUrl);
                        bottomTip.setAppPromotionUrl(newTargetUrl);
                        switchToCommonProductActivity(mActivity, link, bottomTip);
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
            }else {
                //直接用userId替换
                String channelCode = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(mActivity).getUserId());
                newTargetUrl = StringUtils.replaceUserId(link, channelCode);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
                switchToCommonProductActivity(mActivity, link, bottomTip);
            }
        }

    }

    private void gotoWithoutH5ChannelFlag(final BottomTip bottomTip, final String unid) {
        // Same login and third-party gates as the channel path, but every branch here is
        // synchronous and the single jump happens at the end.
        if (!isNeedLogin(bottomTip.getOpenNativeType())) {
            RouteUtil.openDataForResult(mActivity, false, 316,
                    "come_from", "ninepointnine_from_tab", bottomTip, 7);
            return;
        }
        if (gotoThirdPartApp(bottomTip, link)) {
            return;
        }

        if (!StringCheckUtil.isValidText(unid)) {
            if (link.contains("UserID")) {
                String channelCode = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(mActivity).getUserId());
                newTargetUrl = StringUtils.replaceUserId(link, channelCode);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
            } else {//使用token匹配
                String tempUrl = Session.newInstance(mActivity).getToken();
                newTargetUrl = StringUtils.addToken(link, tempUrl);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
            }
        } else {
            if ("".equals(unid) ||
                    "".equals(unid) ||
                    "".equals(unid)) {
                // Uses the unid string the session already holds instead of fetching an encrypted
                // one; if the session has none, link is left unchanged, and the jump at the end
                // still happens.
                if(StringCheckUtil.isValidText(Session.newInstance(mActivity).getUnidString())) {
                    String channelCode = TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_FIRST);
                    bottomTip.setUnidWithChannel(Session.newInstance(mActivity).getUnidString() + channelCode);
                    if (RecommandTypeUtil.getRecommandType(bottomTip, true) == 66){
                        newTargetUrl = link;
                    }else {
                        newTargetUrl = StringUtils.replaceTokenReg(link, "unid", Session.newInstance(mActivity).getUnidString() + channelCode);
                    }
                    bottomTip.setLink(newTargetUrl);
                    bottomTip.setAppPromotionUrl(newTargetUrl);
                }
            }else if ("".equals(unid)
                    ||"".equals(unid))
            {
                // The channel id here is built from the session unid string, where the last branch
                // uses the user id.
                String channelId = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(mActivity).getUnidString());
                newTargetUrl = StringUtils.replaceUserId(link, channelId);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
            } else
                {
                //直接用userId替换
                String channelCode = StringUtils.getQuasaliaChannelId(TypeCodeMapper.resolveTypeCode(bottomTip.getChannel(), TypeCodeMapper.TYPE_ID_THIRD), Session.newInstance(mActivity).getUserId());
                newTargetUrl = StringUtils.replaceUserId(link, channelCode);
                bottomTip.setLink(newTargetUrl);
                bottomTip.setAppPromotionUrl(newTargetUrl);
            }
        }

        // Reached by every branch that passed the two gates, so the tip opens even when no rewrite
        // applied.
        switchToCommonProductActivity(mActivity, link, bottomTip);
    }

    private void switchToCommonProductActivity(Activity activity, String url, BottomTip bottomTip) {
        String aiTaobaoFlag;
        // The url checks decide whether the tip is marked aiTaobao and which flag the route
        // receives; when neither check matches, the flag stays null.
        if (!url.contains("mall.example/home/loading") && !url.contains("")) {
            aiTaobaoFlag = null;
        } else {
            bottomTip.setAiTaobao(true);
            aiTaobaoFlag = "";
        }
        // The click is reported before the route opens, and the route is tagged as coming from the
        // page.
        PersonMatchOrderUtil.reportClick(activity, bottomTip);
        RouteUtil.openCommonProductWithTip(activity, bottomTip, null, "come_from_h5", null, aiTaobaoFlag);
    }

    private boolean gotoThirdPartApp(BottomTip bottomTip, String tempUrl) {
        // True means H5InteractionClickUtil carried out the jump itself; every caller in this
        // class then returns without opening its own page.
        return mH5InteractionClickUtil.gotoCommonJump(bottomTip, tempUrl);
    }

    /**
     * 网页公用配置跳转
     */
    private void gotoCommon(BottomTip bottomTip) {
        // Unlike the other routes there is no login gate and no URL rewrite; the tip opens as it
        // is, with no source tag.
        if (gotoThirdPartApp(bottomTip, link)) {
            return;
        }
        PersonMatchOrderUtil.reportClick(mActivity, bottomTip);
        RouteUtil.openCommonProductWithTip(mActivity,bottomTip,null,null,null,null);
    }

    private void gotoDefault(BottomTip bottomTip) {
        String mallFlag;
        String promotionUrl;
        // getNewDataSource picks which pair of fields holds the URL and the mall; gotoPage,
        // gotoBrand and gotoLoginCommon make the same choice.
        if(bottomTip.getNewDataSource()) {
            promotionUrl = bottomTip.getAppPromotionUrl();
            mallFlag = bottomTip.getMallIdentifier();
        } else {
            promotionUrl = bottomTip.getLink();
            mallFlag = bottomTip.getSourceMall();
        }
        // A promotion URL pointing at the login path opens nothing at all.
        if (StringCheckUtil.isValidText(promotionUrl) && promotionUrl.contains("/quasalia/login")) {
            return;
        }

        // Only an isNeedLogin of "1" with no session sends the user to login first; any other
        // value skips the gate.
        if(StringCheckUtil.isValidText(bottomTip.getIsNeedLogin()) && "1".equals(bottomTip.getIsNeedLogin())
                && !Session.getInstance().isLogin()) {
            RouteUtil.openDataForResult(mActivity, false, 316,
                    "come_from", "h5_common", bottomTip, 7);
            return;
        }

         if (gotoThirdPartApp(bottomTip, promotionUrl)) {
            return;
        }

        // page picks the target: 1 opens the common product screen, 2 opens a browser with token
        // and basic added, and anything else, including a missing or non-numeric page that leaves
        // iPageType at 0, opens the browser with the URL as given. For example page "2" with
        // promotion URL P opens addTokenBasic(P, token, basic) and writes it to both link fields.
        int iPageType = 0;
        if(StringCheckUtil.isValidText(bottomTip.getPage()) && StringUtils.isNumeric(bottomTip.getPage())){
            iPageType = Integer.valueOf(bottomTip.getPage());
        }
        switch (iPageType){
            case 1:
                PersonMatchOrderUtil.reportClick(mActivity, bottomTip);
                RouteUtil.openCommonProductWithTip(mActivity,bottomTip,null,"come_from_h5",null,null);
                break;
            case 2: //H5 Web View
                String newLink = StringUtils.addTokenBasic(promotionUrl, Session.newInstance(mActivity).getToken(), StringUtils.getBasic(mActivity));
                bottomTip.setAppPromotionUrl(newLink);
                bottomTip.setLink(newLink);
                PersonMatchOrderUtil.reportClick(mActivity, bottomTip);
                // Only the web-view case passes the mall flag to the browser.
                RouteUtil.openBrowserWithTip(mActivity,bottomTip,newLink,mallFlag);
                break;
            default:
                PersonMatchOrderUtil.reportClick(mActivity, bottomTip);
                RouteUtil.openBrowserWithTip(mActivity,bottomTip,promotionUrl,null);
                break;
        }
    }

    private void gotoBrand(BottomTip bottomTip) {
        // Without a session the login screen opens for result with the tip and login position
        // brand_fan, and no page opens now.
        if (Session.getInstance().isLogin()) {
            String newLink;
            if(bottomTip.getNewDataSource()) {
                newLink = bottomTip.getAppPromotionUrl();
                // openNativeType 4 keeps the URL as given; any other type goes through
                // getBasicUrl, and the result is written back to the same field it was read from.
                if (bottomTip.getOpenNativeType() != 4) {
                    newLink = StringUtils.getBasicUrl(mActivity, bottomTip.getAppPromotionUrl());
                    bottomTip.setAppPromotionUrl(newLink);
                }
            } else {
                newLink = bottomTip.getLink();
                if (bottomTip.getOpenNativeType() != 4) {
                    newLink = StringUtils.getBasicUrl(mActivity, bottomTip.getLink());
                    bottomTip.setLink(newLink);
                }
            }
            if (gotoThirdPartApp(bottomTip, newLink)) {
                return;
            }
            PersonMatchOrderUtil.reportClick(mActivity,bottomTip);
            RouteUtil.openBrowserWithTipOnly(mActivity,newLink,null,bottomTip);
        }else {
            RouteUtil.openDataForResult(mActivity, false, 316,
                    "come_from","brand_fan",bottomTip, 7);
        }
    }

    private boolean isNeedLogin(int openNativeType) {
        // Returns true when openNativeType is 1, whatever the login state, or when a user is
        // logged in; callers open login only on false. For example type 1 with no user gives true
        // and the jump goes on, while type 0 with no user gives false.
        if (openNativeType == 1){
            return true;
        }

        return Session.getInstance().isLogin();
    }

    private void gotoMallDetail(BottomTip bottomTip) {
        // Mall tips go straight to MallJumpUtil with both options off; nothing is reported or
        // rewritten first.
        MallJumpUtil mallJumpUtil = this.mallJumpUtil;
        if (mallJumpUtil != null) {
            mallJumpUtil.openMallWithPopup(mActivity, bottomTip, false, false);
        }
    }
    private void gotoLoginCommon(BottomTip bottomTip) {
        // Same URL preparation as gotoBrand, but a logged-in user gets the common product screen
        // with the new link passed separately; without a session login opens with position
        // h5_common.
        if (Session.getInstance().isLogin()) {
            String newLink;
            if (bottomTip.getNewDataSource()) {
                newLink = bottomTip.getAppPromotionUrl();
                if (bottomTip.getOpenNativeType() != 4) {
                    newLink = StringUtils.getBasicUrl(mActivity, bottomTip.getAppPromotionUrl());
                    bottomTip.setAppPromotionUrl(newLink);
                }
            } else {
                newLink = bottomTip.getLink();
                if (bottomTip.getOpenNativeType() != 4) {
                    newLink = StringUtils.getBasicUrl(mActivity, bottomTip.getLink());
                    bottomTip.setLink(newLink);
                }
            }
            if (gotoThirdPartApp(bottomTip, newLink)) {
                return;
            }
            bottomTip.isClosePop();
            PersonMatchOrderUtil.reportClick(mActivity, bottomTip);
            RouteUtil.openCommonProductWithTip(mActivity, bottomTip, null, null, newLink, null);
        } else {
            RouteUtil.openDataForResult(mActivity, false, 316,
                    "come_from","h5_common",bottomTip, 7);
        }
    }

    private String getUrlFromH5Params(String data) {
        // Prefers the domain field when data parses as a JSON object; whether the raw data is used
        // instead depends on StringUtils.isNull for the parsed domain. Parse errors are only
        // printed.
        String domain = "";
        try {
            if (com.oblatia.sdk.core.StringUtils.isNotEmpty(data)){
                domain = JSON.parseObject(data).getString("domain");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return !com.oblatia.sdk.core.StringUtils.isNull(domain) ? domain : data;
    }

    public String getABTestExp() {
        // Id of the alias AbTestCache holds under _exp; the initial value is returned when no
        // alias is cached. Used only by the live A/B reply.
        String value = "";
        ABTestBean.ABTestAlias abAlias = AbTestCache.getAbTestAlias(mActivity, "_exp");
        if (abAlias != null) {
            value = abAlias.id;
        }
        return value;
    }

    public String getABTestIsol() {
        // Id of the alias AbTestCache holds under _isol, read the same way as getABTestExp.
        String value = "";
        ABTestBean.ABTestAlias abAlias = AbTestCache.getAbTestAlias(mActivity, "_isol");
        if (abAlias != null) {
            value = abAlias.id;
        }
        return value;
    }

    public void setIShareContent(ParseHtmlContent.IShareContent mIShareContent) {
        this.mIShareContent = mIShareContent;
    }

    @JavascriptInterface
    @Keep
    public void gotoEncrypt(String params, String callback) {
        // params must be a JSON array; each element becomes a sign part in order, and a prefix
        // plus the app version name is appended last. For example ["a","b"] signs the list a, b,
        // prefix+version, so both order and version change the sign.
        List<String> parameters = new ArrayList();
        try {
            JSONArray paramsArray = new JSONArray(params);
            // An empty array or malformed JSON sends no reply at all; the JSONException is only
            // printed.
            if (paramsArray.length() > 0) {
                for (int i = 0; i < paramsArray.length(); i++) {
                    parameters.add(paramsArray.getString(i));
                }
                parameters.add(SignUtil.getSignPrefix() + Session.newInstance(mActivity).getVersionName());
                String sign = SignUtil.buildSign(parameters);
                // sendDataToJs gives rt 1 when the sign is valid text and rt 0 otherwise.
                sendDataToJs(callback, sign);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @JavascriptInterface
    @Keep
    public void redPointCallBack(String key){
        // Only these two keys refresh a listener manager; any other key is ignored and nothing
        // goes back to the page.
        if ("redPoint:double9".equals(key)){
            NpnRefrushListenerManager.getInstance().notifyRefresh();
        }else if ("redPoint:brand".equals(key)){
            BrandRefrushListenerManager.getInstance().notifyRefresh();
        }
    }



    @JavascriptInterface
    @Keep
    public void alibcTradeOpenByUrl(String params, String callback){
        // The three guards end silently: no WebView, a gone activity or empty params send no
        // reply.
        if (mWebView == null){
            return;
        }
        if (mActivity==null || mActivity.isFinishing() ){
            return;
        }
        if (!EmptyCheckUtil.isNotEmpty(params)){
            return;
        }
        try {
            JSONObject paramJsonObject = new JSONObject(params);
            // A non-empty link opens on the UI thread and the callback then gets rt 1; the return
            // stops the rt 2 reply below.
            if (paramJsonObject.has("link")){
                final String link = paramJsonObject.getString("link");
                if (EmptyCheckUtil.isNotEmpty(link)){
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            openTaobaoPage(link,callback);
                        }
                    });
                    return;
                }
            }
            // A missing or empty link answers rt 2, but only when the page named a callback.
            if (EmptyCheckUtil.isNotEmpty(callback)){
                final CommonH5Entity commonH5Entity = new CommonH5Entity();
                commonH5Entity.setRt(2);
                commonH5Entity.setMsg("");
                final String commonJson = new Gson().toJson(commonH5Entity);
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        callJsWithResult(callback,commonJson);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 结果返回h5页面
    private void callJsWithResult(String callback, String result){
        // Touches the WebView, so it must run on the UI thread; its only caller posts it there.
        mWebView.loadUrl("javascript:"+callback+"("+result+")");
    }

    private void openTaobaoPage(String url, String callback){
        // Fresh default WebViewClient and WebChromeClient are handed to TaobaoUtil, and the
        // callback is answered as soon as this call returns, not when the opened page finishes.
        TaobaoUtil.getInstance().openTbPage4Url(mActivity
                                            ,url
                                             ,null
                                             , new WebViewClient()
                                             , new WebChromeClient()
                                            , OpenType.Auto
                                             ,null
                                             ,null);
        if (EmptyCheckUtil.isNotEmpty(callback)){
            CommonH5Entity commonH5Entity = new CommonH5Entity();
            commonH5Entity.setRt(1);
            commonH5Entity.setMsg("");
            String commonJson = new Gson().toJson(commonH5Entity);
            mWebView.loadUrl("javascript:"+callback+"("+commonJson+")");
        }
    }

    @JavascriptInterface
    @Keep
    public void bindTB(String param, String callback){
        LogUtil.d("JsInterface===bindTB===param:"+param+",callback:"+callback);
        if (StringCheckUtil.isValidText(param)){
            try {
                JSONObject jsonObject = new JSONObject(param);
                // optInt gives 0 for a missing type, so 1 logs in, 2 logs out, and anything else,
                // including no type, just reports the current binding with status 1. Invalid JSON
                // is printed and sends no reply.
                int type = jsonObject.optInt("type");
                if (type == 1){
                    getBindTb(callback);
                }else if (type == 2){
                    getUnBindTb(callback);
                }else {
                    getBindTbInfo(callback,1);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    @Keep
    public void thirdPlatformAuth(int type, final String callback){
        try {
            if (mActivity == null || mActivity.isFinishing()){
                return;
            }
            // isFastClick drops a call that comes right after the previous one, so a repeated tap
            // does not start a second authorization.
            if (com.talvotix.utils.BaseUtil.isFastClick()){
                return;
            }
            // Types 2, 3 and 7 authorize through ShareSdkUtils and reply with the platform info or
            // a failure; these are the codes shareModel assigns to qq, weibo and weixin. Type 10
            // only answers and posts the cart refresh event; any other type gets no reply.
            if (type == 2 || type == 3 || type == 7){//分享授权---》获取授权信息回传
                    ShareSdkUtils.getInstance().authorize(type,new ShareSdkUtils.ISocialLoginCallBack() {
                        @Override
                        public void onSucceed(final PlatFormInfo platFormInfo) {
                            // The authorization callbacks post their reply to the WebView so
                            // loadUrl runs on the UI thread, and a WebView gone by then drops it.
                            if (mWebView == null) return;
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendSuccessResult(platFormInfo,callback);
                                }
                            });
                        }
                        @Override
                        public void onFail(final String errorCode, final Throwable throwable, final int errorType) {
                            if (mWebView == null) return;
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendFailResult(callback);
                                }
                            });
                        }
                    });

            }else if (type == 10){
                if (mWebView == null) return;
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        sendCartRefreshResult(callback);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void sendSuccessResult(PlatFormInfo platFormInfo,String callback){
        // Success carries rt 1 and the PlatFormInfo from the authorization.
        final CommonH5Entity commonH5Entity = new CommonH5Entity();
        commonH5Entity.setRt(1);
        commonH5Entity.setMsg("");
        commonH5Entity.setThridPlatformAuthInfo(platFormInfo);
        String commonJson = new Gson().toJson(commonH5Entity);
        mWebView.loadUrl("javascript:"+callback+"("+commonJson+")");
    }

    private void sendFailResult(String callback){
        // Failure here carries rt 0, where several other replies in this class use rt 2.
        final CommonH5Entity commonH5Entity = new CommonH5Entity();
        commonH5Entity.setRt(0);
        commonH5Entity.setMsg("");
        String commonJson = new Gson().toJson(commonH5Entity);
        mWebView.loadUrl("javascript:"+callback+"("+commonJson+")");
    }

    private void getUnBindTb(final String callback) {
        // Logout failure reports status 0 and success status 1; either way getBindTbInfo then
        // sends the current binding.
        TaobaoUtil.getInstance().logout(new FhAlibcLoginCallback(){

            @Override
            public void onFailure(int code, String msg) {
                getBindTbInfo(callback,0);
            }

            @Override
            public void onSuccess(int code) {
                getBindTbInfo(callback,1);
            }
        });
    }

    /**
     * 绑定淘宝
     * @param callback 回调地址
     */
    private void getBindTb(final String callback) {
        // Login failure reports status 0 and success status 1, followed by the current binding
        // data.
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                getBindTbInfo(callback,1);
            }

            @Override
            public void onFailure(int code, String message) {
                getBindTbInfo(callback,0);
            }

        });
    }

    private void getBindTbInfo(final String callback, final int status) {
        // The reply is built on the UI thread; a missing or finishing activity sends nothing.
        if (mActivity!=null && !mActivity.isFinishing()){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prepareBindTbInfo(status,callback);
                }
            });
        }
    }
    private void prepareBindTbInfo(int status, final String callback) {
        if (mWebView == null){
            return;
        }
        final BindTbInfo bindTbInfo = new BindTbInfo();
        BindTbEntity bindTbEntity = new BindTbEntity();
        // status comes from the caller while the login flag is read fresh, so after a failed
        // logout the page can see status 0 together with login true.
        boolean isLogin = isAlibcLogin();
        bindTbInfo.setRt(status);
        if (status == 0){
           bindTbInfo.setMsg("");
        }else {
            bindTbInfo.setMsg("");
        }
        bindTbEntity.setLogin(isLogin);
        // User id, name and avatar are filled only while logged in; the app session token is
        // included in every case.
        if (isLogin){
            bindTbEntity.setTbUserId(TaobaoUtil.getInstance().getTbUserId());
            bindTbEntity.setTbUserName(TaobaoUtil.getInstance().getTbUserName());
            bindTbEntity.setTbAvatarUrl(TaobaoUtil.getInstance().getTbUserAvatarUrl());
        }
        bindTbEntity.setToken(Session.getInstance().getToken());
        bindTbInfo.setData(bindTbEntity);
        final String bindTbJson = new Gson().toJson(bindTbInfo);
        // the json carries the session token, so it is not logged
        LogUtil.d("JsInterface===bindTbJson===rt:"+status+",login:"+isLogin);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callJsWithBindTbInfo(callback,bindTbJson);
            }
        });
    }

    private void callJsWithBindTbInfo(String callback, String arg) {
        mWebView.loadUrl("javascript:"+callback+"("+arg+")");
    }

    private boolean isAlibcLogin(){
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    private void postABTestData(final String callback, final String key){
        // A missing or finishing activity drops the request, so neither the click report nor the
        // reply happens.
        if (mActivity !=null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postABTestDataToWebview(key, callback);
                }
            });
        }
    }

    private void postABTestDataToWebview(final String key, final String callback) {
        if(mWebView == null){
            return;
        }
        // The key is reported as a click to HomeABTestController before the reply; with no WebView
        // even the report is skipped.
        HomeABTestController.getInstance().postClick(key);
        BaseEntry commonH5Entity = new BaseEntry();
        commonH5Entity.setRt(1);
        commonH5Entity.setMsg("");
        final String commonJson = new Gson().toJson(commonH5Entity);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callJsWithBaseEntry(callback, commonJson);
            }
        });
    }

    private void callJsWithBaseEntry(String callback, String arg) {
        mWebView.loadUrl("javascript:"+callback+"("+arg+")");
    }

    private void getABTestData(final String callback,final String key){
        // Live A/B data; the reply is built on the UI thread.
        if (mActivity !=null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prepareAbTestData(key,callback);
                }
            });
        }
    }

    private void getStaticABTestData(final String callback,final String key){
        // Cached A/B data; the reply is built on the UI thread the same way as getABTestData.
        if (mActivity !=null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prepareStaticAbTestData(key,callback);
                }
            });
        }
    }

    private void prepareAbTestData(String key,final String callback) {
        if(mWebView == null){
            return;
        }
        callbackJson = "";
        // A key that is valid text answers that key's alias along with the live _exp and _isol
        // ids; without a key the whole bean is sent.
        if (StringCheckUtil.isValidText(key)){
            ABTestAliasEntity aliasEntity = new ABTestAliasEntity();
            aliasEntity.setRt(1);
            aliasEntity.setMsg("");
            aliasEntity.setExp(getABTestExp());
            aliasEntity.setIsol(getABTestIsol());
            aliasEntity.setData(HomeABTestController.getInstance().getAlias(key));
            callbackJson = new Gson().toJson(aliasEntity);
        }else {
            ABTestEntity testEntity = new ABTestEntity();
            testEntity.setRt(1);
            testEntity.setMsg("");
            testEntity.setData(HomeABTestController.getInstance().getBean());
            callbackJson = new Gson().toJson(testEntity);
        }
        LogUtil.d("JsInterface===abTestEntity==="+callbackJson);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callJsWithAbTestData(callback);
            }
        });
    }

    private void prepareStaticAbTestData(String key,final String callback) {
        if(mWebView == null){
            return;
        }
        // Same reply shape as prepareAbTestData, but every value comes from the controller's
        // cached getters, including exp and isol, which the live version reads from AbTestCache.
        callbackJson = "";
        if (StringCheckUtil.isValidText(key)){
            ABTestAliasEntity aliasEntity = new ABTestAliasEntity();
            aliasEntity.setRt(1);
            aliasEntity.setMsg("");
            aliasEntity.setExp(HomeABTestController.getInstance().getCachedExpId());
            aliasEntity.setIsol(HomeABTestController.getInstance().getCachedIsolId());
            aliasEntity.setData(HomeABTestController.getInstance().getCachedAlias(key));
            callbackJson = new Gson().toJson(aliasEntity);
        }else {
            ABTestEntity testEntity = new ABTestEntity();
            testEntity.setRt(1);
            testEntity.setMsg("");
            testEntity.setData(HomeABTestController.getInstance().getCachedBean());
            callbackJson = new Gson().toJson(testEntity);
        }
        LogUtil.d("JsInterface===abTestEntity==="+callbackJson);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callJsWithStaticAbTestData(callback);
            }
        });
    }

    private void callJsWithAbTestData(String callback) {
        // Reads the shared callbackJson when the runnable runs, not the value at posting time.
        mWebView.loadUrl("javascript:"+callback+"("+callbackJson+")");
    }

    private void callJsWithStaticAbTestData(String callback) {
        mWebView.loadUrl("javascript:"+callback+"("+callbackJson+")");
    }

    private void sendCartRefreshResult(String callback) {
        // The page is answered with rt 1 first, then the event goes out so listeners fetch the
        // cart id.
        CommonH5Entity commonH5Entity = new CommonH5Entity();
        commonH5Entity.setRt(1);
        commonH5Entity.setMsg("");
        String commonJson = new Gson().toJson(commonH5Entity);
        mWebView.loadUrl("javascript:"+callback+"("+commonJson+")");
        EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");//发送事件通知到京东获取最新的购物车id

    }

    private void sendStatisticsSuccess(final String callback) {
        if (mWebView == null){
            return;
        }
        // Only answers the page with rt 1; no event data is sent from here.
        BaseH5Entity commonH5Entity = new BaseH5Entity();
        commonH5Entity.setRt(1);
        commonH5Entity.setMsg("");
        final String commonJson = new Gson().toJson(commonH5Entity);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callJsWithStatisticsResult(callback, commonJson);
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void dealWithData(int way,final int method, String key, String data, final String callback) {
        // method 1 stores, 2 reads and 3 deletes; any other method sends no reply. way only
        // matters when storing, where 1 writes a WebSmallData database row and any other value
        // writes a cache file. Reads and deletes look in both stores.
        if (method == 1) {
            if (way == 1) {
                // Both key and data must be valid text; otherwise the page gets rt 0 and nothing
                // is stored.
                if (StringCheckUtil.isValidText(key) && StringCheckUtil.isValidText(data)) {
                    WebSmallData newWebData = new WebSmallData();
                    newWebData.setKey(key);
                    newWebData.setData(data);
                    // rt follows the result of addOrUpdate: 1 when it reports success, 0 when not.
                    if (WebSmallDataDTOController.addOrUpdate(newWebData)) {
                        initWebCallBack(1, "", "", callback);
                    } else {
                        initWebCallBack(0, "", "", callback);
                    }
                } else {
                    initWebCallBack(0, "", "", callback);
                }

            } else {
                // The file store follows the same rule: rt 1 only when writeCacheFile reports
                // success.
                if (StringCheckUtil.isValidText(key) && StringCheckUtil.isValidText(data)) {
                    if (CacheFileUtils.writeCacheFile(key, data)){
                        initWebCallBack(1, "", "", callback);
                    }else {
                        initWebCallBack(0, "", "", callback);
                    }
                } else {
                    initWebCallBack(0, "", "", callback);
                }
            }

        } else if (method == 2) {
            // A key that is not valid text answers rt 0 without reading either store.
            if (StringCheckUtil.isValidText(key)) {
                WebSmallData smallData = WebSmallDataDTOController.queryById(key);
                String dbData = null;
                if (smallData!=null){
                    dbData = smallData.getData();
                }
                String cacheData = CacheFileUtils.readCacheFile(key);
                // Only when neither store has text does the page get rt 0 with the not-found
                // message.
                if (!StringCheckUtil.isValidText(dbData) && !StringCheckUtil.isValidText(cacheData)) {
                    initWebCallBack(0, "未查询到数据", "", callback);
                } else {
                    // When both stores hold data the callback runs twice, first with the database
                    // value, then with the file value.
                    if (StringCheckUtil.isValidText(dbData)) {
                        initWebCallBack(1, "", dbData, callback);
                    }
                    if (StringCheckUtil.isValidText(cacheData)) {
                        initWebCallBack(1, "", cacheData, callback);
                    }
                }
            } else {
                initWebCallBack(0, "", "", callback);
            }
        } else if (method == 3) {
            if (StringCheckUtil.isValidText(key)) {
                // Both deletes always run; rt 1 when either removed something, so a key held in
                // only one store still counts.
                boolean deleteDB = WebSmallDataDTOController.delete(key);
                boolean deleteFile = CacheFileUtils.deleteCacheFile(key);
                if (deleteDB || deleteFile) {
                    initWebCallBack(1, "", "", callback);
                } else {
                    initWebCallBack(0, "", "", callback);
                }
            } else {
                initWebCallBack(0, "", "", callback);
            }

        }

    }

    private void initWebCallBack(int rt, String msg, String data, final String callback) {
        // The reply is built on the calling thread and only the loadUrl is posted; with no WebView
        // it is dropped.
        WebCallBackData webCallBackData = new WebCallBackData();
        webCallBackData.setRt(rt);
        webCallBackData.setMsg(msg);
        webCallBackData.setData(data);
        String dataJson = new Gson().toJson(webCallBackData);
        final String commonJson = dataJson;
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    callJsWithWebResult(callback, commonJson);
                }
            });
        }

    }

    private void callJsWithStatisticsResult(String callback, String arg) {
        mWebView.loadUrl("javascript:" + callback + "(" + arg + ")");
    }

    @JavascriptInterface
    @Keep
    public void gotoLogin(String param) {
        // Opens the login screen for result only when nobody is logged in; param is not read, and
        // the page gets no reply either way.
        if (!Session.getInstance().isLogin()) {
            RouteUtil.openDataForResult(mActivity, false, 316,
                    "come_from", "new_allstore_search_chick", null, 7);
        }
    }

    private void callJsWithWebResult(String callback, String arg) {
        mWebView.loadUrl("javascript:" + callback + "(" + arg + ")");
    }

    private BottomPopUpsUtil bottomPopUps;

    /** The page's bottom pop-ups, in which gotoPage shows a coupon product. */
    public void bindPopUps(BottomPopUpsUtil bottomPopUps) {
        // The most recent binding wins; passing null turns the coupon pop-up handling off again.
        this.bottomPopUps = bottomPopUps;
    }

    public void setCollectCallBack(CollectCallBack collectCallBack) {
        this.collectCallBack = collectCallBack;
    }

    public void setH5NativeSearchConfigCallback(H5NativeSearchConfigCallback h5NativeSearchConfigCallback){
        this.h5NativeSearchConfigCallback = h5NativeSearchConfigCallback;
    }

    private void setNativeSearchConfig(final String params){
        // The parsing runs on the UI thread, so the callback is also invoked there.
        if (mWebView !=null && h5NativeSearchConfigCallback !=null){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    applyNativeSearchConfig(params);
                }
            });
        }
    }

    private void applyNativeSearchConfig(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            // Missing fields take the org.json defaults: false for h5First, the default string for
            // the text fields and 0 for tabIndex. Malformed JSON is printed and the callback is
            // not called.
            boolean h5first = paramsJson.optBoolean("h5First");
            String resultPage = paramsJson.optString("resultPage");
            String userInfo = paramsJson.optString("userInfo");
            String placeholder = paramsJson.optString("placeholder");
            int tabIndex = paramsJson.optInt("tabIndex");
            H5NativeSearchConfig h5NativeSearchConfig = new H5NativeSearchConfig();
            h5NativeSearchConfig.setH5First(h5first);
            h5NativeSearchConfig.setResultPage(resultPage);
            h5NativeSearchConfig.setUserInfo(userInfo);
            h5NativeSearchConfig.setTabIndex(tabIndex);
            h5NativeSearchConfig.setPlaceHolder(placeholder);
            h5NativeSearchConfigCallback.updateNativeSearchConfig(h5NativeSearchConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean showReturnPopup(@NonNull BottomTip bottomTip, final String sourceMall){
        try {
            // Returns true whenever the tip has popup info, telling gotoPage not to jump now: a
            // logged-in user sees the popup, and the jump runs only if it is dismissed with the
            // return choice; a logged-out user is sent to login instead. Any exception returns
            // false, so gotoPage jumps directly.
            final PopupInfo popupInfo = bottomTip.getPopupInfo();
            if (popupInfo != null) {
                if (Session.getInstance().isLogin()) {
                    // The popup is shown on the UI thread because this runs on the bridge thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPopupThenGotoDetail(popupInfo, bottomTip, sourceMall);
                        }
                    });
                } else {
                    switchToLoginActivity(bottomTip);
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private void switchToLoginActivity(final BottomTip bottomTip) {
        // The login position mirrors the route the jump would take: channel tips and enterTypes 2,
        // 5 and 40 keep ninepointnine_from_tab, 7 gives brand_fan, 8 gives all_store, and any
        // other type h5_common.
        String loginPosition = "ninepointnine_from_tab";
        if (!EmptyCheckUtil.isNotEmpty(bottomTip.getChannel())) {//进渠道的登录来源为九块九页面
            switch (bottomTip.getEnterType()) {
                case 2:
                case 5:
                case 40:
                    break;
                case 7:
                    loginPosition = "brand_fan";
                    break;
                case 8:
                    loginPosition = "all_store";
                    break;
                default:
                    loginPosition = "h5_common";
                    break;
            }
        }


        RouteUtil.openDataForResult(mActivity, false, 316,
                "come_from", loginPosition, bottomTip, 7);
    }


    private void showPopupThenGotoDetail(PopupInfo popupInfo, final BottomTip bottomTip, final String sourceMall) {
        // sourceMall is passed as the unid argument of gotoPageDetailJumpLogic, the same value
        // gotoPage passes; dismissing without the return choice ends the jump.
        PopUpsManagerUtil.getInstance().show(mActivity, popupInfo, 1, new ReturnPopupCallBack() {
            @Override
            public void dismiss(boolean isReturn, PopupWindow popupWindow) {
                if (isReturn) {
                    gotoPageDetailJumpLogic(bottomTip, sourceMall);
                }
            }
        });
    }


    private void startAppSetting(final String callback){
        try {
            // Only reports whether notifications are enabled and opens nothing; commonFunc passes
            // its params string here, so that string is the JS callback name.
            boolean isNotificationOp = NotificationUtils.areNotificationsEnabled(mActivity);
            BaseH5Entity h5Result = new BaseH5Entity();
            if (isNotificationOp){
                h5Result.setRt(1);
                h5Result.setMsg("");
            }else {
                h5Result.setRt(0);
                h5Result.setMsg("");
            }
            String json = new Gson().toJson(h5Result);
            if (mWebView !=null){
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        callJsWithSettingState(callback,json);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callJsWithSettingState(String callback, String json) {
        mWebView.loadUrl("javascript:"+callback+"("+json+")");

    }


    /**
     * 拉起第三方app
     * @param param json with package, route and name
     */
    private void startThirdApp(String param) {
        try {
            // Expects an object with package, route and name; parse errors are swallowed and the
            // rest of the checking is left to startApp.
            if (!StringCheckUtil.isValidText(param)){
                return;
            }
            JSONObject paramsJson = new JSONObject(param);
            String packageName = paramsJson.optString("package");
            String route = paramsJson.optString("route");
            String appName = paramsJson.optString("name");
            startApp(packageName,route,appName);
        }catch (Exception e){

        }
    }

    @Override
    @JavascriptInterface
    @Keep
    public void viewClose(String type, String callback){
        // type must be an integer string; a non-numeric value throws NumberFormatException, which
        // is logged and sent to CrashReporter instead of reaching the page.
        try {
            if (viewCloseListener!=null){
                viewCloseListener.close(Integer.valueOf(type),callback);
                LogUtil.d("viewCloseListener:viewClose");
            }
        }catch (Exception e){
            LogUtil.d("viewCloseListener:"+e.getMessage());
            e.printStackTrace();
            CrashReporter.reportTryCatchException(mActivity, e);
        }
    }
    @JavascriptInterface
    @Keep
    public void fetchData(final String url, final String callback) {
        // Needs a WebView and a url that is valid text; the page's reply comes later, from
        // fetchDataResult, not from this call.
        if (mWebView != null && StringCheckUtil.isValidText(url)) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    openFetchDataPage(url, callback);
                }
            });
        }
    }

    private void openFetchDataPage(String url, final String callback) {
        // Opens the URL in a new browser page; until its onResult fires the statics still hold
        // whatever an earlier request stored.
        RouteUtil.openBrowserWithCallback(mActivity, url, "", 0, new FetchDataCallBack() {
            @Override
            public void onResult(Activity activity, String result) {
                // remembered so that fetchDataResult can answer the page and close the fetch page
                JsInterface.fetchDataActivity = activity;
                JsInterface.fetchDataCallback = callback;
                JsInterface.fetchDataWebview = mWebView;
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void fetchDataResult(final String data) {
        // Data that is not valid text is ignored without a reply.
        if (!StringCheckUtil.isValidText(data)) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        // The raw data string is posted under the Data parameter, with the session token.
        requestParams.put("Data", data);
        HttpClientUtil.getInstance().post(mActivity, QuasaliaApiUrls.getInstance().getReceiveThirdPartyDatas(), requestParams, Session.newInstance(mActivity).getToken(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                // Empty or non-JSON bodies send nothing and leave the fetch page open.
                if (StringCheckUtil.isBytesNotEmpty(responseBytes)) {
                    String result = new String(responseBytes);
                    if (JsonUtil.isValidJson(result)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("");
                            // Only code 1 answers rt 1 and finishes the fetch page; any other code
                            // sends nothing and leaves it open.
                            if (code == 1) {
                                final BaseH5Entity baseH5Entity = new BaseH5Entity();
                                baseH5Entity.setRt(1);
                                baseH5Entity.setMsg("");
                                final String commonJson = new Gson().toJson(baseH5Entity);
                                // mWebView is used only to reach the UI thread; the reply goes to
                                // fetchDataWebview, the page that started the fetch.
                                if (mWebView != null) {
                                    mWebView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (fetchDataWebview != null) {
                                                fetchDataWebview.loadUrl("javascript:" + fetchDataCallback + "(" + commonJson + ")");
                                            }
                                            if (fetchDataActivity != null) {
                                                fetchDataActivity.finish();
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that passed isValidJson but fails to parse as an object
                            // answers rt 0 and still finishes the fetch page.
                            BaseH5Entity baseH5Entity = new BaseH5Entity();
                            baseH5Entity.setRt(0);
                            baseH5Entity.setMsg("");
                            final String commonJson = new Gson().toJson(baseH5Entity);
                            if (mWebView != null) {
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fetchDataWebview != null) {
                                            fetchDataWebview.loadUrl("javascript:" + fetchDataCallback + "(" + commonJson + ")");
                                        }
                                        if (fetchDataActivity != null) {
                                            fetchDataActivity.finish();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                // A failed request answers rt 0 and finishes the fetch page, the same as a parse
                // error.
                BaseH5Entity baseH5Entity = new BaseH5Entity();
                baseH5Entity.setRt(0);
                baseH5Entity.setMsg("");
                final String commonJson = new Gson().toJson(baseH5Entity);
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fetchDataWebview != null) {
                                fetchDataWebview.loadUrl("javascript:" + fetchDataCallback + "(" + commonJson + ")");
                            }
                            if (fetchDataActivity != null) {
                                fetchDataActivity.finish();
                            }
                        }
                    });
                }
            }
        });
    }

    private void fetchDataCallback(byte[] responseBytes, final String callback) {
        // Turns a server reply into rt 1 for code 1 and rt 2 otherwise, keeping the server msg
        // when it has text and filling a default otherwise.
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        try {
            String result = new String(responseBytes);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("");
            String msg = jsonObject.optString("msg");
            baseH5Entity.setRt(code == 1 ? 1 : 2);
            if (!StringCheckUtil.isValidText(msg)) {
                if (code == 1) {
                    msg = "";
                } else {
                    msg = "";
                }
            }
            baseH5Entity.setMsg(msg);
            final String pageJson = new Gson().toJson(baseH5Entity);
            // Called from the HTTP callbacks, so the load goes through runOnUiThread and a WebView
            // post; a finishing activity drops it.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.post(() -> mWebView.loadUrl("javascript:" + callback + "(" + pageJson + ")"));
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Bytes that are not a JSON object throw here and send no reply.
            e.printStackTrace();
        }
    }

    private String getFetchDataRequestEncryptData(JSConfig config) {
        // Returns null unless config has params with both data and secretKey; gotoPage then sends
        // nothing.
        if (config != null && config.getParams() != null) {
            String data = config.getParams().getData();
            String secretKey = config.getParams().getSecretKey();
            if (EmptyCheckUtil.isNotEmpty(data) && EmptyCheckUtil.isNotEmpty(secretKey)) {
                JsRequestEncryptData.DataInfo dataInfo = new JsRequestEncryptData.DataInfo();
                // uid is set only when the session user id is numeric; otherwise it is left out of
                // the data info.
                if (StringHelper.isNumeric(Session.getInstance().getUserId())) {
                    dataInfo.setUid(Integer.valueOf(Session.getInstance().getUserId()));
                }
                dataInfo.setData(data);
                String dataInfoJson = JsonUtil.toJson(dataInfo);
                // The timestamp is in whole seconds, so 12345 milliseconds becomes 12.
                long timestamp = System.currentTimeMillis() / 1000L;
                JsRequestEncryptData requestData = new JsRequestEncryptData();
                requestData.setTs(timestamp);
                requestData.setDatainfo(dataInfoJson);
                // The sign is the upper-case MD5 of a string built from the datainfo JSON, the
                // timestamp and secretKey in that order, trimmed before hashing; the server must
                // rebuild it the same way.
                requestData.setSign(BaseMD5Util.getMD5(new StringBuffer().append("datainfo=").append(dataInfoJson).append("&")
                        .append("").append(timestamp).append(secretKey).toString().trim()).toUpperCase());
                String requestJson = JsonUtil.toJson(requestData);
                LogUtil.d("==FetchDataRequestEncryptData===data:" + requestJson);
                String encodedData = StringUtils.getBase64(requestJson).replaceAll("", "");
                LogUtil.d("==FetchDataRequestEncryptData===data base64:" + encodedData);
                return encodedData;
            }
        }
        return null;
    }

    @JavascriptInterface
    @Keep
    public void statistics(String params, final String callback) {
        LogUtil.d("JsInterface==setQuavolixEvent==params:"+params+",callback:"+callback);
        // Params that are not valid text end the call with no reply.
        if (!StringCheckUtil.isValidText(params)){
            return;
        }
        try {
            JSONObject paramsJson = new JSONObject(params);
            // path and params are read only to check that they parse; nothing is recorded here,
            // and rt 1 goes back once parsing has passed.
            paramsJson.optString("path");
            JsonUtil.toMap(paramsJson.optString("params"));
            if (mActivity !=null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendStatisticsSuccess(callback);
                    }
                });
            }
        }catch (Exception e){
            // Invalid params JSON throws before the reply is posted, so the page gets nothing.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void commonFunc(String action) {
        try {
            // Unknown actions do nothing; a null action makes the switch throw, and the catch
            // below absorbs it.
            switch (action) {
                case "openSystermMessagePushSetting":
                    if (mActivity != null) {
                        NotificationUtils.openAppNotificationSettings(mActivity);
                    }
                    break;
                case "requestAccountInfo":
                    AccountInfoUtil.refreshAccountInfo();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void commonFunc(String action, String params) {
        // For systermMessagePushUseable, clipboardPaste and lastClipboardPaste the params argument
        // is used as the JS callback name. This overload has no try block, so a null action throws
        // back into the bridge.
        switch (action) {
            case "nativeSearch":
                gotoSearch(params);
                break;
            case "systermMessagePushUseable":
                startAppSetting(params);
                break;
            case "openMarket":
                startAppMarket();
                break;
            case "nativeSearchConfig":
                setNativeSearchConfig(params);
                break;
            case "openThirdApp":
                startThirdApp(params);
                break;
            // 剪切板相关操作
            case "clipboardPaste":
                clipboardPaste(params);
                break;
            case "lastClipboardPaste":
                lastClipboardPaste(params);
                break;
        }
    }

    @JavascriptInterface
    @Keep
    public void commonFunc(String action, String params, String callback) {
        // Only this overload URL-decodes params; the two-argument overload hands them on raw.
        if (StringCheckUtil.isValidText(params)) {
            params = Uri.decode(params);
        }
        // For the three A/B actions params is the key, and a key that is not valid text asks for
        // the whole bean.
        switch (action) {
            case "nativeSearch":
                gotoSearch(params);
                break;
            case "openMarket":
                startAppMarket();
                break;
            case "clipboardCopy":
                clipboardCopy(params, callback);
                break;
            case "getStaticABTestData":
                getStaticABTestData(callback, params);
                break;
            case "postABTestData":
                postABTestData(callback, params);
                break;
            case "pushKeywordToNative":
                refreshKeyword(params, callback);
                break;
            case "nativeSearchConfig":
                setNativeSearchConfig(params);
                break;
            case "getABTestData":
                getABTestData(callback, params);
                break;
        }
    }

    private void clipboardCopy(String text, String callback) {
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        // rt 1 after the copy; rt 2 when the text is not valid text or there is no activity.
        if (StringCheckUtil.isValidText(text) && mActivity != null) {
            StringUtils.copy(text, mActivity);
            baseH5Entity.setRt(1);
            baseH5Entity.setMsg("");
        } else {
            baseH5Entity.setRt(2);
            baseH5Entity.setMsg("");
        }
        String json = new Gson().toJson(baseH5Entity);
        if (mWebView != null) {
            mWebView.post(
                    () -> callJsWithCopyResult(callback, json));
        }
    }

    private void callJsWithCopyResult(String callback, String json) {
        mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    private void clipboardPaste(String callback) {
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        String clipBoardText = "";
        if (mActivity != null) {
            // Without an activity the clipboard is not read at all and the reply is rt 2.
            clipBoardText = StringUtils.getClipBoardText(mActivity);
        }
        if (StringCheckUtil.isValidText(clipBoardText)) {
            baseH5Entity.setRt(1);
            baseH5Entity.setMsg("");
        } else {
            baseH5Entity.setRt(2);
            baseH5Entity.setMsg("");
        }
        // The text is sent in both cases, so with rt 2 the page gets whatever the clipboard held.
        baseH5Entity.setText(clipBoardText);
        String json = new Gson().toJson(baseH5Entity);
        if (mWebView != null) {
            mWebView.post(
                    () -> callJsWithText(callback, json));
        }
    }

    private void callJsWithText(String callback, String json) {
        mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    private void lastClipboardPaste(String callback) {
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        // The clipboard is read before the activity check; the session's pop search keyword fills
        // in only when the clipboard has no text and an activity exists.
        String clipBoardText = StringUtils.getClipBoardText(mActivity);
        //将全局变量中存储的 popSearchKeyword 作为补充
        if(mActivity != null){
            if (!StringCheckUtil.isValidText(clipBoardText)) {
                clipBoardText = Session.getInstance().getPopSearchKeyWord();
            }
        }
        if (StringCheckUtil.isValidText(clipBoardText)) {
            baseH5Entity.setRt(1);
            baseH5Entity.setMsg("");
        } else {
            baseH5Entity.setRt(2);
            baseH5Entity.setMsg("");
        }
        baseH5Entity.setText(clipBoardText);
        String json = new Gson().toJson(baseH5Entity);
        if (mWebView != null) {
            mWebView.post(
                    () -> callJsWithClipboardText(callback, json));
        }
    }

    private void callJsWithClipboardText(String callback, String json) {
        mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    private void sendDataToJs(String callback, String value) {
        WebCallBackData webCallBackData = new WebCallBackData();
        // rt is 1 when value is valid text and 0 otherwise; the value is sent in both cases.
        webCallBackData.setRt(StringCheckUtil.isValidText(value) ? 1 : 0);
        webCallBackData.setData(value);
        String dataJson = new Gson().toJson(webCallBackData);
        if (mWebView != null) {
            mWebView.post(() -> callJsWithSendData(callback, dataJson));
        }
    }

    private void callJsWithSendData(String callback, String json) {
        mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    private void refreshKeyword(String keyword, String callback) {
        // Keyword and callback go to the EventBus listeners; this class never answers that
        // callback itself.
        H5SearchEntity searchEntity = new H5SearchEntity();
        searchEntity.setKeyword(keyword);
        searchEntity.setCallback(callback);
        EventBusHelper2.getInstance().postSearchKeyword(searchEntity);
    }

    @JavascriptInterface
    @Keep
    public void collectStatus(String param, String callback) {
        LogUtil.d("JsInterface==>param:" + param + ",callback:" + callback);
        try {
            JSONObject paramsJson = new JSONObject(param);
            // Status 1 reaches the listener as true; any other value, or a missing field read as
            // 0, gives false. Invalid JSON is printed and the listener is not called.
            int collectMonitorStatus = paramsJson.optInt("collectMonitorStatus");
            if (mCollectedListener != null) {
                mCollectedListener.onCollected(collectMonitorStatus == 1, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setCollectedListener(ICollectedListener collectedListener) {
        mCollectedListener = collectedListener;
    }

    @JavascriptInterface
    @Keep
    public void geoLocation(final String callback) {
        if (mWebView != null) {
            // No location is looked up; every call answers with rt 2 and a fixed message.
            mWebView.post(() -> sendGeoLocationFail(callback));
        }
    }

    private void sendGeoLocationFail(String callback) {
        try {
            BaseH5Entity locationEntity = new LocationDataEntity();
            locationEntity.setRt(2);
            locationEntity.setMsg("\u83b7\u53d6\u5730\u7406\u4f4d\u7f6e\u5931\u8d25");
            String json = new Gson().toJson(locationEntity);
            mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void quavolixAuth(final String callback) {
        if (mWebView != null) {
            mWebView.post(() -> handleQuavolixAuth(callback));
        }
    }

    private void handleQuavolixAuth(final String callback) {
        // The login check here uses UserController, where the other methods use Session. Logged in
        // answers rt 1 at once; otherwise AuthentionController runs and its result maps to rt 1 or
        // 2.
        if (UserController.getInstance().isLoggedIn(mActivity)) {
            BaseH5Entity baseH5Entity = new BaseH5Entity();
            baseH5Entity.setRt(1);
            baseH5Entity.setMsg("");
            String json = new Gson().toJson(baseH5Entity);
            mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
        } else {
            AuthentionController.getInstance().authorize(mActivity, new AuthentionController.AuthentionCallback() {
                @Override
                public void authBack(boolean isSuccess) {
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    baseH5Entity.setRt(isSuccess ? 1 : 2);
                    baseH5Entity.setMsg(isSuccess ? "" : "");
                    String json = new Gson().toJson(baseH5Entity);
                    mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
                }
            });
        }
    }

    @JavascriptInterface
    @Keep
    public void openApp(final String value, final String callback) {
        if (!StringCheckUtil.isValidText(value)) {
            return;
        }
        // Invalid JSON, a missing activity or a mall code that is not valid text ends the call
        // with no reply.
        OpenAppEntity openAppEntity = JsonUtil.fromJson(value,OpenAppEntity.class);
        if (openAppEntity == null){
            return;
        }
        if (mActivity == null){
            return;
        }
        if (!EmptyCheckUtil.isNotEmpty(openAppEntity.getMallCode())){
            return;
        }
        final String redirectMall = openAppEntity.getRedirectMall();
        final String mallCode = openAppEntity.getMallCode();
        // Only a mall code matching the single case label is handled; any other code does nothing.
        switch (mallCode) {
            case "":
                final OpenAppEntity openAppEntityRef = openAppEntity;
                // When KeplerUtil reports the app present, the detail opens through
                // ThirdPartAppUtil on the UI thread; otherwise the click is reported and the link
                // opens in the browser.
                if (KeplerUtil.getInstance().hasJdApp()){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openThirdPartApp(openAppEntityRef,redirectMall,callback);
                        }
                    });
                }else {
                    FloatViewClickUtil.getInstance().submitClickEvent(mActivity, !StringCheckUtil.isValidText(redirectMall) ? "" : redirectMall);
                    RouteUtil.openBrowser(mActivity, openAppEntity.getLink(), null);
                }
                break;
        }
    }

    private void openThirdPartApp(OpenAppEntity openAppEntity, String redirectMall, String bindCallBack){
        // The open callback is set only after the open call; its rt is handed on to
        // handleFloatViewClose.
        ThirdPartAppUtil.getInstance().openKeplerDetail(mActivity,openAppEntity.getLink(),openAppEntity.getUserId(),openAppEntity.getMallCode(),openAppEntity.getYongjinRate(),openAppEntity.getMallIcon());
        ThirdPartAppUtil.getInstance().setOpenAppCallback(rt -> handleFloatViewClose(redirectMall,bindCallBack,rt));
    }


    private void handleFloatViewClose(String floatViewName, String callback, int rt) {
        // The click is reported for every result; rt 1 closes the view through the listener with
        // type 2 and the literal text callback, and any other rt answers the page with 1.
        FloatViewClickUtil.getInstance().submitClickEvent(mActivity, !StringCheckUtil.isValidText(floatViewName) ? "" : floatViewName);
        if (rt == 1) {
            if (viewCloseListener != null) {
                viewCloseListener.close(Integer.valueOf(2), "callback");
                LogUtil.d("viewCloseListener:viewClose");
            }
        } else {
            if (mWebView != null) {
                mWebView.post(() -> callJsWithSuccessFlag(callback));
            }
        }
    }

    private void callJsWithSuccessFlag(String callback) {
        mWebView.loadUrl("javascript:" + callback + "(1)");

    }

    @JavascriptInterface
    @Keep
    public void saveImage(String url,String callback){
        // Needs a WebView and a url that is valid text; the save starts on the UI thread, and the
        // callback gets rt 1 on success or 2 on the failures that answer.
        if (mWebView == null){
            return;
        }
        if (!StringCheckUtil.isValidText(url)){
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                saveImageInternal(url,callback);
            }
        });
    }

    private void saveImageInternal(String url,String callback){
        saveImageFunc(url,callback);
    }

    private void saveImageFunc(String url,String callback) {
        try {
            // adapterSandBox receives two functions, one that asks for storage permission before
            // saving and one that saves directly; FhAdapterAndroid11Controller decides which
            // applies.
            FhAdapterAndroid11Controller.Companion
                    .getInstance()
                    .adapterSandBox(new Function0<Object>() {
                                        @Override
                                        public Object invoke() {
                                            return requestStoragePermission(url, callback);
                                        }
                                    }
                            , new Function0<Object>() {
                                @Override
                                public Object invoke() {
                                    return saveImageDirect(url, callback);
                                }
                            });
        } catch (Exception e) {
            // Any exception while choosing shows a toast and answers rt 2.
            BaseH5Entity baseH5Entity = new BaseH5Entity();
            showToastTips("",ToastUtil.LONG);
            baseH5Entity.setRt(2);
            String json = new Gson().toJson(baseH5Entity);
            mWebView.loadUrl("javascript:"+callback+"("+json+")");
            e.printStackTrace();
        }
    }

    private Object saveImageDirect(String url, String callback) {
        realdSaveImg(url,callback);
        return null;
    }

    private Object requestStoragePermission(String url, String callback) {
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        String[] permissions = {"android.permission.ACCESS_WIFI_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        rxPermissions.request(permissions)
                .subscribe((Boolean granted) -> {
                    // A denied permission only shows a toast; the page gets no reply.
                    if (granted) {
                        realdSaveImg(url,callback);
                    } else {
                        showToastTips("",ToastUtil.LONG);
                    }

                });
        return null;
    }

    private void realdSaveImg(String url,String saveImageCallback) {
        SimpleTarget<Bitmap> _simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                BaseH5Entity baseH5Entity = new BaseH5Entity();
                showToastTips("",ToastUtil.LONG);
                baseH5Entity.setRt(2);
                String json = new Gson().toJson(baseH5Entity);
                mWebView.loadUrl("javascript:"+saveImageCallback+"("+json+")");
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                // The file name is one random digit plus .jpg, for example 7.jpg; FileOutputStream
                // replaces any existing file with that name.
                String randomString = "";
                randomString += new Random().nextInt(10);
                String fileName = randomString + ".jpg";
                // The directory is chosen by adapterSandBox the same way as in saveImageFunc,
                // either a public pictures path or the app cache root.
                File appDir = FhAdapterAndroid11Controller.Companion
                        .getInstance()
                        .adapterSandBox(new Function0<File>() {
                            @Override
                            public File invoke() {
                                return new File(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
                            }
                        }, new Function0<File>() {
                            @Override
                            public File invoke() {
                                return new File(FhCacheManager.getDefaultCacheRootPath());
                            }
                        });
                // When the directory is missing and cannot be created, the page gets rt 2 and
                // nothing is written.
                if (!appDir.exists()) {
                    if (!appDir.mkdirs()) {
                        BaseH5Entity baseH5Entity = new BaseH5Entity();
                        showToastTips("",ToastUtil.LONG);
                        baseH5Entity.setRt(2);
                        String json = new Gson().toJson(baseH5Entity);
                        mWebView.loadUrl("javascript:"+saveImageCallback+"("+json+")");
                        return;
                    }
                }
                File file = new File(appDir, fileName);
                String absDir = file.getAbsolutePath();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Written as JPEG at quality 100; the stream is closed before the bitmap is
                    // handed to MediaStore.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    // insertImage adds a second copy to the media store, titled with the file's
                    // absolute path.
                    MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), resource, absDir, "");
                    // The bitmap is recycled only after both uses, and must not be touched
                    // afterwards.
                    resource.recycle();
                    showToastTips("\u5df2\u4fdd\u5b58\u5230\u76f8\u518c",ToastUtil.LONG);
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    baseH5Entity.setRt(1);
                    String json = new Gson().toJson(baseH5Entity);
                    mWebView.loadUrl("javascript:"+saveImageCallback+"("+json+")");
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    showToastTips("",ToastUtil.LONG);
                    baseH5Entity.setRt(2);
                    String json = new Gson().toJson(baseH5Entity);
                    mWebView.loadUrl("javascript:"+saveImageCallback+"("+json+")");
                }
            }
        };
        // Glide is bound to the application context, so the load is not tied to the activity's
        // lifecycle; the target callbacks above run on the main thread, where loadUrl is allowed.
        GlideApp
                .with(AppContextHolder.getContext())
                .asBitmap()
                .load(url)
                .into(_simpleTarget);
    }

    @JavascriptInterface
    @Keep
    public void clipBoardCallBack(String text){
        // Stores the page's text in the session; nothing is answered.
        Session.newInstance(mActivity).setClipBoardText(text);
    }

    public void setPushFetchDataCallBack(PushFetchDataCallBack pushFetchDataCallBack) {
        mPushFetchDataCallBack = pushFetchDataCallBack;
    }

    @JavascriptInterface
    @Keep
    public void customerAnswer(String params, String callback){
        // params is only logged; the reply carries the QiYuUtil unread count.
        LogUtil.d("customerAnswer==>params:" + params + ",callback:" + callback);
        try {
            // A missing or finishing activity sends no reply.
            if (mActivity != null && !mActivity.isFinishing()){
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendUnReadMsgCount(callback);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendUnReadMsgCount(String callback) {
        if (mWebView == null){
            return;
        }
        UnReadMsgInfo unReadMsgInfo = new UnReadMsgInfo();
        UnReadMsgEntity unReadMsgEntity = new UnReadMsgEntity();
        unReadMsgEntity.setUnReadCount(QiYuUtil.getInstance().getUnReadCount());
        unReadMsgInfo.setRt(1);
        unReadMsgInfo.setMsg("");
        unReadMsgInfo.setData(unReadMsgEntity);
        final String commonJson = new Gson().toJson(unReadMsgInfo);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callJsWithMessage(callback,commonJson);
            }
        });
    }

    private void callJsWithMessage(String callback, String json) {
        mWebView.loadUrl("javascript:"+callback+"("+json+")");
    }
    @JavascriptInterface
    @Keep
    public void  goodsCollect(String value) {
        if (StringCheckUtil.isValidText(value)){
            // Forwarded only when the JSON parses and a CollectCallBack is set; the page gets no
            // reply.
            GoodsCollection good = JsonUtil.fromJson(value, GoodsCollection.class);
            if (good != null){
                if (collectCallBack != null){
                    collectCallBack.goodsCollect(good);
                }
            }
        }
    }
    @JavascriptInterface
    @Keep
    public void goodsTrack(String value){
        String Unid = null;
        String Token=null;
        String Channel=null;
        try {
            JSONObject params = new JSONObject(value);
            // A JSON error leaves all three values null, so the check below stops and nothing is
            // sent.
            Token = params.optString("");
            Unid = params.optString("Unid");
            Channel = params.optString("Channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isNetOk = NetUtil.isNetworkAvailable(mActivity);
        if (isNetOk) {
            // Sent only with network and all three values as valid text; the sign is the MD5 of
            // Unid, Channel and the token joined in that order with ampersands.
            if(StringCheckUtil.isValidText(Token) &&StringCheckUtil.isValidText(Unid)&&StringCheckUtil.isValidText(Channel)) {
                StringBuffer signParam = new StringBuffer();
                signParam.append(Unid)
                        .append("&")
                        .append(Channel)
                        .append("&")
                        .append(Token)
                        .append("");
                String sign = BaseMD5Util.getMD5(signParam.toString());
                RequestParams requestParams = new RequestParams();
                requestParams.put("Unid", Unid);
                requestParams.put("Channel", Channel);
                requestParams.put("", Token);
                requestParams.put("Sign", sign);
                HttpClientUtil.getInstance().post(mActivity, QuasaliaApiUrls.getInstance().getAddTrackCartChannel(), requestParams, Session.newInstance(mActivity).getToken(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart(){
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                        // The server result is only logged; the page gets no reply from
                        // goodsTrack.
                        if (StringCheckUtil.isBytesNotEmpty(responseBytes)){
                            String result = new String(responseBytes);
                            if (JsonUtil.isValidJson(result)){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.optInt("");
                                    if (code == 1) {
                                        LogUtil.d("onSuccess:"+jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                    }
                });
            }
        } else {
            LogUtil.d("AddTrackCartChannel+无网络");
        }

    }
    @JavascriptInterface
    @Keep
    public void gotoPage(String gotoPageName, String params) {
        // Cleared at the start of every call, so the route helpers never start from an earlier
        // jump's rewritten URL.
        newTargetUrl = null;
        LogUtil.d("JsInterface==>param :" + params);
        LogUtil.d("JsInterface==>pagename :" + gotoPageName);
        LogUtil.d("before gotoPage");
        // params must be valid JSON for every page name; otherwise nothing happens.
        if (JsonUtil.isValidJson(params)) {
            if ("detail".equals(gotoPageName)) {
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    showToastTips(mActivity.getResources().getString(com.calrovel.R.string.show_not_network_tip), 0);
                    return;
                }
                // Only the detail page URL-decodes params, after isValidJson has already checked
                // the raw string; a tip that fails to parse opens nothing.
                BottomTip bottomTip = JsonUtil.fromJson(Uri.decode(params), BottomTip.class);
                if (bottomTip != null) {
                    gotoPage(bottomTip);
                }
            } else if ("fetchDataResult".equals(gotoPageName)) {
                try {
                    // The data field of params is handed to fetchDataResult as if the page had
                    // called it directly.
                    fetchDataResult(new JSONObject(params).optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other page name only opens login when logged out.
                if (!Session.getInstance().isLogin()) {
                    RouteUtil.openDataForResult(mActivity, false, 316,
                            "come_from", "new_allstore_search_chick", null, 7);
                }
            }
        }
    }

    public void gotoPage(BottomTip bottomTip) {
        // A page that bound its bottom pop-ups shows a coupon product there instead of leaving.
        if (bottomPopUps != null && bottomPopUps.isLqjData(bottomTip)) {
            mActivity.runOnUiThread(() -> bottomPopUps.showPopUp(bottomTip, "", 0));
            return;
        }
        // sourceMall and link come from the field pair matching the data source; link stays in the
        // field for the route helpers.
        final String sourceMall;
        if (bottomTip.getNewDataSource()) {
            sourceMall = bottomTip.getMallIdentifier();
            link = bottomTip.getAppPromotionUrl();
        } else {
            sourceMall = bottomTip.getSourceMall();
            link = bottomTip.getLink();
        }
        // wakeUpClientType 2 marks the link through ThirdPartAppUtil and writes it to both link
        // fields; when isJdOpen(1) holds, show is set to 0.
        if (bottomTip.getWakeUpClientType() == 2 ) {
            link = ThirdPartAppUtil.getInstance().markOpenJd(link,1);
            bottomTip.setLink(link);
            bottomTip.setAppPromotionUrl(link);
            if (ThirdPartAppUtil.getInstance().isJdOpen(1)) {
                bottomTip.setShow(0);
            }
        }
        // showReturnPopup returning true means the popup or login now owns the jump.
        if (!showReturnPopup(bottomTip, sourceMall)) {
            gotoPageDetailJumpLogic(bottomTip, sourceMall);
        }
    }

    @JavascriptInterface
    @Keep
    public void gotoPage(String pageName, String params, final String callback) {
        try {
            LogUtil.d("gotopage:name: " + pageName + " params: " + params + " CallBack: " + callback);
            // Only pushFetchData is handled; any other page name does nothing.
            if ("pushFetchData".equals(pageName) && JsonUtil.isValidJson(params)) {
                final JSConfig configData = JsonUtil.fromJson(params, JSConfig.class);
                String encryptData = getFetchDataRequestEncryptData(configData);
                // The request goes out only when encrypted data exists and isAppHost accepts the
                // target URL, so other hosts are refused.
                if (!EmptyCheckUtil.isNotEmpty(encryptData) || !isAppHost(configData.getUrl())) {
                    return;
                }
                RequestParams requestParams = new RequestParams();
                requestParams.put("data", encryptData);
                // type is compared lower-cased; a null type throws and is caught below, and any
                // type other than post or get sends nothing.
                if ("post".equals(configData.getType().toLowerCase())) {
                    HttpClientUtil.getInstance().post(mActivity, configData.getUrl(), requestParams, Session.getInstance().getToken(), new AsyncHttpResponseHandler() {
                        private void notifyPushFetchDataSuccess(JSConfig config) {
                            PushFetchDataCallBack pushFetchDataCallBack = mPushFetchDataCallBack;
                            if (pushFetchDataCallBack != null) {
                                pushFetchDataCallBack.onSuccess(config.getUrl());
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                // Only the post branch notifies mPushFetchDataCallBack, before the
                                // body is looked at and even when the body is empty.
                                mActivity.runOnUiThread(() -> notifyPushFetchDataSuccess(configData));
                            }
                            if (StringCheckUtil.isBytesNotEmpty(responseBytes)) {
                                fetchDataCallback(responseBytes, callback);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                            // Failure bodies also go to fetchDataCallback, so server messages
                            // reach the page; an empty failure body sends nothing.
                            if (responseBytes != null && responseBytes.length > 0) {
                                fetchDataCallback(responseBytes, callback);
                                LogUtil.d("gotopage:" + new String(responseBytes));
                            }
                        }
                    });
                } else if ("get".equals(configData.getType().toLowerCase())) {
                    HttpClientUtil.getInstance().get(mActivity, configData.getUrl(), requestParams, Session.getInstance().getToken(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                            if (responseBytes != null && responseBytes.length > 0) {
                                fetchDataCallback(responseBytes, callback);
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                            if (StringCheckUtil.isBytesNotEmpty(responseBytes)) {
                                fetchDataCallback(responseBytes, callback);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void gotoSearch(String params){
        try {
            // Malformed JSON is printed and no search screen opens.
            JSONObject paramsJson = new JSONObject(params);
            String placeHolder = paramsJson.optString("placeholder");
            String searchKeyword = paramsJson.optString("keyword");
            String resultPage = paramsJson.optString("resultPage");
            String userInfo = paramsJson.optString("userInfo");
            boolean h5First = paramsJson.optBoolean("h5First");
            int tab = paramsJson.optInt("tabIndex");
            startSearchActivity(placeHolder,searchKeyword,resultPage,userInfo,h5First,tab);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startSearchActivity(String hint,String keyword,String resultPage,String userInfo,boolean h5First,int tab) {
        Intent intent = new Intent(mActivity, SearchTaobaoActivity.class);
        intent.putExtra("hint",hint);
        intent.putExtra("keyword",keyword);
        intent.putExtra("resultPage",resultPage);
        intent.putExtra("userInfo",userInfo);
        intent.putExtra("",h5First);
        intent.putExtra("tabIndex",tab);
        // search_come_from marks the bridge as the source of the search.
        intent.putExtra("search_come_from", "h5_js_interface");
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    @Keep
    public void nativeLogin(final String callback) {
        // The check and the login screen run on the UI thread; with no WebView nothing happens.
        if (mWebView!=null){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    handleNativeLogin(callback);
                }
            });
        }
    }

    private void handleNativeLogin(String callback) {
        Session session = Session.newInstance(mActivity);
        // Logged in users get rt 1 with user id, token and basic at once; otherwise onFinish
        // answers rt 1 with the same fields read after login, and onFail answers rt 2.
        if (session.isLogin()) {
            LoginH5Entity loginH5Entity = new LoginH5Entity();
            loginH5Entity.setRt(1);
            loginH5Entity.setMsg("");
            loginH5Entity.setUserid(session.getUserId());
            loginH5Entity.setToken(session.getToken());
            loginH5Entity.setBasic(StringUtils.getBasic(mActivity));
            String result = new Gson().toJson(loginH5Entity);
            mWebView.loadUrl("javascript:" + callback + "(" + result + ")");
        } else {
            LoginManager.getInstance().openLoginDelegate(mActivity, new ILoginResult() {
                // One entity per login attempt, shared by both outcomes.
                LoginH5Entity loginH5Entity = new LoginH5Entity();

                @Override
                public void onFinish(String loginPosition) {
                    loginH5Entity.setRt(1);
                    loginH5Entity.setMsg("");
                    loginH5Entity.setUserid(session.getUserId());
                    loginH5Entity.setToken(session.getToken());
                    loginH5Entity.setBasic(StringUtils.getBasic(mActivity));
                    String result = new Gson().toJson(loginH5Entity);
                    mWebView.loadUrl("javascript:" + callback + "(" + result + ")");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFail() {
                    loginH5Entity.setRt(2);
                    loginH5Entity.setMsg("");
                    String result = new Gson().toJson(loginH5Entity);
                    mWebView.loadUrl("javascript:" + callback + "(" + result + ")");
                }
            }, "login_come_from_h5");
        }
    }

    @JavascriptInterface
    @Keep
    public void nativePage(final String nativeIntent, final String needLogin, final String nativePageCallback) {
        // needLogin "0" skips the login check; any other value needs a session, and without one
        // the login screen opens first, with a failed login answering rt 2.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                private void doNativePage() {
                    // The customer URI opens customer service through QiYuUtil; any other string
                    // is used as an implicit intent action. ActivityNotFoundException returns
                    // without a reply, and any other exception escapes the runnable.
                    if ("quasalia://native/customer".equals(nativeIntent)) {
                        QiYuUtil.getInstance().openCustomerService(mActivity, "", "");
                    } else {
                        try {
                            mActivity.startActivity(new Intent(nativeIntent));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    baseH5Entity.setRt(1);
                    baseH5Entity.setMsg("");
                    String json = new Gson().toJson(baseH5Entity);
                    mWebView.loadUrl("javascript:" + nativePageCallback + "(" + json + ")");
                }

                @Override
                public void run() {
                    if ("0".equals(needLogin)) {
                        doNativePage();
                    } else if (Session.newInstance(mActivity).isLogin()) {
                        doNativePage();
                    } else {
                        LoginManager.getInstance().openLoginDelegate(mActivity, new ILoginResult() {
                            @Override
                            public void onFail() {
                                BaseH5Entity baseH5Entity = new BaseH5Entity();
                                baseH5Entity.setRt(2);
                                baseH5Entity.setMsg("");
                                String json = new Gson().toJson(baseH5Entity);
                                mWebView.loadUrl("javascript:" + nativePageCallback + "(" + json + ")");
                            }

                            @Override
                            public void onFinish(String loginPosition) {
                                doNativePage();
                            }

                            @Override
                            public void onStart() {

                            }
                        }, "login_come_from_h5");
                    }
                }
            });
        }
    }

    @JavascriptInterface
    @Keep
    public void nativePage(final String intentAction, final String needLogin, final String nativePageCallback,
            final String intentType, final String intentData, final String intentExtra) {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Same login gate as the three-argument nativePage, with the intent parts
                    // passed through to doNativePage.
                    if ("0".equals(needLogin)) {
                        doNativePage(intentAction, intentType, intentData, intentExtra);
                    } else if (Session.newInstance(mActivity).isLogin()) {
                        doNativePage(intentAction, intentType, intentData, intentExtra);
                    } else {
                        LoginManager.getInstance().openLoginDelegate(mActivity, new ILoginResult() {
                            @Override
                            public void onFail() {
                                BaseH5Entity baseH5Entity = new BaseH5Entity();
                                baseH5Entity.setRt(2);
                                baseH5Entity.setMsg("");
                                String json = new Gson().toJson(baseH5Entity);
                                mWebView.loadUrl("javascript:" + nativePageCallback + "(" + json + ")");
                            }

                            @Override
                            public void onFinish(String loginPosition) {
                                doNativePage(intentAction, intentType, intentData, intentExtra);
                            }

                            @Override
                            public void onStart() {

                            }
                        }, "login_come_from_h5");
                    }
                }

                private void doNativePage(String action, String type, String data, String extra) {
                    // A null action does nothing and sends no reply.
                    if (action == null) {
                        return;
                    }
                    try {
                        if ("quasalia://native/customer".equals(action)) {
                            // Customer service opens after the license dialog whatever its granted
                            // result.
                            LicenseDialogUtil.showQiYuCameraStorageGrantedLicenseDialog(mActivity,
                                    new LicenseDialogUtil.PermissionCallback() {
                                @Override
                                public void result(boolean granted) {
                                    QiYuUtil.getInstance().openCustomerService(mActivity, "", "");
                                }
                            });
                        } else if ("quasalia://native/cancelAccount".equals(action)) {
                            // Account cancellation needs a session; without one the login URI is
                            // parsed and the page gets no reply.
                            if (!Session.getInstance().isLogin()) {
                                ProtocolUriManager.getInstance().parserUri("quasalia:///check/login");
                                return;
                            }
                            Intent intent = new Intent(mActivity, CancelAccountActivity.class);
                            mActivity.startActivity(intent);
                        } else if ("quasalia://native/home".equals(action)) {
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            intent.putExtra("goto_main_home", "native_home");
                            mActivity.startActivity(intent);
                        } else if (action.startsWith("")) {
                            // Actions passing the startsWith check are handed to QuavolixDilutions
                            // as a path.
                            QuavolixDilutions.getInstance().openPath(action);
                        } else {
                            Intent intent = null;
                            if ("quasalia://native/searchlist".equals(action)) {
                                intent = new Intent(mActivity, NativeSearchResultCategoryActivity.class);
                            } else if (!"quasalia://native/double9".equals(action)) {
                                // Other actions become an intent limited to this app's package, so
                                // only this app's activities can receive it.
                                intent = new Intent(action).setPackage(mActivity.getPackageName());
                            }
                            if (StringCheckUtil.isValidText(type)) {
                                intent.setType(type);
                            }
                            if (StringCheckUtil.isValidText(data)) {
                                intent.setData(Uri.parse(data));
                            }
                            if (StringCheckUtil.isValidText(extra)) {
                                // extra is a JSON object and each value is put as a String extra,
                                // so numbers arrive as text; for example {"id":5} gives the extra
                                // id with the value "5".
                                JSONObject extraJson = new JSONObject(extra);
                                Iterator<String> keys = extraJson.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    intent.putExtra(key, extraJson.getString(key));
                                }
                            }
                            mActivity.startActivity(intent);
                        }
                        // rt 1 goes out after every branch that neither returned nor threw;
                        // exceptions are printed and send no reply.
                        BaseH5Entity baseH5Entity = new BaseH5Entity();
                        baseH5Entity.setRt(1);
                        baseH5Entity.setMsg("");
                        String json = new Gson().toJson(baseH5Entity);
                        mWebView.loadUrl("javascript:" + nativePageCallback + "(" + json + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    @Keep
    public void gotoNative(String openType, final String params){
        // Only openType "1" is handled; it opens the order link in a browser with pull-to-refresh
        // and a top bar chosen by topbarRightType, and nothing is answered.
        if ("1".equals(openType)) {
            LogUtil.d("gotoNativie:"+params);
            if(!JsonUtil.isValidJson(params)) return;
            OrderDetail orderDetail = JsonUtil.fromJson(params, OrderDetail.class);
            if(orderDetail!=null) {
                RouteUtil.openBrowserWithPullToRefreshAndTopBar(mActivity,false,orderDetail.getLink(),orderDetail.getTopbarRightType(),null);
            }
        }

    }

    @JavascriptInterface
    @Keep
    public void shareModel(String params, String callback) {
        try {
            if (NetUtil.isNetworkAvailable(mActivity)) {
                if (mIShareContent != null && EmptyCheckUtil.isNotEmpty(params)) {
                    LogUtil.d("===shareModel===param:" + params);
                    Share share = JsonUtil.fromJson(params, Share.class);
                    // shareImg is copied into shareImageUrl before handing off; a share without a
                    // channel is dropped.
                    if (share != null && EmptyCheckUtil.isNotEmpty(share.shareChannel)) {
                        share.shareImageUrl = share.shareImg;
                        int channelType;
                        // Channel names map to type codes passed as text, for example weixin
                        // becomes "7"; an unknown channel maps to 0 and is dropped without a
                        // reply.
                        switch (share.shareChannel) {
                            case "qq":
                                channelType = 2;
                                break;
                            case "weixin":
                                channelType = 7;
                                break;
                            case "weibo":
                                channelType = 3;
                                break;
                            case "friend":
                                channelType = 9;
                                break;
                            case "miniProgramToWeChat":
                                channelType = 10;
                                break;
                            case "dingTalk":
                                channelType = 11;
                                break;
                            case "qZone":
                                channelType = 8;
                                break;
                            default:
                                channelType = 0;
                                break;
                        }
                        if (channelType > 0) {
                            mIShareContent.onSuccess(share, "" + channelType, null, 1, callback, true);
                        }
                    }
                }
            } else {
                // Without network only a toast appears.
                ToastUtil.getInstance().showShort(mActivity.getResources().getString(com.calrovel.R.string.no_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    @Keep
    public void serverRequestHeaders(String params, String callback) {
        try {
            if (mActivity != null && !mActivity.isFinishing() && mWebView != null) {
                // Headers are looked up on the bridge thread for the domain taken from params; the
                // reply is posted only when some exist.
                Map requestHeaderToH5 = HttpClientUtil.getInstance().getRequestHeaderToH5(getUrlFromH5Params(params));
                if (requestHeaderToH5 != null && requestHeaderToH5.size() > 0) {
                    mWebView.post(() -> callJsWithRequestHeaders(requestHeaderToH5, callback));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callJsWithRequestHeaders(Map headers, String callback) {
        // Checked against the WebView's URL when the reply is sent, so a page that moved to
        // another host before then gets nothing.
        if (!isAppHost(mWebView.getUrl())) {
            return;
        }
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        baseH5Entity.setRt(1);
        baseH5Entity.setMsg("");
        baseH5Entity.setData(headers);
        String json = new Gson().toJson(baseH5Entity);
        mWebView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    @JavascriptInterface
    @Keep
    public void startApp(String packageName, String route, String appName) {
        if (mActivity == null ){
            return;
        }
        // Both packageName and route must be valid text; otherwise nothing happens.
        if(StringCheckUtil.isValidText(packageName) && StringCheckUtil.isValidText(route)){
            try {
                // An installed package is started at the named component as a launcher main
                // activity in a new task.
                if (AppUtils.isAppInstalled(mActivity,packageName)){
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(packageName, route);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    mActivity.startActivity(intent);
                }else {
                    // For a missing package a toast built from appName is shown, but only when
                    // appName is valid text.
                    if (!StringCheckUtil.isValidText(appName)){
                        return;
                    }
                    showToastTips(String.format("",appName),ToastUtil.SHORT);
                }
            }catch (Exception exception){
                // Failures, such as a component that does not exist, go to CrashReporter instead
                // of the page.
                CrashReporter.reportTryCatchException(mActivity,exception);
            }
        }

    }

    private void startAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception ex) {
            ToastUtil.getInstance(mActivity).show("\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a", 0);
            ex.printStackTrace();
        }
    }

    private void reportServer(StatInfo statInfo) {
        try {
            if (statInfo == null) {
                return ;
            }
            String type = statInfo.getType();
            String url = statInfo.getUrl();
            String data = statInfo.getData();
            // Sends the tip's stat info to its own url with its own method; nothing is sent unless
            // both type and url are set.
            if (EmptyCheckUtil.isNotEmpty(type) && EmptyCheckUtil.isNotEmpty(url)){
                HashMap<String, Object> params = new HashMap<>();
                // Data that is valid JSON becomes the params map; otherwise the request goes out
                // with an empty map.
                if (JsonUtil.isValidJson(data)){
                    params = JsonUtil.toMap(data);
                }
                // Results are only logged, and a type other than get or post sends nothing.
                if ("get".equals(type.toLowerCase())){
                    HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String result) {
                            LogUtil.d("reportServer==>get onSuccess");
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg, Throwable error) {
                            LogUtil.d("reportServer==>get onFailure");
                        }
                    });
                }else if ("post".equals(type.toLowerCase())){
                    HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String result) {
                            LogUtil.d("reportServer==>post onSuccess");
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg, Throwable error) {
                            LogUtil.d("reportServer==>post onFailure");
                        }
                    });
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface H5NativeSearchConfigCallback{
        /**
         * Implemented by the host to receive the config built in applyNativeSearchConfig, always
         * on the UI thread.
         */
        void updateNativeSearchConfig(H5NativeSearchConfig h5NativeSearchConfig);
    }

    public interface CollectCallBack {
        /**
         * Implemented by the host to receive goods parsed in goodsCollect, on the bridge thread.
         */
        void goodsCollect(GoodsCollection good);
    }
}
