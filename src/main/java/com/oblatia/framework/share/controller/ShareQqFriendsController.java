/*
 * Sets the QQ_FRIENDS share type and builds its ShareContentAdapter from the BaseShareInfo,
 * leaving media to setShareMediaInfo.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.sdk.core.StringUtils;

/**
 * QQ好友分享
 */
public class ShareQqFriendsController extends ShareWithoutEidtViewController {

    public ShareQqFriendsController(Activity activity, BaseShareInfo baseShareInfo) {
        super(activity, baseShareInfo);
    }

    @Override
    public ShareType getShareType() {
        return ShareType.QQ_FRIENDS;
    }


    @Override
    protected ShareContentAdapter genShareContent() {
        ShareContentAdapter mContent = new ShareContentAdapter(new ShareContent());
        mContent.setTitle(info.getTitle());
        mContent.setContent(info.getContent());
        // For media type 1, the title and content are blanked after being set, leaving only the
        // url and media.
        if (info.getShareMediaType() == 1) {
            mContent.setTitle("");
            mContent.setContent("");
        }
        // An empty url is not set, so the adapter keeps its own default.
        if (StringUtils.isNotEmpty(info.getUrl())) {
            mContent.setUrl(info.getUrl());
        }
        mContent.setShareMediaType(info.getShareMediaType());
        // Runs last, after the media type is stored on the adapter, to attach media.
        setShareMediaInfo(mContent);
        return mContent;
    }
}
