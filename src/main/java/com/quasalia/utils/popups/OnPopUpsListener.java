package com.quasalia.utils.popups;

import android.app.Dialog;
import android.content.Context;

import com.talvotix.view.popups.callback.PopupsCallBack;

/**
 * Told when the user confirms or cancels a popup of the given type.
 */
public interface OnPopUpsListener extends PopupsCallBack {
    void onConfirm(Context context, Dialog dialog, int popUpsType);

    void onCancel(Dialog dialog, int popUpsType);
}
