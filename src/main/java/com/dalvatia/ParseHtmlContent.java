/*
 * A JavaScript bridge whose @JavascriptInterface methods let page scripts push share data, a
 * bottom-menu type and a pull-to-refresh flag into native code. Numbers arrive as strings and are
 * parsed to int. setShare fills a reused Share and forwards it, with the specialShare given at
 * registration, to the IShareContent listener. The single-value setters store share fields that
 * native code reads back through the getters. Refresh flags pass through a Handler, so the
 * XRefreshView is changed on the thread that created this object rather than the bridge thread.
 * Listeners and the refresh view must be set before pages call in; missing ones are skipped.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.andview.refreshview.XRefreshView;
import com.quasalia.entity.Share;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.StringUtils;
import com.library.util.LogUtil;

public class ParseHtmlContent {
    public static final String DOCUMENT = "DOCUMENT";

    /**
     * Created lazily on the first setShare and reused afterwards, so fields not overwritten keep
     * earlier values.
     */
    private Share share;
    private IShareContent iShareContent;
    private IBottomMenu iBottomMenu;
    private Share specialShare;
    /**
     * Set one at a time by the page through the setters below, and null until set.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String shareUrl;

    private XRefreshView xRefreshView;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            String string = (String) msg.obj;
            if (xRefreshView != null){
                if(TextFormatUtils.isValidText(string)){
                    // Only the exact string "true" enables pull-to-refresh. "TRUE", "1", empty or
                    // null all disable it.
                    if("true".equals(string)){
                        xRefreshView.setEnabled(true);
                    }else{
                        xRefreshView.setEnabled(false);
                    }
                } else {
                    xRefreshView.setEnabled(false);
                }
            }

        };
    };
    @JavascriptInterface
    public void getParamIsNeedPrv(String code){
        // The page's string goes into obj, and what is left unset.
        Message message = new Message();
        message.obj = code;
        handler.sendMessage(message);
    }
    /**
     * 注意，这里的所有参数如果是数字，JS端传递过来的肯定是字符串类型
     *
     * @param shareType
     * @param shareImgList
     * @param shareText
     * @param shareContent
     * @param shareImageUrl
     * @param shareUrl
     * @param shareTitle
     * @param paramType
     * @param paramId
     */
    @JavascriptInterface
    public void setShare(String shareType, String shareImgList,
                         String shareText, String shareContent, String shareImageUrl, String shareUrl, String shareTitle, String paramType, String paramId) {

        // A non-numeric paramId or shareType makes Integer.valueOf throw, for example paramId "x",
        // and the catch then skips the listener call. A bad shareType throws after paramId is
        // parsed but before any string fields are copied.
        try {
            if (share == null)
                share = new Share();

            // An empty or invalid paramId becomes 0.
            int realParamId = 0;
            if(TextFormatUtils.isValidText(paramId)){
                realParamId = Integer.valueOf(paramId);
            }

            // An empty shareType leaves the type from the previous call on the reused Share.
            if(TextFormatUtils.isValidText(shareType)){
                share.shareType = Integer.valueOf(shareType);
            }

            share.shareImgList = shareImgList;
            share.shareText = shareText;
            share.shareContent = shareContent;
            share.shareImageUrl = shareImageUrl;
            share.shareUrl = shareUrl;
            share.shareTitle = shareTitle;
            // goodsId is always null and isOldHTMLShare always false from this path.
            if (iShareContent != null)
                iShareContent.onSuccess(share, paramType, specialShare, realParamId, null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void setHTMLFirstImg(String imageUrl) {
        // Accepts any non-null value including an empty string, unlike setShareImg. Both write
        // shareImg, so the later call wins.
        if (imageUrl != null)
            shareImg = imageUrl;
    }

    @JavascriptInterface
    public void setShareImg(String arg) {
        if (TextFormatUtils.isValidText(arg)){
            shareImg = arg;
            LogUtil.d("HTML shareImg:"+shareImg);
        }
    }

    @JavascriptInterface
    public void setShareContent(String arg) {
        if (TextFormatUtils.isValidText(arg)){
            shareContent = arg;
            LogUtil.d("HTML shareContent:"+shareContent);
        }

    }

    @JavascriptInterface
    public void setShareUrl(String arg) {
        if (TextFormatUtils.isValidText(arg)){
            shareUrl = arg;
            LogUtil.d("HTML shareUrl:"+shareUrl);
        }

    }

    @JavascriptInterface
    public void setShareTitle(String arg) {
        if (TextFormatUtils.isValidText(arg)){
            shareTitle = arg;
            LogUtil.d("HTML shareTitle:"+shareTitle);
        }

    }

    /**
     * 底部菜单类型
     * @param type
     */
    @JavascriptInterface
    public void setBottomMenuType(String type){
        // Empty or non-numeric input falls back to 0, and the isNumeric check keeps
        // Integer.valueOf from seeing text such as "a1".
        int dialogType = 0;
        if(TextFormatUtils.isValidText(type) && StringUtils.isNumeric(type)){
            dialogType = Integer.valueOf(type);
        }

        if(iBottomMenu != null){
            iBottomMenu.setBottomMenuType(dialogType);
        }
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * The listener and the specialShare handed to it on every setShare are set together.
     */
    public void setIShareContent(IShareContent iShareContent,
                                 Share specialShare) {
        this.iShareContent = iShareContent;
        this.specialShare = specialShare;
    }

    public void setiBottomMenu(IBottomMenu iBottomMenu) {
        this.iBottomMenu = iBottomMenu;
    }

    /**
     * Receives the filled Share along with the page's paramType string and parsed id.
     */
    public interface IShareContent {
        public void onSuccess(Share share, String type, Share specialShare,
                              int id, String goodsId, boolean isOldHTMLShare);
    }

    /**
     * Receives the parsed menu type, which is 0 when the page sent nothing usable.
     */
    public interface IBottomMenu{
        public void setBottomMenuType(int type);
    }

    /**
     * Until this is set, refresh messages from the page are still posted but have no effect.
     */
    public void setxRefreshView(XRefreshView xrefreView){
        xRefreshView = xrefreView;
    }
}
