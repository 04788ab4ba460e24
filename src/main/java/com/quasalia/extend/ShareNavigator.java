/*
 * Handles URLs passed to openUrl by trying three routes in order. A share-detail link opens the
 * share screen, an app-scheme link goes through TurnChain, and an http link whose host contains
 * "quasalia" is processed by GendanManager and then opened in the browser. Any other URL returns
 * false. For sharing, private helpers read query parameters, falling back across alternate key
 * spellings, and assemble a title, image and share URL that embeds the session token. The class
 * also acts as a Handler.Callback that turns string messages into short toasts.
 */
package com.quasalia.extend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.alibctriver.AlibcNavigateCenter;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.Share;
import com.quasalia.ui.share.activity.ShareActivity;
import com.quasalia.ui.share.listener.ShareListener;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.share.callback.SendCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;

/**
 * 处理分享、应用Scheme及本站链接的跳转
 */
public class ShareNavigator implements AlibcNavigateCenter.IUrlNavigate, Handler.Callback {
    String tag = "ShareImpl";

    /**
     * 通过应用Scheme跳转
     * @param context
     * @param url
     * @return
     */
    public boolean goToQuasaliaPage(Context context, String url){
        // The cast to Activity sits inside the try, so a non-Activity context throws
        // ClassCastException, which is caught and becomes a false result.
        try{
            if(TextFormatUtils.isValidText(url)&&url.startsWith("quasalia://")){
                return TurnChain.goToPage((Activity) context, url, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是本站的url
     */
    public boolean isQuasaliaUrl(String url){
        String host = StringUtils.getUrlHost(url);
        // Matches by substring, so any host containing the text counts. A host that isValidText
        // rejects gives false.
        return TextFormatUtils.isValidText(host) && host.contains("quasalia");
    }

    /**
     * 获取商品ID
     */
    private String getProductId(String url){
        try {
            String result = GendanManager.getParaNameValue(url, "productId");
            // The lowercase key is tried only when the camel-case lookup gives no valid text, so
            // productId wins when both keys are present.
            if(!TextFormatUtils.isValidText(result)){
                result = GendanManager.getParaNameValue(url, "productid");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取分享ID
     */
    private String getShareId(String url){
        try {
            String result = GendanManager.getParaNameValue(url, "id");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取分享标题
     */
    private String getShareTitle(String url){
        try {
            String result = GendanManager.getParaNameValue(url, "title");
            if(!TextFormatUtils.isValidText(result)){
                result = GendanManager.getParaNameValue(url, "Title");
            }
            // The title is decoded twice, so a title encoded twice over in the link still comes
            // back as plain text.
            result = StringUtils.URLDecode(result);
            result = StringUtils.URLDecode(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取分享图片
     */
    private String getShareImage(String url){
        try {
            String result = GendanManager.getParaNameValue(url, "shareImg");
            // Keys are tried in the order shareImg, shareimg, Img, img, stopping at the first
            // valid value. Unlike the title, the result is decoded only once.
            if(!TextFormatUtils.isValidText(result)){
                result = GendanManager.getParaNameValue(url, "shareimg");
            }
            if(!TextFormatUtils.isValidText(result)){
                result = GendanManager.getParaNameValue(url, "Img");
            }
            if(!TextFormatUtils.isValidText(result)){
                result = GendanManager.getParaNameValue(url, "img");
            }
            result = StringUtils.URLDecode(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取可选参数
     */
    private String getShareParams(String url){
        try {
            String productId = getProductId(url);
            String id = getShareId(url);
            String ccode = GendanManager.getParaNameValue(url, "ccode");
            String adid = GendanManager.getParaNameValue(url, "productincid");
            String mail = GendanManager.getParaNameValue(url, "mall");
            StringBuffer sb = new StringBuffer();
            // Example where the ids agree: productId=42&id=42&ccode=c1&productincid=7&mall=1
            // yields productId=42&ccode=c1&id=7&mall=1, with id taken from productincid. Example
            // where they differ: productId=42&id=9 yields only productId=9.
            if(TextFormatUtils.isValidText(productId)&&TextFormatUtils.isValidText(id)&&productId.equals(id)){
                sb.append("productId=");
                sb.append(productId);
                sb.append("&ccode=");
                sb.append(ccode);
                sb.append("&id=");
                sb.append(adid);
                sb.append("&mall=");
                sb.append(mail);
            }else{
                sb.append("productId=");
                sb.append(id);
            }
            LogUtil.d(tag+"==>getShareParams:"+sb.toString());
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取分享url
     */
    private String getShareUrl(String url){
        StringBuffer sb = new StringBuffer();
        // A valid product id selects the product share page, with the session token and the
        // getShareParams output appended. Without one, a fixed fallback address is used.
        if(TextFormatUtils.isValidText(getProductId(url))){
            sb.append(QuasaliaApiUrls.getInstance2().getProductsDetailShare());
            sb.append("&token=");
            sb.append(Session.getInstance().getToken());
            sb.append("&");
            sb.append(getShareParams(url));
        }else{
            sb.append("https://m.shop.example");
        }
        // 日志中隐藏token
        LogUtil.d(tag+"shareUrl:"+sb.toString().replaceAll("token=[^&]*", "token=***"));
        return sb.toString();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // msg.obj must be a String or null; any other type throws ClassCastException here.
        String text = (String) msg.obj;
        if(TextFormatUtils.isValidText(text)){
            ToastUtil.getInstance(AppContextHolder.getContext()).showShort(text);
        }
        // Returning false lets the owning Handler still run its own handleMessage after the toast.
        return false;
    }

    public void shareTaeDetail(Context context, String url){
        ShareListener shareListener = new ShareListener() {

            @Override
            public void onClick(int type) {
            }

            @Override
            public void onMomentsClick() {

            }

            @Override
            public void onQzoneClick() {

            }
        };
        Share share = new Share();
        String shareTitle = getShareTitle(url);
        // An empty title is replaced by a fixed default title.
        share.shareTitle = !EmptyCheckUtil.isNotEmpty(shareTitle)?"省钱购":shareTitle;
        share.shareContent =  AppSettingUtil.getInstance().getAppNameFormat(context
                .getResources().getString(R.string.products_detail_share_content));
        share.shareUrl = getShareUrl(url);
        String img = getShareImage(url);
        // Only a valid image URL is assigned; otherwise shareImageUrl keeps whatever Share set.
        if (TextFormatUtils.isValidText(img)) {
            share.shareImageUrl = img;
        }
        LogUtil.d(tag + "==>shareUrl:" + share.shareUrl.replaceAll("token=[^&]*", "token=***"));
        // The Weibo text is the title followed directly by the share URL, with no separator.
        share.shareWeiboContent = share.shareTitle + share.shareUrl;;
        ShareActivity.switchToShareActivity(context, 54,
                share, null, null, shareListener, new SendCallBack(this));
    }

    @Override
    public boolean openUrl(Context context, String url) {
        LogUtil.d("ShareImpl==>openUrl:"+url);
        // This check runs first, so a share-detail link opens the share screen even when it is
        // also an http quasalia URL.
        if(TextFormatUtils.isValidText(url)&&url.contains("/tae/tbdetail/share")){
            shareTaeDetail(context,url);
            return true;
        }
        if(goToQuasaliaPage(context,url)){
            return true;
        }
        if(TextFormatUtils.isValidText(url)&&url.startsWith("http")
                &&isQuasaliaUrl(url)) {
            // true is returned once the link is handed off; opening the browser is left to the
            // callback.
            GendanManager.getInstance().dealGendangLink(context, url, "",
                    new GendanCallBack() {
                        @Override
                        public void dealWithLinkResult(String newGendanUrl){
                            PageJumpUtil.openBrowserWithSearchPop(context, newGendanUrl, "",1);
                        }
                    });
            return true;
        }
        return false;
    }
}
