/*
 * Lets a user bind a phone number by typing the number, requesting an SMS check code and
 * submitting both with the session token. Tapping the get-code label goes through requestCheckCode
 * to BindPresenter, which answers in onGetBindMsgCheckCodeSuccess or onGetBindMsgCheckCodeFailure;
 * the bind button goes through doMsgBind and bindVerify to the presenter, which answers in
 * onBindVerifySuccess or onBindVerifyFailure. The comeFrom source read from the intent decides
 * what back does, which result code is returned, whether a platform login is completed and whether
 * finish posts a callback for a web page. The views bound in setContentView and the presenter
 * created in prepareData must exist before any click or callback uses them.
 */
package com.quasalia.ui.account.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.LoginSuccessController;
import com.quasalia.controllers.StartAppInfoController;
import com.quasalia.entity.H5CallBackEntity;
import com.quasalia.entity.H5CallBackInfo;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.base.BaseInputMethonActivity;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.presenter.BindPresenter;
import com.quasalia.ui.account.presenter.iview.IBindView;
import com.quasalia.ui.account.utils.CountDownTextViewHelper;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.manager.AppStateManager;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.SuperUserUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.view.BindPhoneNumBackDialog;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.UnbindCheckCodeEntry;
import com.talvotix.entity.User;
import com.talvotix.entity.VerifyEntry;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;

import java.util.concurrent.TimeUnit;

/**
 * Implements IBindView so that BindPresenter can deliver check-code and verify results back to
 * this screen.
 */
public class BindPhoneNumberActivity extends BaseInputMethonActivity implements IBindView{

