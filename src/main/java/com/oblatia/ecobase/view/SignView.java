/*
 * Shows the user's login state, coin balance and a daily sign-in progress line, and sends the
 * sign-in request. The host configures the view through the chained setters and then calls
 * refresh. setActivity must come first, because nearly every path uses the stored activity.
 * refresh measures the screen and day-icon widths, fills the user header and starts loadSignData.
 * Loaded check data goes to setCheckAndBannerData, which sets the shared sign status in
 * LinkJumpManager, shows coins and draws the line; a tap or auto-sign runs requestSign, whose
 * result goes through applySignResult to a SignDialog and an animated redraw. Each method first
 * offers the call to PatchProxy and skips its own body when the proxy reports it handled it.
 */
package com.oblatia.ecobase.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.UmengEventHelper;
import com.oblatia.app.common.model.CommonCallback;
import com.oblatia.app.common.model.SignResultModel;
import com.oblatia.app.common.user.UserController;
import com.oblatia.app.common.util.TextMeasureUtils;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.data.ISignView;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.http.EcoUiHelper;
import com.oblatia.ecobase.http.TaeTipsApi;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.manager.SignCacheManager;
import com.oblatia.ecobase.manager.SignDataManager;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.callback.OnUcoinDataListener;
import com.oblatia.ecobase.view.callback.SignStatusCache;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.preference.SharedPreferencesHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到
 */
public class SignView extends LinearLayout {
    /**
     * The field mode is compared with this (coin-mall label instead of a day count), and so is
     * drawSignLine's own mode argument, where 1 means the line is drawn after a sign.
     */
    public static final int MODE_COIN_MALL = 1;
    public static final int MODE_DEFAULT = 0;
    private LinearLayout userHeaderLayout;
    private RelativeLayout noLoginContainer;
    private LinearLayout loginContainer;
    private RelativeLayout userLoginLayout;
    private RoundedImageView userAvatar;
    private TextView userNameView;
    private ImageView ucoinIcon;
    private LinearLayout ucoinsLayout;
    private TextView coinView;
    private RelativeLayout signLayout;
    private TextView signDayView;
    private TextView signTitleView;
    private LinearLayout signLineLayout;
    private RelativeLayout signTextDayLayout;

    private ISignView signCallback;

    /**
     * Set once the ucoin icon has a nonzero measured width, so the layout listener records the
     * location only once.
     */
    private boolean ucoinIconLocated;
    /**
     * Window coordinates {x, y} of the ucoin icon, filled in place by the layout listener; they
     * stay {0, 0} until the first layout. getUcoinIcLocation hands out this same array.
     */
    private int[] ucoinIcLocation = new int[2];
    /**
     * The current sign-result dialog; each new result replaces it and the auto-dismiss timer
     * clears it.
     */
    SignDialog signDialog;

    /**
     * Created lazily and reused for the 2000 ms auto-dismiss; animTimer is used the same way for
     * the 500 ms progress animation. Both run their tasks off the UI thread, so the tasks post
     * back through activity.runOnUiThread.
     */
    private Timer delayTimer;
    private Timer animTimer;

    /**
     * Holds continuous_check from loaded data, or totalDays after a sign; animateSignProgress uses
     * it as the number of day slots and divides by signDays - 1 to get the gap between them.
     */
    private int signDays = 7;// 用于存储当前用户连续签到的数值
    /**
     * Set by measureLayout; until refresh has run they are 0, and drawSignLine's spacing math uses
     * them directly.
     */
    private int screenWidth;
    private int dayItemWidth;
    /**
     * MODE_DEFAULT or MODE_COIN_MALL, set through setMode; decides whether signDayView shows the
     * day count or the coin-mall label.
     */
    private int mode;

    /**
     * Host activity from setActivity; used for contexts, resources, the dialog, UI-thread posting
     * and finishActivity, so it must be set before refresh or any tap.
     */
    private Activity activity;

    private final String signInfoKey = "UCoinSignInInfo";

    /**
     * Highest day drawSignLine has rendered. A call rebuilds the line only when its day is larger,
     * so the several drawSignLine(1, ...) calls one dialog can trigger redraw just once.
     * applySignResult resets this to -1 so the post-sign draw runs.
     */
    private int lastAnimatedDay = -1;

    /**
     * Passed to every login flow started here; whatever result the login reports, the sign data is
     * reloaded so the header reflects the new user.
     */
    private CommonCallback loginCallback = new CommonCallback() {

        @Override
        public void onResult(int what, HashMap callbackDataMap) {
            // The same PatchProxy gate as every method here: when the proxy reports the call
            // handled, the original body is skipped.
            if (PatchProxy.proxy(new Object[]{new Integer(what), callbackDataMap}, this, redirect,
                    false, 9421, new Class[]{int.class, HashMap.class}, Void.TYPE).isSupported)
                return;
            super.onResult(what, callbackDataMap);
            loadSignData();
        }
    };

