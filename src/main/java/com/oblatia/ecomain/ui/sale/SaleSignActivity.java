/*
 * Hosts the sign-in sale page in one of two layouts, chosen in onCreate by SaleStyleManager. In
 * the B style it reads the call path from the intent extras and adds a SaleSignBstyleFragment with
 * an auto-sign flag. Otherwise it builds a custom title bar, shows the loading view and asks
 * SaleChannelPresenter for channel types; the presenter answers through the ISaleChannelView
 * callbacks (updateChannelTypeList, loadFail, updateLoadding, updateHeadTitle), and a
 * SaleSignFragment is then added. Screen positions for a coin animation come from the screen
 * center and, after layout, from the title bar, and are handed to that fragment. The title-bar
 * coin area switches between a sign label and a coin count, and a tap on it opens either the coin
 * page or a login flow that calls initReactView on the fragment when login succeeds.
 */
package com.oblatia.ecomain.ui.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.model.LoginListener;
import com.oblatia.ecobase.manager.SaleStyleManager;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecobase.uri.EcoUriHelper;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.view.ucoin.IUcoinView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.presenter.SaleChannelPresenter;
import com.oblatia.ecomain.presenter.view.ISaleChannelView;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleSignActivity extends EcoBaseActivity implements IUcoinView, ISaleChannelView {
    /**
     * Every method below first asks PatchProxy whether it supports the call for this redirect and
     * a method-specific id. When it does, the call is dispatched through PatchProxy and the rest
     * of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingView loadingView;
    /**
     * Built by parseChannelType in initView with id 1. updateChannelTypeList may replace that id
     * with the first loaded channel's id before showSignFragment creates the fragment from this
     * object.
     */
    SaleChannelTypeDo saleChannelType;
    private SaleChannelPresenter signPresenter;
    private TextView titleText;
    private LoaderImageView titleImage;

    /**
     * Decides which fragment path is taken. parseChannelType defaults it to "/sale/sign" when the
     * extra is absent, while the B-style path in onCreate defaults it to "".
     */
    private String callPath = "";
    /**
     * Set once the title-bar positions have been read, so the global-layout listener does its work
     * a single time even if it fires again before it is removed.
     */
    private boolean locationCaptured;
    /**
     * 动画动画 source View, 该View隐藏
     */
    private int[] sourceLocation = new int[2];
    /**
     * 动画动画 target 目标View, 该View隐藏
     */
    private int[] targetLocation = new int[2];
    // 动画右上角Ucoin View位置
    private int[] ucoinIconLocation = new int[2];
    // 动画右上角签到View位置
    private int[] ucoinSignLocation = new int[2];

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an activity,
     * such as the application context.
     */
    public static Intent getNotifyIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11559, new Class[]{Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11559, new Class[]{Context.class}, Intent.class);
        }
        Intent intent = new Intent(context, SaleSignActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_sign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11560, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11560, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Runs before the style check, so both paths have the screen-center start point.
        initSourceLocation();
        // The B-style branch returns early, so initView never runs on this path: there is no
        // presenter, no loading view lookup and no position capture.
        if (SaleStyleManager.getInstance().isSignBStyle()) {
            titleBarCommon.setCustomTitleBar(-1);
            Bundle arguments = getIntent().getExtras();
            if (arguments != null)
                callPath = arguments.getString("uri-call-path", "");
            showBstyleFragment(null);
            return;
        }
        initView();
    }

    @Override
    public void onPostResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11561, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11561, new Class[0], Void.TYPE);
            return;
        }
        super.onPostResume();
        // Because of the lookup by id, the hidden animation source image is added only on the
        // first resume, and later resumes skip it. It is centered in baseLayout and brought to the
        // front so that, when shown, it draws above its sibling views.
        if (findViewById(R.id.iv_ucoin_animation_source) == null) {
            ImageView view = new ImageView(this);
            view.setVisibility(View.GONE);
            view.setId(R.id.iv_ucoin_animation_source);
            view.setBackgroundResource(R.drawable.ic_ucoin_anim_source);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            baseLayout.addView(view, layoutParams);
            view.bringToFront();
            view.requestLayout();
        }
    }

    /**
     * 加载view
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11562, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11562, new Class[0], Void.TYPE);
            return;
        }
        // Order matters here. parseChannelType sets callPath and the channel type that
        // showSignFragment uses later. The loading view must be found before updateLoadding
        // touches it. setupTitleBar must install the custom title bar before captureLocations
        // looks up its tv_ucoin_sign view.
        saleChannelType = parseChannelType(getIntent());
        loadingView = (LoadingView) findViewById(R.id.sale_home_loading_view);
        signPresenter = new SaleChannelPresenter(this);
        setupTitleBar();
        captureLocations();
        updateLoadding(true, true);
        // After updateLoadding picks a status by network state, the status is overwritten with the
        // value that loadData checks. A tap on the loading view is therefore ignored until
        // updateLoadding changes the status again.
        loadingView.setStatus(111101);
        signPresenter.setRefresh(false);
        signPresenter.loadChannelTypes();

        // Tapping the loading view retries the request through loadData.
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, onIntercept is called and the
                // click is dropped. Otherwise onMethodExit is reported on every return path, and
                // the other click handlers below follow the same pattern.
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11577, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11577, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                loadData();
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });
    }

    /**
     * 获取动画依赖的几个位置
     */
    private void captureLocations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11563, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11563, new Class[0], Void.TYPE);
            return;
        }
        // With no title bar or no sign view, the method returns without registering a listener,
        // and the title-bar position arrays keep their zero values.
        if (titleBarCommon == null)
            return;
        final View ucoinSignView = titleBarCommon.findViewById(R.id.tv_ucoin_sign); // 签到按钮区域
        if (ucoinSignView == null)
            return;
        // The listener fires on every layout pass. It waits until the sign view has a measured
        // width, because positions read before that would not describe the laid-out view.
        ucoinSignView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11578, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11578, new Class[0], Void.TYPE);
                    return;
                }
                if (!locationCaptured && ucoinSignView != null && ucoinSignView.getMeasuredWidth() > 0) {
                    locationCaptured = true;
                    // getLocationInWindow writes the x coordinate into index 0 and the y
                    // coordinate into index 1.
                    ucoinSignView.getLocationInWindow(ucoinSignLocation); // 目标位置, 右上角签到或已签到按钮区域
                    View ivUcoin = titleBarCommon.findViewById(R.id.iv_ucoin_icon);
                    if (ivUcoin != null)
                        ivUcoin.getLocationInWindow(ucoinIconLocation);

                    // 将动画数据给Fragment
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(SaleSignFragment.TAG);
                    // The fragment may already have been added when layout finishes, so the
                    // positions are sent to it again here. showSignFragment also passes the arrays
                    // when it creates the fragment, which covers the case where the fragment is
                    // added later.
                    if (fragment != null && fragment instanceof SaleSignFragment) {
                        ((SaleSignFragment) fragment).setAnimationPoints(sourceLocation, targetLocation, ucoinIconLocation, ucoinSignLocation);
                    }
                    Logger.d("VelmefenActivity", " get location: " + " source x: " + sourceLocation[0] + "" + sourceLocation[1] + ", target x: " + targetLocation[0] + "" + targetLocation[1]);
                    // Removing the listener after the single capture stops the check from running
                    // on every later layout pass.
                    ucoinSignView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * 初始化动画起点位置的view数据, 使动画起点位置为屏幕中心
     */
    private void initSourceLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11564, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11564, new Class[0], Void.TYPE);
            return;
        }

        // For example, a 1080 by 1920 screen gives a start point of (540, 960).
        sourceLocation[0] = ScreenUtils.getScreenWidth(SaleSignActivity.this) / 2;
        sourceLocation[1] = ScreenUtils.getScreenHeight(SaleSignActivity.this) / 2;
    }

    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11565, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11565, new Class[0], Void.TYPE);
            return;
        }
        // This guards against duplicate requests: while the loading view holds this status, a
        // retry is ignored. Otherwise a new non-refresh load starts and the status is set back to
        // the guard value.
        if (loadingView.getStatus() == 111101) {
            return;
        }
        signPresenter.setRefresh(false);
        signPresenter.loadChannelTypes();
        loadingView.setStatus(111101);
    }

    private SaleChannelTypeDo parseChannelType(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 11566, new Class[]{Intent.class}, SaleChannelTypeDo.class)) {
            return (SaleChannelTypeDo) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 11566, new Class[]{Intent.class}, SaleChannelTypeDo.class);
        }
        // Only the call path comes from the intent. The id, channel_type and isSign are fixed
        // values, and channel_name is left empty.
        SaleChannelTypeDo tmpType = new SaleChannelTypeDo();
        Bundle bundle = data.getExtras();
        try {
            // A null bundle and an absent key both give "/sale/sign". The result is stored in
            // callPath as a side effect and is also used as redirect_url.
            callPath = bundle == null ? "/sale/sign" : bundle.getString("uri-call-path", "/sale/sign");
            tmpType.redirect_url = callPath;
            tmpType.id = 1L;
            tmpType.channel_type = 1L;
            tmpType.isSign = true;
            tmpType.channel_name = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpType;
    }

    private void setupTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11567, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11567, new Class[0], Void.TYPE);
            return;
        }
        titleBarCommon.setCustomTitleBar(R.layout.titlebar_sale_channel_sign);
        View view = titleBarCommon.getTitleBar();
        RelativeLayout rlBack = (RelativeLayout) view.findViewById(R.id.title_sale_rl_back);
        RelativeLayout rlSearch = (RelativeLayout) view.findViewById(R.id.title_right_search_rl);
        titleText = view.findViewById(R.id.tv_title);
        // The default title depends on the app mode, following the same rule setTitleText applies
        // to an empty title.
        if (AppModeUtils.isYunqiApp() || AppModeUtils.isYunqiVariantApp()){
            titleText.setText(getResources().getString(R.string.eco_yunqi_default_title));
        }else {
            titleText.setText(getResources().getString(R.string.eco_default_title));
        }
        titleImage = view.findViewById(R.id.sale_sign_image_title);
        rlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                } else if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11579, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11579, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                } else {
                    onBackPressed();
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                }
            }
        });
        // The search button is shown and wired only when the stored preference is true. Otherwise
        // it is hidden and gets no listener.
        boolean isCategorySwitch = PreferenceUtils.getBoolean(getApplicationContext(), "index_category_switch", false);
        if (isCategorySwitch) {
            rlSearch.setVisibility(View.VISIBLE);
            rlSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                        AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                        return;
                    }
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11580, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11580, new Class[]{View.class}, Void.TYPE);
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                        return;
                    }
                    // Sets the current statistics code before logging an event that carries
                    // key=channel, then hands a uri to EcoUriHelper.
                    StatisticsManager.getInstance().setCurrentCode("022");
                    Map<String, Object> map = new ArrayMap<String, Object>();
                    map.put("key", "channel");
                    StatisticsManager.getInstance().onEvent("", 0, map);
                    EcoUriHelper.handleUri(context.getApplicationContext(), "");
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                }
            });
        } else {
            rlSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 更新ucoin,签到,已签到
     *
     * @param isLogin
     * @param count
     */
    @Override
    public void updateUcoin(final boolean isLogin, final int count) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeQuickRedirect, false, 11568, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeQuickRedirect, false, 11568, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // When logged in, the count is shown and the sign label hidden; when logged out, the
        // reverse. For example, isLogin true with count 35 shows "35". Each call replaces the
        // click listener on the coin area.
        View view = titleBarCommon.getTitleBar();
        View ucoinLayout = view.findViewById(R.id.title_right_ucoin_rl);
        ViewUtils.setVisible(ucoinLayout, true);
        TextView ucoinSign = view.findViewById(R.id.tv_ucoin_sign);
        TextView ucoinCount = view.findViewById(R.id.tv_ucoin_count);
        ViewUtils.setVisible(ucoinSign, !isLogin);
        ViewUtils.setVisible(ucoinCount, isLogin);
        ucoinCount.setText(count + "");
        ucoinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11581, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11581, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                // Login state is read from LinkJumpManager at click time rather than from the
                // isLogin argument, so the tap follows the state at that moment.
                if (LinkJumpManager.getInstance().isLoggedIn()) {
                    EcoRouter.getInstance().toUcoinPage(SaleSignActivity.this.getApplicationContext());
                } else {
                    ProtocolInterpreter.getDefault().create(IEcoUserStub.class).handleLogin(SaleSignActivity.this, false, loginCallback);
                }
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });
    }

    @Override
    public void isLogin(boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11569, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11569, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Unlike updateUcoin, this leaves the sign and count views unchanged, and its click always
        // starts the login flow.
        View view = titleBarCommon.getTitleBar();
        View ucoinLayout = view.findViewById(R.id.title_right_ucoin_rl);
        ViewUtils.setVisible(ucoinLayout, true);
        ucoinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11582, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11582, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                ProtocolInterpreter.getDefault().create(IEcoUserStub.class).handleLogin(SaleSignActivity.this, false, loginCallback);
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });
    }

    /**
     * 显示签到页面
     *
     * @param arguments
     */
    private void showSignFragment(Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, 11570, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, 11570, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag = "";
        SaleChannelFragment saleSignFragment = null;

        // Only "/sale/sign" and "/sale/autosign" create a SaleSignFragment. Its tag is the one
        // captureLocations uses to find the fragment after layout.
        if ("/sale/sign".equals(callPath) || "/sale/autosign".equals(callPath)) {
            saleSignFragment = SaleSignFragment.newInstanceFromType(saleChannelType);
            tag = SaleSignFragment.TAG;

            // 赋值动画数据
            ((SaleSignFragment) saleSignFragment).setAnimationPoints(sourceLocation, targetLocation, ucoinIconLocation, ucoinSignLocation);

            ((SaleSignFragment) saleSignFragment).setUcoinView(this); //需要用到当前activity的ucon动画
        }
        if (arguments != null) {
            saleSignFragment.setArgs(arguments);
        }
        ft.add(R.id.container, saleSignFragment, tag);
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // which can happen when a presenter callback arrives late. The fragment added by this
        // commit may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }


    private void showBstyleFragment(Bundle arguments) {

        if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, 11571, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, 11571, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // A null bundle is replaced so that the flag below can always be put.
        if (arguments == null){
            arguments = new Bundle();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // "/sale/sign" puts false and "/sale/autosign" puts true. Any other path, including the ""
        // default from onCreate, leaves the key out of the arguments.
        if ("/sale/sign".equals(callPath)) { //非自动签到 0
            arguments.putBoolean("is_sale_auto_sign",false);
        }else if("/sale/autosign".equals(callPath)) {//自动签到 1
            arguments.putBoolean("is_sale_auto_sign",true);
        }
        SaleSignBstyleFragment saleSignFragment = SaleSignBstyleFragment.newInstance(arguments);
        ft.add(R.id.container, saleSignFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void updateLoadding(boolean show, boolean isShowUcoin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(isShowUcoin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11572, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(isShowUcoin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11572, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // When shown, the status depends on network availability at that moment; when hidden, it
        // is reset to 0. The isShowUcoin argument is not read here.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                loadingView.setStatus(this, 20200001);
            } else {
                loadingView.setStatus(this, 30300001);
            }
        } else {
            loadingView.setStatus(0);
        }
    }

    @Override
    public void loadFail(int msgCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgCode), msg}, this, changeQuickRedirect, false, 11573, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msgCode), msg}, this, changeQuickRedirect, false, 11573, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A code of -1 keeps the loader showing and falls back to the presenter's cache. Any other
        // code hides the loader and still shows the sign fragment with the default channel type.
        if (msgCode == -1) {
            updateLoadding(true, false);
            signPresenter.loadCache(false);
        } else {
            updateLoadding(false, false);
            showSignFragment((Bundle) null);
        }
    }

    @Override
    public void updateChannelTypeList(List<SaleChannelTypeDo> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 11574, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 11574, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Only the first entry's id is used, and a null or empty list keeps the id 1 set by
        // parseChannelType. In both cases the loader is then hidden and the fragment is added.
        if (data != null && data.size() != 0) {
            saleChannelType.id = data.get(0).id;
        }
        updateLoadding(false, false);
        showSignFragment((Bundle) null);
    }

    @Override
    public void updataNotification(NotificationModel model) {

    }

    @Override
    public void updataNotify(List<TodaySaleNotifyModel> models) {

    }

    @Override
    public SaleChannelTypeDo curChannelType() {
        return null;
    }

    @Override
    public void updateHeadTitle(String title, String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{title, imageUrl}, this, changeQuickRedirect, false, 11575, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, imageUrl}, this, changeQuickRedirect, false, 11575, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // A null or empty image url shows the text title through setTitleText and hides the image.
        // A non-empty url loads the image with transparent placeholders and hides the text. If
        // titleImage is null, nothing changes.
        if (TextUtils.isEmpty(imageUrl)) {
            setTitleText(title);
            ViewUtils.setVisible(titleImage, false);
            return;
        }
        if (titleImage != null) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.bgHolder = R.color.bg_transparent;
            options.placeholder = R.drawable.bg_transparent;
            options.failHolder = R.drawable.bg_transparent;
            options.scaleType = ImageView.ScaleType.FIT_CENTER;
            // URLs that PhotoUrlChecker reports as GIF are flagged through isGif in the display
            // options.
            if (PhotoUrlChecker.isGif(imageUrl))
                options.isGif = true;
            ImageLoader2.getInstance().display(getApplicationContext(), titleImage, imageUrl, options, null);
            ViewUtils.setVisible(titleText, false);
        }
    }

    private void setTitleText(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 11576, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 11576, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty title falls back to the default title for the app mode. Nothing happens
        // if the title view was never found.
        if (titleText != null) {
            if (TextUtils.isEmpty(title)) {
                if (AppModeUtils.isYunqiApp() || AppModeUtils.isYunqiVariantApp()){
                        titleText.setText(getResources().getString(R.string.eco_yunqi_default_title));
                    }else {
                        titleText.setText(getResources().getString(R.string.eco_default_title));
                    }
            } else {
                titleText.setText(title);
            }
        }
    }

    /**
     * Both coin-area click handlers use this listener. On success it looks up the fragment by
     * SaleSignFragment's simple class name and calls initReactView on it if present. Failure and
     * cancel only call the base listener.
     */
    private LoginListener loginCallback = new LoginListener() {
        @Override
        public void onSuccess(int actionType, HashMap params) {
            if (PatchProxy.isSupport(new Object[]{new Integer(actionType), params}, this, changeQuickRedirect, false, 11583, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(actionType), params}, this, changeQuickRedirect, false, 11583, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE);
                return;
            }

            super.onSuccess(actionType, params);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(SaleSignFragment.class.getSimpleName());
            if (fragment != null && fragment instanceof SaleSignFragment) {
                ((SaleSignFragment) fragment).initReactView();
            }

        }

        @Override
        public void onFailure(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 11584, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 11584, new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            super.onFailure(activity);
        }

        @Override
        public void onCancel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11585, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11585, new Class[0], Void.TYPE);
                return;
            }
            super.onCancel();
        }
    };
}
