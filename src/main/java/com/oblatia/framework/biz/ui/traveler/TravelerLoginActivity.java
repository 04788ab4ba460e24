/*
 * Shows a confirmation dialog for logging in with another app's account and starts the login when
 * the user accepts. enterActivity keeps the listener in a static field, puts the TravelerInfo into
 * the Intent and launches the activity in a new task; onCreate and onNewIntent both run initLogin,
 * which reads that extra, builds a LoginDialog and routes confirm to TravelerLoginHelper.login and
 * cancel to finish. onDestroy sets the static listener back to null. Opening and closing both use
 * the null animation.
 */
package com.oblatia.framework.biz.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class TravelerLoginActivity extends VelmefenActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TravelerInfo info;
    private static final String EXTRA_DATA = "data";
    /**
     * Static so that enterActivity, which has no instance, can hand the callback over; only one
     * listener is held, so a second enterActivity call replaces the first.
     */
    public static LoginListener loginListener;

    private TravelerLoginHelper loginHelper;

    public static void enterActivity(Context context, TravelerInfo info,
                                     LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{context, info, loginListener}, null, changeQuickRedirect, true, 12559, new Class[]{Context.class, TravelerInfo.class, LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Needed because the caller's context may be an application or service context, and
        // Android requires a new task when starting an activity from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, TravelerLoginActivity.class);
        intent.putExtra(EXTRA_DATA, info);
        // Set before startActivity so the listener is already in place by the time initLogin runs.
        TravelerLoginActivity.loginListener = loginListener;
        context.startActivity(intent);

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12560, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Builds a fresh helper and dialog for the running instance instead of creating a new
        // activity.
        initLogin();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12561, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must come before super.onCreate and setContentView, because window features have to be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_travel);
        // overridePendingTransition exists from API level 5, the first level above DONUT, so the
        // guard keeps older devices from calling it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        }
        initLogin();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // 取消登录回调
        loginListener = null;
    }

    /**
     * 初始化登录信息，异常判断
     */
    private void initLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            titleBarCommon.setVisibility(View.GONE);// 影藏标题栏

            // A new helper is built on each call, replacing the one from any earlier call.
            loginHelper = new TravelerLoginHelper(getApplicationContext());
            // 获取传进的数据
            info = (TravelerInfo) getIntent().getSerializableExtra(EXTRA_DATA);
            if (info == null) {
                finish();
            }

            LoginDialog dialog = new LoginDialog(this, info);
            dialog.setLoginDialogListener(new LoginDialog.LoginDialogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12566, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Without a network only a toast is shown; the dialog callback returns without
                    // logging in or finishing.
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(
                                R.string.network_broken));
                    } else {
                        StatisticsAgent.onEvent(getApplicationContext(),
                                "lhdltc-msdl");
                        // Passes the static listener as it stands when the user confirms, which is
                        // null if onDestroy has already run.
                        loginHelper.login(TravelerLoginActivity.this,

                                info, true, loginListener);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("来源", "联合登陆");
                        StatisticsAgent.onEvent(getApplicationContext(), "dl",
                                params);
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12567, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsAgent.onEvent(getApplicationContext(),
                            "lhdltc-qx");
                    // Cancelling ends the activity without calling the login listener.
                    finish();
                }
            });

            dialog.show();
            StatisticsAgent.onEvent(getApplicationContext(), "tc-lhdl");

        } catch (Exception e) {
            // Any exception during setup is only printed; the activity stays open and the dialog
            // may not have been shown.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The override has to follow super.finish() to replace the closing animation.
        super.finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        }
    }
}
