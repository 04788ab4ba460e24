/*
 * Runs the post-login work: one call to onLoginSuccess refreshes float-view clicks, task info,
 * reward red points and customer-service user info. It also syncs the privacy cache and push
 * state, resets dialogs and sign status, refetches the recommendation switch, then posts a login
 * event and syncs statistics. The steps call other singletons in a fixed order. Only
 * syncPrivacyPolicy catches its own exceptions, so a failure in any other step stops the steps
 * after it.
 */
package com.quasalia.controllers;

import android.app.Activity;

import com.quasalia.helper.dialog.DialogHelper;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.task.newcommon.presenter.fh.FhTaskRedPointController;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.ui.main.TaskCenterController;
import com.quasalia.ui.my.controller.ZmJsfGuideController;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.talvotix.db.PrivacyDTOController;
import com.talvotix.entity.PrivacyCacheInfo;
import com.talvotix.utils.Session;
import com.talvotix.utils.eventbus.FhNewLoginEvent;
import com.oblatia.framework.statistics.GaSyncManager;
import com.calrovel.QiYuUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录成功的逻辑操作
 */
public class LoginSuccessController {

    private LoginSuccessController(){}

    private static volatile LoginSuccessController instance = null;

    public static LoginSuccessController getInstance() {
        if (instance == null) {
            synchronized (LoginSuccessController.class) {
                if (instance == null) {
                    instance = new LoginSuccessController();
                }
            }
        }
        return instance;
    }

    public void onLoginSuccess(Activity activity) {
        FloatViewUtil.getInstance().initClickList(activity);
        TaskCenterController.getInstance().requestTaskSimpleInfo();
        FhTaskRedPointController.getInstance().isHaveToReceiveReward();
        //QiYu
        QiYuUtil.getInstance().syncUserInfo();
        syncPrivacyPolicy();
        PushStateManager.getInstance().syncOpenPushState(1);
        DialogHelper.getInstance().resetDialogs(activity);
        // Sign status is set to -2 before refreshSignStatus runs; the logout path writes the same
        // -2 in resetSignStatus.
        Session.getInstance().setSignStaus(-2);
        AccessTokenManager.getInstance().refreshSignStatus();
        clearRecommandSwitch();
        // Posted after the state resets above, so subscribers handle the event once those calls
        // have been made.
        postLoginEvent();
        GaSyncManager.getInstance().sync();
        ZmJsfGuideController.Companion.updateGuideState(false);
    }

    private void postLoginEvent() {
        EventBus.getDefault().post(new FhNewLoginEvent());
    }

    private void clearRecommandSwitch() {
        RecommandSwitchController.Companion companion = RecommandSwitchController.Companion;
        // Refetches the switch from the server with a null argument rather than clearing a local
        // value here; the logout path does the same.
        companion.getInstance().fetchSwitchFromServer(null);
    }

    /***
     * 登录成功后同步隐私政策缓存
     */
    private void syncPrivacyPolicy(){
        try {
                // The pending update info becomes the current policy cache: its server version is
                // passed as both version arguments together with its cached data. When no info is
                // pending, nothing changes.
                PrivacyCacheInfo cacheInfo = PrivacyDTOController.getPrivacyUpdateCacheInfo();
                if (cacheInfo != null) {
                    int version = cacheInfo.getServerVersion();
                    PrivacyDTOController.setPrivacyPolicyCacheData(version, version, cacheInfo.getCacheData());
                }
        } catch (Exception ex) {
            // A failure here is only logged, so the remaining login steps still run.
            ex.printStackTrace();
        }
    }
}
