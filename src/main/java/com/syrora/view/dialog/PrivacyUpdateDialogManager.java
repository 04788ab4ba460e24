/*
 * Singleton that decides whether to prompt about an updated privacy policy and drives its two
 * dialogs. checkUpdate compares the cached server and local versions. If the server is newer and
 * the cached JSON parses to a policy with data, it gets both dialogs from DialogUtil, and show()
 * then displays the primary one. Clicks return through the listener callbacks, told apart by click
 * codes 272 and 273. Agreeing stores the server version as local. Disagreeing opens the secondary
 * dialog, and confirming there may log the user out and stores 0. A dismiss notifies the window
 * listener only when showing is false.
 */
package com.syrora.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.talvotix.controller.SyroRaController;
import com.talvotix.db.PrivacyDTOController;
import com.talvotix.entity.PrivacyCacheInfo;
import com.talvotix.entity.PrivacyPolicyInfo;
import com.talvotix.protocol.IUserSetting;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.dialog.interfaces.IDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.syrora.utils.DialogUtil;
import com.syrora.utils.StatisticsEvents;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * function: 隐私协议弹出框公用管理器
 *
 */

public class PrivacyUpdateDialogManager implements OnDialogListener, IDialog {

    private Dialog primaryDialog;
    private Dialog secondaryDialog;

    /*    服务端返回版本号*/
    private int serverVersion;
    /*    本地版本号*/
    private int localVersion;
    /*    隐私政策弹出框展示状态*/
    public boolean showing;
    /*隐私政策弹出框曾经展示过的状态*/
    public boolean hasShown;

    private PrivacyPolicyInfo policyInfo;
    /**
     * Raw cached JSON, written back unchanged each time a version is saved.
     */
    private String cacheData;

    private IDialog.OnWindowDismissListener dismissListener;
    /**
     * Passed through to the dismiss listener as it is.
     */
    private boolean crowdOut;

