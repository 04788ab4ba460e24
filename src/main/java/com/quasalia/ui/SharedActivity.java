/*
 * Presents a share sheet for a Share object passed in the intent and sends it to the channel whose
 * button is tapped. initializeViews relies on initializeData having run first, since pageType
 * decides which rows are hidden and shareData is what each channel button sends. Each send records
 * a statistic under the umeng_come_from label, shows one reused loading dialog while the activity
 * is not finishing, and hands the Share to ShareSender with posterShareListener; success finishes
 * the sheet, failure only shows the message. onResume, handleMessage, finish, onBackPressed and
 * onDestroy each dismiss that dialog.
 */
package com.quasalia.ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.Share;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.ShareManager;
import com.quasalia.utils.ShareSender;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.BannerStatTracker;
import com.quasalia.utils.MessageShower;

/**
 * 分享 页面
 * 
 */
public class SharedActivity extends AbsActivity implements Handler.Callback, View.OnClickListener {

	private ShareManager shareManager;
	private Share shareData;
	/**
	 * From the page_type extra, default 0; types 1 and 2 hide the Weibo and QQ entries.
	 */
	private int pageType;
	private Platform.ShareParams shareParams;
	private String umengComeFrom;
	private ShareSender shareSender;
	private Button cancelButton;
	private ImageButton circleFriendButton, weixinButton, qqButton, weiboButton;
	private String shareTitle, shareContent, shareWeiboContent, shareImagePath,
			shareImageUrl, shareUrl;
	private int shareId;

	private Dialog progressDialog;

	/** 第二排 相关按钮 **/
	private LinearLayout secondItemLayout, refreshLayout, reportLayout;
	private ImageButton refreshButton, reportButton;

	private LinearLayout circleFriendLayout, weixinLayout, weiboLayout, qqLayout;// 第一排layout
	private RelativeLayout cancelLayout;

	/**
	 * 奖励规则
	 */
	private LinearLayout rewardRuleLayout;
	private ImageButton rewardRuleButton;

