/*
 * A browser screen for a picture page, with a "分享" text button on the right of the top bar. Its
 * client intercepts any URL containing "ten_pic" and passes it to shareTenPicture. That method
 * decodes the URL, extracts a title and an integer picture id, and opens the bottom share menu
 * with a Share built from them. The top-right button shares the page itself with a fixed id. Both
 * paths require login and open the login screen otherwise.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.entity.Share;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.StringUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

public class TenPictureDetailActivity extends BaseBrowerActivity{

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        mTopBarTextRight.setVisibility(View.VISIBLE);
        mTopBarTextRight.setText("分享");
        mWebViewClient = new TenPictureWebViewClient(this, javaScriptList);
        mWebView.setWebViewClient(mWebViewClient);
        if (StringUtil.isNotEmpty(webLink)){
            loadUrl(webLink);
        }
    }

    private class TenPictureWebViewClient extends BaseWebViewClient {

        public TenPictureWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            super(activity, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.log("shouldOverrideUrlLoading:" + url);
            Session session = Session.newInstance(TenPictureDetailActivity.this);
            // A match anywhere in the URL returns true, so the WebView never loads it; all other
            // URLs go to BaseWebViewClient.
            if(url.contains("ten_pic"))
            {
                shareTenPicture(session,url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void shareTenPicture(Session session, String url) {
        if(session.isLogin())
        {
            // Decoding first means encoded separators count: a %3D in the link becomes "=" before
            // the title and id are cut out.
            String decodeUrl = URLDecoder.decode(url);
            String title = StringUtils.getLastCharSequence(decodeUrl, "=");
            // An id that is not a plain integer, or is missing (no '&' after the '='), is logged
            // and nothing is shared.
            int pid;
            try {
                // Example: if the text between "=" and "&" is "42", pid is 42. If it is "4x",
                // parsing fails and the method returns early.
                pid = Integer.parseInt(StringUtils.getBetweenCharSequence(decodeUrl, "=", "&").toString());
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                LogUtil.log("invalid picture id in " + decodeUrl);
                return;
            }
            LogUtil.log("decodeUrl  "+decodeUrl);
            Share share = new Share();
            share.shareTitle = "我发现了一张很有内涵的图：" + title;
            share.shareContent = "看完感觉智商要充值了 http://m.rebate.example";
            share.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
            share.shareUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("", "http://m.rebate.example");
            share.shareWeiboContent = "我发现了一张很有内涵的图：" + title + " "+ share.shareUrl;
            share.shareId=pid;
            // With no bottomMenuDialog, nothing is shown and the share is silently dropped.
            if(bottomMenuDialog != null)
            {
                bottomMenuDialog.showShareWithType(share, "十张内涵图图片", null, null);
            }
        }
        else
        {
            JumpUtil.openLogin(this, false,0,"umeng_come_from","十张内涵图",null);
        }
    }


    @Override
    public void back() {
        // Always closes the screen without stepping back through WebView history.
        finish();
    }

    @Override
    public void topRightClick() {
        if(Session.newInstance(this).isLogin())
        {
            Share share = new Share();
            share.shareTitle = AppSettingUtil.getInstance().getAppNameFormat("我在%sAPP发现一张内涵图，邀请你一起来玩~");
            share.shareContent = "看完感觉智商要充值了  http://m.rebate.example";
            share.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
            share.shareUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("","http://m.rebate.example");
            share.shareWeiboContent = "看完感觉智商要充值了  "+share.shareUrl;
            // A fixed shareId is used here, in place of an id parsed from a page link.
            share.shareId=999999999;
            if(bottomMenuDialog != null)
            {
                bottomMenuDialog.showShareWithType(share, "十张内涵图图片", null, null);
            }
        }
        else
        {
            JumpUtil.openLogin(this, false,0,"umeng_come_from","十张内涵图",null);
        }
    }

    @Override
    public void closeClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
