/*
 * Drives account and third-party login from the login screen's icons. bindLoginViews makes this
 * the icons' click listener. onClick passes through AnnaReceiver and AspectJFix into
 * handleViewClick, which opens account login or asks ProtocolView for agreement before
 * ThirdLoginResultCallback calls startThirdLogin. Results come back as EventBus events that start
 * the login or bind task, notify the LegacyBaseModel callback and close the activity. Each
 * instance registers with EventBus when built, so unregister must be called once it is done.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AccountSwitch;
import com.velmefen.seeyou.account.sso.NoSimCardEvent;
import com.velmefen.seeyou.account.util.EventTracker;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.activity.user.task.BindThirdPartyTask;
import com.velmefen.seeyou.ui.activity.user.task.ThirdPartyLoginTask;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.widget.ProtocolView;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.model.LegacyBaseModel;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginThirdController implements View.OnClickListener {
    private boolean useWeightLayout = true;// 是否根据图标数量进行等宽
    /**
     * Chooses the stats events in ThirdLoginResultCallback and filters token events in
     * onAccountEvent. A value of 4 binds the token to the account instead of logging in.
     */
    int loginType = 0;
    /**
     * 是否启用统计
     */
    boolean enableStats = true;

    public static final int LOGIN_SOURCE_1 = 1;
    public static final int LOGIN_SOURCE_2 = 2;
    public static final int LOGIN_SOURCE_3 = 3;
    public static final int LOGIN_SOURCE_4 = 4;
    public static final int LOGIN_SOURCE_5 = 5;
    public static final int LOGIN_SOURCE_6 = 6;
    public static final int LOGIN_SOURCE_7 = 7;

    private ProtocolView protocolView;
    private String protocolName;
    private int protocolType;
    private LegacyBaseModel loginCallback;
    /**
     * Read once at construction from UserController.getLoginType and reported as oldUserId when
     * login finishes.
     */
    private int currentUserId;
    Context context;
    private Activity activity;
    /**
     * Set by startThirdLogin for WeChat and Sina; dismissLoadingDelayed acts only while one of
     * them is true.
     */
    private boolean wxLoginPending, sinaLoginPending;
    /**
     * 是否延迟登录
     */
    public static boolean isDelayedLogin = false;
    private View rootView;
    private String abLoginText;

    /**
     * Registers with EventBus immediately, so every instance needs a matching unregister call.
     */
    public LoginThirdController(Activity activity) {
        EventBus.getDefault().register(this);
        this.activity = activity;
        context = activity.getApplicationContext();
        currentUserId = UserController.getInstance().getLoginType(context);
    }

    public LoginThirdController(Activity activity, boolean useWeightLayout) {
        this(activity);
        this.useWeightLayout = useWeightLayout;
    }

    /**
     * Repeats the one-argument setup instead of delegating to it, and also keeps rootView.
     * bindLoginViews then searches rootView instead of the content view, and useWeightLayout keeps
     * its default of true.
     */
    public LoginThirdController(Activity activity, View rootView) {
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.rootView = rootView;
        context = activity.getApplicationContext();
        currentUserId = UserController.getInstance().getLoginType(context);
    }

    private View findActivityViewById(int id) {
        return activity.findViewById(id);
    }

    /**
     * If AnnaReceiver.onMethodEnter returns true, the click is intercepted and nothing else runs.
     * Otherwise the click is packed into a join point and closure and handed to AspectJFix, and
     * handleViewClick is reached only through that closure's run.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController",
                    this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController",
                        this, "onClick", new Object[]{v}, "V");
                return;
            }
            org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(pointcutStaticPart, this,
                    this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new LoginThirdClickClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // sneakyThrow never returns, and the throw only ends the statement; checked throwables
            // escape unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The account icon always opens the email login route, passing abLoginText when set, and
     * clears the protocol choice without asking for agreement. Any other icon is ignored if no
     * protocolView was bound. Otherwise isAgreed receives a callback that remembers the clicked
     * view id.
     */
    static final void handleViewClick(LoginThirdController loginThirdController, View v, org.aspectj.lang.JoinPoint joinPoint) {
        int id = v.getId();
        // 使用账号登录
        {
            if (id == R.id.login_iv_account) {
                EventTracker.reportEvent("2", "zcdl_mrdl_yxdl");
                Map<String, String> paramMap = new HashMap<>(1);
                if (StringUtils.isNotEmpty(loginThirdController.abLoginText)) {
                    paramMap.put("abLoginText", loginThirdController.abLoginText);
                }
                QuavolixDilutions.getInstance().openWithMap("oblatia", "/login/account/email", paramMap);
                if (loginThirdController.protocolView != null) {
                    // 使用账号登录的情况下，清除协议选择状态
                    loginThirdController.protocolView.clearStatus();
                }
                return;
            }
            if (loginThirdController.protocolView == null) {
                return;
            }
        }

        loginThirdController.protocolView.isAgreed(
                loginThirdController.activity,
                loginThirdController.protocolName,
                loginThirdController.protocolType,
                new ThirdLoginResultCallback(loginThirdController, id));
    }

    public void loginByShareWithCallback(ShareType action, LoginController.ThirdLoginCallback thirdLoginCallback) {
        startThirdLogin(action, true, thirdLoginCallback);
    }

    public void loginByShareWithFlag(ShareType action, boolean toDoLastThing) {
        startThirdLogin(action, toDoLastThing, null);
    }

    public void loginByShare(ShareType action) {
        loginByShareWithFlag(action, true);
    }

    /**
     * Returns early with a toast when the network is down or WeChat or QQ is missing; Sina has no
     * install check. For QQ both pending flags are cleared before its check, and for WeChat the
     * flags change only after its check passes. The callback, which may be null, is set on the
     * shared LoginController before loginByThirdPlatform runs with the current loginType.
     */
    public void startThirdLogin(ShareType action, boolean toDoLastThing, LoginController.ThirdLoginCallback thirdLoginCallback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (AccountSwitch.getInstance().isEnabled()) {
                ToastUtils.showToast(context, "网络不见了，请检查网络连接");
            } else {
                ToastUtils.showToast(context, "咦？网络不见了，请检查网络连接");
            }
            return;
        }

        LoginController controller = LoginController.getInstance();
        if (action == ShareType.WX_FRIENDS) {
            if (!SocialService.getInstance().getWechatInstalled(context)) {
                ToastUtils.showToast(context, "未安装微信");
                return;
            }
            sinaLoginPending = false;
            wxLoginPending = true;
        } else if (action == ShareType.QQ_ZONE) {
            sinaLoginPending = wxLoginPending = false;
            if (!SocialService.getInstance().getQQInstalled(context)) {
                ToastUtils.showToast(context, "未安装QQ");
                return;
            }
        } else if (action == ShareType.SINA) {
            wxLoginPending = false;
            sinaLoginPending = true;
        }

        controller.setThirdLoginCallback(thirdLoginCallback);
        controller.loginByThirdPlatform(activity, action, loginType, toDoLastThing);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the progress dialog after 800 ms, and only while a WeChat or Sina login is
     * pending; both flags are cleared when it fires. new Handler() uses the calling thread's
     * Looper, so it must be called from a thread that has one.
     */
    public void dismissLoadingDelayed() {
        if (wxLoginPending || sinaLoginPending) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wxLoginPending = false;
                    sinaLoginPending = false;
                    ProgressDialogManager.dismissDialog(activity);
                }
            }, 800);
        }
    }

    /**
     * Runs on the main thread: what 1 only dismisses the dialog, 8 delivers a token, 2 ends the
     * login, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        int what = event.what;
        if (what == 1) {
            ProgressDialogManager.dismissDialog(activity);

        } else if (what == 8) {
            // 获取TOKEN后的回调
            if (event.loginType != loginType)
                return;
            // With no data an empty Token is used; otherwise event.data must be a Token or the
            // cast throws.
            Token t = new Token();
            if (event.data != null) {
                t = (Token) event.data;
            }
            // Other login types run ThirdPartyLoginTask on a new cached thread pool, passing the
            // time in whole seconds; for example, 1,234,567 ms becomes 1234.
            if (loginType == 4) {
                ProgressDialogManager.dismissDialog(activity);
                new BindThirdPartyTask(activity, t).executeParallel(new String[0]);
            } else {
                long loginTime = System.currentTimeMillis() / 1000;
                new ThirdPartyLoginTask(activity).executeOnExecutor(Executors.newCachedThreadPool(), t, loginTime);
            }
        } else if (what == 2) {
            // 登录结束后的回调
            ProgressDialogManager.dismissDialog(activity);
            // Missing data counts as key 0. Keys 1, 2 and 0 each call one callback method, any
            // other key skips the switch but still reaches onEvent, and the activity finishes
            // either way.
            int loginKey = event.data != null ? (Integer) event.data : 0;
            if (null != loginCallback) {
                switch (loginKey) {
                    case 1:
                        loginCallback.showMessage(activity, currentUserId + "");
                        break;
                    case 2:
                        loginCallback.clear();
                        break;
                    case 0:
                        loginCallback.onDetach(activity);
                        break;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("oldUserId", "" + currentUserId);
                loginCallback.onEvent(loginKey, params);
            }
            activity.finish();
        }
    }

    /**
     * When useWeightLayout is true, gives the QQ, WeChat and Sina icons wrap_content size with
     * weight 1 so they split a horizontal row equally. Icons absent from the activity are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSsoHideEvent(NoSimCardEvent sevent) {
        if (useWeightLayout) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            View qq = findActivityViewById(R.id.login_iv_qq);
            if (null != qq) {
                qq.setLayoutParams(param);
            }
            View wechat = findActivityViewById(R.id.login_iv_wechat);
            if (null != wechat) {
                wechat.setLayoutParams(param);
            }
            View sina = findActivityViewById(R.id.login_iv_sina);
            if (null != sina) {
                sina.setLayoutParams(param);
            }
        }
    }

    public void setAbLoginText(String abLoginText) {
        this.abLoginText = abLoginText;
    }

    /**
     * The static block below runs after this null initializer in textual order, so onClick sees
     * the value set by initPointcutParts. Moving the block above this line would leave the field
     * null.
     */
    private static JoinPoint.StaticPart pointcutStaticPart = null;

    static {
        initPointcutParts();
    }

    private static void initPointcutParts() {
        Factory factory = new Factory("LoginThirdController.java",
                LoginThirdController.class);
        pointcutStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController",
                        "android.view.View", "v", "", "void"), 213);
    }

    public void setEnableStats(boolean enabled) {
        this.enableStats = enabled;
    }

    /**
     * Stores loginType, then searches rootView or, without one, the activity's content view. A
     * null root leaves everything unbound. Otherwise the protocol view is cached for
     * handleViewClick, and each icon that is found gets this controller as its click listener.
     * Call this after the layout is set, or the lookups find nothing.
     */
    public void bindLoginViews(int loginType) {
        setLoginType(loginType);
        View root = rootView != null ? rootView : activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (root == null)
            return;

        protocolView = (ProtocolView) root.findViewById(R.id.protocol_view);

        View qq = root.findViewById(R.id.login_iv_qq);
        if (qq != null)
            qq.setOnClickListener(this);
        View wx = root.findViewById(R.id.login_iv_wechat);
        if (wx != null)
            wx.setOnClickListener(this);
        View sina = root.findViewById(R.id.login_iv_sina);
        if (sina != null)
            sina.setOnClickListener(this);

        View account = root.findViewById(R.id.login_iv_account);
        if (account != null)
            account.setOnClickListener(this);
    }

    public void setCallback(LegacyBaseModel callback) {
        this.loginCallback = callback;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setProtocol(String protocolName, int protocolType) {
        this.protocolName = protocolName;
        this.protocolType = protocolType;
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so it never
        // fails and a checked throwable escapes undeclared.
        throw (T) thrown;
    }
}
