/*
 * Tears down the logged-in state and re-initializes the app. logout2 runs a fixed sequence. It
 * clears the float view, session user, super-user flag, encryption id, sharing login and access
 * token. It resets the main activity to its home tab and wipes config keys and caches before
 * restarting the config service. Then it notifies pages through event-bus keys and flags, logs out
 * of helper singletons and clears records and user data, and finally calls initAfterLogin. That
 * call re-authorizes, then re-inits the A/B test and syncs statistics from a callback. The
 * singleton is built by a holder class on the first getInstance call.
 */
package com.quasalia.controllers;

import android.app.Activity;
import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.helper.dialog.DialogHelper;
import com.quasalia.manager.AppStateManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.ui.main.TaskCenterController;
import com.quasalia.ui.main.controller.TabBarController;
import com.quasalia.utils.CacheFileUtils;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.UserManager;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.statistics.GaSyncManager;
import com.calrovel.QiYuUtil;

public class LogoutController {
    /**
     * logout-->initAfterLogin注销-->重新初始化
     */
    public void logout2(Activity activity) {
        // One try wraps the whole sequence. An exception in any step skips every later step,
        // including initAfterLogin and the dialog reset, and is only logged.
        try {
            FloatViewUtil.getInstance().logOut();
            Session.getInstance().cleanMYSessionLoginOut();
            QuasaliaApplication.getInstance().setIsRealSuperUser(false);
            Session.getInstance().cleanUser();
            GendanManager.getInstance().resetEncryptionId();
            EventBusHelper2.getInstance().postLogout();
            ShareSdkUtils.getInstance().logout();
            AccessTokenManager.getInstance().setAccessToken(null);
            // MainActivity may not be alive; when getInstance returns null, the mark and tab reset
            // are skipped and logout continues.
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                mainActivity.cleanMark();
                mainActivity.setCurHomeTab();//设置标签为首页
            }
            Session.getInstance().setUnidString("");
            Session.getInstance().cleanConfigKey();
            Session.getInstance().cleanCgfCache();
            Session.getInstance().cleanAllCacheData();
            // Runs after the config key and config caches are cleared above, so the service starts
            // with those entries already removed.
            NewConfigUtil.getInstance().startService(activity);
            AppStateManager.getInstance().onLogout(activity);
            CacheFileUtils.clearEuCache();
            TabBarController.getInstance().setRedDotEnabled(false);
            // These key and flag posts tell the task red point, my page, save-money page and sort
            // list to refresh; the key posts carry a null payload.
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_native_task_red_point", null);
            EventBusHelper2.getInstance().postKeyValue(EventBusHelper2.KEY_REFRESH_MY, null); // the my page shows logged out
            EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");
            QiYuUtil.getInstance().logout(activity);
            PopAdManager.getInstance().clearRecords();
            TaskCenterController.getInstance().reset();
            UserManager.getInstance().clearUserData();
            // Placed after the session, token and user-data resets. Its authorization continues
            // asynchronously, so the later steps run before its callback fires.
            initAfterLogin(activity);
            TaobaoUtil.getInstance().logout();
            resetSignStatus();
            clearRecommandSwitch();
            DialogHelper.getInstance().resetDialogs(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void resetSignStatus() {
        // The same -2 the login path writes before refreshing sign status. The flag below asks the
        // task tab image to refresh.
        Session.getInstance().setSignStaus(-2);
        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_task_tab_img");
    }

    private void clearRecommandSwitch() {
        RecommandSwitchController.Companion companion = RecommandSwitchController.Companion;
        companion.getInstance().fetchSwitchFromServer(null);
    }

    /**
     * 请在登出成功后调用
     */
    private void initAfterLogin(Context context) {
        try {
            UserController.getInstance().logout(context);
            UserController.getInstance().setAppQuitFlag(context, true);

            AuthentionController.getInstance().authorizeWithRefresh(context, new AuthentionController.AuthentionCallback() {
                @Override
                public void authBack(boolean isSuccess) {

                    HomeABTestController.getInstance().init(new HomeABTestController.AbTestInitCalback() {
                        @Override
                        public void onResult2(boolean initSucces) {
                            EventBusHelper2.getInstance().postChaoGaoFanRefresh();
                        }
                    });
                    GaSyncManager.getInstance().sync();
                }
            }, false);
        } catch (Exception ex) {
            // Only the synchronous part is covered; an exception thrown later inside the callbacks
            // is not caught here.
            ex.printStackTrace();
        }
    }

    public static LogoutController getInstance() {
        return LogoutController.SingletonHolder.instance;
    }

    private LogoutController() {
        init();
    }

    /**
     * The holder class is initialized only on its first access from getInstance, and the JVM runs
     * that initialization once, so no explicit locking is needed.
     */
    private static class SingletonHolder {
        private static final LogoutController instance = new LogoutController();
    }

    private void init() {

    }
}
