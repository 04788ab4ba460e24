/*
 * Shows an update dialog and starts a download when the user confirms. showUpdateDialog checks the
 * entity and URL and skips a finishing activity or an already showing dialog. It keeps the created
 * dialog in a field that dismissDialog closes and clears. shouldForceUpdate separately checks the
 * force flag plus a valid URL.
 */
package com.quasalia.controllers;

import android.app.Activity;
import android.app.Dialog;

import com.android.update.UpdateChecker;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.UpdateEntity;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.TextFormatUtils;
import com.library.util.LogUtil;

public class UpdateAppController {

    String tag = "UpdateAppController";

    Dialog dialog;

    private void startUpdateDownload(UpdateChecker checker, String updateUrl) {
        // Click is tracked under the same key the exposure uses in showUpdateDialog.
        StatsTracker.trackSimple(StatsTracker.clickAction, "login_update_banner");
        checker.download("", updateUrl, () -> {
        });
        LogUtil.d(tag + "==>update click");
    }


    /**
     * True only when the entity is non-null, its force flag is set and its URL passes isValidText.
     */
    public boolean shouldForceUpdate(UpdateEntity updateEntity) {
        if (updateEntity == null) {
            return false;
        }
        if (!updateEntity.isForceUpdate()) {
            return false;
        }
        if (!TextFormatUtils.isValidText(updateEntity.getUrl())){
            return false;
        }
        return true;
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even if the dialog was not showing, so the next showUpdateDialog builds a
            // fresh one.
            dialog = null;
        }
    }

    public void showUpdateDialog(Activity activity, UpdateEntity updateEntity) {
        if (updateEntity == null) {
            return;
        }
        try {
            String updateUrl = updateEntity.getUrl();
            if (!TextFormatUtils.isValidText(updateUrl)){
                return;
            }
            if (activity != null && !activity.isFinishing()) {
                UpdateChecker updateChecker = new UpdateChecker();
                updateChecker.init(activity);
                // Only one dialog at a time: a second call while one is visible returns without
                // replacing it.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                // The lambda captures this checker and URL; the download starts only when the
                // dialog's confirm callback runs.
                dialog = DialogUtil.createUpdateDialog(activity, () -> startUpdateDownload(updateChecker, updateUrl));
                if (dialog != null) {
                    // Exposure is tracked only when a dialog was actually created.
                    StatsTracker.trackSimple(StatsTracker.exposureAction, "login_update_banner");
                    dialog.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
