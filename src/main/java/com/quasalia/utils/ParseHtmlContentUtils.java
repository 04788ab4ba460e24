/*
 * Supplies the callbacks that ParseHtmlContent uses for its bottom menu and for sharing, and
 * carries out their results on the thread that created the helper. Bottom-menu requests become
 * messages to an internal Handler, which shows the dialog, shows share progress or starts a
 * multi-image share. The share callback fills in missing share data and tags the URL with a user
 * id. It then shares, copies a link or hands images to ShareUtil. release() empties and drops the
 * Handler, and both callbacks skip their messages once it is null.
 */
package com.quasalia.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quasalia.entity.Share;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.ShareUtil;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.dalvatia.ParseHtmlContent;

import java.util.ArrayList;

public class ParseHtmlContentUtils {
    private Context context;
    /**
     * Last Message built for the Handler; kept only so release() can drop the reference.
     */
    private Message pendingMessage;
    /**
     * Menu type last requested; a type-0 request reshows this value.
     */
    private int bottomMenuType;
    /**
     * May be null at construction; the Handler then creates it on first use, which requires the
     * context to implement View.OnClickListener.
     */
    private BottomMenuNewDialog bottomMenuDialog;
    private TextView bottomMenuTitleView;
    private View bottomMenuView;
    /**
     * Set via setWebUrl; when copying a link it takes precedence over the webLink passed to
     * getShareContent.
     */
    private String webUrl;
    /**
     * Share data normalised by the latest onSuccess call; the image-share callback reads shareText
     * from it later.
     */
    private Share shareData;

    public ParseHtmlContentUtils(Context context) {
        // Helper with menu type 0 and no dialog or views; the dialog is created lazily if a menu
        // is ever shown.
        this(context, 0, null, null, null);
    }

    public ParseHtmlContentUtils(Context context, int bottomMenuType, BottomMenuNewDialog bottomMenuDialog, View bottomMenuView, TextView bottomMenuTitleView) {
        this.context = context;
        this.bottomMenuDialog = bottomMenuDialog;
        this.bottomMenuType = bottomMenuType;
        this.bottomMenuView = bottomMenuView;
        this.bottomMenuTitleView = bottomMenuTitleView;
    }

    /**
     * dealSpecial returning true suppresses the menu entirely; updateBottomMenuType is told the
     * new type before it is shown.
     */
    public interface IBottomMenuStyle {
        boolean dealSpecial();

