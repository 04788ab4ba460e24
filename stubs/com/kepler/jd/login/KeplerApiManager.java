// Stand-in for JD Kepler (a trade SDK; not served by a registry): no JD service is reached here: sign-in is not
// available and a JD page is not opened.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager service = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return service;
    }

    public void checkLoginState(ActionCallBck callBack) {
        if (callBack != null) callBack.onErrCall(-1, "not signed in");
    }

    public void login(Activity activity, LoginListener listener) {
        if (listener != null) listener.authFailed(-1);
    }

    public void cancelAuth(Context context) {
    }

    private KelperTask open(OpenAppAction action) {
        if (action != null) action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP);
        return new KelperTask();
    }

    public KelperTask openSearchPage(String key, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) {
        return open(action);
    }

    public KelperTask openItemDetailsPage(String itemId, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) {
        return open(action);
    }

    public KelperTask openJDUrlPage(String url, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) {
        return open(action);
    }

    public void openJDUrlWebViewPage(String url, KeplerAttachParameter param) {
    }

    public KelperTask openNavigationPage(KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) {
        return open(action);
    }

    public KelperTask openOrderListPage(KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) {
        return open(action);
    }

    public KelperTask openProductDetailPage(String ua, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) {
        return open(action);
    }
}
