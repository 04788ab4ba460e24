/*
 * Runs a login form with a country calling code, a phone number and a password. Three TextWatchers
 * each keep one "filled" flag, enable the login button with the red background only when all three
 * flags hold, and disable it with the grey background whenever any field goes blank. Tapping the
 * country row opens a picker whose callback rewrites the label and countryCode. Tapping login
 * validates the raw input, then sends phone, password and code through PhoneLoginRequest and
 * finishes the screen on its result. onCreate finds the views before initData and setLisenter
 * touch them.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackController;
import com.velmefen.seeyou.ui.activity.user.task.PhoneLoginRequest;
import com.velmefen.seeyou.ui.activity.user.request.ResultCallback;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.IntentUtil;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * @Description: 海外用户手机号+密码登录
 *
 */
public class PhoneLoginActivity extends PeriodBaseActivity implements View.OnClickListener{
    /**
     * Holds this Activity so the anonymous picker callback and click branches can pass it on
     * without qualifying this.
     */
    private Activity activity;

    private ImageView backImage; // 退出
    private TextView titleView; // 标题
    private TextView rightView; // 右面文字

    private TextView settingDotView;

    private RelativeLayout cardLayout; // 选择国家区号布局

    private TextView countryCodeView;
    private EditText phoneEdit; // 手机号输入框
    private EditText passwordEdit; // 密码输入框
    private Button loginButton; // 登录按钮

    /**
     * The three flags mirror whether each input holds non-blank text; only the watchers change
     * them, and the button is enabled only while all three are true.
     */
    private boolean countryCodeFilled = false;
    private boolean phoneFilled = false;
    private boolean passwordFilled = false;

    /**
     * Sent as the third login value; only the picker callback replaces it, and it starts as "86"
     * to match the default label set in setLisenter.
     */
    private String countryCode = "86"; //用户选择的手机号的国家区号，默认中国


    public static void enterActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_phone_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;

