/*
 * Takes the password for a new account whose phone number arrived by intent, checks it locally,
 * then registers the account with a signed request. On a successful reply it stores the token and
 * user id, resets reward and cached ad state, and starts background services and broadcasts. It
 * then routes by the origin page passed in come_from: back into an ad click, to the main screen,
 * or closing the login pages opened from a shared web page. The earlier login, register and code
 * pages are reached through their static getInstance accessors so they can be finished together.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.Result;
import com.quasalia.receiver.DeviceReceiverManager;
import com.quasalia.service.AdIntentService;
import com.quasalia.service.SubmitDeviceIdService;
import com.quasalia.utils.ActivityManagerUtil;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AdClickHandler;
import com.quasalia.utils.AnalyticsEvents;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.ConnectivityUtil;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.PasswordChecker;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class SetPwdActivity extends AbsActivity implements TextWatcher, View.OnClickListener {

	private TextView topBarBack, topBarTitle;
	private TextView registerRuleText;
	private EditText pwdEditText;
	private CheckBox visibleCheckBox;
	private Button finishButton;
	/**
	 * password is refreshed both when visibility is toggled and on Finish. submitRegister reads
	 * the field again rather than this value.
	 */
	private String phoneNumber, password;
	private String comeFrom;
	private String origin;
	private UserPrefs userPrefs;

	/**
	 * Static so the flow can set it before this page opens. Only the shared-web-page branch after
	 * registration calls onFinish on it.
	 */
	public static LoginActivity.ILoginResult loginResultCallback;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_set_pwd);
	}

	@Override
	protected void initData() {
		userPrefs = UserPrefs.getInstance(this);

		if (getIntent() == null) {
			return;
		}
		if (getIntent().getExtras() != null) {
			phoneNumber = getIntent().getStringExtra("phone_number");
			comeFrom = getIntent().getStringExtra("come_from"); // 获取从哪一个页面转过来
			origin = getIntent().getStringExtra("origin");
		}
	}

	@Override
	protected void initView() {
		initTopBar();
		pwdEditText = (EditText) findViewById(R.id.etPwd);
		finishButton = (Button) findViewById(R.id.btnFinish);
		visibleCheckBox = (CheckBox) findViewById(R.id.cbIsVisible);

		// Finish is enabled only through onTextChanged once the field holds text.
		finishButton.setEnabled(false);

		pwdEditText.addTextChangedListener(this);
		finishButton.setOnClickListener(this);
		visibleCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggling switches between plain and masked text. The cursor is then put
						// back at the end so typing continues after the last character.
						password = pwdEditText.getText().toString();
						if (visibleCheckBox.isChecked()) {
							pwdEditText
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							pwdEditText
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
						if (StringUtil.isNotEmpty(password)) {
							pwdEditText.setSelection(password.length());
						}
					}
				});

		finishButton.setEnabled(false);
		registerRuleText = (TextView) findViewById(R.id.mRegisterRule);
		registerRuleText.setText("" + AppConfig.getInstance().formatText(getResources().getString(R.string.register_rule2)));
		registerRuleText.setOnClickListener(this);
		KeyboardUtil.showKeyboard(this, pwdEditText, true);
	}

	/**
	 * 初始化顶部
	 */
	/** The new account's login goes on the event bus, so the pages that wait for it go on. */
	private void notifyLoginSuccess() {
		EventBusUtil.getInstance().notifyLogin();
	}

	private void initTopBar() {
		topBarBack = (TextView) findViewById(R.id.mTopBarBack);
		topBarBack.setOnClickListener(this);
		topBarTitle = (TextView) findViewById(R.id.mTopBarText);
		topBarTitle.setText(getResources()
				.getString(R.string.set_password_hint));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTopBarBack:
			if (KeyboardUtil.isKeyboardShown(this, pwdEditText)) {
				KeyboardUtil.hideKeyboard(this, pwdEditText, true);
			}
			finish();
			break;

		case R.id.mRegisterRule: // 注册规则
			AccountBindHelper.openRegisterRule(this);
			break;

		case R.id.btnFinish:
			// Checks run in order on the trimmed text: empty, then length, then allowed
			// characters. Example: "abc12" has 5 characters and is rejected, 25 characters pass
			// the length test and 26 do not. Only text passing all three reaches submitRegister.
			password = pwdEditText.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.getInstance(this).show(
						getResources().getString(
								R.string.set_password_unempty));
			} else if (password.length() < 6 || password.length() > 25) {
				// 密码长度检测（6-25）
				ToastUtil.getInstance(this).show(
						getResources().getString(R.string.setpwd_illegal_tip));
			} else if (!PasswordChecker.isValid(password)) {
				// 字符检测
				ToastUtil.getInstance(this).show(
						getResources().getString(R.string.setpwd_illegal_tip));
			} else {
				submitRegister();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交注册信息
	 */
	private void submitRegister() {
		if (!NetUtil.isNetworkAvailable(SetPwdActivity.this, true)) {
			return;
		}
		// The field is read and trimmed again, so the request always uses the current text, and
		// the empty test below only matters if the text changed since the click checks.
		String pwdTxt = pwdEditText.getText().toString().trim();
		String channel = ChannelUtil.getChannel(this);
		if (StringUtil.isNotEmpty((pwdTxt))) {
			String url = ApiConfig.getInstance().getRegisterUrl();

			String ts = SignatureUtil.getTimestamp();
			String token = UserPrefs.getInstance(this).getToken();
			String tmp = ts + token;
			// Signed list order is phone, timestamp joined to the stored token, password, then
			// channel. Platform is sent but not signed.
			List<String> signatureList = new ArrayList<String>();
			signatureList.add(phoneNumber); // UserName
			signatureList.add(tmp); // ts+Token
			signatureList.add(pwdTxt); // Password
			signatureList.add(channel);
			String signature = SignatureUtil.sign(signatureList);

			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("username", phoneNumber);
			params.put("password", pwdTxt);
			params.put("channel", channel);
			params.put("Platform", AppConfig.getInstance().getPlatform());
			params.put("signature", signature);
			HttpManager.getInstance().post(SetPwdActivity.this, url, params, new com.loopj.android.http.AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						if (StringUtil.hasData(responseBody)) {
							String response = new String(responseBody);
							if (StringUtil.isNotEmpty(response)) {
								LogUtil.d("onSuccess");
								Result result = JsonUtil.parseObject(response, Result.class);
								if (result != null) {
									int return_code = result.getRt();
									String msg = result.getMsg();
									// The server message is shown for every parsed reply, success
									// or not. Only rt 1 continues.
									ToastUtil.getInstance(SetPwdActivity.this).show(msg);
									if (return_code == 1) {
										String token = result.getToken();
										String userId = result.getUserId();
										userPrefs.setUserId(userId);
										// An empty token in the reply leaves the previously stored
										// token in place.
										if (StringUtil.isNotEmpty(token)) {
											userPrefs.setToken(token);
										}
										if (StringUtil.isNotEmpty(userId)) {
											userPrefs.setUserId(userId); // 储存userId
										}
										
										// A new account starts with no reward received and reward
										// state -1. The two cached dialog files are removed so the
										// old cached content is gone before the ad service starts.
										UserPrefs.getInstance(SetPwdActivity.this).setRewardReceived(false);
										UserPrefs.getInstance(SetPwdActivity.this).setRewardState(-1);
										
										new File(getFilesDir(), "DialogAd").delete();
										new File(getFilesDir(), "DialogBackImg").delete();
										Intent intentService = new Intent(SetPwdActivity.this, AdIntentService.class);
										intentService.putExtra("address", "achieve");
										startService(intentService);
										// The reload broadcast goes out for any known origin
										// except the new-user guide, whose branch below opens the
										// main screen itself. A null origin sends nothing.
										if (comeFrom != null
												&& !comeFrom
														.equals("new_register_guide")) { // 新人引导页逻辑
											Intent mainReloadIntent = new Intent();
											mainReloadIntent
													.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mainReloadIntent
													.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
											sendBroadcast(mainReloadIntent);
										}
										// These steps run for every successful registration
										// regardless of origin. The routing below only decides
										// which page comes next.
										DeviceReceiverManager.getInstance(SetPwdActivity.this).register();
										ConnectivityUtil.updateToken(SetPwdActivity.this, token);
										Intent submitDeviceIdIntent = new Intent(SetPwdActivity.this, SubmitDeviceIdService.class);
										submitDeviceIdIntent.putExtra("Command", 1);
										startService(submitDeviceIdIntent);
										UserPrefs.getInstance(SetPwdActivity.this).markFirstUse();
										ActivityManagerUtil.getInstance().refresh(SetPwdActivity.this);
										EventBusUtil.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
										AnalyticsEvents.onRegisterSuccess(SetPwdActivity.this);
										// For fullAd, the login, register and code pages are
										// finished, then the stored full-screen ad link and id are
										// opened as a click.
										if (comeFrom != null
												&& comeFrom.equals("fullAd")) {
											LinkedList<Activity> finishList = new LinkedList<Activity>();
											finishList.add(LoginActivity.getInstance());
											finishList.add(RegisterActivity.getInstance());
											finishList.add(SendVerificationCodeActivity.getInstance());
											QuasaliaApplication.getInstance().finishExtra(finishList);
											int adId = userPrefs.getFullAdId();
											boolean isSubstitute = userPrefs.isFullAdSubstitute();
											AdClickHandler.getInstance().handleAdClick(activity, userPrefs.getFullAdLink(), "fullAd", isSubstitute, adId);
											finish();
										} else if (comeFrom != null && comeFrom.equals("popAd")) {
											boolean isSubstitute = userPrefs.isPopAdSubstitute();
											int adId = userPrefs.getPopAdId();
											AdClickHandler.getInstance().handleAdClick(activity, userPrefs.getPopAdLink(), "popAd", isSubstitute, adId);
											finish();
										} else if (comeFrom != null && comeFrom.equals("new_register_guide")) {
											// Stored position 0 is reported as "1". Any other
											// value is sent as its own number, so 3 becomes "3".
											if (userPrefs.getIntroBannerPosition() == 0) {
												ApiConfig.getInstance().reportAdEvent(ApiConfig.AD_STATS_URL, userPrefs.getUserId(), "1", "", "introbanner", "", "click", origin);
											} else {
												ApiConfig.getInstance().reportAdEvent(ApiConfig.AD_STATS_URL, userPrefs.getUserId(), String.valueOf(userPrefs.getIntroBannerPosition()), "", "introbanner", "", "click", origin);
											}
											Intent mainIntent = new Intent(SetPwdActivity.this, MainActivity.class);
											mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
											mainIntent.putExtra("come_from", comeFrom);
											startActivity(mainIntent);
											// The main screen is started first, then finishAll and
											// finish close the rest of the flow.
											QuasaliaApplication.getInstance().finishAll();
											finish();
										} else if (comeFrom != null && "login_come_from_h5".equals(comeFrom)) {//从分享的H5页面发起的登录
											// The event bus is told of the login, and the
											// callback, if set, runs before the three earlier
											// pages are finished.
											notifyLoginSuccess();
							                if (loginResultCallback != null) {
												loginResultCallback.onFinish();
											}
											LinkedList<Activity> finishList = new LinkedList<Activity>();
											finishList.add(LoginActivity.getInstance());
											finishList.add(RegisterActivity.getInstance());
											finishList.add(SendVerificationCodeActivity.getInstance());
											QuasaliaApplication.getInstance().finishExtra(finishList);
											finish();
										} else {
											// Any other origin, including null, opens the main
											// screen single-top with the origin as an extra and
											// leaves the earlier pages as they are.
											Intent mainIntent = new Intent(
													SetPwdActivity.this,
													MainActivity.class);
											mainIntent
													.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
											mainIntent.putExtra("come_from",
													comeFrom);
											startActivity(mainIntent);
											finish();
										}
									}
								}
							}
						}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Failures are only logged. No message is shown, and the Finish button stays
					// enabled for another try.
					StringUtil.logFailure("onFailure:", responseBody);
				}
			});
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String pwd = s.toString();
		// Finish follows the raw text, so spaces alone enable it. The click handler then rejects
		// them after trimming.
		if (StringUtil.isNotEmpty(pwd)) {
			finishButton.setEnabled(true);
		} else {
			finishButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
