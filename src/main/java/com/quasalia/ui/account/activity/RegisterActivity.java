/*
 * Collects a phone number, checks it locally, and asks the server for a verification code through
 * a signed GET request. A success result opens the next registration step; a failure result shows
 * a toast, or a dialog that offers to log in with this number. The register button is enabled only
 * while the field holds text, driven by this class's own TextWatcher callbacks. The "come_from"
 * extra read in initializeData decides where the dialog's login button and the back key lead.
 * onCreate publishes the instance through a static field, and a static login-result callback is
 * passed on to the next step.
 */
package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 注册页面
 */
public class RegisterActivity extends AbsFragmentActivity implements TextWatcher, View.OnClickListener {
    /**
     * Phone input; every text change re-evaluates whether mBtnRegister is enabled, in
     * onTextChanged.
     */
    private EditText mRegisterPhone;
    private ImageView mTopBarBack;
    /**标题*/
    private TextView mTopBarText;
    /**确定*/
    private Button mBtnRegister;
    /**提示对话框*/
    private MaterialDialog dialog;
    /**
     * Value of the "come_from" extra, or null when the launching intent lacks it; "register_guide"
     * switches back-key and dialog routing.
     */
    private String comeFrom;
    /**
     * Trimmed number from the latest register click, reused later by the dialog text and the login
     * jump.
     */
    private String phoneNum;
    /**
     * Static, so it is shared by all instances; it is forwarded unchanged to the next registration
     * screen when the server reports success.
     */
    public static AccountLoginActivity.ILoginResult mILoginResult;
    private TextView mRegisterRule;

    /**
     * Holds the most recently created screen, assigned in onCreate.
     */
    private static RegisterActivity instance = null;

    public static RegisterActivity getInstance(){
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so getInstance returns null until the first instance is
        // created.
        instance = this;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {
        comeFrom = getIntent().getStringExtra("come_from");
    }

    @Override
    public void initializeViews() {
        initilizeTopBar();
        mRegisterPhone = (EditText)findViewById(R.id.register_et_username);
        mBtnRegister = (Button)findViewById(R.id.btn_register);
        mRegisterRule = (TextView)findViewById(R.id.mRegisterRule);
        mBtnRegister.setOnClickListener(this);
        mRegisterPhone.addTextChangedListener(this);
        mRegisterRule.setOnClickListener(this);
        // Starts disabled because the field is empty; onTextChanged enables it once text is typed.
        mBtnRegister.setEnabled(false);
        KeyboardUtil.showKeyboard(this,mRegisterPhone,true);
    }

    /**初始化标题栏*/
    private void initilizeTopBar() {
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarText = (TextView)findViewById(R.id.mTopBarText);
        mTopBarText.setText(getResources().getString(R.string.input_phone_hint));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // Trimming makes input of only spaces count as empty and get the empty-number
                // toast.
                phoneNum = mRegisterPhone.getText().toString().trim();

                if(StringUtil.isNotEmpty(phoneNum))
                {

                    // Non-empty input that fails the numeric check gets a toast and sends no
                    // request.
                    if(StringUtils.isNumeric(phoneNum)) {
                        // The fast-click guard sits after validation, so validation toasts show on
                        // every tap but rapid repeat taps do not send duplicate code requests.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        getCheckCode(phoneNum);
                    } else {
                        ToastUtil.getInstance(this).showShort("手机号码包含特殊字符，请重新输入");
                    }
                }
                else
                {
                    ToastUtil.getInstance(this).show(getResources().getString(R.string.input_phone_un_empty), 1500);
                }
                break;
            case R.id.mTopBarBack:
                onBackPressed();
                break;
            case R.id.mRegisterRule:
                // Falls through to default, whose break ends the switch with no further effect.
                JumpUtil.openRegisterRule(this);
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCheckCode(final String phone)
    {
        // Without a network, no request is built and only the connection-failure toast appears.
        if (NetUtil.isNetworkAvailable(this, true)) {
            String checkCodeUrl = AccountApi.getInstance().getCheckCodeUrl();

            Session session = Session.newInstance(this);
            // The signed values are the phone and this prefix-plus-version-name string, added in
            // that order before SignatureUtil.sign combines them.
            String signatureCode = SignatureUtil.getPrefix() + session.getVersionName();

            List<String> listObj = new ArrayList<String>();
            listObj.add(phone);
            listObj.add(signatureCode);
            String signature = SignatureUtil.sign(listObj);

            RequestParams params = new RequestParams();
            // Only the number and its signature are sent as query parameters.
            params.put("mobileNo", phone);
            params.put("signature", signature);

            LogUtil.log("checkCodeUrl:" + checkCodeUrl);
            HttpClientUtil.getInstance().get(this, checkCodeUrl, params, new AsyncHttpResponseHandler() {
                /**
                 * 返回信息
                 * @param statusCode int
                 * @param headers    Header[]
                 * @param responseBody byte[]
                 */
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // An empty body or a null parse result ends here silently, with no message to
                    // the user.
                    if(StringUtil.isNotEmpty(responseBody)) {
                        String result = new String(responseBody);
                        if (StringUtil.isNotEmpty(result)) {
                            LogUtil.log("onSuccess:" + result);
                            Result mResult = JsonUtil.parse(result, Result.class);
                            if (mResult != null) {
                                // An rt of 1 opens the next registration step with the phone, the
                                // comeFrom marker and the static login callback.
                                if (mResult.getRt() == 1) {
                                    JumpUtil.openRegister(RegisterActivity.this, phone, comeFrom, mILoginResult);
                                } else {
                                    // Otherwise the code string picks the feedback: "101" shows
                                    // the format-fault toast, "102" and "103" open the login
                                    // dialog with different texts, and any other code shows the
                                    // server's msg.
                                    String code = mResult.getCode();
                                    LogUtil.log("code:" + code);
                                    if ("101".equals(code)) {
                                        ToastUtil.getInstance(RegisterActivity.this).show(getResources().getString(R.string.input_phone_format_fault), 1500);
                                    } else if ("102".equals(code)) {
                                        showTipDialog(R.string.tip, R.string.input_phone_bind, R.string.cancel, R.string.immediately_login);
                                    } else if ("103".equals(code)) {
                                        showTipDialog(R.string.tip, R.string.input_phone_bind_pc, R.string.cancel, R.string.immediately_login);
                                    } else {
                                        String msg = mResult.getMsg();
                                        ToastUtil.getInstance(RegisterActivity.this).show(msg, 1500);
                                    }
                                }
                            }

                        }
                    }
                }

                /**
                 * 错误信息
                 */
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Transport or HTTP failures only log the body and ask the user to resend.
                    StringUtil.logBytes("onFailure:", responseBody);
                    ToastUtil.getInstance(RegisterActivity.this).showShort("提交失败，请重新发送");
                }
            });
        } else {
            ToastUtil.getInstance(this).showShort("网络连接失败");
        }
    }

