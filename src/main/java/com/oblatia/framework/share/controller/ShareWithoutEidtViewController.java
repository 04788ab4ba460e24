package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;

/** Share targets without an edit view: title, text, url and image go to the platform at once. */
public abstract class ShareWithoutEidtViewController extends ShareItemController {
    public ShareWithoutEidtViewController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    protected boolean needAuth() {
        return false;
    }

    @Override
    protected ShareContentAdapter genShareContent() {
        ShareContentAdapter content = new ShareContentAdapter(new ShareContent());
        content.setTitle(info.getTitle());
        content.setContent(info.getContent());
        content.setUrl(info.getUrl());
        content.setShareMediaType(info.getShareMediaType());
        content.setUseNewCompressor(info.isUseNewCompressor());
        setShareMediaInfo(content);
        return content;
    }
}
