/*
 * Runs a phone-number and SMS-code login screen for subclasses. initMsgLogin must run once the
 * layout is set, because the watchers, listeners and countdown all use the views it finds. A tap
 * on get-code reaches getMsgCheckCode, which stores the server's AskLoginCode reply in
 * mAskLoginCode and starts the countdown when the code was sent. A tap on login reaches
 * doMsgLogin, which needs that reply's sign and then posts it with the phone and code in msgLogin.
 * A reply with a token is written to a User, the Session and UserDTOController before
 * loginCallback hands control back to the subclass.
 */
package com.quasalia.ui.account.activity.base;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.manager.AppStateManager;
import com.quasalia.ui.account.model.AskLoginCode;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.utils.CountDownButtonHelper;
import com.quasalia.ui.account.utils.LoginRequestSigner;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.NewConfigUtil;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.apache.http.Header;

/**
 * Subclasses supply loginCallback for the end of a login, and getOutSideView, whose touches hide
 * the keyboard through OutsideTouchListener.
 */
public abstract class BaseLoginActivity extends BaseInputMethonActivity{

    /**
     * Built in initCountDown; while it runs, the phone watcher leaves the get-code button's
     * enabled state alone, so typing cannot re-enable it mid-countdown.
     */
    private CountDownButtonHelper countDownButtonHelper;
    /**
     * Package-private, like the two EditTexts below, because ViewClickListener reads them
     * directly.
     */
    ToastHelper msgLoginErrorToast;
    EditText mMsgLoginPhoneNoEt;
    private Button mMsgLoginGetcodeBtn;
    private Button mMsgLoginLoginBtn;
    /**
     * Holds the last parsed reply to a code request. Any parsed reply replaces it, a refused one
     * included, and doMsgLogin reads its sign.
     */
    private AskLoginCode mAskLoginCode;
    EditText mMsgLoginCheckCodeEt;
    private View mMsgLoginCheckCodeIco;
    private View mMsgLoginPhoneNoIco;
    private View blankView;
    private ImageView mMsgLoginClearEdtPhoneNoImg;
    private ImageView mMsgLoginClearEditCheckCodeImg;
    private TextView voiceCheckCodeview;

    /**
     * Both listeners are built during field initialisation and hold this activity, so they can
     * reach its package-private fields.
     */
    private View.OnTouchListener touchListener = new OutsideTouchListener(this);
    private View.OnClickListener clickListener = new ViewClickListener(this);

