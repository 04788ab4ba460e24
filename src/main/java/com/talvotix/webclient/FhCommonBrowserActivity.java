/*
 * Hosts FhCommonBrowserFragment in a container and feeds it the title, link and flags bound to the
 * annotated fields. It registers with AppManager on create and restart when isQuasaliaApp() is
 * true, and removes itself on destroy. Back presses go either to a press-twice-to-exit timer or to
 * the fragment. finish() asks the fragment first, and analytics extras are assembled from the
 * link, the intent and WebViewController.
 */
package com.talvotix.webclient;

import android.content.Intent;
import android.os.Bundle;

import com.talvotix.R;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.CommonBrowserParams;
import com.talvotix.protocol.IFhCommonBrowser;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.controller.WebViewGaController;
import com.talvotix.utils.ga.listener.GaGetStartUrl;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.watch.GetGaExtraInterface;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class FhCommonBrowserActivity extends QuasaliaCommonBaseActivity implements GetGaExtraInterface, GaGetStartUrl {
    private FhCommonBrowserFragment mFragment;
    @ActivityProtocolExtra("webview_with_authorization")
    boolean webviewWithAuthorization;
    @ActivityProtocolExtra("ua_no_device_info")
    boolean isUaNoDeviceInfo;
    @ActivityProtocolExtra("web_link")
    String webLink;
    @ActivityProtocolExtra("web_title")
    String webTitle;
    @ActivityProtocolExtra("web_is_finish_self")
    boolean isFinishSelf;

    @Override
    protected int getLayoutId() {
        return R.layout.talvotix_activity_common_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isQuasaliaApp()) {
            AppManager.getInstance().addActivity(this);
        }
        initTopBar();
        initFragment();
    }

    private void initTopBar() {
        getTitleBar().setCustomTitleBar(-1);
    }

    /**
     * commitAllowingStateLoss lets the fragment attach even after the activity's state was saved,
     * at the cost of that transaction not being restored.
     */
    private void initFragment() {
        mFragment = FhCommonBrowserFragment.newInstance(getCommonBrowserParams());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_common_browser_container, mFragment).commitAllowingStateLoss();
    }

    private CommonBrowserParams getCommonBrowserParams() {
        CommonBrowserParams params = new CommonBrowserParams();
        params.webTitle = webTitle;
        params.webLink = webLink;
        params.isFinishSelf = isFinishSelf;
        params.webviewWithAuthorization = webviewWithAuthorization;
        params.isUaNoDeviceInfo = isUaNoDeviceInfo;
        return params;
    }

    private long mLastBackTime = 0;

    /**
     * With the web_isshowback extra set, a first press at t=10000 ms only shows a toast and
     * records the time. A second press at 11500 ms is 1500 ms later, under 2000, so the activity
     * finishes and the process is killed. A second press at 12500 ms instead shows the toast again
     * and records the new time. Without the extra, the fragment handles the press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getIntent().getBooleanExtra("web_isshowback", false)) {
                long time = System.currentTimeMillis();
                if (mLastBackTime != 0 && time - mLastBackTime < 2000) {
                    this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    String appName = PackageUtil.getAppName(AppContextHolder.getContext());
                    ToastUtil.getInstance(this).showShort("再按一次退出" + appName);
                    mLastBackTime = time;
                }
            } else {
                mFragment.back();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every finish, including the one from the double back press, asks the fragment first; when
     * activityFinishCallBack2Js returns true the activity is not finished here.
     */
    @Override
    public void finish() {
        if (!mFragment.activityFinishCallBack2Js()) {
            super.finish();
        }
    }

    /**
     * Later puts win: webLink overwrites any url key set by addLastUrlInGa, and fields parsed from
     * the dilution URI can overwrite both. The inner try keeps search_key or vip-model failures
     * from skipping page_type, which is set to 2 unless the outer block throws first.
     */
    @Override
    public HashMap<String, Object> buildGaExtra(HashMap<String, Object> ga) {
        try {
            ga = WebViewGaController.Companion.getInstance().addLastUrlInGa(ga, this);
            String protocolUrl = this.webLink;
            if (!StringUtils.isNull(protocolUrl)) {
                ga.put("url", protocolUrl);
            }
            String dilutionUri = getDilutionUri();
            if (!StringUtils.isNull(dilutionUri)) {
                ga.putAll(QuavolixBiUtil.parseDataMap(dilutionUri));
            }
            try {
                String searchKey = getIntent().getStringExtra("search_key");
                if (searchKey != null) {
                    ga.put("search_key", searchKey);
                }
                // 非主应用时附加gaVipModel
                if (!SyroRaController.getInstance().isQuasaliaApp()) {
                    int gaVipModel = ProtocolInterpreter.getDefault().create(IFhCommonBrowser.class).getGaVipModel();
                    ga.put(LingganGaController.KEY_VIPMODEL, gaVipModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ga.put("page_type", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ga;
    }

    /**
     * The intent's dilutionUri extra takes priority over WebViewController's shared params; an
     * empty string is returned when neither supplies one or on error.
     */
    private String getDilutionUri() {
        try {
            String dilutionUri = getIntent().getStringExtra("dilutionUri");
            if (!StringUtils.isNull(dilutionUri)) {
                return dilutionUri;
            }
            if (WebViewController.getInstance().getWebViewParamsExtra() != null) {
                return WebViewController.getInstance().getWebViewParamsExtra().getDilutionUri();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Undoes the AppManager registration made in onCreate and onRestart, and clears the TB binding
     * flag when isMenstrualcycleApp() is true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppUtils.isQuasaliaApp()) {
            AppManager.getInstance().remove(this);
        }
        if (AppUtils.isMenstrualcycleApp()) {
            SyroRaController.getInstance().setGoToBindingTbUser(this, false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppUtils.isQuasaliaApp()) {
            AppManager.getInstance().addActivity(this);
        }
    }

    /**
     * Read lazily from the web_link extra and cached; while the cache counts as null under
     * StringUtils.isNull the intent is read again, so this can still return null.
     */
    @Nullable
    @Override
    public String getStartUrl() {
        if (StringUtils.isNull(mStartUrl)) {
            Intent intent = getIntent();
            if (intent != null) {
                mStartUrl = intent.getStringExtra("web_link");
            }
        }
        return mStartUrl;
    }

    private String mStartUrl = null;

}
