/*
 * Collects the SMS code for a phone number passed in by intent and checks it against the server.
 * On success it hands the phone and origin page on to the set-password step. The resend button
 * starts locked behind a 60-second countdown, run by a Handler posting a Runnable once a second.
 * requestVerificationCode restarts that countdown and asks the server for a fresh code. Both
 * requests are signed over their fields plus a timestamp and the stored token, and the static
 * instance and callback let later pages in the flow finish this one and report the login result.
 */
package com.quasalia.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.Result;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 发送验证码页面
 */
public class SendVerificationCodeActivity extends AbsActivity implements
		TextWatcher, View.OnClickListener {

	private View topBarBack;
	private TextView topBarTitle;
	private TextView phoneNumText;
	private EditText codeEditText;
	private Button sendCodeButton, nextButton;
	private String phoneNumber;
	/**
	 * Seconds left before resend. The countdown Runnable shows values 59 down to 1, so resetting
	 * it to 60 gives one full minute.
	 */
	private int countdown = 60;
	private String comeFrom;
	private String origin;
	/**
	 * Set in initContentView so the set-password page can close this one after registration.
	 */
	private static SendVerificationCodeActivity instance;

	/**
	 * Only passed on to the set-password page when the code is accepted.
	 */
	public static LoginActivity.ILoginResult loginResultCallback;

	public static SendVerificationCodeActivity getInstance() {
		return instance;
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_send_verification_code);
		instance = this;
	}

	@Override
	protected void initData() {
		// With no intent or no extras, the phone, origin page and origin stay null, and the phone
		// tip text below is skipped.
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
		phoneNumText = (TextView) findViewById(R.id.mPhoneNum);
		codeEditText = (EditText) findViewById(R.id.etVerificationCode);
		sendCodeButton = (Button) findViewById(R.id.btnSendVerificationCode);
		nextButton = (Button) findViewById(R.id.btnNext);

		if (StringUtil.isNotEmpty(phoneNumber)) {
			phoneNumText
					.setText(String
							.format(getResources().getString(
									R.string.verification_code_send_phone_tip),
									phoneNumber));
		}
		// Next waits for typed code. Send stays locked until the countdown started below reaches
		// its end, one minute after the page opens.
		nextButton.setEnabled(false);
		sendCodeButton.setEnabled(false);
		handler.postDelayed(countdownRunnable, 1000);

		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		codeEditText.addTextChangedListener(this);

		nextButton.setEnabled(false);
		KeyboardUtil.showKeyboard(this, codeEditText, true);
	}

	/**
	 * 初始化顶部
	 */
	private void initTopBar() {
		topBarBack = (View) findViewById(R.id.mTopBarBack);
		topBarBack.setOnClickListener(this);
		topBarTitle = (TextView) findViewById(R.id.mTopBarText);
		topBarTitle.setText(getResources().getString(R.string.checkcodehint));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTopBarBack:
			onBackPressed();
			break;
		case R.id.btnSendVerificationCode:
			requestVerificationCode(phoneNumber);
			break;
		case R.id.btnNext:
			KeyboardUtil.hideKeyboard(this, codeEditText, true);
			String code = codeEditText.getText().toString();
			// The button is only enabled for non-empty text, yet the check repeats here and shows
			// the code hint if the field is empty.
			if (StringUtil.isNotEmpty(code)) {
				verifyCode(phoneNumber, code);
			} else {
				ToastUtil.getInstance(this).show(
						getResources().getString(R.string.checkcodehint));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (KeyboardUtil.isKeyboardShown(this, codeEditText)) {
			KeyboardUtil.hideKeyboard(this, codeEditText, true);
		}
		finish();
	}

	/**
	 * 验证手机和验证码
	 */
	private void verifyCode(final String phone, String code) {
		if (!NetUtil.isNetworkAvailable(SendVerificationCodeActivity.this, true)) {
			return;
		}
		String url = ApiConfig.getInstance().getCheckCodeUrl();

		String ts = SignatureUtil.getTimestamp();
		String token = UserPrefs.getInstance(this).getToken();
		// The signed list is phone, code, then timestamp joined to the stored token, in that
		// order. Changing the members or their order changes the signature, while the request
		// itself carries only phone, code and signature.
		String tmp = ts + token;
		List<String> signatureList = new ArrayList<String>();
		signatureList.add(phone);
		signatureList.add(code);
		signatureList.add(tmp);
		String signature = SignatureUtil.sign(signatureList);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("username", phone);
		params.put("PhoneChecKCode", code);
		params.add("signature", signature);
		HttpManager.getInstance().post(SendVerificationCodeActivity.this, url, params,
				new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (StringUtil.hasData(responseBody)) {
							String response = new String(responseBody);
							if (StringUtil.isNotEmpty(response)) {
								LogUtil.d("onSuccess:" + response);
								Result result = JsonUtil.parseObject(response,
										Result.class);
								if (result != null) {
									// Only rt 1 moves on to setting the password. Any other rt
									// shows the server's message, and an empty or unparsable reply
									// shows nothing.
									if (result.getRt() == 1) {
										AccountBindHelper.startSetPassword(
												SendVerificationCodeActivity.this, phone,
												comeFrom, loginResultCallback);
									} else { // 其余数值均为提示语
										String msg = result.getMsg();
										ToastUtil
												.getInstance(SendVerificationCodeActivity.this)
												.show(msg);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed check is only logged. The user sees no message and can press
						// Next again.
						StringUtil.logFailure("onFailure:", responseBody);
					}
				});
	}

	/**
	 * 请求发送验证码
	 */
	protected void requestVerificationCode(String phone) {
		// With no network this returns at once, before the button or countdown are touched.
		if (!NetUtil.isNetworkAvailable(SendVerificationCodeActivity.this, true)) {
			return;
		}
		// Disabling first and restarting the count at 60 keeps one countdown chain alive. The
		// Runnable only re-enables the button in its final branch, which posts nothing further.
		sendCodeButton.setEnabled(false);
		countdown = 60;
		handler.postDelayed(countdownRunnable, 1000);

		String url = ApiConfig.getInstance().getSendCodeUrl();
		String ts = SignatureUtil.getTimestamp();
		String token = UserPrefs.getInstance(this).getToken();
		String tmp = ts + token;
		List<String> signatureList = new ArrayList<String>();
		signatureList.add(phone);
		signatureList.add(tmp);
		// Signed over the phone and timestamp-plus-token only, in that order.
		String signature = SignatureUtil.sign(signatureList);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.add("mobileNo", phone);
		params.add("signature", signature);
		HttpManager.getInstance().get(SendVerificationCodeActivity.this, url, params,
				new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (StringUtil.hasData(responseBody)) {
							String response = new String(responseBody);
							if (StringUtil.isNotEmpty(response)) {
								LogUtil.d("onSuccess:" + response);
								Result result = JsonUtil.parseObject(response,
										Result.class);
								if (result != null) {
									if (result.getRt() == 1) {
									}
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						StringUtil.logFailure("onFailure:", responseBody);
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String code = s.toString();
		// Next follows the field: it is enabled for any text and disabled again when the field is
		// cleared.
		if (StringUtil.isNotEmpty(code)) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Created during construction of the activity, so the countdown Runnable runs on the main
	 * thread, where it may touch the button.
	 */
	Handler handler = new Handler();
	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			// Example: starting at 60, the first run shows 59 and reposts. The run that finds 1
			// instead restores the enabled look, the regain text and the click.
			if (countdown > 1) {
				countdown--;
				sendCodeButton.setText(String.format(getResources().getString(
						R.string.verification_code_valid_tip), countdown));
				sendCodeButton
						.setBackgroundResource(R.drawable.btn_verification_code_disable);
				sendCodeButton.setTextColor(getResources().getColor(
						R.color.send_verification_code_text_color));
				handler.postDelayed(this, 1000);
			} else {
				sendCodeButton
						.setBackgroundResource(R.drawable.btn_verification_code_enable);
				sendCodeButton.setText(getResources().getText(
						R.string.regain_verification_code));
				sendCodeButton.setTextColor(getResources().getColor(
						R.color.common_main_color));
				sendCodeButton.setEnabled(true);
			}
		}
	};
}