	private Drawable placeholderDrawable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_shared);
	}

	@Override
	protected void initializeData() {
		shareManager = ShareManager.getInstance(this);
		shareParams = new Platform.ShareParams();
		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			pageType = getIntent().getIntExtra("page_type", 0);
			shareData = (Share) getIntent().getSerializableExtra("share");
			// Assumes a Share under share whenever the intent has extras; without one shareData is
			// null and these reads throw.
			shareTitle = shareData.shareTitle;
			shareContent = shareData.shareContent;
			shareWeiboContent = shareData.shareWeiboContent;
			shareImageUrl = shareData.shareImageUrl;
			shareImagePath = shareData.shareImagePath;
			shareUrl = shareData.shareUrl;
			shareId = shareData.shareId;
			umengComeFrom = getIntent().getStringExtra("umeng_come_from");
		}
		// Built once and reused for every send; onBackPressed and onDestroy later clear the
		// reference.
		progressDialog=DialogHelper.createLoadingDialog(this,"正在分享中...",true);
	}

	@Override
	protected void initializeViews() {
		this.cancelButton = (Button) findViewById(R.id.share_cancel);

		circleFriendButton = (ImageButton) findViewById(R.id.ImageView_ciclefriend);
		qqButton = (ImageButton) findViewById(R.id.ImageView_qq);
		weiboButton = (ImageButton) findViewById(R.id.ImageView_sinaweibo);
		weixinButton = (ImageButton) findViewById(R.id.ImageView_weixin);

		refreshButton = (ImageButton) findViewById(R.id.imgBtnRefresh);
		reportButton = (ImageButton) findViewById(R.id.imgBtnReport);

		cancelLayout = (RelativeLayout) findViewById(R.id.relaCancel);

		this.secondItemLayout = (LinearLayout) findViewById(R.id.linSecondItem);
		this.refreshLayout = (LinearLayout) findViewById(R.id.linRefresh);
		this.reportLayout = (LinearLayout) findViewById(R.id.linReport);

		circleFriendLayout = (LinearLayout) findViewById(R.id.linearLayout_ciclefriend);
		weixinLayout = (LinearLayout) findViewById(R.id.linearLayout_weixin);
		weiboLayout = (LinearLayout) findViewById(R.id.LinearLayout_sinaweibo);
		qqLayout = (LinearLayout) findViewById(R.id.linearLayout_qq);
		
		rewardRuleLayout = (LinearLayout) findViewById(R.id.linRewardRule);
		rewardRuleButton = (ImageButton) findViewById(R.id.imgBtnRewardRule);

		this.updateItemVisibility();
		this.bindClickListeners();
	}

	private void updateItemVisibility() {
		// Every page type hides the second row; types 1 and 2 also hide Weibo and QQ, leaving the
		// circle and weixin entries as the only channels.
		switch (pageType) {
		case 1:
		case 2:
			weiboLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			this.secondItemLayout.setVisibility(View.GONE);
			break;
		default:
			this.secondItemLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void bindClickListeners() {
		this.cancelButton.setOnClickListener(this);
		this.circleFriendButton.setOnClickListener(this);
		this.qqButton.setOnClickListener(this);
		this.weiboButton.setOnClickListener(this);
		this.weixinButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);
		this.reportButton.setOnClickListener(this);
		this.cancelLayout.setOnClickListener(this);
		this.rewardRuleButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The four channel branches differ only in the statistic label and the integer handed to
		// send; the dialog is shown only while the activity is not finishing, so no window is
		// added to a closing activity.
		switch (v.getId()) {
		case R.id.relaCancel:
			// The cancel layout and cancel button both close with the same statistic; only the
			// order of finish and tracking differs.
			this.finish();
			BannerStatTracker.trackEvent(this, umengComeFrom, "分享取消");
			break;
		case R.id.ImageView_ciclefriend:// 朋友圈
			BannerStatTracker.trackEvent(this, umengComeFrom, "朋友圈");
			if(!this.isFinishing()){
				progressDialog.show();
			}
			// The sender is fetched on each tap and the field keeps the latest one.
			shareSender = ShareSender.getInstance(this);
			shareSender.send(shareData, 9, posterShareListener);
			break;
		case R.id.ImageView_weixin:// 微信好友
			BannerStatTracker.trackEvent(this, umengComeFrom, "微信");
			if(!this.isFinishing()){
				progressDialog.show();
			}
			shareSender = ShareSender.getInstance(this);
			shareSender.send(shareData, 7, posterShareListener);
			break;
		case R.id.ImageView_qq:// QQ好友
			BannerStatTracker.trackEvent(this, umengComeFrom, "QQ好友");
			if(!this.isFinishing()){
				progressDialog.show();
			}
			shareSender = ShareSender.getInstance(this);
			shareSender.send(shareData, 2, posterShareListener);
			break;
		case R.id.ImageView_sinaweibo:// 微博
			BannerStatTracker.trackEvent(this, umengComeFrom, "微博");
			if(!this.isFinishing()){
				progressDialog.show();
			}
			shareSender = ShareSender.getInstance(this);
			shareSender.send(shareData, 3, posterShareListener);
			break;
		case R.id.share_cancel:
			BannerStatTracker.trackEvent(this, umengComeFrom, "分享取消");
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears a dialog shown before a send once the activity returns to the foreground.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismisses the dialog, then shows msg.obj as text when non-empty; obj must be a String or
		// null because it is cast directly, and returning false lets the Handler's own
		// handleMessage run too.
		if ((this != null) && !this.isFinishing()) {
			progressDialog.dismiss();
		}
		String content = (String) msg.obj;
		if(StringUtil.isNotEmpty(content)){
			MessageShower.getInstance(this).show(content);
		}
		
		return false;
	}
	
	/**
	 * onShared finishes the sheet, which also dismisses the dialog, before showing the message;
	 * onFailure keeps the sheet open and leaves the dialog to the other dismiss paths.
	 */
	private ShareSender.ShareListener posterShareListener = new ShareSender.ShareListener() {
		
		@Override
		public void onStart(int id) {
			
		}
		
		@Override
		public void onShared(int id, String message) {
			finish();
			if(StringUtil.isNotEmpty(message)){
				MessageShower.getInstance(SharedActivity.this).show(message);
			}
		}
		
		@Override
		public void onFailure(int id, String message) {
			if(StringUtil.isNotEmpty(message)){
				MessageShower.getInstance(SharedActivity.this).show(message);
			}
		}
	};

	@Override
	public void finish() {
		// overridePendingTransition right after super.finish() sets the slide-out animation for
		// this exit; the dialog check covers finish calls from the listener and the cancel taps.
		super.finish();
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	public void onBackPressed() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing the reference here and in onDestroy makes the later null checks skip the
		// dialog.
		progressDialog = null;
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
