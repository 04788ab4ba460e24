package com.quasalia.utils.popups;

import android.app.Dialog;
import android.content.Context;

/**
 * Told when the user confirms a popup of the given type.
 */
public interface OnPopUpsListener {
    void onConfirm(Context context, Dialog dialog, int popUpsType);
}