    @BindView(R.id.mTopBarBack)
    ImageView mTopBarBack;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.rlayout_top_root)
    RelativeLayout mRlayoutTopRoot;
    @BindView(R.id.et_phoneno_login)
    EditText mEdtUserPhoneNo;
    @BindView(R.id.img_clear_edit_username)
    ImageView mImgClearEdtUserPhoneNo;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.et_msg_check_code)
    EditText mEtMsgCheckCode;
    @BindView(R.id.img_clear_check_code_edit)
    ImageView mImgClearEditCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView mTvGetCheckCode;
    @BindView(R.id.btn_login)
    Button mBtnBind;
    @BindView(R.id.scroll)
    ScrollView mScroll;
    @BindView(R.id.rl_background)
    RelativeLayout mRlBackground;
    @BindView(R.id.login_blank)
    View blankView;
    @BindView(R.id.pwlogin_ll)
    LinearLayout pwLoginLl;

    /**
     * Counts down on the get-code label; it is started only after the server confirms that a code
     * was sent.
     */
    private CountDownTextViewHelper countDownTextViewHelper;
    /**
     * Used only to delay scrollToBottom until the layout has settled.
     */
    private Handler mHandler = new Handler();
    /**
     * Confirmation dialog shown when leaving; its two callbacks either keep the user here or
     * cancel binding.
     */
    private BindPhoneNumBackDialog mDialog;
    private Unbinder mUnbinder;
    private ToastHelper errorToast;
    private BindPresenter mPresenter;
    /**
     * Loading dialog shown while a bind verification request is in flight, created once and
     * reused.
     */
    private Dialog mBindWaitProgress;
    /**
     * Set only for the protocol source after a successful bind, and read by postBindStatusToWeb
     * when the screen finishes.
     */
    private boolean isBindSuccess = false;//是否绑定成功

    //source from
    private String comeFrom;
    //绑定方式
    private String openBindType;
    //三方登录返回信息
    private LoginResult platFormResult;
    //三方登录数据信息
    private PlatFormInfo info;

    @Override
    protected void initializeViews() {
        // Hooks this screen up to the base class keyboard callbacks, which arrive in
        // onKeyBoardShow and onKeyBoardHide below.
        setKeyboardStateListener();
        errorToast = new ToastHelper();
        mTopBarBack.setImageResource(R.drawable.btn_back);
        // The leave dialog is built before any back press can call showDialog.
        initDialog();
        initBtns();
        initTextHintSize();
        setStatusBarFix();
        mBindWaitProgress = DialogUtil.createLoadingDialog(BindPhoneNumberActivity.this, getString(R.string.bind_wait_process), true);
        // Wraps the get-code TextView; the phone watcher checks isRunning so that typing does not
        // re-enable the label during a countdown.
        countDownTextViewHelper = new CountDownTextViewHelper(mTvGetCheckCode, "重新获取", false, 60, 1);
        // The watcher keeps the clear icon, the bold style, the get-code label and the bind button
        // in step with the typed number.
        mEdtUserPhoneNo.addTextChangedListener(mEditUserNameWatcher);
        // On focus the phone field reports a click event and shows its clear icon only while it
        // holds non-blank text.
        mEdtUserPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    // Errors are printed and swallowed, so a focus change never throws out of the
                    // listener.
                    try {
                        if (hasFocus) {
                            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_number");
                        }

                        // blankView is shown on focus and hidden again only by onKeyBoardHide.
                        if (blankView != null) {
                            blankView.setVisibility(View.VISIBLE);
                        }

                        if (mImgClearEdtUserPhoneNo != null) {
                            mImgClearEdtUserPhoneNo.setVisibility(hasFocus && StringCheckUtil.isValidText(mEdtUserPhoneNo.getText().toString().trim()) ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        mEtMsgCheckCode.addTextChangedListener(mEditPwdWatcher);
        // Same focus handling as the phone field, without the tracking event.
        mEtMsgCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (blankView != null) {
                        blankView.setVisibility(View.VISIBLE);
                    }

                    if (mImgClearEditCheckCode != null) {
                        mImgClearEditCheckCode.setVisibility(hasFocus && StringCheckUtil.isValidText(mEtMsgCheckCode.getText().toString().trim()) ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The parent container is made focusable in touch mode so that focus can rest on it rather
        // than on a field.
        mEdtUserPhoneNo.clearFocus();
        pwLoginLl.setFocusableInTouchMode(true);
    }

    private void setStatusBarFix() {
        int sysVersion = Build.VERSION.SDK_INT;
        // Recolours the status bar from API 19 when one of the two StatusBarUtil device checks
        // passes, and on any device from API 23; for example an API 21 device failing both checks
        // keeps its default bar.
        if (sysVersion >= 19 && (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || (sysVersion >= 23))) {//6.0以上状态栏修改字体颜色修改容错处理
            StatusBarUtil.setColor(BindPhoneNumberActivity.this, ContextCompat.getColor(mContext,R.color.color_FFF3F4F5), 0);
        }
    }

    private void initTextHintSize() {
        // Hints are drawn at size 14, while typed text is set to 15 or 18 sp by setEditTextBold.
        StringCheckUtil.setHintWithSize(mEdtUserPhoneNo, getString(R.string.input_phone_hint), 14);
        StringCheckUtil.setHintWithSize(mEtMsgCheckCode, getString(R.string.input_checkcode), 14);
    }

    private void initBtns() {
        // throttleFirst passes the first tap and drops the rest for 500 ms; taps at 0, 200 and 600
        // ms request a code twice, at 0 and 600.
        RxView.clicks(mTvGetCheckCode).throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(aVoid -> requestCheckCode(aVoid));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_phone_number);
        // Binding must follow setContentView so the layout's views exist; the Unbinder is released
        // in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_bind", "login_bind_uv_message");
    }

    @Override
    protected void initializeData() {
        Intent intent = getIntent();
        // comeFrom is taken from the come_from extra and, when that is blank, from
        // umeng_come_from.
        if (intent != null) {
            openBindType = intent.getStringExtra("openBindType");
            if (!StringCheckUtil.isValidText(comeFrom)) {
                comeFrom = getIntent().getStringExtra("come_from");
                if (!StringCheckUtil.isValidText(comeFrom)) {
                    comeFrom = getIntent().getStringExtra("umeng_come_from");
                }
            }
        }
        // The user_info source relabels the button, shows a verify tip and moves that tip to the
        // left with a 30 dp margin, leaving the bind title unset.
        if ("user_info".equals(comeFrom)) {
            mBtnBind.setText(getString(R.string.yes));
            mTvTip.setText(getString(R.string.login_verify_phone));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTip.getLayoutParams();
            // removeRule is a RelativeLayout.LayoutParams method that needs API 17 or later.
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 30);

        } else {
            initTopBarText();
        }
        mTopBarText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff333333));
        mRlayoutTopRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFF3F4F5));
        // The back icon is resized to 33 by 33 dp with a 10 dp left margin and no padding, then
        // the changed params are applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopBarBack.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, 10);
        layoutParams.width = DensityUtil.dip2px(mContext, 33);
        layoutParams.height = DensityUtil.dip2px(mContext, 33);
        mTopBarBack.setPadding(0, 0, 0, 0);
        mTopBarBack.setLayoutParams(layoutParams);
    }

    private void initTopBarText() {
        mTopBarText.setText(getString(R.string.bind_phone_number));
        mTopBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTopBarText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Acts only for the my-home source when the intent carries tab_index; the posted value comes
     * from the tab_position extra and defaults to 0.
     */
    private void updateCurTabFlag(){
        if ("my-home".equals(comeFrom)) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("tab_index")) {
                int tabIndex = intent.getIntExtra("tab_position", 0);
                EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_cur_tab_flag", tabIndex);
            }
        }
    }


    @Override
    protected void prepareData() {
        // The presenter is created here, so requestCheckCode and bindVerify depend on this hook
        // having run.
        mPresenter = new BindPresenter(this, this);
        // Platform login data is read from the intent only when not already set;
        // processPlatformLogin falls back to the main screen when it is null.
        if(platFormResult == null){
           platFormResult  = (LoginResult) getIntent().getSerializableExtra("platform_login_response");
        }
        if(info == null){
            info = (PlatFormInfo) getIntent().getSerializableExtra("platform_login_info");
        }

    }

    private void initDialog() {
        // The first callback only closes the dialog so the user stays; the second records a cancel
        // and leaves through close.
        mDialog = new BindPhoneNumBackDialog(this, () -> dismissDialog(), () -> onBindCancel());
    }

    @OnClick({R.id.mTopBarBack, R.id.btn_login, R.id.img_clear_edit_username,
            R.id.img_clear_check_code_edit, R.id.et_phoneno_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // For the user_info source back shows a risk toast and returns RESULT_CANCELED right
            // away; every other source goes through showDialog.
            case R.id.mTopBarBack:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_back_message");
                if ("user_info".equals(comeFrom)) {
                    errorToast.showToastOnMainThread(this, getString(R.string.login_account_at_risk));
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    showDialog();
                }
                break;
            case R.id.btn_login:
                doMsgBind();
                break;
            case R.id.img_clear_edit_username:
                // Clearing sets text only when there is something to clear, which also lets the
                // watcher hide the clear icon.
                String cleanTextPhoneNo = mEdtUserPhoneNo.getText().toString();
                if (StringCheckUtil.isValidText(cleanTextPhoneNo)) {
                    mEdtUserPhoneNo.setText("");
                }
                break;
            case R.id.img_clear_check_code_edit:
                String cleanTextPWD = mEtMsgCheckCode.getText().toString();
                if (StringCheckUtil.isValidText(cleanTextPWD)) {
                    mEtMsgCheckCode.setText("");
                }
                break;
            case R.id.et_phoneno_login://登入页输入框
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_number");
                break;
        }

    }

    private void showDialog() {
        // No dialog or result is produced once the activity is already finishing.
        if(isFinishing()){
            return;
        }
        // A dialog that is already showing is left alone; exempt sources finish at once with
        // verify_success false instead of asking.
        if (mDialog != null && !mDialog.isShowing()) {
            if(isShowDialog()){
                mDialog.show();
            } else {
                Intent intent = getIntent();
                intent.putExtra("verify_success", false);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Returns false only for the three sources listed, for which leaving needs no confirmation.
     */
    private boolean isShowDialog() {//从推广详情页、提现页、协议页进入时不显示离开dialog
        if("promotion_detail_page".equals(comeFrom) || "withdrawal_page".equals(comeFrom) || "com_from_value_protocol".equals(comeFrom)) {
            return false;
        }
        return true;
    }

    private void onBindCancel() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_cancel");
        close();
    }

    /**
     * The new_register_guide source opens the main screen; other sources return
     * LOGIN_RESULT_CODE_COLSE with the original intent before finishing.
     */
    private void close(){
        if ("new_register_guide".equals(comeFrom)) {
            startMainActivity();
        } else {
            setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_COLSE, getIntent());
        }
        finish();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    //验证
    private void bindVerify(String phoneNo, String code, String userName) {
        // NetUtil decides whether the network is available; the wait dialog shown here is
        // dismissed in onBindVerifySuccess or onBindVerifyFailure.
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            startBindWaitProgress();
            mPresenter.verifyUnbind(phoneNo, code, userName);
        } else {
            errorToast.showToastOnMainThread(this, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Prefers the session token and falls back to the USER_TOKEN extra; the result can still be
     * blank or null when neither holds one.
     */
    public String getToken() {
        String token = mSession.getToken();
        if (!StringCheckUtil.isValidText(token)) {
            token = getIntent().getStringExtra("USER_TOKEN");
        }
        return token;
    }

    @Override
    public void onGetBindMsgCheckCodeSuccess(int errorCode, String result) {
        try {
            // Dismisses the progress opened by startProgress in requestCheckCode.
            stopProgress();
            if (StringCheckUtil.isValidText(result)) {
                UnbindCheckCodeEntry checkCodeEntry = JsonUtil.fromJson(result, UnbindCheckCodeEntry.class);
                if (checkCodeEntry != null) {
                    int code = checkCodeEntry.getCode();
                    int rt = checkCodeEntry.getRt();
                    String msg = checkCodeEntry.getMsg();
                    if (EmptyCheckUtil.isNotEmpty(msg)) {
                        errorToast.showToastOnMainThread(mContext, msg);
                    }
                    if (rt == 1) {
                        if (code == 100) {
                            if (mEtMsgCheckCode != null) {
                                mEtMsgCheckCode.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            countDownTextViewHelper.start();
                        } else {
                            StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "get_unbind_msg===>onSuccess===>statusCode:" + errorCode + ",responseJson:" + result);
                        }
                    } else {
                        StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "get_unbind_msg===>onSuccess===>statusCode:" + errorCode + ",responseJson:" + result);
                    }
                    // Whatever the outcome, the check-code field ends with the DONE editor action.
                    if (mEtMsgCheckCode != null) {
                        mEtMsgCheckCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGetBindMsgCheckCodeFailure(int i, String s, Throwable throwable) {
        // The countdown is not started on failure, so the get-code label stays usable for a retry.
        errorToast.showToastOnMainThread(mContext, "请求验证码失败，请重试");
        stopProgress();
    }

    private void requestCheckCode(Void aVoid) {
        // Only a non-empty number shorter than 10 characters is rejected here, so "12345" stops
        // with a toast; an empty number is normally kept out because the watcher disables the
        // get-code label.
        String mobile = mEdtUserPhoneNo.getText().toString().trim();
        if(EmptyCheckUtil.isNotEmpty(mobile) && mobile.length() < 10){
            errorToast.showToastOnMainThread(this, "手机号输入错误，请重试");
            return;
        }
        startProgress();
        // The reply comes back through onGetBindMsgCheckCodeSuccess or
        // onGetBindMsgCheckCodeFailure.
        mPresenter.getBindMsgCheckCode(mobile);
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_code");
    }

    @Override
    public void onBindVerifySuccess(String mobile, int errorCode, String result) {
        SoftInputUtils.hideSoftInput(this);
        stopProgress();
        stopBindWaitProgress();
        if(StringCheckUtil.isValidText(result)){
            VerifyEntry verifyEntry = JsonUtil.fromJson(result, VerifyEntry.class);
            if (verifyEntry != null) {
                int rt = verifyEntry.getRt();
                if (rt == 1) {
                    // A fresh Handler and 1000 are passed to showToastWithHide for the success
                    // toast.
                    Handler handler = new Handler();
                    errorToast.showToastWithHide(mContext, getString(R.string.bind_phone_num_success), handler, 1000);
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_success");
                    if(getIntent() != null){
                        // The new_register_guide source completes the pending platform login;
                        // every other source returns the bind result to its caller.
                        if ("new_register_guide".equals(comeFrom)) {
                            processPlatformLogin();
                        } else {
                            processBindSuccess(mobile);
                        }
                    }
                } else {
                    String msg = verifyEntry.getMsg();
                    errorToast.showToastOnMainThread(mContext, msg);
                    StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "unbind_verify===>onSuccess===>statusCode:" + errorCode + ",responseJson:" + result);
                }
            }
        }

    }

    /**
     * Completes a platform login that was waiting on the phone bind: a missing result or one whose
     * rt is not 1 just opens the main screen.
     */
    private void processPlatformLogin(){
        String userId = "";
        String userName = "";
        String platform = "";
        String pictureUrl = "";
        String token = "";
        int tip = 0;
        int successionNum = 0;
        String isSigned = "";
        int jinBi = 0;

        if (platFormResult != null) {
            int rt = platFormResult.getRt();
            platFormResult.getMsg();
            if (rt == 1) {
                // The session token is stored before the token check, so a blank token still
                // reaches the session while the user block below is skipped.
                Session.getInstance().setToken(platFormResult.getToken());
                token = platFormResult.getToken();

                tip = platFormResult.getTip();// 小费
                successionNum = platFormResult.getSuccessionNum();// 连续签到次数
                isSigned = platFormResult.getIsSigned();// 是否签到
                userId = platFormResult.getUserId();// 用户id
                userName = platFormResult.getUserName();
                jinBi = platFormResult.getJinBi();// 金币
                // With a valid token a User is built from the login result plus the icon from
                // info, stored in the Session and through UserDTOController, and the post-login
                // services and refresh events are started.
                if (StringCheckUtil.isValidText(token)) {
                    User user = new User();
                    user.setUserId(userId);
                    user.setUserName(userName);
                    if (info != null) {
                        pictureUrl = info.userIcon;
                        user.setIcon(pictureUrl);
                    }
                    user.setFanCreditsOfMall(tip);
                    user.setIsSigned(isSigned);
                    user.setToken(token);
                    user.setSuccessionNum(successionNum);
                    user.setGoldNum(jinBi);

                    Session instance = Session.getInstance();
                    if (info != null) {
                        platform = info.platform;
                        instance.setLastLoginMethod(platform);
                    }
                    // Blanks the last phone number and user name while the last login method is
                    // taken from info.
                    instance.setLastPhoneNum("");
                    instance.setLastUserName("");
                    instance.setToken(token);
                    instance.setIsSigned(isSigned);
                    instance.setSuccessionNum(successionNum);
                    instance.setJinBi(jinBi);
                    instance.updateUserInfo(user);
                    UserDTOController.addOrUpdate(user);
                    DeviceUtils2.fetchServerTimeIfAbsent(mActivity, token);
                    AccessTokenManager.getInstance().uploadPlatformInfo(mActivity, info);
                    SecurityUtil.getSecurity(mActivity, userId, platFormResult.getUserName());
                    submitDeviceId();
                    Session
                            .newInstance(mActivity).cleanAllCacheData();

                    NewConfigUtil.getInstance().startService(mActivity);

                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_chao_gao_fan_first_page");
                    EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");

                    UmengEventTracker
                            .onLoginSuccess(mActivity, platform, "new_register_guide");
                    EventBusHelper2.getInstance().postLoginSuccess();

                    // The platform code "3" additionally sets the session flag passed to
                    // setWeiboLogin.
                    if ("3".equals(platform)) {// 微博登录
                        mSession.setWeiboLogin(true);
                    }
                }
                // Codes "1", "2" and "3" get their own feedback labels; any other value, including
                // the empty string left when info is null, gets the last label.
                StatsTracker.trackSimpleWithLabel("", "login_feedback",
                        "1".equals(platform) ? "login_taobao_success"
                        : "2".equals(platform) ? "login_qq_success"
                        : "3".equals(platform) ? "login_weibo_success" : "login_wechat_success");
            } else {// 登录结果不成功时直接进入主页
                startMainActivity();
                return;
            }
            // Runs only for a result with rt 1, and ends by opening the main screen.
            loginCallback();
        } else {
            startMainActivity();
        }
    }

    private void submitDeviceId() {
        AppStateManager.getInstance().submitDeviceId(mActivity);
    }

    /**
     * The isSuccess flag is ignored: the push service starts whichever way authorization ends.
     */
    private void onAuthCallback(boolean isSuccess) {
        PushStateManager.getInstance().startPushService(mActivity);
    }

    /**
     * Runs the post-login steps in order and ends by opening the main screen; it does not finish
     * this activity itself.
     */
    private void loginCallback(){
        SuperUserUtil.requestSuperUser();
        AccountInfoUtil.refreshAccountInfo();
        AuthentionController.getInstance().authorize(mContext, isSuccess -> onAuthCallback(isSuccess));
        LoginSuccessController.getInstance().onLoginSuccess(mActivity);
        LogUtil.d("platLogin==>authCallBack:" + "comeFrom:" + comeFrom);
        uploadStartAppInfo();
        // 更新当前tab栏标记
        updateCurTabFlag();
        startMainActivity();
    }

    private void uploadStartAppInfo() {
        StartAppInfoController.getInstance().uploadStartAppInfo();
    }

    /**
     * Only the protocol source marks isBindSuccess for postBindStatusToWeb; the listed caller
     * sources return RESULT_CANCELED with verify_success true and the mobile number, so callers
     * must read those extras rather than the result code; any other source gets
     * LOGIN_RESULT_CODE_BIND_SUCCESS.
     */
    private void processBindSuccess(String mobile){
        if("new_register_guide".equals(comeFrom) || "user_info".equals(comeFrom)){
            Intent intent = getIntent();
            intent.putExtra("verify_success", true);
            intent.putExtra("mobile", mobile);
            setResult(RESULT_CANCELED, intent);
        }  else if("promotion_detail_page".equals(comeFrom) || "withdrawal_page".equals(comeFrom)){
            Intent intent = getIntent();
            intent.putExtra("verify_success", true);
            intent.putExtra("mobile", mobile);
            setResult(RESULT_CANCELED, intent);
        } else if("com_from_value_protocol".equals(comeFrom)){
            isBindSuccess = true;
        } else {
            setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_BIND_SUCCESS, getIntent());
        }
        finish();
    }
    @Override
    public void finish() {
        super.finish();
        postBindStatusToWeb();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * For the protocol source it posts JSON with rt 1 and a success message, or rt 0 when not
     * bound, plus path /bind/phone on event_bus_key_js_callback; leaving without binding therefore
     * reports rt 0.
     */
    private void postBindStatusToWeb(){
        try {
            if("com_from_value_protocol".equals(comeFrom)) {//从分返协议

                H5CallBackInfo humbleInfo = new H5CallBackInfo();
                humbleInfo.setMsg(isBindSuccess ? "成功":"失败");
                humbleInfo.setRt(isBindSuccess ? 1:0);
                H5CallBackEntity h5CallBackEntity = new H5CallBackEntity();
                h5CallBackEntity.setPath("/bind/phone");
                humbleInfo.setData(h5CallBackEntity);
                String jsonString = new Gson().toJson(humbleInfo);
                EventBusHelper2.getInstance().postKeyValue("event_bus_key_js_callback", jsonString);

            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBindVerifyFailure(int errorCode, String result, Throwable errorMsg) {
        stopBindWaitProgress();
        if(StringCheckUtil.isValidText(result)){
            VerifyEntry verifyEntry = JsonUtil.fromJson(result, VerifyEntry.class);
            if(verifyEntry != null){
                String msg = verifyEntry.getMsg();
                errorToast.showToastOnMainThread(mContext, msg);
            }
        }
    }

    /**
     * Updates the bind button as the phone number changes, and after each edit the clear icon and
     * text style.
     */
    private TextWatcher mEditUserNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String username = s.toString();
            // The check-code text is passed both as the code and as the third value, so the button
            // needs only a phone number and a code.
            setBindBtnStatus(username, mEtMsgCheckCode.getText().toString(), mEtMsgCheckCode.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringCheckUtil.isValidText(s.toString())) {
                mImgClearEdtUserPhoneNo.setVisibility(View.VISIBLE);
                setEditTextBold(mEdtUserPhoneNo, true);
            }else {
                mImgClearEdtUserPhoneNo.setVisibility(View.GONE);
                setEditTextBold(mEdtUserPhoneNo, false);
            }
            // The get-code label follows the phone text only while no countdown runs, so the
            // countdown keeps control of its own state.
            if (countDownTextViewHelper == null || !countDownTextViewHelper.isRunning()){
                mTvGetCheckCode.setEnabled(StringCheckUtil.isValidText(s.toString()));
            }
        }
    };

    private TextWatcher mEditPwdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The bind button is re-evaluated with the new code text and the current phone number.
            setBindBtnStatus(mEdtUserPhoneNo.getText().toString(), s.toString(), mEtMsgCheckCode.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon and the larger bold style only while the code field holds
            // non-blank text.
            if (StringCheckUtil.isValidText(s.toString())) {
                mImgClearEditCheckCode.setVisibility(View.VISIBLE);
                setEditTextBold(mEtMsgCheckCode, true);
            }else {
                mImgClearEditCheckCode.setVisibility(View.GONE);
                setEditTextBold(mEtMsgCheckCode, false);
            }
        }
    };

    /**
     * Enables the button only when all three values pass isValidText; for example a phone of "123"
     * with an empty code leaves it disabled.
     */
    private void setBindBtnStatus(String userName, String password, String token) {
        if (StringCheckUtil.isValidText(userName) && StringCheckUtil.isValidText(password)) {
            if (StringCheckUtil.isValidText(token)) {
                mBtnBind.setEnabled(true);
            } else {
                mBtnBind.setEnabled(false);
            }
        } else {
            mBtnBind.setEnabled(false);
        }
    }

    /**
     * Text is 18 sp fake-bold while filled and 15 sp regular while empty.
     */
    private void setEditTextBold(EditText editText,boolean isBold){
        if (isBold) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            editText.getPaint().setFakeBoldText(true);
        }else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            editText.getPaint().setFakeBoldText(false);
        }
    }

    private void scrollToBottom(){
        // The 100 ms delay lets the layout resize for the keyboard before measuring.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mScroll != null && mRlBackground != null){
                    // Scrolls so the bottom of the content is visible: content 900 px high in a
                    // 600 px view gives offset 300, and 500 in 600 is clamped to 0.
                    int offset = mRlBackground.getMeasuredHeight() - mScroll.getHeight();
                    if (offset < 0) {
                        offset = 0;
                    }
                    mScroll.scrollTo(0, offset);
                }

            }
        }, 100);
    }

    @Override
    protected void onKeyBoardShow() {
        if (blankView != null) {
            blankView.setVisibility(View.VISIBLE);
        }
        scrollToBottom();
    }

    @Override
    protected void onKeyBoardHide() {
        if (blankView != null) {
            blankView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopProgress();
        stopBindWaitProgress();
        SoftInputUtils.hideSoftInput(this);
    }

    public void startMainActivity() {
        // Reuses this screen's intent, extras included, retargeted at MainActivity; CLEAR_TOP
        // removes activities above an existing MainActivity in the task.
        Intent intent = getIntent();
        if (intent != null) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // The register-mode source tag is added only on the path where no launch intent
            // exists.
            if (LoginDelegateActivity.OPEN_WITH_REGISTER.equals(openBindType)) {
                //以注册方式打开时，标记来源为新用户注册引导
                intent.putExtra("come_from", "new_register_guide");
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startBindWaitProgress() {
        // Showing is skipped while the activity is finishing, which would otherwise attempt a
        // window for a closing activity.
        if (this.mContext != null && !this.isFinishing() && mBindWaitProgress != null) {
            mBindWaitProgress.show();
        }
    }

    private void stopBindWaitProgress() {
        if (this.mContext != null && !this.isFinishing() && mBindWaitProgress != null && mBindWaitProgress.isShowing()) {
            mBindWaitProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        mUnbinder.unbind();
    }

    //验证手机号为注册账号或绑定账号
    private void doMsgBind() {
        String edtCode = mEtMsgCheckCode.getText().toString().toLowerCase();
        //验证手机号是否正确
        String edtPhone = mEdtUserPhoneNo.getText().toString().trim();
        if (!StringCheckUtil.isValidText(edtPhone)) {
            errorToast.showToastOnMainThread(this, mContext.getResources().getString(R.string.registhint));
            return;
        } else if (!StringCheckUtil.isValidText(edtCode)) {
            errorToast.showToastOnMainThread(this, mContext.getResources().getString(R.string.checkcodehint));
            return;
        }
        bindVerify(edtPhone, edtCode, getToken());
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_changephone");
    }
}
