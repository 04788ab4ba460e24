/*
 * Declares popup hooks tied to an Activity. They build a one-button Dialog, show a return popup
 * from a PopupInfo, and pass recycle, event-map and activity-result calls through.
 */
package com.talvotix.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.talvotix.callback.OnDialogLeftClickListener;
import com.talvotix.entity.PopupInfo;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

@ProtocolShadow("SyroRaPopUpFunction")
public interface ISyroRaPopUp {
    Dialog createOneBtnDialog(Activity mContext, OnDialogLeftClickListener callback);

    void showReturnPopups(final Activity activity, final PopupInfo info, PopupsCallBack callBack);

    void recycle(Activity activity);

    void onEventMainThread(Activity activity, Map<String, Object> eventCenter);

    /**
     * The Activity is the first parameter, named requestCode. It is followed by two ints, key and
     * code, and then the result Intent.
     */
    void onActivityResult(Activity requestCode, int key ,int code , Intent data);


}
