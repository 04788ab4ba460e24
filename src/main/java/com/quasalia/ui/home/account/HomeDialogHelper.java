/*
 * Two thin entry points that pass the application context to auth singletons: one starts
 * authorization and only logs the result it gets back, the other asks the token refresher to
 * refresh after login.
 */
package com.quasalia.ui.home.account;

import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.account.auth.TokenRefresher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;

public class HomeDialogHelper {

    public void verifyAuthentication(){
        AuthentionController.getInstance().authorize(AppContextHolder.getContext(),result -> LogUtils.log("acmeshop account logined, do authention: result："+result));
    }

    public void syncAuthState(){
        TokenRefresher.getInstance().refreshOnLogin(AppContextHolder.getContext());
    }
}
