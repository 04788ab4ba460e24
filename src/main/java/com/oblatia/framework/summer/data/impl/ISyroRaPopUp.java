/*
 * Routes the com.talvotix.protocol.ISyroRaPopUp calls to the implementation registered under
 * SyroRaPopUpFunction. These cover a one-button dialog factory, activity-result and event hooks, a
 * recycle call and the return popup display. The lookup repeats on every call and nothing is
 * cached, so lifecycle hooks such as onActivityResult, onEventMainThread and recycle each go
 * straight through in whatever order the activity calls them.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.talvotix.callback.OnDialogLeftClickListener;
import com.talvotix.entity.PopupInfo;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

/**
 * com.talvotix.protocol.ISyroRaPopUp
 */
public class ISyroRaPopUp extends BaseImpl implements com.talvotix.protocol.ISyroRaPopUp {
    /**
     * Forwards to SyroRaPopUpFunction. If the lookup fails, an error is logged, and a null or
     * nothing is returned.
     */
    @Override
    public Dialog createOneBtnDialog(Activity activity, OnDialogLeftClickListener callBack) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaPopUpFunction");
        if (baseMethod != null) {
            // A null Dialog comes back both when the target returns null and when the lookup
            // fails, so a caller has to check before showing it.
            return (Dialog) baseMethod.invoke("createOneBtnDialog", 912147665, activity, callBack);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaPopUp implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public void onActivityResult(Activity mContext, int requestCode, int resultCode,
                                 Intent data) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaPopUpFunction");
        if (baseMethod != null) {
            // ISyroRaSearchDialog.onActivityResult sends the same name and number, but to
            // SyroRaSearchFunction. Each result therefore reaches only the implementation this
            // class names.
            baseMethod.invokeNoResult("onActivityResult", -1593880758, mContext, requestCode,
                    resultCode, data);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaPopUp implements !!!!!!!!!!");
        }
    }

    @Override
    public void onEventMainThread(Activity mContext, Map<String, Object> map) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaPopUpFunction");
        if (baseMethod != null) {
            // The map is forwarded without inspection, after the activity.
            baseMethod.invokeNoResult("onEventMainThread", 1758732551, mContext, map);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaPopUp implements !!!!!!!!!!");
        }
    }

    @Override
    public void recycle(Activity mContext) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaPopUpFunction");
        if (baseMethod != null) {
            // Sends the same name and integer as ISyroRaSearchDialog.recycle but only to
            // SyroRaPopUpFunction, so this call leaves the search target untouched.
            baseMethod.invokeNoResult("recycle", 1900233452, mContext);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaPopUp implements !!!!!!!!!!");
        }
    }

    @Override
    public void showReturnPopups(Activity mContext, PopupInfo popupInfo, PopupsCallBack
            popupsCallBack) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaPopUpFunction");
        if (baseMethod != null) {
            // popupInfo and popupsCallBack go through unchanged, and the callback is not called
            // here if the lookup fails.
            baseMethod.invokeNoResult("showReturnPopups", -693619749, mContext, popupInfo,
                    popupsCallBack);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaPopUp implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        // Simple name of the key looked up by every method in this class.
        return "SyroRaPopUpFunction";
    }
}
