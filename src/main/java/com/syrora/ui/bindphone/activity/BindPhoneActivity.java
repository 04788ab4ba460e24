/*
 * Screen where the user enters a phone number and requests a verification code to bind it. Typing
 * decides whether the request button counts as usable. EventBus events can change the area code or
 * close the page. A presenter performs the request and answers through updateResult, which either
 * opens the code-entry screen or asks the presenter to check the bind status. onClick and
 * onDestroy build AspectJ join points and closures carrying the same arguments that the static
 * handleClick_aroundBody0 and handleDestroy_aroundBody2 bodies take. Those static bodies hold the
 * click and teardown logic.
 */
package com.syrora.ui.bindphone.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.ToastUtil;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.bindphone.presenter.BindPhonePresenter;
import com.syrora.ui.bindphone.view.IBindPhoneView;
import com.syrora.utils.eventbus.EventBusHelper;
import com.syrora.utils.eventbus.event.SyroRaEvent;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 绑定手机页面
 */
public class BindPhoneActivity extends AbsAppCompatActivity implements View.OnClickListener, TextWatcher, IBindPhoneView {

    private final String TAG = BindPhoneActivity.class.getSimpleName();

    @BindView(R2.id.tv_bind_phone_country)
    TextView tv_bind_phone_country;     //修改手机国别
    @BindView(R2.id.fl_back)
    FrameLayout fl_back;                 //顶部工具栏返回
    @BindView(R2.id.fl_common_title_bar)
    FrameLayout fl_common_title_bar;    //顶部工具栏容器
    @BindView(R2.id.et_bind_phone)
    EditText et_bind_phone;             //手机输入框
    @BindView(R2.id.btn_bind_phone_sms)
    Button btn_bind_phone_sms;          //获取验证码
    @BindView(R2.id.status_bar_fix)
    View status_bar_fix;            //状态栏-占位
    // 区号
    private String countryCode = "86";
    // 获取验证码是否可用
    private boolean getSimEnabled;