    /**
     * The patch redirect passed to every PatchProxy.proxy call in this class and its anonymous
     * classes.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Receives each CheckDataModel before setCheckAndBannerData applies it.
     */
    private OnUcoinDataListener ucoinDataListener;//用于保存ucoin相关数据的变量

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Views are found before listeners are attached, because
     * bindListeners uses the found views.
     */
    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);

        bindListeners(context);
    }

    private void bindViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 9394,
                new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        LayoutInflater inflater = ViewUtils.getLayoutInflater(context);
        // With attachToRoot true, the inflated tree goes under this LinearLayout and the returned
        // view is this widget itself, so the lookups below search its children.
        View view = inflater.inflate(R.layout.sign_view, this, true);

        userHeaderLayout = (LinearLayout) view.findViewById(R.id.ll_user_header);

        noLoginContainer = (RelativeLayout) view
                .findViewById(R.id.rl_user_no_login_container);
        loginContainer = (LinearLayout) view.findViewById(R.id.ll_user_login_container);

        userLoginLayout = (RelativeLayout) view.findViewById(R.id.rl_user_login);

        userAvatar = (RoundedImageView) view.findViewById(R.id.iv_user_login);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);

        ucoinIcon = (ImageView) view.findViewById(R.id.iv_profile_ucoin_ic);
        ucoinsLayout = (LinearLayout) view.findViewById(R.id.linear_ucoins);
        coinView = (TextView) view.findViewById(R.id.tv_coin);
        signLayout = (RelativeLayout) view.findViewById(R.id.rl_sign);
        signDayView = (TextView) view.findViewById(R.id.tv_sign);

        signLineLayout = (LinearLayout) view.findViewById(R.id.ll_sign_yellow);
        signTextDayLayout = (RelativeLayout) view.findViewById(R.id.ll_sign_text_day);

    }

    /**
     * Rebuilds the header for the current login state and starts a fresh data load; returns this
     * so it can end a setter chain.
     */
    public SignView refresh() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 9395, new Class[]{}, SignView.class);
        if (patchProxyResult.isSupported) {
            return (SignView) patchProxyResult.result;
        }

        // Must run before any drawSignLine call, which splits the free screen width across the day
        // icons using these measurements.
        measureLayout();

        if (LinkJumpManager.getInstance().isLogin()) { // the user has logged in already.
            noLoginContainer.setVisibility(View.GONE);
            loginContainer.setVisibility(View.VISIBLE);
            if (signCallback != null) {
                signCallback.showUserPhoto(userAvatar);
            }
            String nickname = LinkJumpManager.getInstance().getNickname();
            if (StringUtils.isEmpty(nickname)) {
                userNameView.setText(R.string.not_nickname_set_yet);
            } else {
                userNameView.setText(nickname);
            }
            // Only this logged-in path asks EcoUiHelper to update the user info; refreshUserInfo
            // repeats the rest of this branch without it.
            EcoUiHelper.updateUserInfo(getContext());

        } else { // the user has not logged in yet.

            UmengEventHelper.getInstance().postEvent(getContext(), "", -323, "");
            noLoginContainer.setVisibility(View.VISIBLE);
            loginContainer.setVisibility(View.GONE);
        }

        // Runs in both login states, and its result is applied either way.
        loadSignData();
        return this;
    }

    public SignView setSignCallback(ISignView signCallback) {
        this.signCallback = signCallback;
        return this;
    }

    public SignView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Returns the live array, so callers see the location once the first layout has filled it.
     */
    public int[] getUcoinIcLocation() {
        return ucoinIcLocation;
    }

    private void bindListeners(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 9396,
                new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // The icon's position is known only after layout, so a global-layout listener records it.
        final ViewTreeObserver vto = ucoinIcon.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9413,
                        new Class[]{}, Void.TYPE).isSupported)
                    return;
                // A width of 0 means the icon has not been measured yet; waiting for a positive
                // width avoids recording {0, 0}. The listener then removes itself so it runs once.
                if (ucoinIcon != null && !ucoinIconLocated && ucoinIcon.getMeasuredWidth() > 0) {
                    ucoinIconLocated = true;
                    ucoinIcon.getLocationInWindow(ucoinIcLocation);
                    ucoinIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Tapping the logged-out area starts the login flow; a login result reloads the data
        // through loginCallback.
        noLoginContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the
                // tap does nothing else; every other exit reports onMethodExit.
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 9418,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                ProtocolInterpreter.getDefault().create(
                        IEcoUserStub.class).handleLogin(getContext(), false, loginCallback);
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });

        // Tapping the coin row opens the ucoin page, logged in or not.
        ucoinsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 9419,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                LinkJumpManager.getInstance().jumpToUcoinPage();
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });

        // Three outcomes from shared state: signed today (status 1001) opens a page; logged in,
        // not signed and no request status 1002 sends a sign request; anything else goes to
        // promptLogin.
        signLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 9420,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                UmengEventHelper.getInstance().postEvent(context, "", -334, "");
                // Status 1001 is what applySignResult and setCheckAndBannerData store once today's
                // sign is known. The page opens with the activity's application context and
                // come_from=0 appended.
                if (LinkJumpManager.getInstance().isLogin() && LinkJumpManager.getInstance().getSignStatus() == 1001) { // The user logged in and has
                    // signed today, open the link.
                    String url = "" + EcoUrlUtils.buildParam("come_from", "0");
                    EcoRouter.open(activity.getApplicationContext(), url);
                }
                // haven't signed today, perform sign action.
                else if (LinkJumpManager.getInstance().isLogin() && LinkJumpManager.getInstance().getSignStatus() != 1001 && LinkJumpManager.getInstance().getSignRequestStatus() != 1002) {
                    // Statistics are recorded only when the hosting context's class name contains
                    // CoinMallActivity; the host is matched by name, not by type.
                    if (context.getClass().getName().contains("CoinMallActivity")) {
                        StatisticsManager.getInstance().setCurrentPage("017");
                        StatisticsManager.getInstance().onEvent("", 0);
                    }
                    requestSign();
                } // The user has not logged in, that shows warning
                // log.
                else {
                    // Also reached when the user is logged in but the request status is 1002;
                    // promptLogin then only logs an analytics event.
                    promptLogin();
                }
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });

    }

    /**
     * When set, setCheckAndBannerData signs automatically after loading data that shows no sign
     * today, in main or secondary app mode only.
     */
    private boolean autoSign;

    public boolean isAutoSign() {
        return autoSign;
    }

    public void setAutoSign(boolean autoSign) {
        this.autoSign = autoSign;
    }

    /**
     * Makes the same decision as the sign-layout tap, without the statistics step, for callers
     * outside the view; auto-sign uses it. When the user has already signed, it opens the router
     * with the passed context.
     */
    public void handleSignClick(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 9397,
                new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        UmengEventHelper.getInstance().postEvent(context, "", -334, "");
        if (LinkJumpManager.getInstance().isLogin() && LinkJumpManager.getInstance().getSignStatus() == 1001) { // The user logged in and has
            // signed today, open the link.

            EcoRouter.open(context, "");
        }
        // haven't signed today, perform sign action.
        else if (LinkJumpManager.getInstance().isLogin() && LinkJumpManager.getInstance().getSignStatus() != 1001 && LinkJumpManager.getInstance().getSignRequestStatus() != 1002) {
            requestSign();
        } // The user has not logged in, that shows warning
        // log.
        else {
            promptLogin();
        }
    }

    /**
     * Handles the fall-through of a sign tap. Logged out: show a toast and start login. Logged in
     * (the request-status case): only send an analytics event.
     */
    private void promptLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9398, new Class[]{},
                Void.TYPE).isSupported)
            return;
        if (!LinkJumpManager.getInstance().isLogin()) {
            ToastUtils.show(activity.getApplicationContext(), this.getResources().getString(
                    R.string.login_if_youwant_something));
            ProtocolInterpreter.getDefault().create(
                    IEcoUserStub.class).handleLogin(getContext(), false, loginCallback);
        } else {
            MobclickAgent.onEvent(activity.getApplicationContext(), "");
        }
    }

    /**
     * 请求签到首页数据
     */
    public void loadSignData() {

        // Fetches sign data on a background task and applies it in onFinish. It stamps the sign
        // date when today is checked, updates SignStatusCache and the saved copy, stores
        // continuous_check, refreshes the header and redraws through setCheckAndBannerData.
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9399, new Class[]{},
                Void.TYPE).isSupported)
            return;
        // The fetch runs in onExcute on the task runner; onFinish receives its return value and
        // does the view work.
        AsyncTaskRunner.submitTask(activity.getApplicationContext(), false, "", new AsyncTaskRunner.TaskCallback() {

            @Override
            public Object onExcute() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 9422, new Class[]{}, Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
                return TaeTipsApi.getSignData(activity.getApplicationContext());
            }

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, redirect, false, 9423, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;
                // A null fetch result returns here and leaves the view as it was.
                if (result == null) return;

                SignModel model = (SignModel) result;
                if (model != null) {
                    CheckDataModel checkModel = model.getCheck_data();
                    if (checkModel.getToday_check()) {
                        // Stamps today's date before the rest of the model is applied.
                        saveSignDate();
                    }

                    if (checkModel != null) {
                        SignStatusCache.update(checkModel.today_check, checkModel.total_currency);
                        // Saved so getSignCacheData can later rebuild the view from the same
                        // CheckDataModel.
                        SignCacheManager.getInstance().saveCheckData(getContext(), checkModel);
                        // signDays is set before setCheckAndBannerData draws; that method then
                        // writes the same continuous_check into it again.
                        setContinuousCheck(checkModel.continuous_check);
                        refreshUserInfo();
                        setCheckAndBannerData(checkModel);
                    }
                } else {
                    getSignCacheData();
                }
            }

        });

    }

    /**
     * 读取缓存的签到数据
     */
    public void getSignCacheData() {
        // Loads the CheckDataModel saved by loadSignData on a background task and applies it like
        // a fresh load, without the SignStatusCache update and the date stamp.
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9400, new Class[]{},
                Void.TYPE).isSupported)
            return;
        AsyncTaskRunner.submitTask(activity.getApplicationContext(), false, "", new AsyncTaskRunner.TaskCallback() {

            @Override
            public Object onExcute() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 9424, new Class[]{}, Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
                return SignCacheManager.getInstance().getCheckData(getContext());

            }

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, redirect, false, 9425, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;
                if (null == result) return;
                CheckDataModel checkModel = (CheckDataModel) result;
                if (checkModel != null) {
                    setContinuousCheck(checkModel.continuous_check);
                    refreshUserInfo();
                    setCheckAndBannerData(checkModel);
                }
            }
        });
    }

    /**
     * Records the device's current date under "isUserSign", formatted year-month-day in the
     * default time zone and locale.
     */
    public void saveSignDate() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9401, new Class[]{},
                Void.TYPE).isSupported)
            return;
        SharedPreferencesHelper.saveString("isUserSign",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
    }

    /**
     * Sends the sign request. It logs the event, stops when there is no network, runs
     * EcoRequestClient.requestSign in the background, and passes the parsed SignResultModel to
     * applySignResult with auto-dismiss on.
     */
    private void requestSign() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9402, new Class[]{},
                Void.TYPE).isSupported)
            return;
        UmengEventHelper.getInstance().postEvent(activity.getApplicationContext(), "", -334, null);

        // Without a network the user gets a toast and no request is queued.
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.show(activity.getApplicationContext(),
                    getResources().getString(R.string.not_network));
            return;
        }

        AsyncTaskRunner.submitTask(activity.getApplicationContext(), false, "", new AsyncTaskRunner.TaskCallback() {
            @Override
            public Object onExcute() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 9426, new Class[]{}, Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
                // Each request gets a fresh HttpConfig; the HttpResult comes back through
                // onFinish.
                return EcoRequestClient.getInstance().requestSign(new HttpConfig(), activity.getApplicationContext());
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, redirect, false, 9427, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;
                if (null == result) return;
                // Only an HttpResult is handled; any other non-null result is ignored.
                if (result instanceof HttpResult) {
                    HttpResult httpResult = (HttpResult) result;

                    if (httpResult.isSuccess()) {
                        // The success body is a JSON string. If parsing throws, signResult stays
                        // null and applySignResult then does nothing, so a malformed body shows no
                        // toast.
                        String json = (String) httpResult.getResult();
                        SignResultModel signResult = null;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            signResult = new SignResultModel(jsonObject, null);
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                        applySignResult(signResult, true);
                    } else {

                        // Any non-success HttpResult gets the generic failure toast, and the sign
                        // status is left unchanged.
                        ToastUtils.show(getContext(),
                                getContext().getResources().getString(
                                        R.string.sign_result_fail));

                    }
                }
            }
        });

    }

    /**
     * 将签到结果应用到ui上
     *
     * @param signResult
     */
    public void applySignResult(SignResultModel signResult, boolean autoDismiss) {
        // Only a non-null result with success set changes anything. It saves the result, marks
        // status 1001 and shows the new coin total here and through signCallback, then opens the
        // dialog and styles the sign button.
        if (PatchProxy.proxy(new Object[]{signResult, new Byte(autoDismiss ? (byte) 1 : (byte) 0)}, this, redirect,
                false, 9403, new Class[]{SignResultModel.class, boolean.class}, Void.TYPE).isSupported)
            return;

        if (signResult != null && signResult.success) {
            SignDataManager.getInstance().saveSignResult(signResult);
            signDays = signResult.totalDays;
            LinkJumpManager.getInstance().setSignStatus(1001);
            coinView.setText("" + signResult.coins);
            if (signCallback != null)
                signCallback.updateCoinNumber("" + signResult.coins);
            // Reset so the dialog's drawSignLine(1, ...) is not skipped because of a day already
            // drawn at load time.
            lastAnimatedDay = -1;
            // The arguments land by position as drawDayAnimation=true, autoDismiss=true and
            // start=autoDismiss. So the 2000 ms dismiss timer is always scheduled, and the dialog
            // is created only when this method's autoDismiss is true.
            showSignDialog(true, true, autoDismiss,
                    signResult.continuousDays, signResult.totalDays, signResult.normalCoin, signResult.extraCoin, signResult.rewards);

            // Zero total days or zero normal coin hides the day label instead of styling it.
            if (signResult.totalDays == 0 || signResult.normalCoin == 0) {
                signDayView.setVisibility(View.GONE);
            } else {
                signDayView.setVisibility(View.VISIBLE);
                signLayout
                        .setBackgroundResource(R.drawable.apk_check_redbg_up);
                signDayView.setTextColor(getResources().getColor(R.color.red_b));
                if (mode == MODE_DEFAULT)
                    signDayView.setText("" + signResult.continuousDays + "");
                else
                    signDayView.setText(getResources().getString(
                            R.string.coin_mall));
            }

            // Marks today as signed with the result's currency total and clears the "userchanged"
            // preference.
            SignStatusCache.update(true, signResult.totalCurrency);
            PreferenceUtils.saveBoolean(activity.getApplicationContext(), "userchanged", false);
            // The toast shows when LinkJumpManager asks for it or when the result carries a
            // message.
            if (LinkJumpManager.getInstance().shouldShowSignToast() || !StringUtils.isEmpty(signResult.message))
                ToastUtils.show(activity.getApplicationContext(), signResult.message);
        }
    }

    /**
     * When start is true, creates and shows a new SignDialog whose confirm and dismiss callbacks
     * both draw the line in post-sign mode. When autoDismiss is true, a timer 2000 ms later draws
     * the line and dismisses the dialog on the UI thread. Any exception is printed and swallowed.
     */
    private void showSignDialog(final boolean drawDayAnimation, boolean autoDismiss,
                                final boolean start, final int continuous, final int total, final int normalCoin, final int extraCoin, final List<Integer> rewards) {
        if (PatchProxy.proxy(new Object[]{new Byte(drawDayAnimation ? (byte) 1 : (byte) 0),
                        new Byte(autoDismiss ? (byte) 1 : (byte) 0), new Byte(start ? (byte) 1 : (byte) 0),
                        new Integer(continuous), new Integer(total),
                        new Integer(normalCoin), new Integer(extraCoin), rewards}, this,
                redirect, false, 9404, new Class[]{boolean.class, boolean.class, boolean.class, int.class, int.class, int.class, int.class, List.class},
                Void.TYPE).isSupported)
            return;
        try {
            if (start) {
                if (signDialog != null) {
                    signDialog = null;
                }
                // Any earlier dialog reference is replaced; the new dialog gets the day counts and
                // coins to display.
                signDialog = new SignDialog(activity, drawDayAnimation, continuous,
                        total, normalCoin, extraCoin);
                signDialog.setOnSignDialogListener(new SignDialog.OnSignDialogListener() {

                    @Override
                    public void onConfirm() {
                        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9428,
                                new Class[]{}, Void.TYPE).isSupported)
                            return;
                        // Confirm draws the line, dismisses the dialog and then finishes the host
                        // activity.
                        drawSignLine(1, continuous, total, rewards);
                        signDialog.dismiss();
                        finishActivity();
                    }

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9429,
                                new Class[]{}, Void.TYPE).isSupported)
                            return;
                        drawSignLine(1, continuous, total, rewards);
                    }
                });
                signDialog.show();
            }
            if (autoDismiss) {
                if (delayTimer == null) {
                    delayTimer = new Timer();
                }
                // The task runs on the Timer's thread, so view work is posted through
                // runOnUiThread; if activity is null, nothing happens.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9414,
                                new Class[]{}, Void.TYPE).isSupported)
                            return;
                        if (activity != null)
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9415,
                                            new Class[]{}, Void.TYPE).isSupported)
                                        return;
                                    try {
                                        drawSignLine(1, continuous, total, rewards);
                                        // The dialog may already be gone through confirm, so it is
                                        // dismissed only if still showing, then dropped.
                                        if (signDialog != null && signDialog.isShowing()) {
                                            signDialog.dismiss();
                                            signDialog = null;
                                        }
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            });
                    }
                }, 2000);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Closes the host activity; the dialog's confirm calls this.
     */
    public void finishActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9405, new Class[]{},
                Void.TYPE).isSupported)
            return;
        activity.finish();
    }

    /**
     * 画黄色进度线
     *
     * @param mode 1：签到完成后绘制，0：加载数据时绘制
     */

    @SuppressLint("ResourceAsColor")
    public void drawSignLine(final int mode, final int day, final int allSignCount, final List<Integer> rewards) {
        // Rebuilds signLineLayout as one first item plus allSignCount - 1 linked items, with days
        // up to the reached day yellow and later days black. Post-sign mode holds back the newest
        // day and animates it in. An allSignCount of 1 throws ArithmeticException in the spacing
        // division; the catch prints it and the line stays as far as it got.
        if (PatchProxy.proxy(new Object[]{new Integer(mode), new Integer(day),
                        new Integer(allSignCount), rewards}, this, redirect, false, 9406,
                new Class[]{int.class, int.class, int.class, List.class}, Void.TYPE).isSupported)
            return;

        try {
            // The line replaces the text-day row.
            signLineLayout.setVisibility(View.VISIBLE);
            signTextDayLayout.setVisibility(View.GONE);
            // The gap between day icons is the free width (screen minus 30dp padding minus all
            // icons) split over allSignCount - 1 gaps. For example, a 1080px screen, 30dp = 90px,
            // 60px icons and 7 days give (1080 - 90 - 420) / 6 = 95px.
            int ItemMargin = (screenWidth - ScreenUtils.dp2px(activity.getApplicationContext(), 30) - dayItemWidth * allSignCount)
                    / (allSignCount - 1);//计算边距

            // Only a strictly larger day rebuilds, so repeated calls for the same day leave the
            // current line and any running animation alone.
            if (lastAnimatedDay < day) {
                lastAnimatedDay = day;
                // 要画的部分
                int animDay = day;
                // The mode here is the argument, not the field. In post-sign mode the newest day
                // is drawn as not yet reached so animateSignProgress can fill it in; for example,
                // day 3 draws yellow only through day 2.
                if (mode == MODE_COIN_MALL && animDay > 1) {
                    animDay--;
                }
                // Clears the previous line before adding fresh items, so child indexes match day
                // slots starting at 0.
                signLineLayout.removeAllViews();
                View signLineItemview = null;
                signLineItemview = View.inflate(getContext(), R.layout.sign_animation_line_item, null);
                SignAnimationView signAnim = (SignAnimationView) signLineItemview.findViewById(R.id.anim_view);

                TextView dayView = (TextView) signLineItemview.findViewById(R.id.tv_days);
                signAnim.setLineWidth(0);
                signAnim.setScoreTitle("+1");
                // The first item stands for day 1 and turns yellow once at least one day is
                // reached; it has no connecting line (width 0).
                if (animDay < 1) {
                    signAnim.setTypeDraw(0);
                    dayView.setTextColor(getContext().getResources().getColor(R.color.black_c));
                } else {
                    signAnim.setTypeDraw(1);
                    dayView.setTextColor(getContext().getResources().getColor(R.color.eco_sign_yellow_color));
                }
                dayView.setText("");
                signLineLayout.addView(signLineItemview);
                LinearLayout.LayoutParams lineItemparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Loop item i is the link to day i + 1. Its label shows i + 1, and its score comes
                // from rewards.get(i) when the list is long enough, otherwise "+1".
                for (int i = 1; i < allSignCount; i++) {

                    View signLineAnimItemview = View.inflate(getContext(), R.layout.sign_animation_line_item, null);
                    SignAnimationView signLineAnim = (SignAnimationView) signLineAnimItemview.findViewById(R.id.anim_view);
                    TextView dayTv = (TextView) signLineAnimItemview.findViewById(R.id.tv_days);
                    // Each link's line spans the computed gap.
                    signLineAnim.setLineWidth(ItemMargin);
                    if (rewards != null && rewards.size() >= i) {
                        signLineAnim.setScoreTitle("+" + String.valueOf(rewards.get(i)));
                    } else {
                        signLineAnim.setScoreTitle("+1");
                    }
                    // The pre-increment shows i + 1 as the label; the following decrement restores
                    // the loop index.
                    dayTv.setText(++i + "");
                    i--;
                    // Item i is yellow while i <= animDay - 1. With animDay 2 and 7 days, items 0
                    // and 1 are yellow and items 2 to 6 are black.
                    if (animDay - 1 >= i) {
                        dayTv.setTextColor(getContext().getResources().getColor(R.color.eco_sign_yellow_color));
                        signLineAnim.setTypeDraw(1);

                        if (animDay - 1 == i) {
                            signLineAnim.setIsDrawDay(true);
                        } else {
                            signLineAnim.setIsDrawDay(false);
                        }
                    } else {
                        dayTv.setTextColor(getContext().getResources().getColor(R.color.black_c));
                        signLineAnim.setTypeDraw(0);
                        if (i == allSignCount - 1) {
                            signLineAnim.setIsDrawDay(true);
                        }
                    }
                    // The last slot shows a gift instead of a score.
                    if (i == allSignCount - 1) {
                        signLineAnim.setScoreTitle("");
                        signLineAnim.setDrawSignGift(true);
                    }
                    signLineAnim.setIsDrawDay(false);
                    // Each link is added at wrap-content size; the link's own line width carries
                    // the gap.
                    signLineLayout.addView(signLineAnimItemview, lineItemparams);
                }


                // 要动画的部分
                int dayMargin = animDay * dayItemWidth + (animDay - 1) * ItemMargin - (int) (dayItemWidth / 2.0);
                // Only post-sign draws past day 1 animate. animIndex = animDay + 1 equals the
                // original day; for example, day 3 animates slot 3, which is child index 2.
                if (mode == MODE_COIN_MALL && lastAnimatedDay > 1) {
                    // we have to animate the progress of the yellow.

                    int animIndex = animDay + 1;
                    if (animIndex > 1) {

                        animateSignProgress(animIndex);

                    }
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 设置签到daytext属性
     */

    public void setSignText(String text, int styleType, View signTextDayView, int lineItemMargin) {
        // Styles the day label in signTextDayView by type. Type 0 is black and left; type 1 is
        // colour_d and left; type 7 is colour_d and right, with the second label hidden. Any other
        // type is colour_d with a left margin that centres the text on lineItemMargin.
        if (PatchProxy.proxy(new Object[]{text, new Integer(styleType), signTextDayView, new Integer(lineItemMargin)}, this, redirect, false, 9407, new Class[]{String.class, int.class, View.class, int.class}, Void.TYPE).isSupported)
            return;
        if (styleType == 0) {
            applyTextStyle(text, R.color.black_b, Gravity.LEFT, signTextDayView, -1);
        } else if (styleType == 1) {
            applyTextStyle(text, R.color.colour_d, Gravity.LEFT, signTextDayView, -1);
        } else if (styleType == 7) {
            applyTextStyle(text, R.color.colour_d, Gravity.RIGHT, signTextDayView, -1);
            TextView lineSecondTextDay = (TextView) signTextDayView.findViewById(R.id.tv_sign_text_day_other);
            if (lineSecondTextDay != null)
                lineSecondTextDay.setVisibility(View.GONE);
        } else {
            // The margin subtracts half the text width measured at 12sp; for example,
            // lineItemMargin 200 and a 40px text give 180px.
            int textMargin = lineItemMargin - (int) (TextMeasureUtils.getTextWidth(text, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, activity.getResources().getDisplayMetrics())) / 2.0f);
            applyTextStyle(text, R.color.colour_d, Gravity.LEFT, signTextDayView, textMargin);
        }

    }

    /**
     * Sets text, 12sp size and colour on tv_sign_text_day and replaces its layout params; a
     * marginLeft of -1 means no left margin.
     */
    private void applyTextStyle(String text, int textColor, int gravity, View signtextdayView, int marginLeft) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(textColor), new Integer(gravity), signtextdayView, new Integer(marginLeft)}, this, redirect, false, 9408, new Class[]{String.class, int.class, int.class, View.class, int.class}, Void.TYPE).isSupported)
            return;
        TextView signTextDay = (TextView) signtextdayView.findViewById(R.id.tv_sign_text_day);
        if (signTextDay != null) {
            signTextDay.setText(text);
            signTextDay.setTextSize(12);
            signTextDay.setTextColor(activity.getResources().getColor(textColor));
            RelativeLayout.LayoutParams signTextDayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // RIGHT anchors to the parent's right edge; every other gravity anchors left.
            if (gravity == Gravity.RIGHT) {
                signTextDayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                signTextDayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            } else {
                signTextDayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            signTextDayParams.setMargins(marginLeft == -1 ? 0 : marginLeft, 0, 0, 0);
            signTextDay.setLayoutParams(signTextDayParams);

        }
    }

    /**
     * Caches the screen width and the pixel width of the normal day icon, found by decoding the
     * drawable; drawSignLine and animateSignProgress use both.
     */
    private void measureLayout() {
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9409, new Class[]{},
                Void.TYPE).isSupported)
            return;
        screenWidth = ScreenUtils.getScreenWidth(activity.getApplicationContext());//得到屏幕宽度
        dayItemWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.apk_check_normal).getWidth();//得到daySign的宽度

    }

    /**
     * 用于动画展示黄色进度条进度.
     *
     * @param animIndex
     */
    private void animateSignProgress(final int animIndex) {
        // After 500 ms, on the UI thread, it sets the previous slot to yellow and switches slot
        // animIndex to the animated draw type at full progress. It then shows animIndex as the day
        // text, or the coin-mall label. The child indexes assume drawSignLine has just rebuilt
        // signLineLayout.
        if (PatchProxy.proxy(new Object[]{new Integer(animIndex)}, this, redirect, false, 9410,
                new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // Slot 1 has no link to animate, so nothing is scheduled.
        if (animIndex <= 1)
            return;
        if (animTimer == null) {
            animTimer = new Timer();
        }
        animTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9416, new Class[]{}, Void.TYPE).isSupported)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9417,
                                new Class[]{}, Void.TYPE).isSupported)
                            return;
                        try {
                            //采用动画效果
                            //最后一次黄色进度条正在加载的天数;
                            if (animIndex - 2 != 0) {
                                // Slot animIndex - 2 is the previous day; when it is the first
                                // item (animIndex 2), that item stays as drawn. For example,
                                // animIndex 3 sets child 1 to yellow and animates child 2.
                                SignAnimationView lastAnimView = (SignAnimationView) signLineLayout.getChildAt(animIndex - 2).findViewById(R.id.anim_view);
                                lastAnimView.setTypeDraw(1);
                                lastAnimView.setIsDrawDay(false);
                            }
                            //当前yellow正在加载的天数
                            SignAnimationView signAnim = (SignAnimationView) signLineLayout.getChildAt(animIndex - 1).findViewById(R.id.anim_view);
                            signAnim.setIsDrawDay(false);
                            signAnim.setTypeDraw(2);
                            signAnim.setProgress(100);
                            int ItemMargin = (screenWidth - ScreenUtils.dp2px(activity.getApplicationContext(), 30) - signDays * dayItemWidth)
                                    / (signDays - 1);//计算边距
                            int dayMargin = animIndex * dayItemWidth + (animIndex - 1) * ItemMargin - (int) (dayItemWidth / 2.0);
                            // The label follows the field mode, not drawSignLine's mode argument.
                            if (mode == MODE_DEFAULT) {
                                signDayView.setText("" + animIndex + "");
                            } else {
                                signDayView.setText(getResources()
                                        .getString(R.string.coin_mall));
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });

            }
        }, 500);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Updates the avatar and nickname when logged in; when logged out, it leaves the
        // containers as they are.
        if (PatchProxy.proxy(new Object[]{}, this, redirect, false, 9411, new Class[]{},
                Void.TYPE).isSupported)
            return;
        if (LinkJumpManager.getInstance().isLogin()) { // the user has logged in already.
            noLoginContainer.setVisibility(View.GONE);
            loginContainer.setVisibility(View.VISIBLE);

            if (signCallback != null) {
                signCallback.showUserPhoto(userAvatar);
            }

            String nickname = LinkJumpManager.getInstance().getNickname();
            // An empty nickname shows a placeholder string instead.
            if (StringUtils.isEmpty(nickname)) {
                userNameView.setText(R.string.not_nickname_set_yet);
            } else {
                userNameView.setText(nickname);
            }

        }
    }

    /**
     * 设置普惠签到的天数
     */
    @SuppressLint("ResourceAsColor")
    public void setCheckAndBannerData(final CheckDataModel checkModel) {
        // Applies check data: notifies the ucoin listener, then stores and shows the coin total.
        // It sets the sign status and button style from today_check and may auto-sign. It then
        // draws the line in load mode, with continuous as the reached day and continuous_check as
        // the slot count.
        if (PatchProxy.proxy(new Object[]{checkModel}, this, redirect, false, 9412,
                new Class[]{CheckDataModel.class}, Void.TYPE).isSupported)
            return;
        if (getOnUcoinDataListener() != null) {
            getOnUcoinDataListener().onUcoinData(checkModel);
        }
        signDays = checkModel.continuous_check;
        if (checkModel != null) {
            int coins = checkModel.total_currency;

            // Coins are saved per user under the user id followed by "coin".
            PreferenceUtils.saveInt(
                    UserController.getInstance().getUserId(getContext()) + "coin", coins, getContext());
            coinView.setText("" + coins);
            if (signCallback != null)
                signCallback.updateCoinNumber("" + coins);


            // Signed today: status 1001 and red text on the pressed-style background, showing the
            // continuous count in default mode.
            if (checkModel.today_check) {
                LinkJumpManager.getInstance().setSignStatus(1001);
                if (mode == MODE_DEFAULT)
                    signDayView.setText("" + checkModel.continuous + "");
                else
                    signDayView.setText(getResources().getString(
                            R.string.coin_mall));
                signDayView.setTextColor(getResources().getColor(R.color.red_b));
                signLayout
                        .setBackgroundResource(R.drawable.apk_check_redbg_up);
            } else {
                // Not signed: status 1000 and empty white text on the plain background.
                LinkJumpManager.getInstance().setSignStatus(1000);
                int normalCoin = checkModel.normal_check_coin;
                int extraCoin = 0;
                if (checkModel.continuous + 1 == checkModel.continuous_check) {
                    extraCoin = checkModel.normal_check_coin + checkModel.extra_coin;
                }
                signDayView.setText("");
                signDayView.setTextColor(getResources().getColor(R.color.white_a));
                signLayout.setBackgroundResource(R.drawable.apk_check_redbg);
                //未签到时,自动签到
                if (isAutoSign() && (AppModeUtils.isMainApp() || AppModeUtils.isSecondaryApp())) {
                    // Auto-sign makes the same decision as a tap, so it sends a request only when
                    // the request status is not 1002.
                    handleSignClick(activity);
                }

            }
            // Load mode draws without animation; the rewards come from earn_coin, indexed by slot.
            drawSignLine(0, checkModel.continuous, checkModel.continuous_check, checkModel.earn_coin);

        } else {
            // With no model, the button gets the unsigned style and the line is drawn with zero
            // days and zero slots. If no later day was drawn before, only the grey first item
            // appears and the loop adds nothing.
            signDayView.setText("");
            signDayView.setTextColor(getResources().getColor(R.color.white_a));
            signLayout.setBackgroundResource(R.drawable.apk_check_redbg);
            List<Integer> list = new ArrayList<>();
            list.add(1);
            list.add(1);
            list.add(1);
            list.add(1);
            list.add(1);
            list.add(1);
            list.add(1);
            drawSignLine(0, 0, 0, list);
        }

    }

    /**
     * setCheckAndBannerData and applySignResult overwrite this value again.
     */
    public void setContinuousCheck(int continuousCheck) {
        this.signDays = continuousCheck;
    }

    /**
     * Returns this for chaining; affects only labels drawn after the call.
     */
    public SignView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public OnUcoinDataListener getOnUcoinDataListener() {
        return ucoinDataListener;
    }

    public void setOnUcoinDataListener(OnUcoinDataListener ucoinDataListener) {
        this.ucoinDataListener = ucoinDataListener;
    }
}
