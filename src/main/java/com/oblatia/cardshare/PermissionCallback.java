/*
 * Resumes a share after a permission check succeeds, by calling the dialog's startShare with the
 * clicked view and the share type the listener holds.
 */
package com.oblatia.cardshare;

import android.view.View;

class PermissionCallback implements PreviewShareDialog.OnCheckPermissionCallBack {
    final ShareItemClickListener listener;
    final View view;

    PermissionCallback(ShareItemClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onPermissionGranted() {
        listener.dialog.startShare(view, listener.type);
    }
}
