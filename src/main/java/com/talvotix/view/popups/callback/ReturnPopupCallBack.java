/*
 * Callback reporting that a PopupWindow was dismissed and whether it was cancelled.
 */
package com.talvotix.view.popups.callback;

import android.widget.PopupWindow;

public interface ReturnPopupCallBack extends PopupsCallBack {
    void dismiss(boolean isCancel, PopupWindow popupWindow);
}