    private TextWatcher mWatcherPhone = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both code arguments come from the code field, so the login button is enabled only
            // while the phone text and the code field both pass isValidText.
            setLoginBtnStatus(s.toString(),mMsgLoginCheckCodeEt.getText().toString(),mMsgLoginCheckCodeEt.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The icon checks the trimmed text, while the clear button and the get-code button
            // check the raw text.
            mMsgLoginPhoneNoIco.setEnabled(TextFormatUtils.isValidText(s.toString().trim()));
            if (TextFormatUtils.isValidText(s.toString())){
                mMsgLoginClearEdtPhoneNoImg.setVisibility(View.VISIBLE);
            }else {
                mMsgLoginClearEdtPhoneNoImg.setVisibility(View.GONE);
            }
            // The helper is null until initCountDown runs, so the null check lets typing work even
            // before the countdown exists.
            if(countDownButtonHelper == null
                    || !countDownButtonHelper.isRunning()) {
                mMsgLoginGetcodeBtn.setEnabled(TextFormatUtils.isValidText(s.toString()));
            }
        }
    };

    private TextWatcher mWatcherCheckCode = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // During onTextChanged, s and the code field's text hold the same content, so here too
            // all three checks see the current phone and code.
            setLoginBtnStatus(mMsgLoginPhoneNoEt.getText().toString(),mMsgLoginCheckCodeEt.getText().toString(),s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextFormatUtils.isValidText(s.toString())){
                mMsgLoginClearEditCheckCodeImg.setVisibility(View.VISIBLE);
            }else {
                mMsgLoginClearEditCheckCodeImg.setVisibility(View.GONE);
            }
            // The code icon is enabled by the trimmed code, matching how the phone icon is driven.
            mMsgLoginCheckCodeIco.setEnabled(TextFormatUtils.isValidText(s.toString().trim()));
        }
    };

    /**
     * Binds the countdown to the get-code button with the label shown while it waits and the
     * counts 60 and 1; the finish listener does nothing extra.
     */
    private void initCountDown() {
        countDownButtonHelper = new CountDownButtonHelper(mMsgLoginGetcodeBtn,
                "重新获取", false,
                60, 1);
        countDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
            }
        });
    }

    /** Finds the page's SMS-login views and wires their watchers, taps, the code countdown and the voice-code link. */
    protected void initMsgLogin() {
        msgLoginErrorToast = new ToastHelper();
        mMsgLoginPhoneNoEt = findViewById(R.id.login_et_phoneno);
        mMsgLoginCheckCodeEt = findViewById(R.id.login_check_code);
        mMsgLoginGetcodeBtn = findViewById(R.id.get_check_code);
        mMsgLoginLoginBtn = findViewById(R.id.btn_login);
        mMsgLoginPhoneNoIco = findViewById(R.id.ll_pop_login_phone_no);
        mMsgLoginCheckCodeIco = findViewById(R.id.ll_login_check_code);
        mMsgLoginClearEdtPhoneNoImg = findViewById(R.id.img_clear_edit_username);
        mMsgLoginClearEditCheckCodeImg = findViewById(R.id.img_clear_check_code_edit);
        blankView = findViewById(R.id.login_blank);
        // The watchers are added only after every view is found, because their callbacks touch the
        // other field, both clear images, both icons and both buttons.
        mMsgLoginPhoneNoEt.addTextChangedListener(mWatcherPhone);
        mMsgLoginCheckCodeEt.addTextChangedListener(mWatcherCheckCode);
        // The four views share one listener, which dispatches on the view id.
        for (View v : new View[]{mMsgLoginGetcodeBtn, mMsgLoginLoginBtn, mMsgLoginClearEdtPhoneNoImg, mMsgLoginClearEditCheckCodeImg}) {
            v.setOnClickListener(clickListener);
        }
        // Only the blank area gets the touch listener, and OutsideTouchListener acts only when the
        // touched view's id matches getOutSideView.
        blankView.setOnTouchListener(touchListener);
        // The countdown must exist before any code request returns, since the success handler
        // calls start on the helper without a null check.
        initCountDown();
        initVoiceCheckcode();
    }

    private void initVoiceCheckcode() {
        // The prompt is 15 characters long, so length minus 7 makes characters 8 to 15, the last
        // seven, the clickable part.
        SpannableStringBuilder version_spannableStringBuilder = new SpannableStringBuilder("没收到短信？点此获取语音验证码");
        version_spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // When AnnaReceiver.onMethodEnter returns true, the call goes to onIntercept and
                // returns; otherwise only onMethodExit runs, and the tap has no other action of
                // its own.
                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.base.BaseLoginActivity$2", this,
                        "onClick", new Object[]{widget}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.base.BaseLoginActivity$2", this,
                            "onClick", new Object[]{widget}, "V");
                    return;
                }
                AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.base.BaseLoginActivity$2", this,
                        "onClick", new Object[]{widget}, "V");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the span is drawn in text_red with no underline and
                // without the link colour.
                ds.setColor(getResources().getColor(R.color.text_red));
            }
        }, version_spannableStringBuilder.length() - 7, version_spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        voiceCheckCodeview = findViewById(R.id.tv_voice_code);
        // LinkMovementMethod is needed for taps on a ClickableSpan inside a TextView to reach its
        // onClick.
        voiceCheckCodeview.setMovementMethod(LinkMovementMethod.getInstance());
        voiceCheckCodeview.setText(version_spannableStringBuilder);
    }

    final void doMsgLogin() {
        String ir;
        String cellPhone = mMsgLoginPhoneNoEt.getText().toString();
        // The code is lowercased before it is checked and sent, while the phone is only trimmed.
        ir = mMsgLoginCheckCodeEt.getText().toString().toLowerCase();
        String username = cellPhone.trim();
        // The checks run in a fixed order, phone, then code, then sign, and each failure shows one
        // toast and stops.
        if (!TextFormatUtils.isValidText(username)) {
            msgLoginErrorToast.showToastOnMainThread(mContext,mContext.getResources().getString(R.string.registhint));
            return;
        }
        if (!TextFormatUtils.isValidText(ir)) {
            msgLoginErrorToast.showToastOnMainThread(mContext,mContext.getResources().getString(R.string.checkcodehint));
            return;
        }
        // A login needs a code request whose reply carried a non-empty sign; without one the code
        // field is cleared and the user is asked to fetch a code first.
        if (mAskLoginCode == null || !TextFormatUtils.isValidText(mAskLoginCode.getSign())) {
            msgLoginErrorToast.showToastOnMainThread(mContext,mContext.getResources().getString(R.string.getcodehint));
            mMsgLoginCheckCodeEt.setText("");
            return;
        }
        msgLogin(username, ir,mAskLoginCode.getSign());
    }

    private void msgLogin(final String userName, final String checkCode, String sigature) {
        // With no network, a toast is shown and nothing is sent.
        if(!NetUtil.isNetworkAvailable(mContext,true)){
            msgLoginErrorToast.showToastOnMainThread(mContext,getResources().getString(R.string.show_not_network_tip));
            return;
        }
        // Returns silently when BaseUtil.isFastClick(1000) reports true, so a repeated tap sends
        // no second request.
        if(BaseUtil.isFastClick(1000)) {
            return ;
        }
        RequestParams params = new RequestParams();
        String channel = ChannelUtil.getChannel(mContext);
        params.add("userName",userName);
        params.add("PhoneCheckCode",checkCode);
        params.add("Channel", channel);
        params.add("Signature",sigature);
        params.add("Platform", AppSettingUtil.getInstance().getAppPlatform());
        // The form goes to msgLoginUrl; the handlers below run when the response arrives.
        HttpClientUtil.getInstance().post(this, LoginApi.getShared().msgLoginUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure logs the status and body bytes, stops progress and shows a generic
                // retry toast.
                TextFormatUtils.logBytes("onFailure:" + i + ":", bytes);
                stopProgress();
                msgLoginErrorToast.showToastOnMainThread(mContext,"登录失败，请重试");
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // An empty body leads to no stopProgress call and no toast, and a body that does
                // not parse to a LoginResult also shows nothing.
                if(TextFormatUtils.isBytesNotEmpty(bytes)){
                    String result = new String(bytes);
                    stopProgress();
                    if (TextFormatUtils.isValidText(result)) {
                        // the response body carries the login token, so only the status is logged
                        LogUtil.debug("onSuccess Login:" + i);
                        LoginResult loginResult = JsonUtil.fromJson(result, LoginResult.class);
                        if(loginResult != null){
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            String isSigned = loginResult.getIsSigned();
                            // Here the message text only picks the analytics event: a message
                            // holding the login-success text records one event, the
                            // registration-success text another, and any other text records none.
                            if (rt == 1) { // 登录/注册成功
                                if (TextFormatUtils.isValidText(msg)) {
                                    if (msg.contains("登录成功")) {
                                        CrashReporter.onEvent(mContext, "zhuceyindao_login_success_ed");
                                    } else if (msg.contains("注册成功")) {
                                        CrashReporter.onEvent(mContext, "zhuceyindao_zhuce_success");
                                    }
                                }
                                String token = loginResult.getToken();
                                String userId = loginResult.getUserId();
                                int successionNum = loginResult.getSuccessionNum();
                                int jinBi = loginResult.getJinBi();
                                int tip  = loginResult.getTip();
                                // The user is stored only when a token is present, but
                                // loginCallback and the success tracking below still run when it
                                // is missing.
                                if(TextFormatUtils.isValidText(token)) {
                                    User user = new User();
                                    user.setUserId(userId);
                                    user.setUserName(userName);
                                    user.setToken(token);
                                    user.setFanCreditsOfMall(tip);
                                    user.setIsSigned(isSigned);
                                    user.setSuccessionNum(successionNum);
                                    user.setGoldNum(jinBi);
                                    // The session gets the token, the last user name, the signed
                                    // state, succession count and coin count before updateUserInfo
                                    // stores the whole user.
                                    Session session = Session.newInstance(mContext);
                                    session.setToken(token);
                                    session.setLastUserName(userName);
                                    session.setIsSigned(user.getIsSigned());
                                    session.setSuccessionNum(successionNum);
                                    session.setJinBi(jinBi);
                                    session.updateUserInfo(user);
                                    DeviceUtils2.fetchServerTimeIfAbsent(mContext,token);
                                    UserDTOController.addOrUpdate(user);
                                    submitDeviceId();
                                    // The cache is cleared on a fresh Session instance only after
                                    // the new token and user have been written.
                                    Session.newInstance(mContext).cleanAllCacheData();
                                    NewConfigUtil.getInstance().startService(mActivity);
                                    // These flags go to other pages through EventBusHelper2, so
                                    // they can reload with the logged-in user.
                                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_chao_gao_fan_first_page");
                                    // 刷新省钱页面数据
                                    EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
                                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");
                                }
                                loginCallback();
                                StatsTracker.trackSimpleWithLabel("","phone_others","login_phone_success");
                            } else if (rt == 0) { // 登录/注册失败
                                String errorMessage = "登录失败，请重试";
                                // Codes 201, 202, 203 and 300 also clear the code field, while 200
                                // keeps it. Any other code keeps the generic retry message; for
                                // example, code 203 clears the field and asks for a new code.
                                switch (loginResult.getCode()) {
                                    case 200:
                                        errorMessage = "请输入正确手机号";
                                        break;
                                    case 203:
                                        mMsgLoginCheckCodeEt.setText("");
                                        errorMessage = "验证码已过期,请重新获取";
                                        break;
                                    case 201:
                                        errorMessage = "验证码错误，请检查";
                                        mMsgLoginCheckCodeEt.setText("");
                                        break;
                                    case 202:
                                        errorMessage = "验证码不可用，请重新获取";
                                        mMsgLoginCheckCodeEt.setText("");
                                        break;
                                    case 300:
                                        errorMessage = "验证码不可用，请重新获取";
                                        mMsgLoginCheckCodeEt.setText("");
                                        break;
                                }
                                msgLoginErrorToast.showToastOnMainThread(mContext,errorMessage);
                            } else if (rt == 2) {
                                msgLoginErrorToast.showToastOnMainThread(mContext,msg);
                            } else {
                                msgLoginErrorToast.showToastOnMainThread(mContext,msg);
                            }
                        }
                    }
                }
            }

        });
    }

    abstract protected void loginCallback();

    /**
     * The button is enabled only when all three texts pass isValidText; for example, a filled
     * phone with an empty code leaves it disabled.
     */
    private void setLoginBtnStatus(String phone,String code,String realCode){
        if (TextFormatUtils.isValidText(phone)
                && TextFormatUtils.isValidText(code)){
            if (TextFormatUtils.isValidText(realCode)){
                mMsgLoginLoginBtn.setEnabled(true);
            }else {
                mMsgLoginLoginBtn.setEnabled(false);
            }
        }else {
            mMsgLoginLoginBtn.setEnabled(false);
        }
    }

    private void submitDeviceId(){
        AppStateManager.getInstance().submitDevice(mActivity);
    }

    /**
     * The phone number is sent only as the data value built by LoginRequestSigner.encodeLoginData;
     * that value is built before the network check.
     */
    public void getMsgCheckCode(final String cellPhone){
        RequestParams params = new RequestParams();
        params.add("data", LoginRequestSigner.encodeLoginData(cellPhone));
        if(!NetUtil.isNetworkAvailable(mContext,true)){
            msgLoginErrorToast.showToastOnMainThread(mContext,getResources().getString(R.string.show_not_network_tip));
            return;
        }
        HttpClientUtil.getInstance().get(mActivity, LoginApi.getShared().askLoginCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                msgLoginErrorToast.showToastOnMainThread(mContext,"请求验证码失败，请重试");
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if(TextFormatUtils.isBytesNotEmpty(bytes)){
                    // The reply overwrites mAskLoginCode even when it refuses, so a failed request
                    // replaces the sign kept from an earlier one.
                    mAskLoginCode = JsonUtil.fromJson(new String(bytes), AskLoginCode.class);
                    if(mAskLoginCode != null){
                        int checkStatus = mAskLoginCode.getCode();
                        int rt = mAskLoginCode.getRt();
                        String errorMessage = "请求验证码失败，请重试";
                        if (rt == 1) { // 验证码发送成功
                            // With rt 1, only code 100 starts the countdown and shows the sent
                            // message; any other code falls back to the failure text.
                            switch (checkStatus) {
                                case 100:
                                    mMsgLoginCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    countDownButtonHelper.start();
                                    errorMessage = "验证码已发送，请查收短信";
                                    break;
                            }
                        } else {
                            // For any rt other than 1, code 200 asks for a valid phone, 202
                            // reports too many requests for today, and other codes keep the
                            // generic failure text.
                            switch (checkStatus) {
                                case 200:
                                    errorMessage = "请输入正确手机号";
                                    break;
                                case 202:
                                    errorMessage = "请求验证码过于频繁，请于明日再次重试";
                                    break;
                            }
                        }
                        msgLoginErrorToast.showToastOnMainThread(mContext,errorMessage);
                        // This runs after every parsed reply, so the code field always ends with
                        // the Done action.
                        mMsgLoginCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
            }

        });
    }

    /**
     * Posts the scroll to the ScrollView's own queue, so it runs 100 ms later on the UI thread and
     * moves to x 0 at offsetY.
     */
    protected void scrollVertical(final ScrollView scrollView, final int offsetY) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, offsetY);
            }
        }, 100);
    }

    /**
     * The keyboard hooks are empty here; subclasses override them to react to the keyboard.
     */
    @Override
    protected void onKeyBoardShow() {

    }

    @Override
    protected void onKeyBoardHide() {

    }

    /**
     * May return null, which makes every touch on the blank area leave the keyboard alone.
     */
    abstract protected View getOutSideView();
    abstract protected ScrollView getScrollView();
}
