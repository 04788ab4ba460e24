/*
 * Presenter behind a share panel. Each shareTo* method marks the session as sharing to a
 * third-party platform and calls shareTo with a display name and a numeric send flag; QQ and
 * DingTalk first check that the app is installed. shareTo checks page load, rapid clicks and the
 * network, logs an analytics event, then either sends the prepared Share through ShareSdkUtils or
 * asks the web client to read share data from the page. setupBottomMenu picks the session's
 * bottom-menu config for menuType and fills the view's two rows from it. The web client is held
 * weakly, so each use re-checks it.
 */
package com.quasalia.ui.share.presenter.impl;

import android.content.Context;

import com.quasalia.R;
import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.BottomMenuLine;
import com.quasalia.entity.Share;
import com.quasalia.ui.account.utils.ThirdPartyAppChecker;
import com.quasalia.ui.share.presenter.ISharePresenter;
import com.quasalia.ui.share.view.IShareView;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.NetUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class SharePresenter implements ISharePresenter {

    private IShareView view;
    private Context context;
    private String shareUrl;
    private Share share;
    /**
     * Chooses which BottomMenu config from the session setupBottomMenu binds; 0 also allows a
     * fallback to type 14.
     */
    private int menuType;
    /**
     * These two fields belong to each instance, so every presenter uses the web client and
     * callback it was constructed with.
     */
    private WeakReference<BaseWebViewClient> webViewClientRef;
    private ShareSdkUtils.ISendCallBack sendCallback;
    /**
     * Passed to every sendShare call; null until setSource is called.
     */
    private String source;

    public SharePresenter(Context context, IShareView view, String shareUrl
            , Share share, int menuType, WeakReference<BaseWebViewClient> webViewClientRef,
                          ShareSdkUtils.ISendCallBack sendCallback) {
        this.view = view;
        this.context = context;
        this.shareUrl = shareUrl;
        this.share = share;
        this.menuType = menuType;
        this.webViewClientRef = webViewClientRef;
        this.sendCallback = sendCallback;
    }

    @Override
    public void shareToMoments() {
        Session.getInstance().setIsShareThirdPlatform(true);
        shareTo("朋友圈", 9);
    }

    @Override
    public void shareToQzone() {
        if(ThirdPartyAppChecker.isQqInstalled(context)){
            Session.getInstance().setIsShareThirdPlatform(true);
            shareTo("QQ空间", 8);
        }else {
            ToastUtil.getInstance(context).showShort("未安装qq");
            view.dismissOperation();
        }
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void copy() {
        // Copies only while the web client is still alive, but the panel is dismissed either way.
        if(webViewClientRef != null){
            if(webViewClientRef.get() !=  null){
                StringUtils.copy(webViewClientRef.get().getCurrentUrl() ,context);
                ToastUtil.getInstance(context).showShort("复制成功");
            }
        }
        view.dismissOperation();
    }

    @Override
    public void shareToWeChat() {
        Session.getInstance().setIsShareThirdPlatform(true);
        shareTo("微信", 7);
    }

    /**
     * The checks run in order: page not loaded (toast), a repeat click within 1000 ms (silent),
     * then no network (toast). Each returns before sending and leaves the panel open. The load
     * check is skipped when the reference is null or already cleared.
     */
    private void shareTo(String platformName, int sendFlag){
        if(webViewClientRef != null){
            if(webViewClientRef.get() !=  null){
                if(!webViewClientRef.get().isLoaded()){
                    ToastUtil.getInstance(context).showShort("操作太快咯，请稍后再试");
                    return;
                }
            }
        }
        if (BaseUtil.isFastClick(1000)) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstance().showShort(context.getResources().getString(R.string.no_network));
            return;
        }

        // Analytics is recorded only for a valid shareUrl; sharing continues without it.
        if (TextFormatUtils.isValidText(shareUrl)) {
            UmengEventTracker.onShare(context, shareUrl, platformName);
        }
        if(share != null){
            // Progress starts before sendShare, and the panel is dismissed as soon as sendShare
            // returns.
            view.startWaitProgress();
            ShareSdkUtils.getInstance().sendShare(share, sendFlag, source, sendCallback);
            view.dismissOperation();
        }else {
            // without a prepared share, the page itself supplies the share data
            if(webViewClientRef != null && webViewClientRef.get() != null){
                // In this branch the presenter neither starts progress nor dismisses the panel.
                webViewClientRef.get().readShareFromHtml(sendFlag, 1);
            }else {
                view.startWaitProgress();
                // With no prepared share and no live web client, sendShare receives a null share.
                ShareSdkUtils.getInstance().sendShare(null, sendFlag, source, sendCallback);
                view.dismissOperation();
            }
        }
    }

    @Override
    public void setupBottomMenu() {
        // Two passes: first an exact menuType match. Only if none is found and menuType is 0, a
        // config of type 14 is used. For menuType 0 and config types [3, 14], type 14 is bound.
        // With no match, or a null list, the view is left untouched and not reset.
        List<BottomMenu> bottomMenuConifgs = Session.getInstance().getBottomMenuConifgs();
        if (bottomMenuConifgs != null) {
            for(int i= 0; i < bottomMenuConifgs.size(); i++){
                BottomMenu bottomMenu = bottomMenuConifgs.get(i);
                if(bottomMenu != null){
                    if(bottomMenu.getType() == menuType){
                        bindBottomMenu(bottomMenu);
                        return;
                    }
                }
            }

            if(menuType == 0){
                for(int i= 0; i < bottomMenuConifgs.size(); i++){
                    BottomMenu bottomMenu = bottomMenuConifgs.get(i);
                    if(bottomMenu != null){
                        if(bottomMenu.getType() == 14){
                            bindBottomMenu(bottomMenu);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void bindBottomMenu(BottomMenu bottomMenu){
        // Reset runs before any items are set, so each bind starts from the view's reset state
        // rather than adding to the previous menu.
        view.reset();
        if(bottomMenu != null){
            List<BottomMenuLine> line1 = bottomMenu.getLine1();
            List<BottomMenuLine> line2 = bottomMenu.getLine2();
            // A row is shown whenever its list is non-empty, even if every entry is null: line1 =
            // [null] shows the first row with no items set. Both rows feed the same
            // setBottomMentItem.
            if(line1 != null && line1.size() > 0){
                for(int i = 0; i < line1.size(); i++){
                    BottomMenuLine bottomMenuLine = line1.get(i);
                    if(bottomMenuLine != null){
                        int type = bottomMenuLine.getType();
                        view.setBottomMentItem(type, bottomMenuLine.getParam());
                    }
                }
                view.isShowFirstBarMenu(true);
            }else {
                view.isShowFirstBarMenu(false);
            }
            if(line2 != null && line2.size() > 0){
                for(int i = 0; i < line2.size(); i++){
                    BottomMenuLine bottomMenuLine = line2.get(i);
                    if(bottomMenuLine != null){
                        int type = bottomMenuLine.getType();
                        view.setBottomMentItem(type, bottomMenuLine.getParam());

                    }
                }
                view.isShowSecondBarMenu(true);
            }else {
                view.isShowSecondBarMenu(false);
            }
        }
    }

    @Override
    public void shareToDingTalk() {
        // DingTalk is detected by package name; QQ uses ThirdPartyAppChecker, and WeChat, Moments
        // and Weibo have no install check.
        String packageName = "com.alibaba.android.rimet";
        if (AppUtils.isAppInstalled(context, packageName)) {
            Session.getInstance().setIsShareThirdPlatform(true);
            shareTo("钉钉", 11);
        }else {
            ToastUtil.getInstance(context).showShort("未安装钉钉");
            view.dismissOperation();
        }
    }

    @Override
    public void shareToQqFriend() {
        if(ThirdPartyAppChecker.isQqInstalled(context)){
            Session.getInstance().setIsShareThirdPlatform(true);
            shareTo("QQ好友", 2);
        }else {
            ToastUtil.getInstance(context).showShort("未安装qq");
            view.dismissOperation();
        }
    }

    @Override
    public void shareToWeibo() {
        Session.getInstance().setIsShareThirdPlatform(true);
        shareTo("微博", 3);
    }

    @Override
    public void shareToWeChatFriend() {
        Session.getInstance().setIsShareThirdPlatform(true);
        // Logs the same platform name as shareToWeChat but sends with flag 10 instead of 7.
        shareTo("微信", 10);
    }
}
