/*
 * Runs the settings screen. It binds views with ButterKnife, then fills rows with cache size,
 * version, the data-saving switch, credit level and login button text, and sends each tap to a
 * protocol page, a browser, another activity or an IUserSetting service created through
 * ProtocolInterpreter. Taps arrive two ways: onViewClick handles the ButterKnife-annotated ids,
 * and onClick handles the rows wired by hand in initRows. The notification switch follows the
 * system notification state and opens system settings, asking for confirmation first when
 * notifications are on. Login state comes from Session and is refreshed on FhLoginStatusEvent
 * through EventBus, which is registered in initializeData and unregistered in onDestroy.
 */
package com.quasalia.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.update.UpdateChecker;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.LogoutController;
import com.quasalia.entity.CreditInfo;
import com.quasalia.entity.MyTab;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.utils.CacheFileUtils;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UmengEventTracker;
import com.talvotix.entity.Result;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IUserSetting;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AbsFragmentActivity
        implements View.OnClickListener, OnDialogListener {
    @BindView(R.id.tvGoSetting)
    TextView mTvGoSetting;
    @BindView(R.id.tv_notify_off_help_info)
    TextView mTvNotifyOffInfo;
    @BindView(R.id.viewNotificationLine)
    View viewNotificationLine;
    /**
     * Tapping the CheckBox toggles it before any handler runs, so invokeMessageNotification resets
     * it from the system state at once; the switch only changes for real after the user acts in
     * system settings.
     */
    @BindView(R.id.switch_notify_btn)
    CheckBox mNotifySwitch;
    @BindView(R.id.mActionRowLabel)
    TextView mActionRowLabel;
    /**
     * Shown together with vDivide only when the credit request returns a level string from "1" to
     * "4"; every other outcome that calls setCreditVisable hides both.
     */
    @BindView(R.id.rlCredit)
    RelativeLayout rlCredit;
    @BindView(R.id.tv_credit_level)
    TextView tvCreditLevel;
    @BindView((R.id.mTopBarBack))
    ImageView mTopBarBack;
    @BindView((R.id.btn_login_out))
    Button mBtnLoginOut;

    /**
     * Hidden unless the session holds a non-empty kids protection URL, so its click handler never
     * runs without a target.
     */
    @BindView((R.id.rl_juvenile_report))
    RelativeLayout rlJuvenileReport;

    /**
     * initializeViews and the click handlers dereference this without a null check, so
     * setContentView must create it before those run.
     */
    private Session mSession;

    /**
     * Formatted size of the image cache directory, shown in the cache row by initRowsData; set to
     * "0.00B" after a clear instead of being measured again.
     */
    private String cacheSize;

    private MaterialDialog mDialogIsClosePush;
    private MaterialDialog mDialogOut;
    private RelativeLayout rlMyInfo;
    private UserInfo userInfo;

    /**
     * Target of the credit row, saved from the first entry of a successful credit response; the
     * credit row click does nothing while this is not valid text.
     */
    private String targetUrl;

    private UpdateChecker updateChecker;
    private PermissionPageUtil mPermissionPageUtil;
    /**
     * Built on first use in invokeMessageNotification and then reused; this activity is its
     * listener through onLeftClick and onRightClick.
     */
    private GeneralDialog mNotificationDialog;//消息通知弹窗

    private String mKidsProjectUrl; //儿童项目地址

    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, so the bound view fields
     * must not be used after that.
     */
    private Unbinder bind;

    @BindView(R.id.vDivide)
    View vDivide;

    /**
     * 设置当前页面的布局文件
     */
    @Override
    protected void setContentView() {
        // The layout has to be set before ButterKnife.bind, because binding looks up each
        // annotated id in the current content view.
        setContentView(R.layout.activity_setting);
        bind = ButterKnife.bind(this);
        mSession = Session.newInstance(this);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        initRows();
        setLoginButtonTxt();
        initLogOutDialog();
        // Concatenating with an empty string turns the formatted app name into the String set on
        // the about row label.
        mActionRowLabel.setText(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.about_quasalia)) + "");

        initCreditLevel();

        initNotifiSwitchBtn();
        // Kept in a field because the juvenile report click passes this exact URL to TurnChain.
        String protectUrl = mSession.getKidsProtectUrl();
        mKidsProjectUrl = protectUrl;

        // The row's visibility follows the same emptiness check, so a missing URL hides the entry
        // instead of leaving a dead row.
        rlJuvenileReport.setVisibility(EmptyCheckUtil.isNotEmpty(protectUrl) ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取初始化数据
     */
    @Override
    protected void initializeData() {
        // The cache directory is measured once, when data is first loaded; later refreshes of the
        // cache row reuse this string unless a clear resets it.
        cacheSize = CacheFileUtils.formatFileSize(CacheFileUtils.getDirSize(new File(CacheFileUtils.getImageDir())));
        LogUtil.d("cacheSize:" + cacheSize);

        // Registration here is paired with unregistration in onDestroy; without it neither
        // onEventMainThread subscriber would receive events.
        EventBusHelper2.register(this);
    }

    @OnClick({R.id.mTopBarBack, R.id.btn_login_out, R.id.rl_privacy, R.id.rl_privacy_setting,
            R.id.rl_privacy_summary, R.id.rl_personal_info, R.id.rl_share_info,
            R.id.rl_privacy_policy, R.id.rl_user_protocol, R.id.rl_help, R.id.switch_notify_btn,
            R.id.rl_juvenile_report, R.id.rl_app_permission})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // initilizeTopBar also gives this view a FinishClickListener; a view holds only one
            // click listener, but both handlers call finish, so back closes the page either way.
            case R.id.mTopBarBack:
                finish();
                break;
            case R.id.rl_privacy_summary:
                RouteUtil.openProtocolWithText(this, "protocol_summary");
                break;
            case R.id.rl_personal_info:
                RouteUtil.openProtocolWithText(this, "protocol_userinfo_collection");
                break;
            case R.id.rl_share_info:
                RouteUtil.openProtocolWithText(this, "protocol_share_info");
                break;
            case R.id.rl_privacy_setting:
                Intent intent = new Intent(this,PrivacySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_privacy_policy:
                RouteUtil.openProtocolWithText(this, "pravicy_policy");
                break;
            case R.id.rl_privacy:
                RouteUtil.openPrivacy(this);
                break;
            case R.id.rl_user_protocol:
                RouteUtil.openProtocolWithText(this, "user_protocol");
                break;
            case R.id.rl_juvenile_report:
                //儿童项目访问地址
                TurnChain.goToPage(mActivity,
                        mKidsProjectUrl, null);
                // The click statistic is sent after navigation starts, whatever TurnChain does
                // with the URL.
                uploadSetMinorReportClick();

                break;
            case R.id.rl_app_permission:
                RouteUtil.openProtocolWithText(this, "protocol_permission");

                break;
            case R.id.btn_login_out:
                // A logged-in user gets a logout confirmation; a logged-out user is sent to the
                // login flow by protocol URI, so the same button doubles as a login button,
                // matching the text from setLoginButtonTxt.
                if (mSession.isLogin()) {
                    UmengEventTracker.onMySettings(this, "退出账号");
                    // The checks skip showing the dialog when the activity is closing, when it was
                    // never built, or when it is already on screen, so repeated taps do not stack
                    // windows.
                    if(!isFinishing() && mDialogOut!=null && !mDialogOut.isShowing())
                    {
                        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction,"login_out","login_out");
                        mDialogOut.show();
                    }
                } else {
                    //未登录,则跳转登录页面进行登录
                    ProtocolUriManager.getInstance().parserUri("quasalia:///check/login");
                    // Returning here instead of breaking has the same effect, because nothing
                    // follows the switch.
                    return;
                }
                break;
            case R.id.rl_help:
                com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
                boolean hasAudio = rxPermissions.isGranted(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                boolean hasRecord = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);
                // Both audio permissions count; if either one is not granted, the help flow is
                // treated as lacking permissions.
                boolean haQiyuPermission = hasAudio && hasRecord;
                //首次启动或升级后缺少音频权限时先弹出提示
                if (mSession.isFirstLaunchOrUpdate()
                        && mSession.isShowQiYuPermissionsDialog()
                        && !haQiyuPermission) {
                    // The prompt appears only when all three hold: first launch or update, the
                    // session flag still set, and a missing permission. Otherwise help opens at
                    // once with the same statistic.
                    MaterialDialog mDialogIsClosePush = DialogUtil.createDialog(this,
                            "提示",
                            R.color.black,
                            getResources().getString(R.string.permissions_service),
                            R.color.black,
                            "取消",
                            R.color.material_dialog_left_text_color,
                            "去设置",
                            R.color.common_main_color,
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    // Cancel only closes the prompt; help is not opened and the
                                    // session flag stays set, so the prompt can show again on a
                                    // later tap.
                                    super.onNegative(dialog);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();
                                    // Clearing the flag means a later tap goes straight to
                                    // helpClick, even if the permissions are still missing.
                                    mSession.setShowQiYuPermissionsDialog(false);
                                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction,"my","my_help");
                                    helpClick();
                                }
                            }, true);

                    mDialogIsClosePush.show();
                } else {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction,"my","my_help");
                    helpClick();
                }
                break;
            case R.id.switch_notify_btn:
                // The toggle logic lives in invokeMessageNotification so that the switch's own
                // change of state can be overridden there.
                invokeMessageNotification();
                break;
            default:
                break;
        }
    }

    /**
     * Requests logout from the server and ends the local session only when the reply parses into a
     * Result; the fields of the Result are not checked. With no network it returns before any
     * request is made.
     */
    protected void loginOut() {
        if (!NetUtil.isNetworkAvailable(this, true)) {
            return;
        }
        String url = QuasaliaApiUrls.getInstance().getLoginOut();
        HttpClientUtil.getInstance().get(
                this, url,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // The progress indicator started in onStart is stopped on both success and
                        // failure, so it cannot stay on screen after the request ends.
                        stopProgress();
                        // An empty body, invalid text or an unparseable reply stops here with
                        // nothing shown, so the user stays logged in on this screen without a
                        // message.
                        if (TextFormatUtils
                                .isBytesNotEmpty(responseBody)) {
                            String json = new String(responseBody);
                            if (TextFormatUtils.isValidText(json)) {
                                LogUtil.d("onSuccess:" + json);
                                Result result = JsonUtil.fromJson(
                                        json, Result.class);
                                if (result != null) {
                                    // Local logout runs before finish, using the activity as
                                    // context while it is still alive.
                                    LogoutController.getInstance().logout2(SettingActivity.this.mActivity);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        startProgress();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        stopProgress();
                        // Failures are reported and a retry toast is shown; the session is left
                        // untouched.
                        CrashReporter.reportTryCatchException(SettingActivity.this.mActivity,error);
                        ToastUtil.getInstance(SettingActivity.this)
                                .showShort("当前网络不稳定，请重试");
                    }
                });

    }

    /**
     * Builds the logout confirmation once; the btn_login_out case only shows this instance, so it
     * has to exist before any tap on that button.
     */
    private void initLogOutDialog(){
        mDialogOut = DialogUtil.createDialog(SettingActivity.this,
                "提示",
                R.color.black,
                "确定要退出登录吗?",
                R.color.black,
                "取消",
                R.color.material_dialog_left_text_color,
                "退出",
                R.color.common_main_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        UmengEventTracker.onLogout(SettingActivity.this, "取消");
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        UmengEventTracker.onLogout(SettingActivity.this, "退出");
                        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction,"login_out","login_out_confirm");
                        // The actual logout is delegated to the IUserSetting implementation
                        // created through ProtocolInterpreter, not done in this class.
                        ProtocolInterpreter.getDefault().create(IUserSetting.class).loginOut(mActivity);//退出登录
                    }
                },
                true);
    }

    /**
     * 帮助点击事件
     */
    private void helpClick() {
        // The user info is read fresh from the session on every tap, so newly synced tabs take
        // effect without reopening the page.
        userInfo = TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class);
        String defaultUrl = QuasaliaApiUrls.getInstance().getHelpAndFeedbackDefUrl();
        if (userInfo != null) {
            List<MyTab> tabs = userInfo.getMyTabs();
            // The first tab of type 6 with a non-empty target URL wins. For example, tabs typed
            // [3, 6 with an empty URL, 6 with URL X] give X, because the empty one is skipped and
            // the loop goes on; with no match, or no user info, the default help URL is kept.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getType() == 6) { //帮助中心为6
                    if (EmptyCheckUtil.isNotEmpty(tabs.get(i).getTargetUrl())) {
                        defaultUrl = tabs.get(i).getTargetUrl();
                        break;
                    }
                }
            }
        }

        RouteUtil.openBrowserWithSearchPop(this, defaultUrl, "", 1);

    }

    /**
     * 初始化设置消息通知按钮状态
     */
    private void initNotifiSwitchBtn() {
        // The checked state always comes from the system notification setting, never from a stored
        // preference.
        mNotifySwitch.setChecked(isSystemOpenPush());
    }

    /**
     * 开启或关闭消息通知
     */
    private void invokeMessageNotification() {
        // Undoes the toggle that the tap itself caused, so the switch keeps showing the real
        // system state while the user decides.
        initNotifiSwitchBtn();
        // With notifications off, system settings are opened directly; with them on, the user
        // confirms first, and onRightClick then opens the same settings page, where notifications
        // can be turned off.
        if (!isSystemOpenPush()) {
            jumpNotificationSetting();
        } else {
            // The dialog is created once and reused on later taps, since its content and listener
            // never change.
            if (mNotificationDialog == null) {
                mNotificationDialog = new GeneralDialog.Builder(this)
                        .setContent("确定不再接收\n示例应用的消息通知吗？")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确定")
                        .setOnDialogListener(this)
                        .build();
            }
            // Showing a dialog while the activity is finishing would attach a window to a closing
            // activity, so that case is skipped.
            if (mNotificationDialog != null && !isFinishing()) {
                mNotificationDialog.show();
            }
        }
    }

    /**
     * 判断系统通知是否开启
     */
    private boolean isSystemOpenPush() {
        // Reads the system-level setting each call, so the result reflects changes made outside
        // the app.
        return PushStateManager.getInstance().isSystemNotificationEnabled();
    }

    /**
     * 系统修改消息通知
     */
    private void jumpNotificationSetting() {
        // The helper is created lazily on the first jump and reused after that.
        if (mPermissionPageUtil == null) {
            mPermissionPageUtil = new PermissionPageUtil(this);
        }
        mPermissionPageUtil.jumpNotificationSetting();
    }

    private void initCreditLevel() {
        // The credit row's visibility is decided only by this request; while it is pending, the
        // row keeps whatever visibility it has.
        HttpClientUtil.getInstance().get(this, QuasaliaApiUrls.getInstance().getCreditLevel(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body or invalid text falls through without calling setCreditVisable, so
                // the row is left as it was in those two cases.
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    String json = new String(responseBody);
                    if (TextFormatUtils.isValidText(json)) {
                        CreditInfo creditInfo = JsonUtil.fromJson(json, CreditInfo.class);
                        if (creditInfo != null) {
                            // Only rt equal to 1 with at least one result entry shows the row; a
                            // null parse, any other rt, or an empty or null list hides it.
                            if (creditInfo.getRt() == 1) {
                                List<CreditInfo.ResultBean> result = creditInfo.getResult();
                                if (result != null && result.size() > 0) {
                                    CreditInfo.ResultBean resultBean = result.get(0);
                                    String level = resultBean.getContent();
                                    // Only the first result entry is used; its URL is saved for
                                    // the rlCredit click before the row is made visible.
                                    targetUrl = resultBean.getTargetUrl();

                                    // The row is shown before the level is applied because
                                    // setCreditLevel hides it again for any level other than "1"
                                    // to "4".
                                    setCreditVisable(true);
                                    setCreditLevel(level);

                                } else {
                                    setCreditVisable(false);
                                }
                            } else {
                                setCreditVisable(false);
                            }
                        } else {
                            setCreditVisable(false);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request hides the row, so no stale or empty credit entry stays visible.
                setCreditVisable(false);
            }
        });


    }

    /**
     * The row and its divider are always switched together, and neither changes while rlCredit is
     * not bound.
     */
    private void setCreditVisable(boolean visible) {
        if (visible) {
            if (rlCredit != null) {
                rlCredit.setVisibility(View.VISIBLE);
                vDivide.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlCredit != null) {
                rlCredit.setVisibility(View.GONE);
                vDivide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps level strings "1" to "4" to a label and a background drawable. Any other value, null
     * included, hides the whole credit row through setCreditVisable, not just the label.
     */
    private void setCreditLevel(String level) {
        if (tvCreditLevel != null) {
            if ("1".equals(level)) {
                tvCreditLevel.setVisibility(View.VISIBLE);
                tvCreditLevel.setText("信用一般");
                // View.setBackground exists only from API 16 (JELLY_BEAN); older devices take the
                // resource-id setter, which gives the same drawable.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_nomal_bg));
                } else {
                    tvCreditLevel.setBackgroundResource(R.drawable.credit_nomal_bg);
                }
            } else if ("2".equals(level)) {
                tvCreditLevel.setVisibility(View.VISIBLE);
                tvCreditLevel.setText("信用良好");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_good_bg));
                } else {
                    tvCreditLevel.setBackgroundResource(R.drawable.credit_good_bg);
                }
            } else if ("3".equals(level)) {
                tvCreditLevel.setVisibility(View.VISIBLE);
                tvCreditLevel.setText("信用优秀");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_excellent_bg));
                } else {
                    tvCreditLevel.setBackgroundResource(R.drawable.credit_excellent_bg);
                }
            } else if ("4".equals(level)) {
                tvCreditLevel.setVisibility(View.VISIBLE);
                tvCreditLevel.setText("信用极好");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_prefect_bg));
                } else {
                    tvCreditLevel.setBackgroundResource(R.drawable.credit_prefect_bg);
                }
            } else {
                setCreditVisable(false);
            }
        }

    }

    /**
     * Deletes a file, or a directory tree depth-first: a directory's children go first, because
     * File.delete does not remove a directory that still has entries. A path that does not exist
     * is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // Runs for both files and directories; for a directory it comes after its contents
            // have been removed.
            file.delete();
        }
    }

    /**
     * The back arrow gets a FinishClickListener and the title is fixed to the settings label.
     */
    private void initilizeTopBar() {
        ((ImageView) findViewById(R.id.mTopBarBack)).setOnClickListener(new FinishClickListener(this));
        TextView text = (TextView) findViewById(R.id.mTopBarText);
        text.setText("设置");
    }

    /**
     * These rows go through the activity's own onClick, not onViewClick. The method also runs
     * again after a cache clear, so it can be called more than once; setting the same listeners
     * again is harmless.
     */
    private void initRows() {
        RelativeLayout moreClear = (RelativeLayout) findViewById(R.id.moreClear);
        RelativeLayout moreUpdate = (RelativeLayout) findViewById(R.id.moreUpdate);
        RelativeLayout moreAbout = (RelativeLayout) findViewById(R.id.moreAbout);
        rlMyInfo = (RelativeLayout) findViewById(R.id.rlMyInfo);
        moreClear.setOnClickListener(this);
        moreUpdate.setOnClickListener(this);
        moreAbout.setOnClickListener(this);
        rlMyInfo.setOnClickListener(this);
        // rlCredit comes from ButterKnife, so this line needs binding to have happened first; the
        // other rows here are looked up by id directly.
        rlCredit.setOnClickListener(this);
        initRowsData();
    }

    /**
     * Fills the row texts and the data-saving switch from cacheSize and the session; when called
     * after a cache clear, it picks up the "0.00B" value.
     */
    private void initRowsData() {
        TextView textView = (TextView) findViewById(R.id.more_huancun);
        textView.setText(cacheSize);
        TextView tvVersionCode = (TextView) findViewById(R.id.tvVersionCode);
        String versionName = mSession.getVersionName();
        if (TextFormatUtils.isValidText(versionName)) {
            // The version row is left at its layout text when the session has no valid version
            // name.
            tvVersionCode.setText("版本" + versionName);
        }

        CheckBox cbSaveFlowSwitch = (CheckBox) findViewById(R.id.cbSaveFlowSwitch);
        // Only flow model 1 counts as on; any other stored value shows the switch off.
        if (mSession.getFlowModel() == 1) {
            cbSaveFlowSwitch.setChecked(true);
        } else {
            cbSaveFlowSwitch.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so on the first run the sync does
        // not write back to the session. On later runs the earlier listener fires but stores the
        // value that was just read.
        cbSaveFlowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mSession.setFlowModel(1);
                } else {
                    mSession.setFlowModel(0);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreClear:
                // The displayed size is set to zero rather than measured again after the clear,
                // and initRows then redraws the row with it.
                cacheSize = "0.00B";

                ProtocolInterpreter.getDefault().create(IUserSetting.class).cleanCache(mActivity);//清除缓存

                initRows();
                break;
            case R.id.moreUpdate:
                // The new-version marker is hidden as soon as the user asks for an update check,
                // before the check itself starts.
                findViewById(R.id.img_find_version).setVisibility(View.INVISIBLE);
                ProtocolInterpreter.getDefault().create(IUserSetting.class).checkUpdate(mActivity);//检查新版更新
                break;
            case R.id.moreAbout:
                UmengEventTracker.onMySettings(this, AppSettingUtil.getInstance().getAppNameFormat(
                        getResources().getString(R.string.about_quasalia)));
                QuavolixDilutions.getInstance().openWithStringParams("quasalia", "/ui/about", "");
                break;
            case R.id.rlMyInfo:
                QuavolixDilutions.getInstance().openWithStringParams("quasalia", "/ui/userInfo", "");
                break;
            case R.id.rlCredit:
                // Nothing opens until the credit request has saved a valid targetUrl. The URL
                // passes through getBasicUrl and then checkUnid before the browser opens it.
                if (TextFormatUtils.isValidText(targetUrl)) {
                    RouteUtil.openBrowserWithSearchPop(SettingActivity.this,
                            StringUtils.checkUnid(
                                    SettingActivity.this,
                                    StringUtils.getBasicUrl(
                                            SettingActivity.this,
                                            targetUrl)),
                            null, 1);
                }
                break;
            default:
                break;
        }
    }

    private void checkUpdateVersion() {
        UpdateChecker checker = new UpdateChecker();
        checker.d(mContext);
        checker.i();
        HttpClientUtil.getInstance().get(mContext,
                AppSettingUtil.getInstance().getUpdateInfomation(), new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                            String json = new String(responseBody);
                            JSONObject data;
                            try {
                                data = new JSONObject(json);
                                int rt = data.optInt("rt");
                                if (rt == 1) {
                                    String description = data
                                            .optString("msg");
                                    JSONObject jsonResult = data.optJSONObject("result");
                                    String downloadUrl = jsonResult
                                            .optString("Url");
                                    checker.g(description, downloadUrl, new UpdateChecker.LatestVersionListener() {
                                        @Override
                                        public void onLatestVersion() {
                                            ToastUtil.getInstance(mContext).show(mContext.getString(R.string.android_auto_update_toast_no_new_update), Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                checker.h();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        checker.h();
                    }
                });
    }

    /**
     * 设置登录登出文案
     */
    private void setLoginButtonTxt() {
        // Shows logout text in one colour when logged in, and login text in the main colour
        // otherwise.
        try {
            // The guard covers calls from the login-status event that arrive before setContentView
            // has run or views are bound, and the catch keeps a failed text update from crashing
            // the screen.
            if (mSession == null || null == mBtnLoginOut)
                return;
            if (mSession.isLogin()) {
                mBtnLoginOut.setText(AppContextHolder.getContext().getText(R.string.logout));
                mBtnLoginOut.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.common_item_left_text_font_color));
            } else {
                mBtnLoginOut.setText(AppContextHolder.getContext().getText(R.string.btn_text_login));
                mBtnLoginOut.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.common_main_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Open dialogs are dismissed before super.onBackPressed closes the activity, so no window
        // is left attached to it.
        if (null != mDialogOut && mDialogOut.isShowing()) {
            mDialogOut.dismiss();
        }

        if (null != mDialogIsClosePush && mDialogIsClosePush.isShowing()) {
            mDialogIsClosePush.dismiss();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateChecker = new UpdateChecker();
        updateChecker.d(mContext);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("SettingActivity==>onEventMainThread");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhLoginStatusEvent event){
        setLoginButtonTxt();
    }

    /**
     * Refreshing the switch here catches changes made in the system notification settings opened
     * by jumpNotificationSetting, but only when the AppUtils background flag is set.
     */
    @Override
    protected void onResume() {
        if (AppUtils.isBackGroundStart) {//返回APP时,刷新状态
            initNotifiSwitchBtn();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDialogIsClosePush) {
            if (mDialogIsClosePush.isShowing()) {
                mDialogIsClosePush.dismiss();
            }
            mDialogIsClosePush = null;
        }
        if (null != mDialogOut) {
            if (mDialogOut.isShowing()) {
                mDialogOut.dismiss();
            }
            mDialogOut = null;
        }

        if(mNotificationDialog != null){
            if(mNotificationDialog.isShowing()){
                mNotificationDialog.dismiss();
            }

            mNotificationDialog = null;
        }



        // Views are unbound after the dialogs are closed; after this the bound view fields must
        // not be used.
        bind.unbind();
        // Cancelling the requests tied to this context keeps late replies, such as the credit
        // response, from running their callbacks against a destroyed screen.
        HttpClientUtil.getInstance().cancelRequest(this);
        // Pairs with the registration in initializeData; without it the bus would keep delivering
        // events to this destroyed instance.
        EventBusHelper2.unregister(this);
    }

    @Override
    public void onLeftClick(Dialog dialog, int id) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRightClick(Dialog dialog, int id) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        jumpNotificationSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a click statistic with action "click", position "my" and label "set_minor_report",
     * after the juvenile report row has started navigation.
     */
    public void uploadSetMinorReportClick(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("position", "my");
        params.put("label", "set_minor_report");
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }
}
