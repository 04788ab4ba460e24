/*
 * One-key phone binding screen that shows the masked phone from GlobalAuthInfo next to the user's
 * avatar, and forwards to the message-based screen when no masked phone is available. Clicks pass
 * AnnaReceiver's hooks and the aspect's fixAliBcPrivacyClick advice before handleClick.
 * handleClick either opens the message screen or asks SsoController to bind with the stored
 * callback. Config and callback live in static fields set by createIntent, and account event 10
 * reports success and closes the screen.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.util.DisableOperationHelper;
import com.velmefen.seeyou.account.sso.SsoController;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.velmefen.seeyou.ui.activity.user.login.layout.LoginLayoutHelper;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.period.base.activity.PeriodBaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingByOnekeyActivity extends PeriodBaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private RoundedImageView avatarImage;
    private TextView phoneText;
    private TextView moreText;
    private Button loginButton;
    private TextView protocolText;
    /**
     * Read by handleClick and onCreate from the statics, not from the "config" extra, so the most
     * recent start decides them for every instance.
     */
    private static BindUiConfig uiConfig;
    private static TaskCallback loginCallback;

    static {
        preClinit();
    }

    public static void start(Context context, BindUiConfig config) {
        context.startActivity(createIntent(context, config, null));
    }

    public static void startWithCallback(Context context, BindUiConfig config, TaskCallback callback) {
        context.startActivity(createIntent(context, config, callback));
    }

    /**
     * Always assigns the callback, so start, which passes null, clears any callback left by an
     * earlier startWithCallback.
     */
    private static Intent createIntent(Context context, BindUiConfig config, TaskCallback callback) {
        Intent intent = new Intent();
        intent.setClass(context, BindingByOnekeyActivity.class);
        intent.putExtra("config", config);
        BindingByOnekeyActivity.loginCallback = callback;
        BindingByOnekeyActivity.uiConfig = config;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bindingphone_onekey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the fetched masked phone empty, hand off to the message screen with the callback. finish() does not
        // leave onCreate, so initViews still runs.
        if (TextUtils.isEmpty(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone())){
            finish();
            BindingByMsgActivity.startWithCallback(this, uiConfig, loginCallback);
        }
        initViews();
    }

    /**
     * When AnnaReceiver.onMethodEnter returns true, only onIntercept is called. Otherwise the
     * click is wrapped in a BindingByOnekeyClickClosure for fixAliBcPrivacyClick, and onMethodExit
     * follows; handleClick runs only when that closure is run.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingByOnekeyActivity", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingByOnekeyActivity", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new BindingByOnekeyClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingByOnekeyActivity", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(BindingByOnekeyActivity proxy, View v,
                                  JoinPoint joinPoint) {
        // For the more link and the login button, nothing happens while the "phone_bind" operation
        // is disabled; other ids fall through both branches and do nothing.
        int id = v.getId();
        if (id == R.id.more || id == R.id.login_btn){
            if (DisableOperationHelper.isDisabled("phone_bind")) {
                return;
            }
        }

        if (id == R.id.more) {
            // The message screen is opened without the callback, unlike the empty-phone path in
            // onCreate.
            BindingByMsgActivity.start2(proxy, uiConfig);

        } else if (id == R.id.login_btn) {
            // Binding itself is done by SsoController, which receives this screen and the stored
            // callback.
            SsoController.getInstance().bindOneKeyPhone(proxy, loginCallback);
        }
    }

    /**
     * For code 10 only: reports success with an empty string when a callback is stored, then
     * finishes.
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

    private void initViews() {
        avatarImage = (RoundedImageView) findViewById(R.id.iv_my_avatar);
        phoneText = (TextView) findViewById(R.id.phone);
        loginButton = (Button) findViewById(R.id.login_btn);
        moreText = (TextView) findViewById(R.id.more);
        loginButton.setOnClickListener(this);
        moreText.setOnClickListener(this);
        // Loads the current user's photo into the avatar view, passing apk_mine_photo as a
        // drawable argument.
        UserPhotoManager.getInstance().showMyPhoto(this, avatarImage, R.drawable.apk_mine_photo, null);
        // Shows the same the fetched masked phone value that onCreate checked.
        phoneText.setText(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone());

        protocolText = (TextView) findViewById(R.id.protocol_txt);
        LoginLayoutHelper.applyOperatorSlogan(this, protocolText);
    }

    /**
     * Prepares the join-point descriptor before any onClick, from the static initializer.
     */
    private static void preClinit() {
        Factory factory = new Factory("BindingByOnekeyActivity.java", BindingByOnekeyActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindingByOnekeyActivity",
                        "android.view.View", "v", "", "void"), 63);
    }

    /**
     * Rethrows any caught Throwable unchanged; the declared return type only allows the throw
     * expression at call sites.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