        void updateBottomMenuType(int bottomMenuType);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs this helper, so menu
     * and share UI work runs there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 显示底部菜单
                case 17:
                    // The type arrives as a boxed Integer in obj, put there by
                    // sendBottomMenuMessage.
                    bottomMenuType = (int) msg.obj;
                    if (bottomMenuDialog == null) {
                        bottomMenuDialog = new BottomMenuNewDialog(context, (View.OnClickListener) context);
                    }
                    bottomMenuDialog.showMenuByType(bottomMenuType, bottomMenuView, bottomMenuTitleView);
                    break;
                // 显示分享进度
                case 18:
                    // Progress can be shown only if a dialog already exists; this case never
                    // creates one.
                    if (bottomMenuDialog != null) {
                        bottomMenuDialog.showProgress();
                    }
                    break;
                // 多图分享到朋友圈
                case 19:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String shareText = null;
                        ArrayList<Uri> uris = null;
                        if (bundle.get("shareText") != null) {
                            shareText = (String) bundle.get("shareText");
                        }
                        // The URI list may be null if the sender put none; it is passed on
                        // unchanged.
                        uris = bundle.getParcelableArrayList("shareImgList");
                        ShareUtil.getInstance().shareImagesWechatMnent(context, shareText, uris);
                    }
                    break;
            }
        }
    };

    /**
     * A non-zero type is stored and shown; type 0 only reshows the stored type when the dialog
     * exists but isMenuInitialized() is false. For example, a 0 request after an earlier 2 with an
     * uninitialised dialog shows type 2. Nothing happens after release() or when dealSpecial() is
     * true.
     */
    private void sendBottomMenuMessage(IBottomMenuStyle iBottomMenuStyle, int bottomMenuType) {
        if (messageHandler == null || (iBottomMenuStyle != null && iBottomMenuStyle.dealSpecial())) {
            return;
        }
        if (bottomMenuType != 0) {
            if (iBottomMenuStyle != null) {
                iBottomMenuStyle.updateBottomMenuType(bottomMenuType);
            }
            pendingMessage = Message.obtain();
            pendingMessage.what = 17;
            pendingMessage.obj = bottomMenuType;
            messageHandler.sendMessage(pendingMessage);
        } else if (bottomMenuDialog != null && !bottomMenuDialog.isMenuInitialized()) {
            pendingMessage = Message.obtain();
            pendingMessage.what = 17;
            pendingMessage.obj = this.bottomMenuType;
            messageHandler.sendMessage(pendingMessage);
        }
    }

    /**
     * Returns an adapter that forwards each menu-type request to sendBottomMenuMessage; null only
     * if building it throws.
     */
    public ParseHtmlContent.IBottomMenu createBottomMenu(final IBottomMenuStyle iBottomMenuStyle) {
        ParseHtmlContent.IBottomMenu iBottomMenu = null;
        try {
            iBottomMenu = new ParseHtmlContent.IBottomMenu() {
                @Override
                public void setBottomMenuType(int bottomMenuType) {
                    sendBottomMenuMessage(iBottomMenuStyle, bottomMenuType);
                }
            };
        } catch (Exception e) {
            if (context != null) {
                CrashReporter.reportTryCatchException(context, e);
            }
            e.printStackTrace();
        }
        return iBottomMenu;
    }

    /**
     * Built once and then reused, so the webLink and callback captured on the first
     * getShareContent call stay in effect for later calls.
     */
    private ParseHtmlContent.IShareContent shareContentCallback = null;

    public ParseHtmlContent.IShareContent getShareContent(final String webLink, final ShareSdkUtils.ISendCallBack callback) {
        LogUtil.d("ParseHtmlContentUtils webLink:" + webLink);
        if (shareContentCallback != null) {
            return shareContentCallback;
        }
        try {
            shareContentCallback = new ParseHtmlContent.IShareContent() {
                @Override
                public void onSuccess(Share share, String sharePlatform, Share share_detail, int action, String shareType, boolean clickNeedLogin) {
                    // A null share is replaced by an empty Share so the field checks below can
                    // run.
                    if (share == null) {
                        shareData = new Share();
                    } else {
                        shareData = share;
                    }
                    // 分享内容不完整时使用详情中的分享数据
                    if ((!(TextFormatUtils.isValidText(shareData.shareContent) && TextFormatUtils.isValidText(shareData.shareTitle) && TextFormatUtils.isValidText(shareData.shareUrl))) && share_detail != null) {
                        shareData = share_detail;
                    }
                    // The share URL is tagged with the logged-in user id, or with the fixed "947"
                    // when there is none; an empty URL is left untouched.
                    String user_id = Session.getInstance().getUserId();
                    if (TextFormatUtils.isValidText(shareData.shareUrl)) {
                        if (TextFormatUtils.isValidText(user_id)) {
                            shareData.shareUrl = StringUtils.addUnid(shareData.shareUrl, user_id);
                        } else {
                            shareData.shareUrl = StringUtils.addUnid(shareData.shareUrl,
                                    "947");
                        }
                    }
                    shareData.shareWeiboContent = shareData.shareTitle + ","
                            + shareData.shareContent + " " + shareData.shareUrl;
                    // Action 1 shares, action 2 copies a link, and any other action may still send
                    // an image share.
                    if (action == 1) {
                        if (bottomMenuDialog != null) {
                            bottomMenuDialog.dismiss();
                            if (messageHandler != null) {
                                // The dialog is closed first and message 18 then shows progress on
                                // it; this happens only when a dialog exists.
                                messageHandler.sendEmptyMessage(18);
                            }
                        }
                        if (TextFormatUtils.isValidText(sharePlatform)
                                && !"0".equals(sharePlatform)) {
                            // Platform "9" with share type 3, an image list and no login
                            // requirement goes through ShareUtil. The image URIs return via
                            // getURIs, possibly off the Handler's thread, and are relayed as
                            // message 19.
                            if (!clickNeedLogin && "9".equals(sharePlatform) && shareData.shareType == 3
                                    && TextFormatUtils
                                    .isValidText(shareData.shareImgList)) {
                                ShareUtil.getInstance().sendShare(
                                        shareData,
                                        new ShareUtil.ICallBack() {
                                            @Override
                                            public void getURIs(
                                                    ArrayList<Uri> imgList) {
                                                if (messageHandler != null) {
                                                    // 发送消息通知主线程执行相应UI刷新
                                                    Message message = Message
                                                            .obtain();
                                                    if (message == null) {
                                                        message = new Message();
                                                    }
                                                    Bundle data = new Bundle();
                                                    data.putParcelableArrayList(
                                                            "shareImgList",
                                                            imgList);
                                                    data.putString("shareText",
                                                            shareData.shareText);
                                                    message.setData(data);
                                                    message.what = 19;
                                                    messageHandler.sendMessage(message);
                                                }
                                            }
                                        });
                            } else {
                                // All other platforms pass to ShareSdkUtils, with the platform
                                // string parsed to an int.
                                ShareSdkUtils.getInstance().sendShare(shareData, Integer.valueOf(sharePlatform), callback, shareType);
                            }
                        }
                    } else if (action == 2) {
                        if (TextFormatUtils.isValidText(shareData.shareUrl)) {
                            StringUtils.copy(shareData.shareUrl, context);
                        } else {
                            // Without a share URL, the helper's stored webUrl is preferred over
                            // webLink, and StringUtils.addShareUnid tags it before copying.
                            String webUrl = StringUtils.addShareUnid(TextFormatUtils.isValidText(ParseHtmlContentUtils.this.webUrl) ? ParseHtmlContentUtils.this.webUrl : webLink, context);
                            if (TextFormatUtils.isValidText(webUrl)) {
                                StringUtils.copy(webUrl, context);
                            }
                        }
                        ToastUtil.getInstance(context)
                                .showShort("复制成功");
                    } else {
                        // For other actions only an image share is sent, and only for platform
                        // "9", type 2 or 3 and a non-empty image list.
                        if ((shareData.shareType == 2 || shareData.shareType == 3) && "9".equals(sharePlatform)
                                && TextFormatUtils
                                .isValidText(shareData.shareImgList)) {
                            ShareUtil.getInstance().sendShare(shareData, null);
                        }
                    }
                }
            };
        } catch (Exception e) {
            if (context != null) {
                CrashReporter.reportTryCatchException(context, e);
            }
            e.printStackTrace();
        }
        return shareContentCallback;
    }

    /**
     * Clears queued messages and nulls the Handler so later callback activity skips its UI
     * messages, then recycles ShareUtil; the cached share callback itself is kept.
     */
    public void release() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
        pendingMessage = null;
        ShareUtil.getInstance().recycle();
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
