/*
 * Shows a web page passed in through the launching intent and lets the user share it from the
 * top-bar button. initializeData reads the link, share text, share id and a banner type and
 * position from the intent extras. initializeViews then adds the share button, keeps the bar title
 * in step with the page title, and loads the link. A top-right click records a statistic keyed by
 * type and position, then opens the share sheet for a logged-in user or starts login otherwise.
 * The page title captured in webTitle becomes the share title, so sharing before any title arrives
 * sends whatever webTitle held already.
 */
package com.dalvatia;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.entity.Share;
import com.quasalia.utils.BannerStatTracker;
import com.quasalia.utils.DialogHelper;
import com.library.util.JsonUtil;
import com.quasalia.utils.LoginHelper;
import com.quasalia.utils.ShareManager;
import com.quasalia.utils.StringUtil;
import com.orhanobut.logger.Logger;

public class ShareActivity extends BaseBrowerActivity {
	/**分享Id*/
	private int shareId;
	/***分享内容*/
	private String shareContent;
	/***统计类型*/
	private int type;
	/**统计位置*/
	private int position;

	public ShareActivity() {
		super();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initializeData() {
		// With no intent or no extras every field keeps its Java default, so type stays 0 rather
		// than 1 and shareId stays 0 rather than -1.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			webLink = getIntent().getStringExtra("web_link");
			shareContent = getIntent().getStringExtra("share_content");
			shareId = getIntent().getIntExtra("share_id",-1);
			type = getIntent().getIntExtra("umeng_share_type",1);
			position = getIntent().getIntExtra("umeng_share_position",0);
		}
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();
		mIvTopBarRight.setImageResource(R.drawable.btn_share);
		mTopBarRight.setVisibility(View.VISIBLE);
		// Only a non-empty title replaces webTitle and the bar text, so a page that reports a
		// blank title keeps the previous one.
		mWebChromeClient.setIwebViewTitle(new IwebViewTitle() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					Logger.d("title:" + title);
					if (StringUtil.isNotEmpty(title)) {
						webTitle = title;
						mTopBarText.setText(title);
					}
				}
			});
		// Without a link nothing is loaded and the view stays blank.
		if(StringUtil.isNotEmpty(webLink)){
			loadUrl(webLink);
		}
	}

	/**
	 * Builds the share payload from the page title and the intent text, plus a fixed image and
	 * link rather than the page's own URL.
	 */
	private void share() {
		if(com.talvotix.utils.Session.newInstance(this).isLogin()){
			String urlString = "";
			// The label says where the share came from. For example, type 4 with position 2 gives
			// "Downbanner2"; an unknown type leaves the label empty.
			if(type==1){
				urlString = "\u9996\u9875banner"+position;
			}else if(type==2){
				urlString = "\u53d1\u73b0banner"+position;
			}else if(type==3){
				urlString = "Upbanner"+position;
			}else if(type==4){
				urlString = "Downbanner"+position;
			}else if(type==5){
				urlString = "FootBanner"+position;
			}else if(type==6){
				urlString = "FullGreenAd"+position;
			}else if(type==7){
				urlString = "PopAd"+position;
			}else if(type==8){
				urlString = "SpecialAll"+position;
			}
			Share share = new Share();
			share.shareTitle = webTitle;
			share.shareContent = shareContent;
			share.shareWeiboContent = shareContent;
			share.shareImageUrl = "http://cdn.example/images/icon-logo-share.png";
			share.shareUrl = "http://m.example";
			share.shareId = shareId;
			LoginHelper.showShare(this,share,urlString);
		}else{
			// A user who is not logged in is sent to login instead; what comes back from that
			// screen is handled in onActivityResult.
			LoginHelper.showLogin(this, false, 0, null, null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled result carrying if_login true is handled. The dialog then appears only
		// when an account is stored, the stored login flag is not the string True, and that
		// account's saved user data is valid JSON.
		if (resultCode == RESULT_CANCELED) {
			final boolean isLogin = true;
			// 如果是从登录页面退回来的
			if (data != null && data.getBooleanExtra("if_login", false)) {
				ShareManager shareManager = ShareManager.getInstance(this);
				final String account = shareManager.getAccount();

				if (StringUtil.isNotEmpty(account) && !shareManager.getLoginFlag().equals("True") && JsonUtil.isValid(shareManager.getUserData(account))) {
					DialogHelper.showLoginDialog(ShareActivity.this, isLogin, shareManager.getToken(), new DialogHelper.LoginDialogListener() {
						@Override
						public void onLeftClick() {
							new DialogHelper().showLoginPage(ShareActivity.this);
						}
					});
				}
			}
		}
	}

	@Override
	public void back() {
		// Back walks the page history first, and once the user has gone back a page it shows the
		// close button so the screen can be left in one tap.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			mTopBarClose.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	public void topRightClick() {
		// Tracking runs before share(), so the click is counted even when the user is then sent to
		// login.
		if(type==1){
			BannerStatTracker.track(this,position,"home_banner_fx");
		}else if(type==2){
			BannerStatTracker.track(this,position,"find_banner_fx");
		}else if(type==3){
			BannerStatTracker.track(this,position,"up_banner_fx");
		}else if(type==4){
			BannerStatTracker.track(this,position,"down_banner_fx");
		}else if(type==5){
			BannerStatTracker.track(this,position,"foot_banner_fx");
		}else if(type==6){
			BannerStatTracker.track(this,position,"full_green_ad");
		}else if(type==7){
			BannerStatTracker.track(this,position,"dialog_ad");
		}else if(type==8){
			BannerStatTracker.track(this,position,"special_all");
		}
		share();
	}

	@Override
	public void closeClick() {
		finish();
	}

	@Override
	protected void prepareData() {
	}
}
