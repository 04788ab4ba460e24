/*
 * Verifies a phone number by SMS code. It shows the number from the launching Intent, runs a
 * 60-second countdown on the resend button, and submits the code the user types. The shared time
 * field is counted down by runnable on mHandler, which reposts itself each second and re-enables
 * the resend button at the end. getVerificationCode resets time and restarts that chain. Both
 * requests are signed by SignatureUtil over their parameters plus a key built from
 * SignatureUtil.getKey() and the app version name. A submitted code with rt == 1 hands the phone,
 * come_from value and mILoginResult to JumpUtil.jumpToNextStep.
 */
package com.quasalia.ui.account.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SendVerificationCodeActivity extends AbsFragmentActivity implements TextWatcher,View.OnClickListener{
    private ImageView mTopBarBack;
    private TextView mTopBarText;
    private TextView mPhoneNum;
    private EditText etVerificationCode;
    private Button btnSendVerificationCode;
    private Button btnNext;
    private String phoneNum, comFrom, origin;
    /**
     * Seconds left on the resend countdown; runnable decrements it before displaying, so starting
     * from 60 the label shows 59 down to 1.
     */
    private int time = 60;
    Handler mHandler = new Handler();

    /**
     * Static reference to the most recently created screen, set in setContentView and never
     * cleared here, so getInstance returns it even after finish().
     */
    private static SendVerificationCodeActivity instance;

    public static SendVerificationCodeActivity getInstance() {
        return instance;
    }

    /**
     * Public and static, and never assigned in this class; whatever other code stored here is
     * forwarded unchanged to JumpUtil after a successful check.
     */
    public static AccountLoginActivity.ILoginResult mILoginResult;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_send_verification_code);
        instance = this;
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {

        // Without extras, phoneNum, comFrom and origin stay null, the phone tip is not shown, and
        // both requests would send a null phone.
        if (getIntent() != null && getIntent().getExtras() != null) {
            phoneNum = getIntent().getStringExtra("phone_number");
            comFrom = getIntent().getStringExtra("come_from");
            origin = getIntent().getStringExtra("origin");
        }
    }

    @Override
    public void initializeViews() {

        initilizeTopBar();
        mPhoneNum = (TextView) findViewById(R.id.mPhoneNum);
        etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
        btnSendVerificationCode = (Button) findViewById(R.id.btnSendVerificationCode);
        btnNext = (Button) findViewById(R.id.btnNext);
        if (StringUtil.isNotEmpty(phoneNum)) {
            mPhoneNum.setText(String.format(getResources().getString(R.string.verification_code_send_phone_tip),phoneNum));
        }
        // The countdown starts on entry without this screen sending any request, so the resend
        // button stays disabled for the first 60 seconds.
        btnNext.setEnabled(false);
        btnSendVerificationCode.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        btnSendVerificationCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        etVerificationCode.addTextChangedListener(this);
        btnNext.setEnabled(false);
        KeyboardUtil.showKeyboard(this,etVerificationCode,true);
    }

    private void initilizeTopBar() {
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setText(getResources().getString(R.string.checkcodehint));
    }

    @Override
    public void onClick(View v) {
        // Handles the three clickable views registered in initializeViews and initilizeTopBar.
        switch (v.getId()) {  //获取验证码
            case R.id.btnSendVerificationCode: {
                getVerificationCode(phoneNum);
            } break;
            case R.id.btnNext: {
                KeyboardUtil.hideKeyboard(this,etVerificationCode,true);
                String checkCode = etVerificationCode.getText().toString();
                // Second guard for an empty code: Next is normally disabled by onTextChanged when
                // the field is empty, but if it is reached the hint is shown as a toast.
                if (StringUtil.isNotEmpty(checkCode)) {
                    sendCheckCode(phoneNum,checkCode);
                } else {
                    ToastUtil.getInstance(this).showShort(getResources().getString(R.string.checkcodehint));
                }
            }break;
            case R.id.mTopBarBack: {
                onBackPressed();
            }break;
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; the keyboard is then hidden if showing, and finish()
        // is called explicitly.
        super.onBackPressed();
        if (KeyboardUtil.isKeyboardShowing(this,etVerificationCode)) {
            KeyboardUtil.hideKeyboard(this,etVerificationCode,true);
        }
        finish();
    }

    /**
     * 提交验证码数据
     */
    private void sendCheckCode(final String phone, String checkCode) {
        // With no network the method returns silently and sends nothing.
        if (!NetUtil.isNetworkAvailable(this,true)) {
            return;
        }
        String sendCheckCodeUrl = AccountApi.getInstance().getCheckCodeUrl();
        // The signing key is the shared key with the current version name appended, so the
        // signature depends on the installed app version.
        String key = SignatureUtil.getKey() + Session.newInstance(this).getVersionName();
        List<String> paraList = new ArrayList();
        // generateSignature receives values in this order (phone, code, key); reordering the list
        // changes the signature even with the same values.
        paraList.add(phone);
        paraList.add(checkCode);
        paraList.add(key);
        String signature = SignatureUtil.generateSignature(paraList);
        RequestParams params = new RequestParams();
        params.put("username", phone);
        params.put("PhoneChecKCode", checkCode);
        params.add("signature", signature);
        HttpClientUtil.getInstance().post(this, sendCheckCodeUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A response is acted on only if the body is non-empty and parses to a Result; an
                // empty or unparseable body does nothing.
                if (StringUtil.isNotEmpty(bytes)) {
                    String result = new String(bytes);
                    if (StringUtil.isNotEmpty(result)) {
                        LogUtil.log("onSuccess:" + result);
                        Result mResult = JsonUtil.fromJson(result,Result.class);
                        if (mResult != null) {
                            int rt = mResult.getRt();
                            // rt == 1 moves to the next step; any other rt shows the server's msg
                            // as a toast.
                            if (rt == 1) {
                                JumpUtil.jumpToNextStep(SendVerificationCodeActivity.this, phone, comFrom, mILoginResult);
                            } else {
                                String msg = mResult.getMsg();
                                ToastUtil.getInstance(SendVerificationCodeActivity.this).showShort(msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request is only logged; the user sees no message and can press Next
                // again.
                StringUtil.logBytes("onFailure:",bytes);
            }
        });
    }

    public void getVerificationCode(String phone) {
        // Disabled only when the network is available, where the countdown that re-enables it is
        // posted.
        if (NetUtil.isNetworkAvailable(this,true)) {
            // The button is only clickable after the countdown finished, so at most one runnable
            // chain is pending when it is reposted here.
            btnSendVerificationCode.setEnabled(false);
            time = 60;
            mHandler.postDelayed(runnable, 1000);
            String verificationCodeUrl = AccountApi.getInstance().getVerificationCodeUrl();
            String key = SignatureUtil.getKey() + Session.newInstance(this).getVersionName();
            List<String> paraList = new ArrayList();
            paraList.add(phone);
            paraList.add(key);
            // Signature covers only the phone and key, in that order.
            String signature = SignatureUtil.generateSignature(paraList);
            RequestParams params = new RequestParams();
            params.add("mobileNo", phone);
            params.add("signature", signature);
            HttpClientUtil.getInstance().get(this, verificationCodeUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (StringUtil.isNotEmpty(bytes)) {
                        String result = new String(bytes);
                        if (StringUtil.isNotEmpty(result)) {
                            LogUtil.log("onSuccess:" + result);
                            Result mResult = JsonUtil.fromJson(result,Result.class);
                            if (mResult != null) {
                                int rt = mResult.getRt();
                                if (rt == 1) {
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    StringUtil.logBytes("onFailure:",bytes);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Next is enabled exactly while the field holds text; clearing it disables Next again.
        if (StringUtil.isNotEmpty(s.toString())) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Self-reposting countdown. For example, with time at 2 it drops to 1, shows 1 and posts
     * again. On the next run time is not above 1, so the button switches to the enabled style and
     * becomes clickable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 1) {
                time --;
                btnSendVerificationCode.setText(String.format(getResources().getString(R.string.verification_code_valid_tip), time));
                btnSendVerificationCode.setBackgroundResource(R.drawable.btn_verification_code_disable);
                btnSendVerificationCode.setTextColor(getResources().getColor(R.color.send_verification_code_text_color));
                // Reposting itself keeps the chain going one second at a time until the else
                // branch ends it by not posting.
                mHandler.postDelayed(this, 1000);
            } else {
                // End of countdown: restores the enabled background, the resend text and the main
                // color, and allows clicks; time stays at 1 until getVerificationCode resets it.
                btnSendVerificationCode.setBackgroundResource(R.drawable.btn_verification_code_enable);
                btnSendVerificationCode.setText(getResources().getText(R.string.regain_verification_code));
                btnSendVerificationCode.setTextColor(getResources().getColor(R.color.common_main_color));
                btnSendVerificationCode.setEnabled(true);
            }
        }
    };
}