        this.titleBarCommon.setCustomTitleBar(R.layout.layout_login_head);
        initViews();
        initData();
        setLisenter();
    }

    private void initViews(){
        backImage = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightView = (TextView) findViewById(R.id.tvRight);
        settingDotView = (TextView) findViewById(R.id.tvSettingDot);

        cardLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);

        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneEdit = (EditText) findViewById(R.id.ed_phone_code);
        passwordEdit = (EditText) findViewById(R.id.ed_phone_password);
        loginButton = (Button) findViewById(R.id.edit_btn_login);

        // The button starts disabled, and only a watcher can enable it once the third field gains
        // text.
        loginButton.setEnabled(false);

    }

    private void initData() {
        titleView.setText("海外手机登录");
        rightView.setText(getResources().getText(R.string.feedback_sub));//问题反馈
        // The red dot over the feedback link shows only when hasNewReply reports a reply.
        if (FeedBackController.getInstance(getApplicationContext()).hasNewReply(PhoneLoginActivity.this)) {
            settingDotView.setVisibility(View.VISIBLE);
        } else {
            settingDotView.setVisibility(View.GONE);
        }
        // A Handler created on the UI thread posts this with a 250 ms delay, so focus and the soft
        // keyboard come after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEdit.requestFocus();
                ScreenUtils.showKeyboard(PhoneLoginActivity.this,phoneEdit);
            }
        },250);
    }

    public void setLisenter() {
        backImage.setOnClickListener(this);
        rightView.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        // The watcher is added before the default label is set below, so that setText fires
        // countryCodeWatcher and makes countryCodeFilled true; in the other order the button could
        // never enable until a country was picked.
        countryCodeView.addTextChangedListener(countryCodeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);

        //默认显示中国选项
        countryCodeView.setText("中国(+86)");

    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept runs and the click is dropped with no
        // onMethodExit call; otherwise the click is handled and onMethodExit is reported at the
        // end.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_rl_card) {
            CountryCodeActivity.start(activity, new CountryCodeController.OnCountryCodeListener() {
                @Override
                public void onCountryCodeSelected(String countryName, String countryCode) {
                    // For a name "中国" and code "86" the label becomes "中国(+86)"; this setText also
                    // runs countryCodeWatcher, so the code flag stays in step with the label.
                    countryCodeView.setText(countryName+"(+"+countryCode+")");
                    PhoneLoginActivity.this.countryCode = countryCode;

                    // BindingManager is refreshed only when the phone field is empty at the moment
                    // a country is picked.
                    if(StringUtils.isEmpty(phoneEdit.getText().toString())){
                        BindingManager.getInstance(activity).refresh();
                    }
                }
            });

        } else if (id == R.id.edit_btn_login) {
            login();

        } else if (id == R.id.ivLeft) {
            finish();

        } else if (id == R.id.tvRight) {//问题反馈
            IntentUtil.startActivity(activity, FeedBackActivity.class);
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.PhoneLoginActivity", this, "onClick",
                new Object[]{v}, "V");
    }


    TextWatcher countryCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 如果输入框为空，登录按钮不可点击，文字为灰色
            String code = s.toString().trim();

            // A non-blank label sets the flag but enables the button only if the phone and
            // password flags are already set; a blank label always disables it.
            if (code.length() != 0) {
                countryCodeFilled = true;
                if(phoneFilled && passwordFilled) {
                    loginButton.setEnabled(true);
                    SkinManager.getInstance().setDrawableBackground((View) loginButton, R.drawable.btn_red_selector);
                }

            }else {
                countryCodeFilled = false;
                loginButton.setEnabled(false);
                SkinManager.getInstance().setDrawableBackground((View) loginButton, R.drawable.btn_noclick_press);
            }
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 如果输入框为空，登录按钮不可点击，文字为灰色
            String password = s.toString().trim();

            // Because of the trim, a password of only spaces counts as empty here, yet login()
            // later sends the untrimmed text.
            if (password.length() != 0) {
                passwordFilled = true;
                if(phoneFilled && countryCodeFilled) {
                    loginButton.setEnabled(true);
                    SkinManager.getInstance().setDrawableBackground((View) loginButton, R.drawable.btn_red_selector);
                }

            }else {
                passwordFilled = false;
                loginButton.setEnabled(false);
                SkinManager.getInstance().setDrawableBackground((View) loginButton, R.drawable.btn_noclick_press);
            }
        }
    };

    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 如果输入框为空，登录按钮不可点击，文字为灰色
            SkinManager mSkinManager = SkinManager.getInstance();
            // Same rule as the other two watchers: phone text with spaces trimmed off decides
            // phoneFilled, and an empty result always disables the button.
            String code = s.toString().trim();

            if (code.length() != 0) {
                phoneFilled = true;
                if(countryCodeFilled && passwordFilled) {
                    loginButton.setEnabled(true);
                    mSkinManager.setDrawableBackground((View) loginButton, R.drawable.btn_red_selector);
                }

            }else {
                phoneFilled = false;
                loginButton.setEnabled(false);
                mSkinManager.setDrawableBackground((View) loginButton, R.drawable.btn_noclick_press);
            }
        }
    };

    /**
     * 登录账号
     */
    private void login() {
        // Untrimmed text is read here, so leading or trailing spaces reach validateInput and the
        // request even though the watchers trim.
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String cc = countryCode;


        // 验证输入
        if (validateInput(phone,password,cc)) {
            return;
        }

        //进行登录
        PhoneLoginRequest request = new PhoneLoginRequest(this);
        // With setShowDialog(false) no dialog is requested while the call runs.
        request.setShowDialog(false);
        request.setCallback(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The screen finishes on any onResult call, whatever result holds.
                finish();
            }
        });
        // The three values are passed by position in the order phone, password, country code.
        request.execute(new String[]{phone,password,cc});
    }

    /**
     * Checks run in a fixed order (country code empty, phone empty, phone format, password empty),
     * and the first one that fails shows its toast and returns true; false means all four passed.
     */
    private boolean validateInput(String phone,String password,String cc){
        if (StringUtils.isEmpty(cc)) {
            ToastUtils.show(this, " 请选择国家区号哦~");
            return true;
        }else if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, " 请输入手机号码哦~");
            return true;
        }else if (!StringCheckUtils.isMobileNumber(phone)) {
            ToastUtils.show(this, "您输入的手机号格式不对，请重新输入");
            return true;
        }else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码~");
            return true;
        }
        return false;
    }
}
