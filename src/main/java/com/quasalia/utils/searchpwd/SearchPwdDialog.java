/*
 * Holds an activity, its login session and a non-cancelable loading dialog, and routes a search
 * result to the next page by an action code. The constructor builds the dialog once, and
 * dismissLoading closes it and drops it. handleResultAction opens the target and, except on the
 * login path, finishes the activity.
 */
package com.quasalia.utils.searchpwd;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;

/**
 * @Description: 口令搜索Dialog dialog
 */
public class SearchPwdDialog {
    private Dialog loadingDialog;
    private Activity activity;
    private ImageView loadingImage;
    private Session session;

    public SearchPwdDialog(Activity activity) {
        this.activity = activity;
        // The session is created only for a non-null activity, so session may stay null, which is
        // why handleResultAction checks it.
        if (this.activity != null) {
            this.session = Session.newInstance(this.activity);
        }
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        // Any failure while inflating or styling is printed and swallowed, which can leave
        // loadingDialog or loadingImage null.
        try {
            View LoadingView = LayoutInflater.from(this.activity).inflate(R.layout.search_result_pwd_loadingview, null);
            loadingImage = (ImageView) LoadingView.findViewById(R.id.ivGif);
            loadingDialog = new Dialog(activity, R.style.Theme_Dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(LoadingView);
            Window window = loadingDialog.getWindow();
            window.setWindowAnimations(R.style.noAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStateChanged(int newState, String log) {
    }

    public void handleResultAction(int action, String log) {

        if (activity == null) {
            return;
        }

        // Action 0 opens log as a link with no login check, and 1 does the same only when logged
        // in. Any other value opens log in a browser. Every branch finishes the activity except
        // the not-logged-in path, which leaves it open.
        switch (action) {
            case 0:
                GendanManager.getInstance().goToGendangLink(activity, log, "");
                activity.finish();
                break;
            case 1:
                if (session != null && session.isLogin()) {
                    GendanManager.getInstance().goToGendangLink(activity, log, "");
                    activity.finish();
                } else {
                    // 未登录时先登录，结果返回后再继续
                    PageJumpUtil.openDataForResult(activity,true, 458,"come_from","searchSpecial", log, 9);
                }
                break;
            default:
                PageJumpUtil.openBrowser(activity,log,"");
                activity.finish();
                break;
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared after dismissing, so later calls do nothing and this class
            // never rebuilds the dialog.
            loadingDialog = null;
        }
    }
}