    /**
     * Held weakly, so getDialogContext returns null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;

    public static PrivacyUpdateDialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Agreeing clears showing, so a later dismiss notifies. Disagreeing in the policy dialog
     * leaves it true, so that dismiss stays silent while the secondary dialog takes over.
     */
    private void onPrimaryDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            if (!showing) {
                dismissListener.onDismiss(crowdOut, true);
            }
        }
    }

    private void onSecondaryDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            if (!showing) {
                dismissListener.onDismiss(crowdOut, true);
            }
        }
    }

    /**
     * Both dialogs must be non-null here.
     */
    private void bindDismissListeners() {
        primaryDialog.setOnDismissListener(this::onPrimaryDismiss);
        secondaryDialog.setOnDismissListener(this::onSecondaryDismiss);
    }

    private void showSecondaryDialog() {
        // Does nothing when the dialog was never obtained or is already visible; the exposure
        // event fires only on a real show.
        if (secondaryDialog != null && !secondaryDialog.isShowing()) {
            secondaryDialog.show();
            StatisticsEvents.exposeDialogPrivacySecond();
        }
    }

    /**
     * 本地存储隐私协议最新版本
     */
    private void savePrivacyVersion(int version) {
        // Persists local version, server version and cached JSON together. Example: server 5 and
        // local 3, then agree gives local 5, and the next check returns false because 5 <= 5.
        localVersion = version;
        PrivacyDTOController.setPrivacyPolicyCacheData(localVersion, serverVersion, cacheData);
    }

    /**
     * 检查隐私协议是否有更新，有更新时创建更新弹窗
     *
     * @return true - 需要展示 false - 无需展示
     */
    public boolean checkUpdate(Activity activity) {
        try {
//            本地缓存的服务端隐私协议版本信息
            PrivacyCacheInfo cacheInfo = PrivacyDTOController.getPrivacyUpdateCacheInfo();
            // No cache means nothing to compare, so no prompt.
            if (cacheInfo == null) {
                LogUtil.d("PrivacyUpdate==>cacheInfo:null");
                return false;
            }
            serverVersion = cacheInfo.getServerVersion();
            localVersion = cacheInfo.getLocalVersion();
            LogUtil.d("PrivacyUpdate==>" + "localVersion:" + localVersion + "===serverVersion:" + serverVersion);
            // Example: local 2 and server 3 goes on; local 3 and server 3 stops here.
            if (serverVersion <= localVersion) {
//                    服务端版本不大于本地版本，不显示隐私政策更新弹框
                return false;
            }
            cacheData = cacheInfo.getCacheData();
            // Reset so that recreate cannot rebuild from a policy left over from an earlier check
            // when parsing now fails.
            policyInfo = null;
            if (JsonUtil.isParsable(cacheData)) {
                policyInfo = JsonUtil.parseObject(cacheData, PrivacyPolicyInfo.class);
            }
            if (policyInfo == null || policyInfo.getData() == null) {
                return false;
            }
            // A null activity keeps the previous reference.
            if (activity != null) {
                activityRef = new WeakReference<>(activity);
            }
            primaryDialog = DialogUtil.showPrivacyPolicyDialog(activity, policyInfo.getData(), this);
            secondaryDialog = DialogUtil.showDisagreeDialog(activity, this);
            bindDismissListeners();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void dismiss() {
        // Cleared before dismissing, so the dismiss callbacks reach the listener.
        showing = false;
        if (primaryDialog != null && primaryDialog.isShowing()) {
            primaryDialog.dismiss();
        }
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
        }
    }

    @Override
    public Context getDialogContext() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onLeftClick(Dialog dialog, int clickCode) {
        switch (clickCode) {
            case 272: // 隐私政策弹窗
                // Cleared before the dialog closes, so its dismissal notifies the listener.
                showing = false;
                StatisticsEvents.clickDialogPrivacy("dialog_privacy_allow");
                savePrivacyVersion(serverVersion);
                break;
            case 273: // 不同意后的二次确认弹窗
                // Reopens the policy dialog and sets showing back to true, so the closing
                // secondary dialog stays silent.
                show();
                StatisticsEvents.clickDialogPrivacySecond("dialog_privacy_second_regret");
                break;
            default:
                break;
        }
    }

    /**
     * 不同意协议：首次弹窗时展示二次确认弹窗，二次确认时退出登录
     *
     * @param dialog
     * @param clickCode
     */
    @Override
    public void onRightClick(Dialog dialog, int clickCode) {
        switch (clickCode) {
            case 272: // 隐私政策弹窗
                // showing stays true here, so the primary's dismissal does not notify.
                showSecondaryDialog();
                StatisticsEvents.clickDialogPrivacy("dialog_privacy_reject");
                break;
            case 273: // 不同意后的二次确认弹窗
                /*是否需要退出登录*/
                boolean needExitLogin = (AppUtils.isSheepOnlineApp() && SyroRaController.getInstance().isOblaTiaLogin())
                                || (AppUtils.isQuasaliaApp() && Session.getInstance().isLogin());
                if (needExitLogin) {
                    if (AppUtils.isSheepOnlineApp()) {
                        Map<String, Boolean> param = new HashMap<>(1);
                        param.put("isShowToast", false);
                        // The route's params carry {"isShowToast":false} as Base64 JSON.
                        String url = "oblatia:///sheep/logout?params=" + StringUtils.getBase64(JSON.toJSONString(param));
                        QuavolixDilutions.getInstance().openPath(url);
                    } else if (AppUtils.isQuasaliaApp()) {
                        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                        IUserSetting userSetting = ProtocolInterpreter.getDefault().create(IUserSetting.class);
                        userSetting.loginOutMain(activity);
                    }
                }
                showing = false;
                StatisticsEvents.clickDialogPrivacySecond("dialog_privacy_second_reject");
                // Storing 0 means any positive server version prompts again at the next check.
                savePrivacyVersion(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void recreate() {
        // Dismissing first clears showing, so the old dialogs' dismissals notify the listener. The
        // new dialogs are not shown here.
        if (isShowing()) {
            dismiss();
        }
        Activity mActivity = AppUtils.getCurActivity();
        // Without an activity or a policy, the old dialog references stay.
        if (mActivity != null && policyInfo != null && policyInfo.getData() != null) {
            primaryDialog = DialogUtil.showPrivacyPolicyDialog(mActivity, policyInfo.getData(), this);
            secondaryDialog = DialogUtil.showDisagreeDialog(mActivity, this);
            bindDismissListeners();
        }
    }

    @Override
    public void setCrowdOut(boolean crowdOut) {
        this.crowdOut = crowdOut;
    }

    @Override
    public boolean isWholeShow() {
        return false;
    }

    @Override
    public void setOnWindowShowListener(IDialog.OnWindowShowListener listener) {

    }

    @Override
    public void setOnWindowDismissListener(IDialog.OnWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setShowNextDialog(boolean showNext) {
    }

    @Override
    public void show() {
        try {
            // hasShown is never cleared once set.
            if (primaryDialog != null && !primaryDialog.isShowing()) {
                showing = true;
                hasShown = true;
                primaryDialog.show();
                StatisticsEvents.exposeDialogPrivacy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialisation runs only once.
     */
    private static class SingletonHolder {
        private static final PrivacyUpdateDialogManager INSTANCE = new PrivacyUpdateDialogManager();
    }
}
