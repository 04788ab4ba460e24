/*
 * Receives the outcome of the terms consent check on the one-key login button. On consent it locks
 * the button, shows a progress dialog and starts the SSO one-key login. It restores the button on
 * a cancelled dialog or a failed login.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.content.DialogInterface;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.sso.SsoController;
import com.velmefen.seeyou.account.util.EventTracker;
import com.velmefen.seeyou.ui.event.PlaceholderEvent;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;

import org.greenrobot.eventbus.EventBus;

class ProtocolAgreeCallback implements CommomCallBack {
    final LoginOneKeyFragment fragment;

    ProtocolAgreeCallback(LoginOneKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object pObject) {
        // pObject must be a non-null Boolean, because the cast and unboxing throw otherwise. On
        // false nothing happens and the button stays usable.
        if (((Boolean) pObject)) {
            fragment.mLoginBtn.setEnabled(false);
            ProgressDialogManager.showProgressDialog(fragment.getActivity(), AppContextHolder.getContext().getResources().getString(R.string.logging), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    fragment.mLoginBtn.setEnabled(true);
                }
            });
            // On failure the button is re-enabled, the dialog closed and PlaceholderEvent posted,
            // which clears the fragment's terms checkbox.
            SsoController.getInstance().oneKeyLoginWithListener(fragment.getActivity(), new SsoController.SsoListener() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    fragment.mLoginBtn.setEnabled(true);
                    ProgressDialogManager.dismissDialog(fragment.getActivity());
                    EventBus.getDefault().post(new PlaceholderEvent());
                }
            });
            EventTracker.reportEvent("2", "zcdl_yjdl_xyhyjdl");
        }
    }
}
