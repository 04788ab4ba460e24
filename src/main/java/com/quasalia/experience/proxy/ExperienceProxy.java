/*
 * Shows the privacy-policy dialog over the activity that PageWatcher reports as topmost. Once the
 * user presses the right button, acceptance is handed to ApplicationInitController along with the
 * Session singleton. When no activity is tracked, nothing happens. The left button has no handler
 * of its own.
 */
package com.quasalia.experience.proxy;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.Keep;

import com.quasalia.controllers.ApplicationInitController;
import com.quasalia.utils.DialogUtil;
import com.talvotix.utils.Session;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * 体验版代理
 */
@Keep
public class ExperienceProxy {

    public void ShowExperienceProtocol() {
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (activity != null) {
            // The listener captures this activity, so the right-button path accepts the policy
            // against the same activity that hosted the dialog.
            Dialog dialog = DialogUtil.createPrivacyPolicyDialog(activity, new DialogUtil.OnTwoBtnClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    ToastUtils.showToast(AppContextHolder.getContext(),"进入完整功能");
                    handleAgreePolicyLogic(activity);
                }
            });
            // The dialog is always built, but showing it is skipped for a finishing activity, so
            // no window is attached to an activity that is going away.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    private void handleAgreePolicyLogic(Activity activity) {
        Session session = Session.getInstance();
        ApplicationInitController.getInstance().acceptPolicy(activity,session,null);
    }

}
