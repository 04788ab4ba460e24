/*
 * Protocol endpoint for popup work. It builds a one-button confirmation dialog itself, and passes
 * activity results, events, recycling and return popups to the shared manager.
 */
package com.syrora.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.talvotix.callback.OnDialogLeftClickListener;
import com.talvotix.entity.PopupInfo;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.syrora.utils.DialogUtil;
import com.syrora.view.mall.MallPopUpsManager;
import com.oblatia.framework.summer.Protocol;

import java.util.Map;

/**
 * Bound under SyroRaPopUpFunction. Popup calls go to the MallPopUpsManager singleton.
 */
@Protocol("SyroRaPopUpFunction")
public class SyroRaPopUpImp {

    public Dialog createOneBtnDialog(Activity activity, OnDialogLeftClickListener listener) {
        // Shows a fixed failure title, message and button text. The button callback checks the
        // listener for null, so callers may pass null.
        return DialogUtil.showConfirmDialog(activity,
                "授权失败",
                "当前的淘宝帐号已授权其他西柚帐号，建议使用已授权的西柚帐号登录，或切换淘宝帐号重新授权",
                "知道了",
                () -> {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }, false);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MallPopUpsManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onEventMainThread(Activity activity, Map<String, Object> params) {
        MallPopUpsManager.getInstance().onEventMainThread(activity, params);
    }

    public void recycle(Activity activity) {
        // recycle takes a key rather than an activity, so the key for this activity is fetched
        // from the manager first.
        MallPopUpsManager.getInstance().recycle(MallPopUpsManager.getInstance().getPopupKey(activity));
    }

    public void showReturnPopups(Activity activity, PopupInfo popupInfo, PopupsCallBack popupsCallBack) {
        MallPopUpsManager.getInstance().showPopup(activity, popupInfo, 1,
                popupsCallBack);
    }
}
