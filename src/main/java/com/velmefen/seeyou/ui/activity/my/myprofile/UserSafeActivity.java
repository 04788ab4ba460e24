/*
 * Shows and edits which login methods are bound to the account: password, QQ, WeChat, Weibo, phone
 * and email rows. onCreate finds the views and fills them from AccountInfoManager tokens and the
 * current login type. It may also prompt Weibo reauthorization when the launch intent flags it as
 * expired. Row clicks start authorization through a LoginController, open phone binding or
 * password change, or offer unbinding, which runs a background request and clears the row and
 * stored token on success. isExpired is shared state read by the Weibo paths and cleared after any
 * successful unbind.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.manager.AccountInfoManager;
import com.velmefen.seeyou.account.manager.AccountLoginManager;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.my.controller.PasswordController;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.activity.user.password.ChangePasswordActivity;
import com.velmefen.seeyou.ui.activity.user.controller.DeviceConfig;
import com.velmefen.seeyou.ui.activity.user.safe.AccountSafeActivity;
import com.velmefen.seeyou.ui.event.BindRefreshEvent;
import com.velmefen.seeyou.ui.event.ProfileEvent;
import com.oblatia.app.common.util.IntentUtil;
import com.oblatia.framework.biz.ui.traveler.TravelerAccountManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.list.DialogItem;
import com.oblatia.framework.ui.widgets.dialog.list.DialogListView;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSafeActivity extends PeriodBaseActivity implements View.OnClickListener {
	/**
	 * Read in onCreate from the isExpire extra; while true, Weibo clicks offer reauthorization
	 * before unbinding.
	 */
	@Deprecated
	private boolean isExpired;

	private Activity hostActivity;

	private RelativeLayout passwordLayout, sinaLayout, accountSafeLayout;

	private RelativeLayout emailLayout, wechatLayout, qqLayout;

	private RelativeLayout phoneLayout;
	private TextView passwordText;
	private TextView phoneText, sinaText, qqText, wechatText, emailText;
	private View loginLayout;

	private Activity selfActivity;

	/**
	 * Source of the stored tokens, phone, email and register type that every row is filled from.
	 */
	AccountInfoManager bindManager;

	/**
	 * These are tab indices, not token codes: each value is the position of its row in tagViews
	 * and valueViews (QQ 0 through email 4), which showBindTab compares against. Tokens use
	 * separate codes: 1 Weibo, 2 WeChat, 4 QQ.
	 */
	private final static int TYPE_QQ = 0;
	private final static int TYPE_WECHAT = 1;
	private final static int TYPE_SINA = 2;
	private final static int TYPE_PHONE = 3;
	private final static int TYPE_EMAIL = 4;

	private List<TextView> tagViews;// 选中三角形按钮列表
	private List<TextView> valueViews;// 选中后变色的文字列表
	private AccountLoginManager accountHelper;

	private LoginController tokenController;// 用于分享授权

	/**
	 * Starts this screen with the isExpire extra that onCreate reads; FLAG_ACTIVITY_NEW_TASK lets
	 * a non-Activity context launch it.
	 */
	public static void enterActivity(Context c, boolean isExpire,
									 Class<UserSafeActivity> clazz) {
		Intent mIntent = new Intent();
		mIntent.setClass(c, clazz);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("isExpire", isExpire);
		c.startActivity(mIntent);
	}

	/**
	 * Builds the same intent as enterActivity without starting it, for callers that launch it
	 * themselves.
	 */
	public static Intent enterIntent(Context c, boolean isExpire,
			Class<UserSafeActivity> clazz) {
		Intent mIntent = new Intent();
		mIntent.setClass(c, clazz);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("isExpire", isExpire);
		return mIntent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfActivity = this;
		hostActivity = this;
		accountHelper = AccountLoginManager.getInstance(hostActivity);
		isExpired = this.getIntent().getBooleanExtra("isExpire", false);
		bindManager = AccountInfoManager.getInstance(this);
		// Views must exist before initData, since fillBindUi and refreshBindInfo write into them;
		// showSinaExpiredDialog runs after so it appends the expiry note to the name
		// refreshBindInfo already set.
		initViews();
		initData();
		showSinaExpiredDialog();
		// Created after the expiry dialog is shown, which works because tokenController is only
		// used from that dialog's OK button later; onResume and onDestroy rely on it being set
		// here.
		tokenController = new LoginController(this);
		tokenController.setFrom(4);
	}


	private void showSinaExpiredDialog(){
		// Runs only when a Weibo token value exists and the launch intent marked authorization as
		// expired.
		if(bindManager.getToken(1).token == null || !isExpired){
			return;
		}
		sinaText.setText(sinaText.getText().toString()+"(授权过期)");
		sinaText.setTextColor(getResources().getColor(R.color.black_b));
		final CommonDialog dialog = new CommonDialog(hostActivity, "提示", "微博账号授权过期，需要重新授权才能分享");
		dialog.setButtonOkText("重新授权");
		dialog.setButtonCancleText("知道了");
		dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
			@Override
			public void onOk() {
				authorizeShare(ShareType.SINA);
			}

			@Override
			public void onCancle() {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_user_safe;
	}

	private void initViews() {
		titleBarCommon.setTitle(R.string.user_safe);
		loginLayout = findViewById(R.id.ll_profile_login);
		
		passwordLayout = (RelativeLayout) findViewById(R.id.edit_rl_password);
		passwordText = (TextView) findViewById(R.id.edit_et_password);

		qqLayout = (RelativeLayout) findViewById(R.id.edit_rl_qq);
		wechatLayout = (RelativeLayout) findViewById(R.id.edit_rl_wechat);
		sinaLayout = (RelativeLayout) findViewById(R.id.edit_rl_sina);
		phoneLayout = (RelativeLayout) findViewById(R.id.edit_rl_phone);
		emailLayout = (RelativeLayout) findViewById(R.id.edit_rl_email);
		accountSafeLayout = (RelativeLayout) findViewById(R.id.edit_rl_account_safe);

		phoneText = (TextView) findViewById(R.id.edit_et_phone);
		sinaText = (TextView) findViewById(R.id.edit_et_sina);
		qqText = (TextView) findViewById(R.id.edit_et_qq);
		wechatText = (TextView) findViewById(R.id.edit_et_wechat);
		emailText = (TextView) findViewById(R.id.edit_et_email);
		// Both lists are filled in TYPE_ order, so index i of each refers to the same platform.
		initTagViews();
		initValueViews();
		bindClickListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to SocialService, which initData prepared with this activity.
		SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		tokenController.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tokenController.onDestroy();
	}
	/**
	 * 初始化被选中要变色的textView控件集合
	 *
	 */
	private void initValueViews() {
		// Reuses the list if present so repeated calls never duplicate entries; the add order QQ,
		// WeChat, Weibo, phone, email must follow the TYPE_ constants.
		if (valueViews == null) {
			valueViews = new ArrayList<TextView>();
		} else {
			valueViews.clear();
		}
		valueViews.add(qqText);
		valueViews.add(wechatText);
		valueViews.add(sinaText);
		valueViews.add(phoneText);
		valueViews.add(emailText);
	}

	/**
	 * 初始化要被选中后显示出来的三角形的控件
	 *
	 */
	private void initTagViews() {
		if (tagViews == null) {
			tagViews = new ArrayList<TextView>();
		} else {
			tagViews.clear();
		}

		// Id order matches the TYPE_ constants so showBindTab can select a tag by index.
		int[] ids = { R.id.tv_qqlogin_tag, R.id.tv_wechatlogin_tag,
				R.id.tv_wecibo_tag, R.id.tv_phone_tag, R.id.tv_email_tag };

		for (int i = 0; i < ids.length; i++) {
			TextView view = (TextView) findViewById(ids[i]);
			tagViews.add(view);
		}
	}

	private void bindClickListeners(){
		passwordLayout.setOnClickListener(this);
		findViewById(R.id.rl_account_safe).setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		accountSafeLayout.setOnClickListener(this);
	}

	private void initData() {
		// Any exception from preparing the social SDK or filling the rows is printed and
		// swallowed, so a failure leaves later rows unfilled while the screen still opens.
		try {
			SocialService.getInstance().prepare(this);
			fillBindUi();
			refreshBindInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新当前绑定方式的UI状态
	 */
	public void fillBindUi() {
		try {
			if (isLoggedIn()) {
				String type = accountHelper.getLoginType(); // 获取当前登录的平台
				// Despite its name, mobile holds the stored email, which is written to the email
				// row only when the login type is email.
				String mobile = bindManager.getEmail();

				// Starts at 3 (TYPE_PHONE), so a login type that matches none of the names
				// highlights the phone row. Example: type "qq" gives 0, showing the first tag and
				// coloring qqText red.
				int loginType = 3;
				if (type.equals("sina")) {
					loginType = TYPE_SINA;

				} else if (type.equals("qq")) {
					loginType = TYPE_QQ;
				} else if (type.equals("phone")) {
					loginType = TYPE_PHONE;
				} else if (type.equals("wechat")) {
					loginType = TYPE_WECHAT;
				} else if (type.equals("email")) {
					loginType = TYPE_EMAIL;
					emailText.setText(mobile);
				}
				showBindTab(loginType);
			} else {
				// When not logged in, the whole bound-login block is hidden instead.
				loginLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新绑定状态，包括微信，qq，新浪，手机，邮箱
	 */
	private void refreshBindInfo() {
		AccountInfoManager mAccountInfoManager = AccountInfoManager.getInstance(hostActivity);

		// 微信
		Token token = bindManager.getToken(2);
		// Each third-party row shows the token's name, the text 已绑定 when bound without a name, or
		// nothing when unbound; codes 2, 4 and 1 select WeChat, QQ and Weibo.
		if (token.hasData()) {
			String name = token.name;
			if (!StringUtils.isNull(name)) {
				wechatText.setText(name);
			} else {
				wechatText.setText("已绑定");
			}
		} else {
			wechatText.setText("");
		}
		// QQ
		token = bindManager.getToken(4);
		if (token.hasData()) {
			String name = token.name;
			if (!StringUtils.isNull(name)) {
				qqText.setText(name);
			} else {
				qqText.setText("已绑定");
			}
		} else {
			qqText.setText("");
		}

		// 新浪
		token = bindManager.getToken(1);
		if (token.hasData()) {
			String name = token.name;
			if (!StringUtils.isNull(name)) {
				sinaText.setText(name);
			} else {
				sinaText.setText("已绑定");
			}
		} else {
			sinaText.setText("");
		}

		// 手机
		String phone = bindManager.getPhone();
		if (!StringUtils.isNull(phone)) {
			phoneText.setText(phone);
		} else {
			phoneText.setText("");
		}

		// 邮箱
		String mobile = mAccountInfoManager.getEmail();
		// The email row is hidden entirely when no email is stored, not just blanked.
		if (!StringUtils.isNull(mobile)) {
			emailText.setText(mobile);
			emailLayout.setVisibility(View.VISIBLE);
		} else {
			emailText.setText("");
			emailLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 用户切换界面，用户设定要显示出的一项；其余的项隐藏
	 */
	private void showBindTab(int to) {
		// Example: to = 2 shows only the Weibo tag and colors sinaText red while the other four
		// texts turn black; a value outside 0 to 4 hides every tag and colors all texts black.
		for (int i = 0; i < tagViews.size(); i++) {
			TextView v = tagViews.get(i);
			if (i == to)
				v.setVisibility(View.VISIBLE);
			else
				v.setVisibility(View.GONE);
		}
		for (int i = 0; i < valueViews.size(); i++) {
			TextView v = valueViews.get(i);
			if (i == to)
				SkinManager.getInstance().setTextColor(v, R.color.red_b);
			else
				SkinManager.getInstance().setTextColor(v, R.color.black_b);

		}
	}

	/**
	 * 是否登录
	 */
	private boolean isLoggedIn() {
		// Login state is checked afresh through DeviceConfig on each call rather than cached.
		return DeviceConfig.getInstance().isLogined(getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The account-safe entry acts only when logged out, sending the user to login; when logged
		// in a click does nothing.
		if (id == R.id.rl_account_safe) {
			if (!isLoggedIn()) {
				LoginActivity.enterActivity(this);
			}
		} else if (id == R.id.edit_rl_password) {// 密码
			handlePasswordClick();
		} else if (id == R.id.edit_rl_wechat) {// 微信 绑定
			handleWechatClick();
		} else if (id == R.id.edit_rl_qq) {// QQ
			handleQqClick();
		} else if (id == R.id.edit_rl_sina) {// 新浪
			handleSinaClick();
		} else if (id == R.id.edit_rl_phone) {// 手机号码
			handlePhoneClick();
		} else if (id == R.id.rl_phone_sale_bind) {// 手机号码
			handlePhoneClick();
		} else if (id == R.id.edit_rl_account_safe) {// 账号安全
			AccountSafeActivity.enterActivity(getApplicationContext());
		}
	}

	private void handlePasswordClick() {// 密码
		// The event is logged on every click, before the login and phone checks.
		StatisticsAgent.onEvent(this, "zhaq-mm");
		if (isLoggedIn()) {
			// Changing the password needs a bound phone; otherwise the user is told to bind one
			// first.
			if (PasswordController.getInstance().isPhoneBound(getApplicationContext())) {
				ChangePasswordActivity.enterActivity(this, null);
			} else {
				showPhoneRequiredDialog();
			}
		} else {
			LoginActivity.enterActivity(this);
		}
	}

	private void handleWechatClick() {// 微信 绑定
		Token token = bindManager.getToken(2);
		// Unbound: start WeChat authorization. Bound: refuse to unbind the account used for the
		// current login, otherwise offer a one-item unbind menu that asks for confirmation.
		if (!token.hasData()) {
			StatisticsAgent.onEvent(hostActivity, "zhbd-wxzh");
			authorizeShare(ShareType.WX_FRIENDS);
		} else {
			if (accountHelper.getLoginType().equals("wechat")) {
				String info;
				// The refusal text depends on whether WeChat is also the registration type.
				if (bindManager.getRegisterType().equals("wechat")) {
					info = "该微信账号为花橙的登陆账号，无法进行解绑哦！";
				} else {
					info = "该微信账号正在使用中，无法进行解绑哦！";
				}
				showDialog(info);
			} else {
				List<DialogItem> list = new ArrayList<DialogItem>();
				DialogItem item = new DialogItem();
				item.text = "解除微信账号绑定";
				list.add(item);
				DialogListView dialogListView = new DialogListView(this, list);
				dialogListView
						.setOnItemClickListener(new DialogListView.OnItemClickListener() {
							@Override
							public void onItemClick(int i, String s) {
								// Index 0 is the only item, the unbind entry.
								switch (i) {
								case 0:
									StatisticsAgent.onEvent(hostActivity, "zhbd-wxjb");
									confirmUnbind(2);
									break;
								}
							}
						});
				dialogListView.show();
			}

		}
	}

	private void handleQqClick() {// QQ
		Token token = bindManager.getToken(4);
		// Same flow as WeChat, with token code 4 and QQ Zone authorization.
		if (!token.hasData()) {
			StatisticsAgent.onEvent(hostActivity, "zhbd-qqzh");
			authorizeShare(ShareType.QQ_ZONE);
		} else {
			if (accountHelper.getLoginType().equals("qq")) {
				String info;
				if (bindManager.getRegisterType().equals("qq")) {
					info = "该QQ账号为花橙的注册账号，无法进行解绑哦！";
				} else {
					info = "该QQ账号正在使用中，无法进行解绑哦！";
				}
				showDialog(info);
			} else {
				List<DialogItem> list = new ArrayList<DialogItem>();
				DialogItem item = new DialogItem();
				item.text = "解除QQ账号绑定";
				list.add(item);
				DialogListView dialogListView = new DialogListView(this, list);
				dialogListView
						.setOnItemClickListener(new DialogListView.OnItemClickListener() {
							@Override
							public void onItemClick(int i, String s) {
								switch (i) {
								case 0:
									StatisticsAgent.onEvent(hostActivity, "zhbd-qqjb");
									confirmUnbind(4);
									break;
								}
							}
						});
				dialogListView.show();
			}
		}

	}

	private void handleSinaClick() {// 新浪
		// Read once per click, so the direct unbind in the menu acts on the token read here rather
		// than a fresh one.
		final Token token = bindManager.getToken(1);
		if (!token.hasData()) {
			StatisticsAgent.onEvent(hostActivity, "zhbd-wbzh");
			authorizeShare(ShareType.SINA);
		} else {
			if (accountHelper.getLoginType().equals("sina")) {
				String info;
				// When the current login is Weibo and expired, the click reauthorizes instead of
				// showing the refusal.
				if(isExpired){
					authorizeShare(ShareType.SINA);
					return;
				}
				if (bindManager.getRegisterType().equals("sina")) {
					info = "该账号为花橙的注册账号，无法进行解绑哦！";
				} else {
					info = "该新浪账号正在使用中，无法进行解绑哦！";
				}
				showDialog(info);
			} else {
				List<DialogItem> list = new ArrayList<DialogItem>();
				// With expiry the menu gains a leading reauthorize item, which shifts unbind to
				// index 1.
				if(isExpired){
					DialogItem item = new DialogItem();
					item.text = "重新授权";
					list.add(item);
				}
				DialogItem item = new DialogItem();
				item.text = "解除微博账号绑定";
				list.add(item);
				DialogListView dialogListView = new DialogListView(this, list);
				dialogListView
						.setOnItemClickListener(new DialogListView.OnItemClickListener() {
							@Override
							public void onItemClick(int i, String s) {
								// Expired: index 0 reauthorizes and index 1 unbinds at once
								// without the confirm dialog. Not expired: the single item at
								// index 0 goes through confirmUnbind.
								if(isExpired){
									if(i==0){
										authorizeShare(ShareType.SINA);
									}
									else if(i == 1){
										unbindAccount(1,token);
										StatisticsAgent.onEvent(hostActivity, "zhbd-wbjb");
									}
								}else {
									if (i == 0) {
										confirmUnbind(1);
									}
								}
							}
						});
				dialogListView.show();
			}
		}
	}

	private void unbindAccount(final int type,final Token token){
		// Shows a loading dialog while onExcute sends the unbind request off the UI thread;
		// onFinish then applies the result.
		AsyncTaskRunner.runWithLoading(this, false, "正在解除绑定",
				new AsyncTaskRunner.TaskCallback() {
					@Override
					public Object onExcute() {
						String uid;
						// For WeChat (code 2) the unionid is sent when present, otherwise uid;
						// other platforms always send uid.
						if(type==2&&!StringUtils.isNull(token.unionid)){
							uid = String.valueOf(token.unionid);
						}else{
							uid = String.valueOf(token.uid);
						}
						return AccountManager.getInstance().unbindThirdAccount(
								hostActivity,type,uid);
					}

					@Override
					public void onFinish(Object result) {
						// On failure nothing changes and no message is shown. On success the
						// expiry flag is cleared whatever platform was unbound, the row for code
						// 4, 1 or 2 is blanked, the traveler entry keyed by the token name is
						// removed and the stored token is cleared.
						if (AccountHttpManager.isSuccess((HttpResult) result)) {
							isExpired = false;
							ToastUtils.show(hostActivity, "解绑成功");
							// 清除绑定
							if(type==4){
								qqText.setText("");
							}else if(type==1){
								sinaText.setText("");
							}else if(type==2){
								wechatText.setText("");
							}
							TravelerAccountManager.getInstance().remove(token.name);
							token.clear(hostActivity);
						}
					}

				});
	}
	/**
	 * 进入手机号码修改页
	 * 
	 */
	private void handlePhoneClick() {

		String phone = bindManager.getPhone();
		// No phone stored: open binding directly; otherwise offer the change-phone menu.
		if (StringUtils.isNull(phone)) {
			StatisticsAgent.onEvent(hostActivity, "zhbd-sjzh");
			IntentUtil
					.startActivity(hostActivity, BindingPhoneActivity.class);
		} else {
			showChangePhoneDialog(phone);
		}
	}

	/**
	 * 三方授权
	 */
	private void authorizeShare(ShareType type) {
		// Used both for first binding and for Weibo reauthorization.
		tokenController.authorize(type, false);
	}

	// 解绑，绑定接口
	public void fillTvName(int from, String name) {
		// Maps token codes 4, 1 and 2 to the QQ, Weibo and WeChat rows; other codes are ignored. A
		// null or empty name is shown as 已绑定.
		if (StringUtils.isNull(name)) {
			name = "已绑定";
		}
		if(from==4){
			qqText.setText(name);
		}else if(from==1){
			sinaText.setText(name);
		}else if(from==2){
			wechatText.setText(name);
		}
	}

	/**
	 * 綁定成功
	 */
	public void onEventMainThread(ProfileEvent event) {
		// Only what 9 is handled; its obj must be a Token, whose type and name fill the matching
		// row.
		switch (event.what) {
		case 9:
			Token token = (Token)event.obj;
			fillTvName(token.type, token.name);
			break;
		}
	}

	public void onEventMainThread(BindRefreshEvent event) {
		// Reloads every row from stored tokens, phone and email.
		refreshBindInfo();
	}

	/**
	 * 确认解绑
	 */
	private void confirmUnbind(final int type) {
		String info;
		// Type 1 is Weibo; the QQ case compares against the QQ Zone share type's code; any other
		// type gets the WeChat text.
		if(type == 1){
			info = "你确定要解除微博账号绑定吗？";
		}else if(type == ShareType.QQ_ZONE.getShareType()){
			info = "你确定要解除QQ账号绑定吗？";
		}else {
			info = "你确定要解除微信账号绑定吗？";
		}
		final CommonDialog dialog = new CommonDialog(hostActivity, "提示", info);
		dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
			@Override
			public void onOk() {
				// 找到绑定信息，
				Token token = bindManager.getToken(type);
				// The token is looked up when OK is pressed, so it reflects the stored state at
				// confirmation time.
				unbindAccount(type, token);
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showDialog(String info) {
		final CommonDialog dialog = new CommonDialog(hostActivity, "提示", info);
		// Single-button notice; OK dismisses it and the cancel callback is left empty.
		dialog.setButtonOkText("知道了");
		dialog.showOneButton();
		dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
			@Override
			public void onOk() {
				dialog.dismiss();
			}

			@Override
			public void onCancle() {

			}
		});
		dialog.show();
	}

	/**
	 * 显示换绑弹框
	 * 
	 */
	private void showChangePhoneDialog(String phone) {
		List<DialogItem> list = new ArrayList<DialogItem>();
		DialogItem item = new DialogItem();
		item.text = getString(R.string.txt_change_phone);
		list.add(item);
		DialogListView dialogListView = new DialogListView(
				UserSafeActivity.this, list);
		dialogListView
				.setOnItemClickListener(new DialogListView.OnItemClickListener() {
					@Override
					public void onItemClick(int i, String s) {
						switch (i) {
						case 0:
							// Opens the binding screen in change-phone mode rather than first
							// binding.
							BindUiConfig config = new BindUiConfig();
							config.isChangePhone = true;
							config.from= 4;
							BindingPhoneActivity.enterActivity(
									UserSafeActivity.this, config);
							break;
						}
					}
				});
		dialogListView.show();
	}

	/**
	 * 显示手机绑定弹框
	 *
	 */
	private void showPhoneRequiredDialog() {
		final CommonDialog dialog = new CommonDialog(this, "提示",
				"请先绑定手机号码哟~");
		dialog.setButtonOkText("好的");
		dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
			@Override
			public void onOk() {
			}
			@Override
			public void onCancle() {

			}
		});
		dialog.showOneButton();
	}
}
