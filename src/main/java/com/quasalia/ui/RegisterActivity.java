/*
 * Handles phone-number entry in the registration flow: the register button stays disabled until
 * the field has text. A tap then checks the trimmed number, and requestCheckCode signs it and
 * posts it to the check-code endpoint. A passing result (rt == 1) hands the number, comeFrom and
 * the static loginResult to AccountBindHelper.openRegister; codes "102" and "103" open a dialog
 * offering login, and others become toasts. comeFrom, read from the intent, decides where the
 * dialog's positive button and the back press lead, and the finish override adds its exit
 * animation.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Result;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UrlBuilder;
import com.quasalia.utils.UserPrefs;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RegisterActivity extends AbsActivity implements TextWatcher, View.OnClickListener {

    private TextView titleText;
	private TextView backButton;
	private Button registerButton;
    private TextView ruleText;
    private EditText usernameInput;
    private String phoneText;
    private MaterialDialog dialog;
    /**
     * The most recently created instance, assigned in onCreate and returned by getInstance.
     */
    private static RegisterActivity instance;
    private String comeFrom; 
    /**
     * Static, so it lives beyond any one activity; it is passed as is to openRegister on a
     * successful check.
     */
    public static LoginActivity.ILoginResult loginResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so getInstance returns null until the first instance
        // reaches this point.
        instance = this;
	}

    public static RegisterActivity getInstance() {
        return instance;
    }
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_register);
	}

    @Override
    protected void initData() {
        // May be null when the intent lacks the extra; onPositive and onBackPressed both treat
        // null as not coming from the register guide.
        comeFrom = getIntent().getStringExtra("come_from");
    }

    @Override
	protected void initViews() {
		initTopBar();
		usernameInput = (EditText) findViewById(R.id.register_et_username);
		registerButton = (Button) findViewById(R.id.btn_register);
		ruleText = (TextView) findViewById(R.id.mRegisterRule);
        registerButton.setOnClickListener(this);
        usernameInput.addTextChangedListener(this);
        ruleText.setOnClickListener(this);
        //首先将按钮设置为不可点击
        registerButton.setEnabled(false);
        KeyboardUtil.showKeyboard(RegisterActivity.this, usernameInput, true);
    }

    private void initTopBar() {
        backButton = (TextView) findViewById(R.id.mTopBarBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.mTopBarText);
        titleText.setText(getResources().getString(R.string.input_phone_hint));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTopBarBack:
			onBackPressed();
			break;
		case R.id.mRegisterRule:
            AccountBindHelper.openRegisterRule(this);
			break;
		case R.id.btn_register:
            // Trimmed here but onTextChanged checks the untrimmed text, so a field of only spaces
            // enables the button yet ends in the empty-input toast.
            phoneText = usernameInput.getText().toString().trim();
            if (StringUtil.isNotEmpty(phoneText)) {
                if (UrlBuilder.isValidPhone(phoneText)) {
                    // A tap that ActionRouter reports as a fast repeat is dropped without
                    // feedback.
                    if(!ActionRouter.isFastClick()) {
                        requestCheckCode(phoneText);
                    }

                } else {
                    ToastUtil.getInstance(RegisterActivity.this)
                            .show("手机号码包含特殊字符，请重新输入");
                }
            } else {
                ToastUtil.getInstance(RegisterActivity.this).showWithDuration(getResources().getString(R.string.input_phone_un_empty), 1500);
            }
			break;
		default:
			break;
		}
	}
   
    /**
     * 校验验证码 
     */
    protected void requestCheckCode(final String phoneNumber) {
        if (NetUtil.isNetworkAvailable(RegisterActivity.this, true)) {
            final String checkCodeUrl = ApiConfig.getInstance().getCheckCodeUrl();
            // The signature is built over the phone number, then a nonce joined with the device
            // unique id; only mobileNo and signature are sent, the same request
            // NewRegisterGuideActivity builds.
            String random = SignatureUtil.createNonce() + UserPrefs.getInstance(this).getUniqueId();
            List<String> tmpList = new ArrayList<String>();
            tmpList.add(phoneNumber);
            tmpList.add(random);
            String signature = SignatureUtil.sign(tmpList);
            RequestParams params = new RequestParams();
            params.add("mobileNo", phoneNumber);
            params.add("signature", signature);
            LogUtil.log("checkCodeUrl:" + checkCodeUrl);
            HttpManager.getInstance().request(RegisterActivity.this,
                    checkCodeUrl, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                byte[] responseBody) {
                            if (StringUtil.hasData(responseBody)) {
                                String responseString = new String(responseBody);
                                if (StringUtil.isNotEmpty(responseString)) {
                                    LogUtil.log("onSuccess:"
                                            + responseString);
                                    Result resultBean = JsonUtil.fromJson(responseString,Result.class);
                                    if (resultBean != null) {
                                        // rt == 1 opens registration with comeFrom and the static
                                        // loginResult; this screen stays open underneath.
                                        if (resultBean.getRt() == 1) {
                                            // 校验通过，进入注册流程
                                            AccountBindHelper.openRegister(
                                                    RegisterActivity.this,
                                                    phoneNumber,
                                                    comeFrom,loginResult);
                                        } else {
                                            String code = resultBean.getCode();
                                            LogUtil.log("code:" + code);
                                            // Codes are compared as strings: "101" gives the
                                            // format toast, "102" and "103" open the login dialog
                                            // with different messages, and anything else toasts
                                            // the server msg. An empty or unparsable body ends
                                            // with no feedback.
                                            if (code.equals("101")) {
                                                ToastUtil.getInstance(RegisterActivity.this)
                                                        .showWithDuration(getResources()
                                                                .getString(R.string.input_phone_format_fault),
                                                                1500);
                                            } else if (code.equals("102")) {
                                                showBindDialog(R.string.tip,
                                                        R.string.input_phone_bind,
                                                        R.string.cancel,
                                                        R.string.immediately_login);
                                            } else if (code.equals("103")) {
                                                showBindDialog(R.string.tip,
                                                        R.string.input_phone_bind_pc,
                                                        R.string.cancel,
                                                        R.string.immediately_login);
                                            } else {
                                                String msg = resultBean.getMsg();
                                                ToastUtil.getInstance(
                                                        RegisterActivity.this).showWithDuration(
                                                                msg, 1500);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
                            StringUtil.logBytes("onFailure:", responseBody);
                            // Every HTTP failure gets the same retry toast.
                            ToastUtil.getInstance(RegisterActivity.this)
                                    .show("提交失败，请重新发送");
                        }
                    });

        } else {
            ToastUtil.getInstance(RegisterActivity.this).show("网络连接失败");
        }
    }
    
    private void showBindDialog(int title, int message, int notice,
            int positiveText) {
        // The message resource goes through AppConfig.resolveText and is then formatted with
        // phoneText, the number from the last register tap, so its placeholders receive that
        // number.
        String messageString = AppConfig.getInstance().resolveText(
                RegisterActivity.this.getResources().getString(
                        message));
        dialog = DialogUtil
                .createDialog(RegisterActivity.this,
                        RegisterActivity.this.getResources()
                                .getString(title),
                        R.color.black,
                        String.format(messageString, phoneText),
                        R.color.material_dialog_content_text_color,
                        RegisterActivity.this.getResources()
                                .getString(notice),
                        R.color.material_dialog_left_text_color,
                        RegisterActivity.this.getResources()
                                .getString(positiveText),
                        R.color.material_dialog_right_text_color,
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                if (StringUtil.isNotEmpty(comeFrom)) {
                                    if("register_guide".equals(comeFrom)) {
                                        AccountBindHelper.openLogin(RegisterActivity.this, false,
                                                0, "come_from", comeFrom, phoneText);
                                    } else {
                                        RegisterActivity.this.finish();
                                    }
                                } else {
                                    RegisterActivity.this.finish();
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                // Negative only lets the dialog close, and the user stays on the
                                // form.
                                super.onNegative(dialog);
                            }
                        }, false);
        // Shown only while the activity isn't finishing, because the response can arrive after the
        // user has left.
        if (!RegisterActivity.this.isFinishing() && dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    
    @Override
    public void finish() {
        // Every finish, including those from the dialog and the back press, uses push_bottom_out
        // as the exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even spaces, enables the button; clearing the field disables it
        // again.
        if (StringUtil.isNotEmpty(s.toString())) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }


    @Override
    public void onBackPressed() {
        // The keyboard is hidden only if KeyboardUtil reports it shown.
        super.onBackPressed();
        // 隐藏软键盘
        if (KeyboardUtil.isKeyboardShown(RegisterActivity.this,
                usernameInput)) {
            KeyboardUtil.hideKeyboard(RegisterActivity.this,
                    usernameInput, true);
        }
        // Coming from the register guide, RegisterGuideActivity is started with CLEAR_TOP, which
        // closes activities stacked above an existing instance of it.
        if (comeFrom != null && "register_guide".equals(comeFrom)) {
            Intent intent = new Intent(this, RegisterGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        RegisterActivity.this.finish();
        // This transition call comes after finish, so no_anim and push_bottom_out replace the
        // transition set in the finish override.
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A showing dialog is dismissed so its window is not left attached to the destroyed
        // activity, and the reference is dropped.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    
}
