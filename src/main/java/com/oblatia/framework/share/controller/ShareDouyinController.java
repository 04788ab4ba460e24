/*
 * Builds Douyin share content from a BaseShareInfo: title, text, link and hashtags, plus images
 * and videos decoded from the JSON string returned by getMediaResources. startShareView returns
 * null, and actionDriven and needAuth both return false. Before each share, doShare sets the
 * static async flag on DouyinCallbackActivity from the info's direct-share setting, so that flag
 * reflects the most recent share started.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.DouyinCallbackActivity;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.MediaVideo;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareDouyinController extends ShareItemController {

    public ShareDouyinController(Activity activity, BaseShareInfo baseShareInfo) {
        super(activity, baseShareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.DOUYIN;
    }


    @Override
    boolean actionDriven() {
        return false;
    }

    @Override
    protected ValueHolder<String> startShareView() {
        return null;
    }

    @Override
    protected ValueHolder<String> doShare() {
        // Direct shares set isAsync to false; every other case, including a null info, sets it to
        // true. The flag is static and is set before handing off to super.doShare.
        if (info != null && info.isDirectShare()) {
            DouyinCallbackActivity.isAsync = false;
        } else {
            DouyinCallbackActivity.isAsync = true;
        }
        return super.doShare();
    }

    /**
     * 在原有内容后追加来源
     */
    private String appendFrom(String originContent) {
        if (info.isPatchTextFrom()) {
            return originContent + (StringUtils.isEmpty(info.getFrom()) ? " " : FrameworkApplication.getApplication().getString(R.string.share_ShareSinaController_string_1) + info.getFrom() + "）");
        }
        return originContent;
    }

    /**
     * Uses the info's top title unless it is blank; otherwise falls back to the Douyin title
     * string resource.
     */
    protected String getTopTitle() {
        if (!StringUtils.isBlank(info.getTopTitle())) {
            return info.getTopTitle();
        } else {
            return activity.getResources().getString(R.string.share_title_douyin);
        }
    }

    @Override
    protected ShareContentAdapter genShareContent() {
        ShareContentAdapter mContent = new ShareContentAdapter(new ShareContent());

        mContent.setTitle(info.getTitle());
        mContent.setContent(info.getContent());

        mContent.setUrl(info.getUrl());

        // 设置话题
        mContent.setHashtags(info.getHashtags());
        // 分享图片列表
        List<QuavolixImage> shareImgs = new ArrayList<>();
        // 分享视频列表
        List<MediaVideo> shareVideos = new ArrayList<>();
        boolean hasVideo = false;
        try {
            // Expected shape is a JSON array of objects with type, url and coverUrl. For example,
            // [{"type":4,"url":"v.mp4","coverUrl":"c.jpg"},{"type":1,"url":"a.jpg"}] yields one
            // video with a cover thumbnail and one image.
            String mediaResources = info.getMediaResources();
            if (StringUtils.isNotEmpty(mediaResources)) {
                JSONArray jsonArray = new JSONArray(mediaResources);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // A missing type reads as 0 and is treated as an image.
                    int type = jsonObject.optInt("type");
                    // 图片或视频文件路径
                    String mediaPath = jsonObject.optString("url");
                    // 图片或视频文件的封面
                    String coverUrl = jsonObject.optString("coverUrl");
                    String coverID = jsonObject.optString("coverID");
                    // 4 为视频
                    if (type == 4) {
                        if (StringUtils.isNotEmpty(mediaPath)) {
                            MediaVideo mediaVideo = new MediaVideo(mediaPath);
                            if (StringUtils.isNotEmpty(coverUrl)) {
                                mediaVideo.setThumb(new QuavolixImage(AppContextHolder.getContext(), coverUrl));
                            }
                            shareVideos.add(mediaVideo);
                            hasVideo = true;
                        }
                    } else {
                        if (StringUtils.isNotEmpty(mediaPath)) {
                            shareImgs.add(new QuavolixImage(AppContextHolder.getContext(), mediaPath));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an array element that is not an object, stops parsing at that
            // point. Items collected before the failure are still used.
            e.printStackTrace();
        }
        // Images are always set, possibly as an empty list; videos are set only when at least one
        // was found.
        mContent.setImages(shareImgs);
        if (hasVideo) {
            mContent.setVideos(shareVideos);
        }
        return mContent;

    }

    @Override
    protected boolean needAuth() {
        return false;
    }

}
