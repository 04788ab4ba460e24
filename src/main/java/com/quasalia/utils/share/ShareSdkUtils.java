/*
 * Builds and sends social-platform shares and runs third-party login through ShareSDK, behind one
 * lazily created shared instance. The sendShare overloads queue a SendShareRun on a single worker
 * thread. That task fills missing Share fields with defaults, converts the share into
 * platform-specific ShareParams with getShareParams, and reports the outcome through ISendCallBack
 * using SUCCESS, FAIL or CANCLE. Login goes through authorize, which clears the stored account,
 * then asks the platform for user data and packs it into a PlatFormInfo. The same integer platform
 * codes select the ShareSDK platform name, the Chinese display name and the parameter layout.
 */
package com.quasalia.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.Share;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.convert.PddConvertUtil;
import com.talvotix.utils.AppSettingUtil;
import com.library.util.NetUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareSdkUtils {

    /**
     * Content kinds compared against Share.shareType in getShareParams; any other value, including
     * 0, takes each platform's webpage or default branch.
     */
    public static final int SHARE_TYPE_TEXT = 1;
    public static final int SHARE_TYPE_IMAGE = 2;
    public static final int SHARE_TYPE_WEBPAGE = 3;
    public static final int SHARE_TYPE_VIDEO = 4;
    /**
     * Platform codes, a separate numbering from the content kinds above. TAOBAO has no case in
     * getPlatformName or getShareParams, so it yields a null platform name and null params.
     */
    public static final int SHARETYPE_TAOBAO = 1;//淘宝分享
    public static final int SHARETYPE_TENCENT_QQ = 2;//QQ分享
    public static final int SHARETYPE_SINA_WEIBO = 3;//sina weibo
    public static final int SHARETYPE_TENCENT_WEIXIN = 7;//微信分享
    public static final int SHARETYPE_TENCENT_KONGJIAN = 8;
    public static final int SHARETYPE_WECHARTMONENTS = 9;
    public static final int SHARETYPE_TENCENT_WEIXIN_MINI_PROGRAM = 10;
    public static final int SHARETYPE_DINGDING = 11;
    /**
     * Status values passed as the state argument of ISendCallBack.message and as the status
     * argument of ISocialLoginCallBack.onFail.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int CANCLE = 3;
    /**
     * Created on the first getInstance call and reused afterwards; no locking guards the creation.
     */
    private static ShareSdkUtils instance;
    /**
     * One worker thread with an unbounded queue, so share and login tasks run one at a time in the
     * order they were submitted.
     */
    private ThreadPoolExecutor threadPool;

    /**
     * 分享回调
     */
    public interface ISendCallBack {
        /**
         * msg is the user-facing Chinese text, state is SUCCESS, FAIL or CANCLE, throwable is set
         * only on failure, and jsCallbackFuncName is passed back unchanged so the caller can route
         * the result.
         */
        public void message(String msg, int state, Throwable throwable, String jsCallbackFuncName);
    }

    private ShareSdkUtils() {
        // Core and maximum sizes are both 1, so the 10-second keep-alive does not retire the
        // single core thread.
        threadPool = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Decodes a new bitmap from the R.drawable.icon resource on every call; the imgCacheKey
     * argument is not read.
     */
    public Bitmap getBitmapFromCache(String imgCacheKey){
        return BitmapFactory.decodeResource(FrameworkApplication.getContext().getResources(), R.drawable.icon);
    }

    /**
     * The activity argument is not used; this returns the same singleton as getInstance().
     */
    public static ShareSdkUtils getInstance(android.app.Activity activity) {
        return getInstance();
    }

    /** The account login's name for the outer login's callback. */
    public interface SocialLoginCallback extends ISocialLoginCallBack {
    }

    /**
     * Drops the activity and delegates to the two-argument authorize, which runs on the calling
     * thread.
     */
    public void authorize(android.app.Activity activity, int type, SocialLoginCallback callBack) {
        authorize(type, callBack);
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static ShareSdkUtils getInstance() {
        if (instance == null) {
            instance = new ShareSdkUtils();
        }
        return instance;
    }

    /**
     * Inner (non-static) task, so it can call the outer instance's helpers such as getShareParams
     * and getPlatformName from the worker thread.
     */
    private class SendShareRun implements Runnable {
        private Share share;
        private int type;
        private String param;
        private ISendCallBack iSendCallBack;
        private String jsCallbackFuncName;

        public SendShareRun(Share share, int type, ISendCallBack iSendCallBack, String jsCallbackFuncName) {
            this.share = share;
            this.type = type;
            this.iSendCallBack = iSendCallBack;
            this.jsCallbackFuncName = jsCallbackFuncName;
        }

        /**
         * The param string is read only by the mini-program branch, as "appid|path"; the
         * four-argument constructor leaves it null.
         */
        public SendShareRun(Share share, int type, String param, ISendCallBack iSendCallBack, String jsCallbackFuncName) {
            this.share = share;
            this.type = type;
            this.iSendCallBack = iSendCallBack;
            this.jsCallbackFuncName = jsCallbackFuncName;
            this.param = param;
        }

        @Override
        public void run() {
            // A null share becomes a fully default Share built by defaultShare.
            if (share == null) {
                share = defaultShare(share);
            } else {
                // Only shareType 0 is normalized here. A 0-type share without a valid title or
                // content is replaced with default text. Otherwise only its missing image and URL
                // are filled in. Shares of other types are sent exactly as given.
                if (share.shareType == 0) {
                    if (!TextFormatUtils.isValidText(share.shareTitle)
                            || !TextFormatUtils.isValidText(share.shareContent)) {
                        share = defaultShare(share);
                    } else {
                        if (!TextFormatUtils.isValidText(share.shareImageUrl)) {
                            share.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
                        }
                        if (!TextFormatUtils.isValidText(share.shareUrl)) {
                            share.shareUrl = QuasaliaApiUrls.getInstance2().getBaseUrlM();
                        }
                    }
                }
            }
            // Null params come back for platform codes that have no case in getShareParams.
            ShareParams shareParams = getShareParams(type, share, param);
            // The platform is looked up by the English name from getPlatformName.
            Platform plat = ShareSDK.getPlatform(getPlatformName(type));
            // With no platform object, nothing is sent and no callback method is invoked.
            if (plat != null) {
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        iSendCallBack.message("成功分享到" + getPlatformNameCN(type), SUCCESS, null, jsCallbackFuncName);
                        LogUtil.d("onComplete");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        String errMsg = "分享失败";
                        // Errors are told apart by the exception's simple class name. Names not
                        // listed fall back to the generic "分享失败" message.
                        String excpName = throwable.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(excpName)) {
                            errMsg = "未安装微信";
                        } else if ("WechatTimelineNotSupportedException".equals(excpName)) {
                            errMsg = "目前你的微信版本过低，需要升级才能使用";
                        } else if ("QQClientNotExistException".equals(excpName)) {
                            errMsg = "未安装QQ";
                        } else if ("DingdingClientNotExistException".equals(excpName)) {
                            errMsg = "未安装钉钉";
                        } else if ("DingdingTimelineNotSupportedException".equals(excpName)) {
                            errMsg = "目前你的钉钉版本过低，需要升级才能使用";
                        }
                        iSendCallBack.message(errMsg, FAIL, throwable, jsCallbackFuncName);
                        LogUtil.d("throwable=" + throwable + ";expname=" + excpName);
                        // Every share error is reported to CrashReporter after the callback,
                        // including a missing client app.
                        CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance(), throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtil.d("onCancel");
                        iSendCallBack.message("分享取消", CANCLE, null, jsCallbackFuncName);
                    }
                });
                // The listener is installed before this check, but with null params share is not
                // called, so no listener method fires.
                if (shareParams != null) {
                    plat.share(shareParams);
                }
            }

        }
    }

    /**
     * Returns immediately; the share is built and sent on the worker thread, and the callback is
     * invoked from the platform's listener.
     */
    public void sendShare(Share share, int type, ISendCallBack iSendCallBack, String jsCallbackFuncName) {
        threadPool.execute(new SendShareRun(share, type, iSendCallBack, jsCallbackFuncName));
    }

    /**
     * Same as the four-argument form, with a null jsCallbackFuncName passed back to the callback.
     */
    public void sendShare(Share share, int type, ISendCallBack iSendCallBack) {
        sendShare(share, type, iSendCallBack, null);
    }

    /**
     * Carries the mini-program "appid|path" parameter; the callback always receives a null
     * jsCallbackFuncName.
     */
    public void sendShare(Share share, int type, String param, ISendCallBack iSendCallBack) {
        threadPool.execute(new SendShareRun(share, type, param, iSendCallBack, null));
    }

    /**
     * Friends and mini-program shares both map to the Wechat platform; getShareParams tells them
     * apart by the share type.
     */
    private String getPlatformName(int type) {
        switch (type) {
            case SHARETYPE_TENCENT_QQ:
                return QQ.NAME;
            case SHARETYPE_SINA_WEIBO:
                return SinaWeibo.NAME;
            case ShareSdkUtils.SHARETYPE_TENCENT_WEIXIN:
            case ShareSdkUtils.SHARETYPE_TENCENT_WEIXIN_MINI_PROGRAM:
                return Wechat.NAME;
            case ShareSdkUtils.SHARETYPE_TENCENT_KONGJIAN:
                return QZone.NAME;
            case SHARETYPE_WECHARTMONENTS:
                return WechatMoments.NAME;
            case SHARETYPE_DINGDING:
                return Dingding.NAME;
            default:
                break;
        }
        // Codes without a case, such as TAOBAO or -1, give null.
        return null;
    }

    /**
     * Used only to build the success message, for example code 9 gives "成功分享到朋友圈". Unknown codes
     * give an empty name.
     */
    private String getPlatformNameCN(int type) {
        switch (type) {
            case SHARETYPE_TENCENT_QQ:
                return "QQ";
            case SHARETYPE_SINA_WEIBO:
                return "新浪微博";
            case ShareSdkUtils.SHARETYPE_TENCENT_WEIXIN:
            case ShareSdkUtils.SHARETYPE_TENCENT_WEIXIN_MINI_PROGRAM:
                return "微信";
            case ShareSdkUtils.SHARETYPE_TENCENT_KONGJIAN:
                return "QQ空间";
            case SHARETYPE_WECHARTMONENTS:
                return "朋友圈";
            case SHARETYPE_DINGDING:
                return "钉钉";
            default:
                break;
        }
        return "";
    }

    /**
     * 将外部传入的分享类型转换为本类的分享平台类型
     * @param type 外部分享类型
     * @return 对应的平台类型，无对应时返回-1
     */
    public int getMY2FHShareType(int type) {
        // Example: external 2 becomes SHARETYPE_TENCENT_WEIXIN (7) and 15 becomes
        // SHARETYPE_DINGDING (11). Any value not listed keeps -1, which getPlatformName then maps
        // to null.
        int fh_type = -1;
        switch (type) {
            case 1:
                fh_type = SHARETYPE_SINA_WEIBO;
                break;
            case 2:
                fh_type = SHARETYPE_TENCENT_WEIXIN;
                break;
            case 3:
                fh_type = SHARETYPE_WECHARTMONENTS;
                break;
            case 4:
                fh_type = SHARETYPE_TENCENT_KONGJIAN;
                break;
            case 5:
                fh_type = SHARETYPE_TENCENT_QQ;
                break;
            case 15:
                fh_type = SHARETYPE_DINGDING;
                break;
        }
        return fh_type;
    }

    /**
     * Runs authorize on the shared worker thread, so it waits behind any queued shares and the
     * caller is not blocked.
     */
    public void loginAuthorize(int type, ISocialLoginCallBack callBack) {
        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                authorize(type, callBack);
            }
        });
    }

    public interface ISocialLoginCallBack {
        void onFail(String msg, Throwable throwable, int status);

        void onSucceed(PlatFormInfo platformInfo);
    }

    /**
     * Runs on the calling thread. The result arrives later through the listener's onSucceed or
     * onFail.
     */
    public void authorize(final int type, final ISocialLoginCallBack callBack) {
        // With no network the method returns without calling either callback method.
        if (!NetUtil.isNetworkAvailable(FrameworkApplication.getContext(), true)) {
            return;
        }
        Platform plat = ShareSDK.getPlatform(getPlatformName(type));
        if (plat != null) {
            // Clears any stored account first, so each login goes through a fresh authorization.
            plat.removeAccount(true);
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action,  HashMap<String, Object> res)  {
                    //授权完成
                    String account = null;
                    String province="";
                    String city="";
                    String country="";
                    String openId="";
                    // For WeChat the account id comes from "unionid" in the result map, and
                    // "country" and "openid" are read too. Other platforms take the id from the
                    // platform's stored user id, and their openId stays "".
                    if(type==SHARETYPE_TENCENT_WEIXIN){
                        if(res!=null){
                            if(res.get("unionid")!=null){
                                account=res.get("unionid").toString();
                            }
                            if(res.get("country")!=null){
                                country=res.get("country").toString();
                            }
                            if(res.get("openid")!=null){
                                openId=res.get("openid").toString();
                            }
                            
                        }
                    }else{
                        account = platform.getDb().getUserId();
                    }
                    String userName = platform.getDb().getUserName();
                    String userIcon = platform.getDb().getUserIcon();
                    // Province and city are read from the result map for every platform except QQ.
                    if(type!=SHARETYPE_TENCENT_QQ&&res!=null){
                        if(res.get("province")!=null){
                            province=res.get("province").toString();
                        }
                        if(res.get("city")!=null){
                            city=res.get("city").toString();
                        }
                    }
                    PlatFormInfo platformInfo = new PlatFormInfo();
                    // Stores the numeric platform code as text, for example "7" for WeChat
                    // friends.
                    platformInfo.platform = String.valueOf(type);
                    platformInfo.userName = userName;
                    platformInfo.userId = account;
                    platformInfo.userIcon = userIcon;
                    String sex =platform.getDb().getUserGender();
                    platformInfo.sex = sex;
                    platformInfo.openId = openId;
                    // Empty values are not copied, so those PlatFormInfo fields keep whatever the
                    // PlatFormInfo constructor leaves in them.
                    if(TextFormatUtils.isValidText(province)){
                        platformInfo.province = province;
                    }
                    if(TextFormatUtils.isValidText(city)){
                        platformInfo.city = city;
                    }
                    if(TextFormatUtils.isValidText(country)){
                        platformInfo.country = country;
                    }
                    callBack.onSucceed(platformInfo);
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    //授权失败
                    String errMsg = "授权出错";
                    // Same name-based mapping as in sharing, limited to the WeChat and QQ cases.
                    // Every failure is reported with status FAIL and then sent to CrashReporter.
                    String excpName = t.getClass().getSimpleName();
                    if ("WechatClientNotExistException".equals(excpName)) {
                        errMsg = "未安装微信";
                    } else if ("WechatTimelineNotSupportedException".equals(excpName)) {
                        errMsg = "目前你的微信版本过低，需要升级才能使用";
                    } else if ("QQClientNotExistException".equals(excpName)) {
                        errMsg = "未安装QQ";
                    }
                    callBack.onFail(errMsg, t, FAIL);
                    CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance(), t);
                    
                    
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    //授权取消
                    callBack.onFail("取消授权", null, CANCLE);
                }

            });
            // The listener is attached before showUser, so the user-info request delivers its
            // result to it.
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    public void logout(){
        // Only Weibo, WeChat friends, Moments and QQ accounts are removed. QZone and DingTalk keep
        // their stored accounts.
        int[] loginTypes = {SHARETYPE_SINA_WEIBO, SHARETYPE_TENCENT_WEIXIN,SHARETYPE_WECHARTMONENTS, SHARETYPE_TENCENT_QQ};
        for(int type : loginTypes){
            Platform plat = ShareSDK.getPlatform(getPlatformName(type));
            if (plat != null) {
                plat.removeAccount(true);
            }
        }
        // Asks ShareSDK to remove cookies during authorization, so the next login does not reuse a
        // web session.
        ShareSDK.removeCookieOnAuthorize(true);
    }

    /**
     * Creates a Share when given null, and always overwrites title and content. It keeps an
     * existing valid URL and image.
     */
    private Share defaultShare(Share share) {
        if (share == null) {
            share = new Share();
        }
        // The app-name-formatted share_title string gets a literal "%" appended.
        share.shareTitle = AppSettingUtil.getInstance().getAppNameFormat(FrameworkApplication.getContext().getResources().getString(R.string.share_title)) + "%";
        share.shareContent = FrameworkApplication.getContext().getString(R.string.share_default);
        if (!TextFormatUtils.isValidText(share.shareUrl)) {
            share.shareUrl = AppSettingUtil.getInstance().getDefaultShareUrl();
        }
        if (!TextFormatUtils.isValidText(share.shareImageUrl)) {
            share.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
        }
        // Weibo text is title, a space, then URL, so it must be built after shareUrl has been
        // filled in.
        share.shareWeiboContent = share.shareTitle + " " + share.shareUrl;
        return share;
    }

    /**
     * Each case sets the fields that platform reads. Unlisted codes leave sp null.
     */
    private ShareParams getShareParams(int type, Share share, String param) {//type 要分享到到平台
        ShareParams sp = null;
        // A null share yields null params, so run skips the send.
        if (share == null) {
            return sp;
        }
        switch (type) {
            case SHARETYPE_TENCENT_WEIXIN:
                sp = new ShareParams();
                // WeChat text uses shareText, not shareContent, and image shares send only the
                // image URL.
                if (share.shareType == SHARE_TYPE_TEXT) {
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setText(share.shareText);
                } else if (share.shareType == SHARE_TYPE_IMAGE) {//分享图片
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImageUrl(getShareImgUrl(share));
                } else {//分享网页
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(share.shareTitle);
                    sp.setText(share.shareContent);
                    sp.setUrl(share.shareUrl);
                    sp.setImageUrl(getShareImgUrl(share));
                }
                break;
            // The mini-program target is chosen in this order: share.shareAppid with shareUrl as
            // the path; then appid and path from the "appid|path" param; then a fixed invite page.
            case SHARETYPE_TENCENT_WEIXIN_MINI_PROGRAM:
                sp = new ShareParams();
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                sp.setTitle(share.shareTitle);
                sp.setText(share.shareText);
                sp.setUrl(share.shareUrl);
                sp.setImageUrl(getShareImgUrl(share));
                // Here the share URL is both path and source, so an "http" URL gets its extracted
                // part appended to itself, while a non-http path such as "pages/x" passes through
                // unchanged.
                if(TextFormatUtils.isValidText(share.shareAppid)&&TextFormatUtils.isValidText(share.shareUrl)) {
                    sp.setWxUserName(share.shareAppid);
                    String uri=share.shareUrl;
                    sp.setWxPath(getSharePath(uri,uri));

                }else {
                    // Example: param "A|P" gives appid "A" and path "P". A missing or empty part
                    // makes the check below fail and selects the fallback.
                    String shareAppid = getWxMiniProgramParam(param, 0);
                    String path = getWxMiniProgramParam(param, 1);
                    if (TextFormatUtils.isValidText(shareAppid) && TextFormatUtils.isValidText(path)) {
                        sp.setWxUserName(shareAppid);
                        sp.setWxPath(getSharePath(path, share.shareUrl));
                    } else {
                        // The trailing "?" makes getSharePath append the extracted part directly,
                        // without adding another "?".
                        String uri="pages/inviteFriends/index/index?";
                        String cpsUri=getSharePath(uri,share.shareUrl);
                        sp.setWxUserName("gh_placeholder");//正式小程序id
                        sp.setWxPath(cpsUri);
                    }
                }
                int wxMiniProgramType=share.wxMiniProgramType;
                LogUtil.d("ShareSdkUtils==>wxMiniProgramType:"+wxMiniProgramType);
                // Negative values are clamped, for example -1 becomes 0; values of 0 or more pass
                // unchanged.
                wxMiniProgramType=wxMiniProgramType<0?0:wxMiniProgramType;
                sp.setWxMiniProgramType(wxMiniProgramType);
                break;
            case SHARETYPE_WECHARTMONENTS:
                sp = new ShareParams();
                if (share.shareType == SHARE_TYPE_TEXT) {//分享文本
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setText(share.shareText);
                } else if (share.shareType == SHARE_TYPE_IMAGE) {//分享图片
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImageUrl(getShareImgUrl(share));
                } else {//分享网页
                    // Moments webpage shares send title, URL and image but no text.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(share.shareTitle);
                    sp.setUrl(share.shareUrl);
                    LogUtil.d("ShareSdkUtils shareImgUrl:"+getShareImgUrl(share));
                    sp.setImageUrl(getShareImgUrl(share));
                }
                break;
            case ShareSdkUtils.SHARETYPE_TENCENT_KONGJIAN:
                sp = new ShareParams();
                // The text branch sets no share type. The webpage branch links through setTitleUrl
                // rather than setUrl.
                if (share.shareType == SHARE_TYPE_TEXT) {
                    sp.setText(share.shareText);
                } else if (share.shareType == SHARE_TYPE_IMAGE) {//分享图片
                    sp.setText(share.shareContent);
                    sp.setImageUrl(getShareImgUrl(share));
                    sp.setShareTencentWeibo(false);
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {//分享网页
                    sp.setText(share.shareContent);
                    sp.setTitle(share.shareTitle);
                    sp.setImageUrl(getShareImgUrl(share));
                    sp.setTitleUrl(share.shareUrl);
                }
                break;
            case SHARETYPE_TENCENT_QQ:
                sp = new ShareParams();
                // QQ has no text branch; any share that is not an image, including a text share,
                // is sent as a webpage.
                if (share.shareType == SHARE_TYPE_IMAGE) {//分享图片
                    sp.setImageUrl(getShareImgUrl(share));
                } else {//分享网页
                    sp.setTitle(share.shareTitle);
                    sp.setTitleUrl(share.shareUrl);
                    sp.setText(share.shareContent);
                    sp.setImageUrl(getShareImgUrl(share));
                }
                break;
            case SHARETYPE_SINA_WEIBO:
                sp = new ShareParams();
                if (share.shareType == SHARE_TYPE_TEXT) {//分享文本
                    sp.setText(share.shareText);
                } else {//分享网页
                    // Non-text Weibo shares send the combined shareWeiboContent built by
                    // defaultShare or transform2Share.
                    sp.setText(share.shareWeiboContent);
                    String shareImgUrl = getShareImgUrl(share);
                    if(TextFormatUtils.isValidText(shareImgUrl)&&shareImgUrl.contains("https")){
                        shareImgUrl = shareImgUrl.replace("https","http");

                    }
                    sp.setImageUrl(shareImgUrl);

                }
                break;
            case SHARETYPE_DINGDING:
                sp = new ShareParams();
                if (share.shareType == SHARE_TYPE_TEXT) {//分享文本
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setTitle(share.shareTitle);
                    sp.setText(share.shareText);
                } else if (share.shareType == SHARE_TYPE_IMAGE) {//分享图片
                    sp.setTitle(share.shareTitle);
                    sp.setText(share.shareContent);
                    sp.setImageUrl(getShareImgUrl(share));
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {//分享网页
                    sp.setTitle(share.shareTitle);
                    sp.setText(share.shareContent);
                    sp.setUrl(share.shareUrl);
                    sp.setImageUrl(getShareImgUrl(share));
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                }
                break;
        }
        return sp;

    }

    /**
     * 将从rebateUri中提取的参数拼接到uri后
     * @param uri 小程序路径
     * @param rebateUri 分享链接，非http开头时直接返回
     * @return 合成后的uri
     */
    private String getSharePath(String uri, String rebateUri){
        // A null rebateUri throws inside the try and is caught, so the untouched uri is still
        // returned.
        try {
            // When rebateUri does not start with "http", the untouched uri is returned.
            if(!rebateUri.startsWith("http")){
                return uri;
            }
            if(!TextFormatUtils.isValidText(uri)){
                LogUtil.d("ShareSdkUtils==>uri:" + uri);
                return uri;
            }
            // Decides whether the extracted part is joined directly or after a new "?".
            boolean uriHasParams=uri.contains("?");
            String appId=PddConvertUtil.extractUrlFile(rebateUri);
            if(!TextFormatUtils.isValidText(appId)){
                LogUtil.d("ShareSdkUtils==>uri:" + uri);
                return uri;
            }
            // Example with extracted value "E": "pages/a/index" becomes "pages/a/index?E", and
            // "pages/a/index?" becomes "pages/a/index?E".
            if(uriHasParams){
                uri+=appId;
            }else {
                uri=uri+"?"+appId;
            }
            LogUtil.d("ShareSdkUtils==>uri:" + uri);
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 获取微信小程序分享参数 index 0获取原始appid,1获取原始path
     */
    private String getWxMiniProgramParam(String param, int index) {
        // Null or invalid input gives "" rather than null.
        if(!TextFormatUtils.isValidText(param)){
            return "";
        }
        // The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "A|" yields only ["A"].
        String[] params=param.split("\\|");
        if(params==null){
            return "";
        }
        // An index equal to the array length passes this check, and the out-of-range access is
        // caught below, also returning "". Example: "A|" with index 1 gives "".
        if(index>params.length){
            return "";
        }
        try {
            return params[index];
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Falls back to the HTML logo when the share has no valid image URL; only a null share gives
     * "".
     */
    private String getShareImgUrl(Share share) {
        if (share == null) {
            return "";
        }
        String shareImageUrl = share.shareImageUrl;
        if (!TextFormatUtils.isValidText(shareImageUrl)) {
            return AppSettingUtil.getInstance().getHtmlLogo();
        }
        return shareImageUrl;
    }

    /**
     * Maps the keys title, content, imageURL and fromURL, and copies content into the Weibo text
     * as well. shareType is left as the new Share has it, so such shares take the normalization
     * path only if that value is 0.
     */
    public Share transform2Share(JSONObject jsonObject) {
        Share share = new Share();
        // A null jsonObject throws here and is caught, so the caller still gets the empty Share.
        try {
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String imageUrl = jsonObject.getString("imageURL");
            String fromUrl = jsonObject.getString("fromURL");
            share.shareTitle = title;
            share.shareContent = content;
            share.shareWeiboContent = content;
            share.shareImageUrl = imageUrl;
            share.shareUrl = fromUrl;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return share;
    }

    /**
     * Registers developer info for six platforms with ShareSDK. Credentials come from
     * AppSettingUtil, and each platform gets its own Id and SortId, from "1" to "6".
     */
    public void initPlatform() {
        initWechat();
        initWechatMoments();
        initSinaPlatform();
        initQQ();
        initQZone();
        initDingDing();
    }

    /**
     * WeChat friends and Moments are registered separately, each with its own AppId and AppSecret
     * getters.
     */
    private void initWechat() {// 微信好友分享
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", AppSettingUtil.getInstance().getWXAppId());
        hashMap.put("AppSecret", AppSettingUtil.getInstance().getWXAppSecret());
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
    }

    private void initWechatMoments() {// 微信朋友圈分享
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "2");
        hashMap.put("SortId", "2");
        hashMap.put("AppId", AppSettingUtil.getInstance().getWXMomentAppId());
        hashMap.put("AppSecret", AppSettingUtil.getInstance().getWXMomentAppSecret());
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
    }

    private void initSinaPlatform() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "3");
        hashMap.put("SortId", "3");
        hashMap.put("AppKey", AppSettingUtil.getInstance().getSinaAppKey());
        hashMap.put("AppSecret", AppSettingUtil.getInstance().getSinaAppSecret());
        hashMap.put("RedirectUrl", AppSettingUtil.getInstance().getSinaAppRedirectURL());
        // Weibo is set to share through the installed client, not the web API.
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        hashMap.put("ShareByWebApi", "false");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
        // 新浪微博分享
    }

    private void initQQ() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "4");
        hashMap.put("SortId", "4");
        hashMap.put("AppId", AppSettingUtil.getInstance().getQQAppId());
        hashMap.put("AppSecret", AppSettingUtil.getInstance().getQQAppSecret());
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);
    }

    private void initQZone() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id","5");
        hashMap.put("SortId","5");
        hashMap.put("AppId", AppSettingUtil.getInstance().getQQZoneId());
        hashMap.put("AppSecret", AppSettingUtil.getInstance().getQQZoneSecret());
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
    }

    /**
     * DingTalk is registered with an AppId only and no AppSecret.
     */
    private void initDingDing() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "6");
        hashMap.put("SortId", "6");
        hashMap.put("AppId", AppSettingUtil.getInstance().getDingTalk());
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Dingding.NAME, hashMap);
    }
}
