/*
 * Collects a phone number and country calling code for password recovery, then asks the server to
 * send an SMS verification code. Two TextWatchers keep countryFilled and phoneFilled in step with
 * the fields, and the submit button is enabled only while both are non-blank. Tapping the country
 * row opens CountryCodeActivity, whose callback updates the label and countryCode. Tapping the
 * button runs sendVerifyCode, which checks the network and the input before starting a
 * VerifyCodeRequest of type 1. On success it hands the phone, the returned request code and the
 * numeric country code to RegisterPhoneCodeActivity.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;
import com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity;
import com.velmefen.seeyou.ui.activity.user.request.ResultCallback;
import com.velmefen.seeyou.ui.activity.user.request.VerifyCodeRequest;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 找回密码输入手机号码
 *
 */
public class FindPasswordByPhoneActivity extends PeriodBaseActivity implements View.OnClickListener {

    private RelativeLayout countryCodeLayout;
    private EditText phoneEdit;
    private TextView countryCodeText;
    private Button loginButton;
    private Activity activity;
    /**
     * Set by countryWatcher and read by phoneWatcher; the button is enabled only when this and
     * phoneFilled are both true.
     */
    private boolean countryFilled = false;
    private boolean phoneFilled = false;
    /**
     * Holds digits only, with no plus sign. It defaults to 86, which matches the label set in
     * setListener, and sendVerifyCode parses it to an int.
     */
    private String countryCode = "86";
    SkinManager skinManager = SkinManager.getInstance();


    //找回密码，输入手机号
    public static void enterActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FindPasswordByPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        titleBarCommon.setTitle("找回密码");
        initUI();
        initLogic();
        setListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_find_user_password;
    }

    public void initUI() {
        TextView tvTip = (TextView) findViewById(R.id.tv_msg);
        countryCodeLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        phoneEdit = (EditText) findViewById(R.id.ed_phone_code);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        loginButton = (Button) findViewById(R.id.edit_btn_login);
        tvTip.setText("请输入您注册或绑定的手机号");
        // The button starts disabled, and only the two watchers turn it on.
        loginButton.setEnabled(false);
    }

    public void initLogic() {
        BindingManager.getInstance(activity).init();
    }

    public void setListener() {
        countryCodeLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The watchers are attached before the label text is set, so setting the default label
        // fires countryWatcher and sets countryFilled to true. The phone field is still empty, so
        // the button stays disabled until a number is typed.
        phoneEdit.addTextChangedListener(phoneWatcher);
        countryCodeText.addTextChangedListener(countryWatcher);
        countryCodeText.setText("中国(+86)");
    }

    TextWatcher countryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Whitespace-only text counts as empty here, so a label of spaces disables the button
            // and clears the flag.
            if (editable.toString().trim().length() == 0) {
                countryFilled = false;
                loginButton.setEnabled(false);
                SkinManager.getInstance().setDrawableBackground(loginButton, R.drawable.btn_noclick_press);
            } else {
                countryFilled = true;
                // Both flags are needed to enable the button. For example, with the country label
                // set and the phone field empty, the button stays disabled and keeps its
                // background.
                if (phoneFilled) {
                    loginButton.setEnabled(true);
                    SkinManager.getInstance().setDrawableBackground(loginButton, R.drawable.btn_red_selector);
                }
            }
        }
    };

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // As with the country label, the text is trimmed here, but sendVerifyCode reads the
            // untrimmed field.
            if (editable.toString().trim().length() == 0) {
                phoneFilled = false;
                loginButton.setEnabled(false);
                skinManager.setDrawableBackground(loginButton, R.drawable.btn_noclick_press);
            } else {
                phoneFilled = true;
                if (countryFilled) {
                    loginButton.setEnabled(true);
                    skinManager.setDrawableBackground(loginButton, R.drawable.btn_red_selector);
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // When onMethodEnter returns true, onIntercept is called and the method returns, skipping
        // both the click handling and onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.password.FindPasswordByPhoneActivity", this,
                "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.password.FindPasswordByPhoneActivity", this,
                    "onClick", new Object[]{view}, "V");
            return;
        }
        int id = view.getId();
        if (id == R.id.edit_rl_card) {
            CountryCodeActivity.start(activity, new CountryCodeController.OnCountryCodeListener() {
                @Override
                public void onCountryCodeSelected(String country_name, String country_code) {
                    // The label reads name(+code), and the bare code is stored separately for the
                    // request.
                    countryCodeText.setText(country_name + "(+" + country_code + ")");
                    countryCode = country_code;
                    // The binding setup runs again only when no phone number has been typed yet.
                    if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                        BindingManager.getInstance(activity).init();
                    }
                }
            });

        } else if (id == R.id.edit_btn_login) {
            // The request is started with an empty token as its single argument.
            sendVerifyCode("");
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.password.FindPasswordByPhoneActivity", this,
                "onClick", new Object[]{view}, "V");
    }


    /**
     * 获取短信验证码
     */
    private void sendVerifyCode(String token) {
        // Both values are captured as finals so the success callback can pass the same phone
        // number on to the next screen.
        final String phone = phoneEdit.getText().toString();
        final String countryCodeValue = countryCode;
        // The checks run in order and only the first failure is shown as a toast. In every failure
        // case no request is made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, "网络连接失败，请检查网络设置");
        } else if (StringUtils.isEmpty(countryCodeValue)) {
            ToastUtils.show(activity, " 请选择国家区号哦~");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(activity, " 请输入手机号码哦~");
        }
        else if (!StringCheckUtils.isPhoneNumber(phone)) {
            ToastUtils.show(activity, "您输入的手机号格式不对，请重新输入");

        } else {
            // This local shadows the countryCode field inside the block. For the default "86" it
            // yields 86, and this int is what goes to both the request and the next screen.
            final int countryCode = Integer.parseInt(countryCodeValue);
            VerifyCodeRequest request = new VerifyCodeRequest(activity);
            request.setRequestInfo(1, phone, countryCode);
            request.setCallback(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The result is cast to Integer, so any other result type fails here with a
                    // ClassCastException.
                    int requestCode = (Integer) result;
                    RegisterPhoneCodeActivity.start(activity, phone, requestCode, countryCode, 1);
                }

                @Override
                public void onFailure(String message) {
                    // The failure message is shown as-is, and the user stays on this screen.
                    ToastUtils.show(activity, message);
                }
            });
            request.start(new String[]{token});
        }
    }
}
