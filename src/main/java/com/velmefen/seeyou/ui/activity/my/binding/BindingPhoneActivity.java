/*
 * Entry point for phone binding that routes by device state. With a SIM it forwards to the one-key
 * screen, or to this chooser screen when start finds one-key not ready; without a SIM it goes to
 * the message screen. Config travels as a "config" extra, while this class keeps the callback in
 * the static loginCallback, which onDestroy clears. Clicks on the chooser's two rows pass
 * AnnaReceiver's hooks and the fixAliBcPrivacyClick advice, then lead to message binding or
 * SsoController one-key binding, and every click handled closes this screen.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.oblatia.account.cmccsso.CmccController;
import android.widget.RelativeLayout;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.sso.SsoController;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.period.base.activity.PeriodBaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingPhoneActivity extends PeriodBaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Built by loadConfig from the Intent; left null if getIntent returns null.
     */
    private BindUiConfig config;
    private RelativeLayout onekeyLoginLayout;
    private RelativeLayout msgLoginLayout;
    /**
     * Package-visible so BindingPhoneBackListener can send onError through it.
     */
    static TaskCallback loginCallback;

    /**
     * Filled from the "type" protocol extra; a nonzero value replaces config.from in loadConfig.
     */
    @ActivityProtocolExtra(value = "type")
    private int bindType;

    static {
        preClinit();
    }

    /**
     * SIM ready and a_2.i true: one-key screen with the callback. SIM ready otherwise: this
     * screen, with the callback stored in loginCallback. No SIM: message screen with the callback.
     */
    public static void start(Context context, BindUiConfig config, TaskCallback callback) {
        if (SsoController.isSimReady(context)) {
            if (CmccController.getInstance().isOneKeyReady()) {
                BindingByOnekeyActivity.startWithCallback(context, config, callback);
            } else {
                context.startActivity(createIntent(context, config, callback));
            }
        } else {
            BindingByMsgActivity.startWithCallback(context, config, callback);
        }
    }

    /**
     * 跳转手机绑定窗口，不传入回调
     *
     * @param context 上下文
     * @param config  界面UI配置
     */
    public static void enterActivity(Context context, BindUiConfig config) {
        // Delegates to the two-argument start, so no new callback is supplied.
        start(context, config);
    }

    /**
     * Without its own callback, the one-key path passes whatever loginCallback is still stored,
     * the chooser path stores null, and the no-SIM path passes none.
     */
    public static void start(Context context, BindUiConfig config) {
        if (SsoController.isSimReady(context)) {
            if (CmccController.getInstance().isOneKeyReady()) {
                BindingByOnekeyActivity.startWithCallback(context, config, loginCallback);
            } else {
                context.startActivity(createIntent(context, config, null));
            }
        } else {
            BindingByMsgActivity.start2(context, config);
        }
    }

    /**
     * 创建Intent
     *
     * @param config 界面UI配置
     * @return Intent
     */
    private static Intent createIntent(Context context, BindUiConfig config, TaskCallback callback) {
        Intent intent = new Intent();
        intent.setClass(context, BindingPhoneActivity.class);
        intent.putExtra("config", config);
        // Stored statically instead of in the Intent; handleClick and the back listener read it
        // from here.
        BindingPhoneActivity.loginCallback = callback;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bindingphone_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloading runs before the SIM check, on both paths.
        SsoController.getInstance().preloadLoginAuth();
        loadConfig();
        // This screen always finishes and forwards. Only the no-SIM branch returns; after the
        // one-key hand-off, the title bar and views are still set up.
        if (!SsoController.isSimReady(this)) {
            finish();
            BindingByMsgActivity.start2(BindingPhoneActivity.this, config);
            return;
        } else {
            finish();
            // Unlike start, this branch forwards without checking isOneKeyReady.
            BindingByOnekeyActivity.startWithCallback(BindingPhoneActivity.this, config, loginCallback);
        }

        initPageTitleBar();
        initViews();
    }

    /**
     * When onMethodEnter returns true, only onIntercept runs. Otherwise the click is packed with
     * its join point into a BindingPhoneMethodClosure for fixAliBcPrivacyClick, which decides
     * whether handleClick runs, and onMethodExit follows.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new BindingPhoneMethodClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(BindingPhoneActivity proxy, View v,
                                  JoinPoint joinPoint) {
        int id = v.getId();
        // Without a stored callback the message screen starts through start2; with one, the
        // callback is handed on via startWithCallback.
        if (id == R.id.relLayout_login_by_msg) {
            if (loginCallback == null) {
                BindingByMsgActivity.start2(proxy, proxy.config);
            } else {
                BindingByMsgActivity.startWithCallback(proxy, proxy.config, loginCallback);
            }
        } else if (id == R.id.relLayout_login_by_onekey) {
            // Logs the "sjbd_yjdl" statistics event before starting one-key binding with the
            // stored callback.
            StatisticsAgent.onEvent(proxy, "sjbd_yjdl");
            SsoController.getInstance().bindOneKeyPhone(proxy, loginCallback);
        }
        // Runs for every click that reaches here, whatever the view id.
        proxy.finish();
    }

    /**
     * Example: a "type" extra of 2 with no "config" extra gives a fresh BindUiConfig whose from is
     * 2; a type of 0 keeps the config's own from.
     */
    private void loadConfig() {
        Intent i = getIntent();
        if (i != null) {
            config = (BindUiConfig) i.getSerializableExtra("config");
            if (config == null) {
                config = new BindUiConfig();
            }
            if (bindType != 0) {
                config.from = bindType;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback has been handed on; clear it so a later start without one cannot call it.
        loginCallback = null;
    }

    /**
     * For event code 10: reports success with an empty string when a callback is stored, then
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

    /**
     * Installs a back listener that reports onError to the stored callback before finishing.
     */
    private void initPageTitleBar() {
        titleBarCommon.setTitle("手机绑定");
        titleBarCommon.setLeftButtonListener(new BindingPhoneBackListener(this));
    }

    private void initViews() {
        msgLoginLayout = (RelativeLayout) findViewById(R.id.relLayout_login_by_msg);
        onekeyLoginLayout = (RelativeLayout) findViewById(R.id.relLayout_login_by_onekey);
        msgLoginLayout.setOnClickListener(this);
        onekeyLoginLayout.setOnClickListener(this);
    }

    /**
     * Runs from the static initializer, so the onClick descriptor exists before the first click.
     */
    private static void preClinit() {
        Factory factory = new Factory("BindingPhoneActivity.java", BindingPhoneActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity",
                        "android.view.View", "v", "", "void"), 83);
    }

    /**
     * Throws the given Throwable unchanged; the cast is unchecked, so checked exceptions pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
