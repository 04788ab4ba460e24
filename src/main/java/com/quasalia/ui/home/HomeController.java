/*
 * Entry points for the home screen, each forwarding to HomeDialogHelper, HomeDialogManager,
 * AuthentionController, UserManager or Session; the constructor creates the helper, so the dialog
 * methods can use it right away.
 */
package com.quasalia.ui.home;

import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.home.account.HomeDialogHelper;
import com.quasalia.ui.home.account.HomeDialogManager;
import com.quasalia.utils.UserManager;
import com.talvotix.utils.Session;
import com.oblatia.framework.app.AppContextHolder;

public class HomeController {

    /**
     * Created in the constructor, so it is never null when the dialog methods use it.
     */
    HomeDialogHelper dialogHelper;

    public HomeController() {
        initHelper();
    }

    private void initHelper() {
        dialogHelper = new HomeDialogHelper();
    }

    public void onHomeShown() {
        dialogHelper.verifyAuthentication();
    }


    //未登录且当前不在授权中时，发起授权。
    public void checkLoginAuth() {
        // Returns early for a logged-in user or while an authorization is already running, so
        // repeated calls don't start a second one.
        boolean isLogin = Session.getInstance().isLogin();
        if (isLogin) {
            return;
        }
        if (AuthentionController.getInstance().isAuthorizing(AppContextHolder.getContext())) {
            return;
        }
        AuthentionController.getInstance().authorizeWithRefresh(AppContextHolder.getContext(), null, false);
    }

    public void dismissHomeDialog() {
        dialogHelper.syncAuthState();
    }

    public void refreshHomeDialog() {
        HomeDialogManager.getInstance().uploadDeviceToken();
    }

    /** First launch or update: drops the cached home banners and ads, so the home loads them anew. */
    public void resetHomeData() {
        Session.getInstance().cleanAllHomeBannerAdKeyAndCache();
    }

    /** Loads the logged-in user's data and message tips. */
    public void loadUserData() {
        UserManager.getInstance().loadUserInfo(AppContextHolder.getContext());
        UserManager.getInstance().loadMessageTips();
    }

    /**
     * Reloads only the user info; unlike loadUserData, it does not reload message tips.
     */
    public void refreshUserData() {
        UserManager.getInstance().loadUserInfo(AppContextHolder.getContext());
    }

    public void onDestroy() {

    }
}
