package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.framework.share.sdk.ShareSdkManager;
import com.oblatia.framework.share.sdk.media.MiniProgramMedia;
import com.oblatia.framework.share.sdk.media.QuavolixImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one BaseShareInfo to one share type. performShare opens the type's share view when it has
 * one, else shares at once; the outcome goes to the callbacks and the share interceptors.
 */
public abstract class ShareItemController {
    protected Activity activity;
    protected BaseShareInfo info;
    private final List<ShareResultCallback> callbacks = new ArrayList<>();

    public ShareItemController(Activity activity, BaseShareInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public abstract ShareType getShareType();

    protected abstract ShareContentAdapter genShareContent();

    public BaseShareInfo getShareInfo() {
        return info;
    }

    public Activity getActivity() {
        return activity;
    }

    /** What the share view needs to find this controller again (see ShareControllerRegistry). */
    public ShareItemController getShareData() {
        return this;
    }

    public void updateShareInfo(BaseShareInfo info) {
        if (info != null) this.info = info;
    }

    /** Replaces the callbacks with this one. */
    public void setCallback(ShareResultCallback callback) {
        callbacks.clear();
        addShareCallback(callback);
    }

    public void setShareResultCallback(ShareResultCallback callback) {
        setCallback(callback);
    }

    public void addShareCallback(ShareResultCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            if (activity != null) ShareCallbackManager.getInstance().addCallback(activity, callback);
        }
    }

    /** True when the share waits for an action in the share view instead of running at once. */
    boolean actionDriven() {
        return false;
    }

    protected boolean needAuth() {
        return true;
    }

    /** Opens the share view; null (or a holder without flag) when there is none. */
    protected ValueHolder<String> startShareView() {
        return null;
    }

    public ValueHolder<String> performShare() {
        for (ShareResultCallback c : new ArrayList<>(callbacks)) c.onStart(getShareType());
        ValueHolder<String> view = startShareView();
        if (actionDriven() || view != null && view.isFlag()) return view;
        return doShare();
    }

    static SHARE_MEDIA toMedia(ShareType type) {
        switch (type) {
            case WX_FRIENDS: return SHARE_MEDIA.WEIXIN;
            case WX_CIRCLES: return SHARE_MEDIA.WEIXIN_CIRCLE;
            case QQ_FRIENDS: return SHARE_MEDIA.QQ;
            case QQ_ZONE: return SHARE_MEDIA.QZONE;
            case SINA: return SHARE_MEDIA.SINA;
            case SMS: return SHARE_MEDIA.SMS;
            case DING_TALK: return SHARE_MEDIA.DINGTALK;
            case DOUYIN: return SHARE_MEDIA.DOUYIN;
            case XHS: return SHARE_MEDIA.XHS;
            default: return null;
        }
    }

    /** Sends the content to the platform; the holder's flag tells whether the share was started. */
    protected ValueHolder<String> doShare() {
        ValueHolder<String> holder = new ValueHolder<>();
        SHARE_MEDIA media = toMedia(getShareType());
        if (info == null || media == null || activity == null) {
            onShareResult(new ShareResult(false, -2, "unsupported share"));
            return holder;
        }
        ShareContentAdapter content = genShareContent();
        if (media == SHARE_MEDIA.SMS) {
            String body = (content.getText() == null ? "" : content.getText()) + (TextUtils.isEmpty(content.getUrl()) ? "" : " " + content.getUrl());
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
            try {
                activity.startActivity(intent);
                onShareResult(new ShareResult(true, 0, ""));
                holder.setFlag(true);
            } catch (Exception e) {
                onShareResult(new ShareResult(false, -2, String.valueOf(e.getMessage())));
            }
            return holder;
        }
        holder.setFlag(true);
        ShareSdkManager.getInstance(activity).doShare(activity, media, content.getShareContent(), new QuavolixShareListener() {
            @Override
            public void onResult(SHARE_MEDIA m) {
                onShareResult(new ShareResult(true, 0, ""));
            }

            @Override
            public void onError(SHARE_MEDIA m, Throwable t) {
                onShareResult(new ShareResult(false, -2, t == null ? "" : String.valueOf(t.getMessage())));
            }

            @Override
            public void onCancel(SHARE_MEDIA m) {
                onShareResult(new ShareResult(false, ShareResult.CODE_CANCEL, "cancel"));
            }
        });
        return holder;
    }

    /** Tells the callbacks and the interceptors how the share ended. */
    protected void onShareResult(ShareResult result) {
        for (ShareResultCallback c : new ArrayList<>(callbacks)) {
            if (result.isSuccess()) c.onSuccess(getShareType());
            else c.onFailed(getShareType(), result.getCode(), result.getMsg());
        }
        ShareInterceptorManager.afterExecute(getShareType(), info, result);
    }

    /** Puts the info's image (url or local drawable) and, for WeChat, its mini program on the content. */
    protected void setShareMediaInfo(ShareContentAdapter content) {
        if (info == null) return;
        ShareImage image = info.getShareMediaInfo();
        QuavolixImage img = null;
        if (image != null && !TextUtils.isEmpty(image.getImageUrl())) img = new QuavolixImage(activity, image.getImageUrl());
        else if (image != null && image.getLocalImage() != 0) img = processLocalImage(image.getLocalImage());
        else if (!TextUtils.isEmpty(info.getImageUrl())) img = new QuavolixImage(activity, info.getImageUrl());
        if (info.getShareMediaType() == 3 && getShareType() == ShareType.WX_FRIENDS && !TextUtils.isEmpty(info.getMiniProgramId())) {
            MiniProgramMedia mini = new MiniProgramMedia(info.getUrl());
            mini.setUserName(info.getMiniProgramId());
            mini.setPath(info.getMiniProgramPath());
            mini.setMiniProgramType(info.getMiniProgramType());
            mini.setTitle(info.getTitle());
            mini.setThumb(img);
            content.setMediaObject(mini);
        } else if (img != null) {
            content.setImage(img);
        }
    }

    protected QuavolixImage processLocalImage(int drawableRes) {
        return new QuavolixImage(activity, drawableRes);
    }

    /** Text length in half-width units: characters beyond ASCII count 2. */
    protected int getTextCount(String text) {
        int n = 0;
        if (text != null) for (int i = 0; i < text.length(); i++) n += text.charAt(i) < 128 ? 1 : 2;
        return n;
    }
}