    /**
     * Created in initializeData, and used by both the click body and handleResult, so it must
     * exist before any click or result arrives.
     */
    private BindPhonePresenter presenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_bind_phone);
        ButterKnife.bind(this);
        // Paired with the unregister in handleDestroy_aroundBody2; while registered,
        // onEventMainThread receives events with what 1 and 2.
        EventBusHelper.registerEventBus(this);
    }

    @Override
    protected void initializeViews() {
        initTopBar();
        // Listeners use fields bound in setContentView, so ButterKnife.bind must have run before
        // this.
        initListener();
    }

    @Override
    protected void initializeData() {
        presenter = new BindPhonePresenter(this);
    }

    @Override
    protected void prepareData() {

    }

    private void initListener() {
        fl_back.setOnClickListener(this);
        tv_bind_phone_country.setOnClickListener(this);
        btn_bind_phone_sms.setOnClickListener(this);
        et_bind_phone.addTextChangedListener(this);
    }

    private void initTopBar() {
        setStatusBarFix(status_bar_fix, R.color.fh_main_FAFAFA, true);
        fl_common_title_bar.setBackgroundResource(R.color.white);
        fl_back.setVisibility(View.VISIBLE);
    }

    /**
     * 页面即将销毁调用的方法。
     */
    private void closeSoftInput() {
        // Any failure while checking or hiding the keyboard is caught and printed, so it cannot
        // stop finish from completing.
        try {
            if (SoftInputUtils.isSoftShowing(mActivity)) {
                SoftInputUtils.closeSoftInput(mActivity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through here: the back key, the back icon and event what 2. So the
        // keyboard is hidden whichever way the page closes.
        closeSoftInput();
        super.finish();
    }

    private void exitPage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            // When the receiver reports interception on entry, onIntercept runs and the click body
            // is skipped; onMethodExit is not reached on that path.
            if (AnnaReceiver.onMethodEnter("com.syrora.ui.bindphone.activity.BindPhoneActivity", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.ui.bindphone.activity.BindPhoneActivity", this, "onClick", new Object[]{v}, "V");
                return;
            }
            // Uses the static part prepared in ajc$preClinit; the closure arguments are the
            // activity, the clicked view and this join point.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] args = {this, v, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new BindPhoneClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.syrora.ui.bindphone.activity.BindPhoneActivity", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onClick unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed; back goes through exitPage and finish, so the
        // keyboard is closed first.
        exitPage();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank input always disables the request. With area code 86 the trimmed text must be
        // exactly 11 characters: "13800138000" enables it, "1380013800" does not. Any other code
        // enables it for any non-blank text. Inner spaces count toward the length.
        if (s.toString().trim().length() != 0) {
            if (countryCode.equals("86")) {
                if (s.toString().trim().length() == 11) {
                    setGetSimEnabled(true);
                } else {
                    setGetSimEnabled(false);
                }
            } else {
                setGetSimEnabled(true);
            }
        } else {
            setGetSimEnabled(false);
        }
    }

    /**
     * 是否可以获取验证码
     */
    public void setGetSimEnabled(boolean b) {
        // Returns without touching the flag when the button field is null.
        if (null == btn_bind_phone_sms) {
            return;
        }
        // This flag, not the button's enabled state, gates the request in handleClick_aroundBody0.
        // The button stays clickable and only its background changes.
        getSimEnabled = b;
        btn_bind_phone_sms.setBackgroundResource(b ? R.drawable.fh_main_bind_phone_btn_enable : R.drawable.fh_main_bind_phone_btn_disable);
    }


    @Override
    protected void onDestroy() {
        try {
            // super.onDestroy is not called here; handleDestroy_aroundBody2 calls it through
            // callSuperOnDestroy and also unregisters from EventBus.
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] args = {this, joinPoint};
            aspectJFix.fixActivityDestroy(new BindPhoneDestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyroRaEvent event) {
        if (event == null) {
            return;
        }
        // what 1 carries a Map with country_code and country, and what 2 closes the page; other
        // values are ignored.
        if (event.what == 1) {
            if (event.data != null && event.data instanceof Map) {
                // Only the Map type is checked; the cast assumes String keys and values.
                Map<String, String> map = (Map<String, String>) event.data;
                countryCode = map.get("country_code");
                if (mActivity != null && !mActivity.isFinishing() && EmptyCheckUtil.isNotEmpty(countryCode)) {
                    tv_bind_phone_country.setText("+" + countryCode);
                    // Re-runs the length check on the current text because the 11-digit rule
                    // depends on the code. Switching from 86 to another code can enable the
                    // request without new typing.
                    afterTextChanged(et_bind_phone.getText());
                }
                String country = map.get("country");
                LogUtil.d("BindPhoneActivity==>country:" + country + "==>code:" + countryCode);
            }
        } else if (event.what == 2) {
            if (mActivity != null && !mActivity.isFinishing()) {
                finish();
            }
        }

    }


    @Override
    public void updateResult(int type, int errorCode, String msg, boolean flag) {
        // Closes the progress dialog opened by the SMS click before showing the message.
        ProgressDialogManager.dismissDialog(mActivity);
        if (EmptyCheckUtil.isNotEmpty(msg)) {
            ToastUtil.getInstance().showShort(msg, Gravity.CENTER, 0);
        }
        // When flag is false, only the message is shown and no next step is taken.
        if (flag) {
            handleResult(type);
        }
    }

    /**
     * Set once by the static initializer and reused for every join point built in onClick and
     * onDestroy.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BindPhoneActivity.java", BindPhoneActivity.class);
        // The second argument to makeMethodSig is the modifier value for each method.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syrora.ui.bindphone.activity.BindPhoneActivity", "android.view.View", "v", "", "void"), 98);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.syrora.ui.bindphone.activity.BindPhoneActivity", "", "", "", "void"), 120);
    }

    /**
     * Dispatches on the view id. The back icon exits, and the country label opens the country-code
     * screen through a service created by ProtocolInterpreter. The SMS button only acts when
     * getSimEnabled is true; a tap while it is false does nothing.
     */
    static final void handleClick_aroundBody0(BindPhoneActivity bindPhoneActivity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.fl_back) {
            bindPhoneActivity.exitPage();
        } else if (id == R.id.tv_bind_phone_country) {
            IFhBaseActivityJump iFhBaseActivityJump = (IFhBaseActivityJump) ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class);
            iFhBaseActivityJump.switchToCountryCodeActivity(bindPhoneActivity.mActivity, null);
        } else if (id == R.id.btn_bind_phone_sms && bindPhoneActivity.getSimEnabled) {
            ProgressDialogManager.showProgressDialog(bindPhoneActivity.mActivity, "正在请求验证码", null);
            // Sends the raw, untrimmed text; the answer comes back through updateResult.
            bindPhoneActivity.presenter.verifyPhone(bindPhoneActivity.et_bind_phone.getText().toString());
        }
    }

    static final void handleDestroy_aroundBody2(BindPhoneActivity bindPhoneActivity, JoinPoint joinPoint) {
        // Runs the superclass teardown first, then stops EventBus delivery to this activity.
        bindPhoneActivity.callSuperOnDestroy();
        EventBusHelper.unRegisterEventBus(bindPhoneActivity);
    }

    private void handleResult(int type) {
        switch (type) {
            case 1:
                // Type 1 passes the current area code and the raw input to the code-entry screen;
                // type 2 asks the presenter for the bind status. Any other type does nothing.
                VerificationCodeActivity.enterActivity(this, countryCode, et_bind_phone.getText().toString());
                break;
            case 2:
                presenter.checkBindStatus(et_bind_phone.getText().toString());
                break;
        }
    }

    // Rethrows any throwable without declaring it on the calling method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable
        // propagates. The RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * Lets the static handleDestroy_aroundBody2 reach super.onDestroy, which can only be called
     * from an instance method of this class.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
