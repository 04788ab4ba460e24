/*
 * Screen for setting a login password and then binding the phone. On create it runs a
 * VerifyPhoneTask with the phone number and session token that start left in static fields, and
 * shows the String result in the phone label. Clicks go through the AnnaReceiver hooks and an
 * AspectJ around-advice whose closure calls handleClick. handleClick either toggles password
 * visibility or, once validatePassword accepts the input, runs a BindPhoneTask with the label's
 * phone and the password. The static loginCallback hears of success on account event 10, and of an
 * error from the title-bar back listener.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.task.BindPhoneTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.activity.user.task.VerifyPhoneTask;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCmccActivity extends PeriodBaseActivity implements View.OnClickListener {
    /**
     * Inputs for the verify task are written by createIntent rather than carried in the Intent, so
     * every instance reads the values from the most recent start call.
     */
    public static String phoneNumber;
    public static String sessionToken;
    /**
     * Join-point descriptor for onClick, built once by preClinit in the static initializer before
     * any click can need it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private EditText passwordInput;
    private ImageView lookPasswordIcon;
    private Button bindButton;
    private TextView phoneText;
    /**
     * Package-visible so BindCmccBackListener can report an error through it; like the other
     * statics, each start call overwrites it.
     */
    static TaskCallback loginCallback;
    /**
     * False while the password is masked; handleClick flips it on each tap of the eye icon.
     */
    private boolean passwordVisible;

    static {
        preClinit();
    }

    public static void start(Context context, TaskCallback callback, String phoneNumber, String sessionToken) {
        context.startActivity(createIntent(context, callback, phoneNumber, sessionToken));
    }

    /**
     * Stores all three arguments in the statics before returning the Intent, so they are set
     * before the activity is created. FLAG_ACTIVITY_NEW_TASK lets start be called with a
     * non-Activity context.
     */
    private static Intent createIntent(Context context, TaskCallback callback, String phoneNumber, String sessionToken) {
        Intent intent = new Intent();
        intent.setClass(context, BindCmccActivity.class);
        BindCmccActivity.phoneNumber = phoneNumber;
        BindCmccActivity.sessionToken = sessionToken;
        BindCmccActivity.loginCallback = callback;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_onekey_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageTitleBar();
        // initViews must run before startBindTask, since the verify callback writes into
        // phoneText.
        initViews();
        startBindTask();
    }

    private void startBindTask() {
        VerifyPhoneTask verifyPhoneTask = new VerifyPhoneTask(this);
        // The array order is phone number, then session token.
        verifyPhoneTask.execute(new String[]{phoneNumber, sessionToken});
        verifyPhoneTask.setCallback(new TaskCallback() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The result is cast to String; it becomes the text that handleClick later sends
                // as the phone to BindPhoneTask.
                phoneText.setText((String) result);
            }
        });
    }

    private void initPageTitleBar() {
        titleBarCommon.setTitle("设置登陆密码");
        titleBarCommon.setLeftButtonListener(new BindCmccBackListener(this));
    }

    private void initViews() {
        phoneText = (TextView) findViewById(R.id.tv_phone);
        passwordInput = (EditText) findViewById(R.id.ed_password);
        bindButton = (Button) findViewById(R.id.btn_bind);
        lookPasswordIcon = (ImageView) findViewById(R.id.ivLook);
        bindButton.setOnClickListener(this);
        lookPasswordIcon.setOnClickListener(this);
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Only event code 10 is handled: it reports success with an empty string when a callback is
     * stored, then closes the screen; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        switch (event.what) {
            case 10: {
                if (loginCallback != null) {
                    loginCallback.onSuccess("");
                }
                finish();
                break;
            }
        }
    }

    /**
     * If AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and nothing else
     * runs. Otherwise the activity, view and join point are packed as {this, v, joinPoint} into a
     * BindCmccClickClosure for the aspect's aroundOnClick advice, and handleClick runs only when
     * that closure is run. Any Throwable is rethrown unchanged by sneakyThrow.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundOnClick(new BindCmccClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can call it; proxy is the activity whose views it touches. Views other
     * than the eye icon and the bind button are ignored.
     */
    static final void handleClick(BindCmccActivity proxy, View v,
                                  JoinPoint joinPoint) {
        if (v.getId() == R.id.ivLook) {
            int length;
            // Showing uses the visible-password variation; hiding restores the masked text type
            // and swaps the icon back through SkinManager.
            if (!proxy.passwordVisible) {
                proxy.passwordVisible = true;
                proxy.passwordInput
                        .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                SkinManager.getInstance().setImageDrawable(proxy.lookPasswordIcon,
                        R.drawable.tel_secret_up);

            } else {
                proxy.passwordVisible = false;
                proxy.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
                SkinManager.getInstance().setImageDrawable(proxy.lookPasswordIcon,
                        R.drawable.tel_secret);
            }
            // Changing the input type can move the caret, so it is put back after the last
            // character.
            length = proxy.passwordInput.getText().toString().length();
            proxy.passwordInput.setSelection(length);
        } else if (v.getId() == R.id.btn_bind) {
            String phone = proxy.phoneText.getText().toString();
            String password = proxy.passwordInput.getText().toString();
            // validatePassword returns true on rejection, so the bind task starts only when it
            // returns false.
            if (!proxy.validatePassword(proxy.passwordInput
                    .getText().toString())) {
                BindPhoneTask bindPhoneTask = new BindPhoneTask(proxy, phone, password);
                bindPhoneTask.execute(new String[0]);
            }
        }
    }

    /**
     * Returns true when the password is rejected, after a toast for the first failed check; the
     * checks run empty, length, spaces, then digits and letters. Lengths 6 to 16 pass the length
     * check: a 5-character entry is rejected, a 16-character one is not.
     */
    private boolean validatePassword(String password) {
        if (StringUtils.isNull(password)) {
            ToastUtils.showToast(this, "请输入密码~");
            return true;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToast(this, "密码为6-16位");
            return true;
        }

        if (StringUtils.hasSpace(password)) {
            ToastUtils.showToast(this, "密码中不能含有空格或回车哦~");
            return true;
        }

        if (!StringUtils.hasNumAndLetter(password)) {
            ToastUtils.showToast(this, "请使用数字+字母的形式，提高密码安全性哦~");
            return true;
        }
        return false;
    }

    /**
     * Builds the static join-point descriptor used by onClick; it runs from the static
     * initializer.
     */
    private static void preClinit() {
        Factory factory = new Factory("BindCmccActivity.java", BindCmccActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity",
                        "android.view.View", "view", "", "void"), 114);
    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the cast to T is unchecked and
     * erased, so the original object is thrown. The RuntimeException return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