    /**
     * 提示对话框
     */
    private void showTipDialog(int title, int content, int cancelText, int okText) {
        // The content string goes through getAppNameFormat and then serves as a format pattern
        // with phoneNum as its argument, so the number appears where the string places it.
        String appNameFormat = AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(content));
        dialog = DialogUtil.createDialog(this, getResources().getString(title), R.color.black
                , String.format(appNameFormat,phoneNum) , R.color.material_dialog_content_text_color
                , getResources().getString(cancelText), R.color.material_dialog_left_text_color
                , getResources().getString(okText), R.color.material_dialog_right_text_color, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Coming from the guide, the positive button opens login, passing the marker and
                // the number; any other or null origin just closes this screen.
                if (StringUtil.isNotEmpty(comeFrom)){
                    if("register_guide".equals(comeFrom)){
                        JumpUtil.openLogin(RegisterActivity.this,false,0,"come_from",comeFrom,phoneNum);
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }

            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        }, false);

        // The request callback can arrive after the user has left, so the dialog is shown only
        // while the activity is not finishing and the dialog is not already visible.
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from the dialog, uses the slide-out-to-bottom exit
        // animation.
        overridePendingTransition(0,R.anim.push_bottom_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on each change, so clearing the field disables the button again.
        if(StringUtil.isNotEmpty(s.toString())) {
            mBtnRegister.setEnabled(true);
        } else {
            mBtnRegister.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (KeyboardUtil.isKeyboardShowing(this,mRegisterPhone)){
            KeyboardUtil.hideKeyboard(this,mRegisterPhone,true);
        }
        if (comeFrom != null ){
            if("register_guide".equals(comeFrom)){
                Intent intent = new Intent(this,RegisterGuideActivity.class);
                // CLEAR_TOP brings an existing guide screen forward and removes the activities
                // above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        finish();
        // Runs after finish, so this pair replaces the transition that finish set.
        overridePendingTransition(R.anim.no_anim,R.anim.push_bottom_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a visible dialog before the activity goes away keeps its window from
        // outliving the activity; the reference is then dropped.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
