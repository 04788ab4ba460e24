/*
 * Shows a two-button permission dialog and routes the user's choice to callbacks. The other entry
 * points funnel into the full showGrantedLicenseDialog, which builds a GeneralDialog. Its left
 * button dismisses and reports false to an optional left callback. Its right button reports false
 * when no permissions are given, opens the permission settings page when requesting is not
 * allowed, or else requests the permissions through RxPermissions and passes the combined result
 * on. The dialog is shown only while the activity is not finishing.
 */
package com.talvotix.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.talvotix.R;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LicenseDialogUtil {

    /**
     * Receives a button outcome; callers must cope with it never firing, since the settings-page
     * branch and a finishing activity report nothing.
     */
    public interface PermissionCallback {
        void result(boolean isGranted);
    }

    /**
     * 显示常规权限申请
     */
    public static void showGrantedLicenseDialog(Activity activity, String message, String leftBtnText, String rightBtnText, boolean isAlloowRequestPermission, final PermissionCallback callback, String... arrPermission) {
        // Passes no left-button callback, so pressing the left button reports nothing.
        showGrantedLicenseDialog(activity, message, leftBtnText, rightBtnText, isAlloowRequestPermission, callback, null, arrPermission);
    }

    public static void showCameraStorageGrantedLicenseDialog(Activity activity, String permission, final PermissionCallback callback) {
        // Requesting in the app is allowed when no permission is named or when a rationale should
        // be shown; when shouldShowRequestPermissionRationale returns false, as after a denial
        // with "don't ask again", the right button opens the settings page instead.
        showGrantedLicenseDialog(activity, activity.getResources().getString(R.string.talvotix_permissions_camera), "取消", "去设置", TextUtils.isEmpty(permission) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission), callback, permission);
    }

    /**
     * 公共的权限申请弹框
     */
    public static void showGrantedLicenseDialog(final Activity activity, String message, String leftBtnText, String rightBtnText, final boolean isAlloowRequestPermission, final PermissionCallback callback, final PermissionCallback leftBtnCallback, final String... arrPermission) {
        try {
            GeneralDialog dialog = new GeneralDialog.Builder(activity)
                    .setContent(message)
                    .setLeftBtnText(leftBtnText)
                    .setRightBtnText(rightBtnText)
                    .setRightBtnTextColor(R.color.talvotix_common_main_color)
                    .setOnDialogListener(new OnDialogListener() {
                        @Override
                        public void onLeftClick(Dialog dialog, int i) {
                            // The dialog is dismissed before the callback runs, and anything the
                            // callback throws is printed and swallowed so it never leaves the
                            // click handler.
                            dialog.dismiss();
                            try {
                                if (leftBtnCallback != null) {
                                    leftBtnCallback.result(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRightClick(Dialog dialog, int i) {
                            dialog.dismiss();
                            // With nothing to request, the callback gets false rather than a
                            // grant.
                            if (arrPermission == null || arrPermission.length == 0) {
                                if (callback != null) {
                                    callback.result(false);
                                }

                                return;
                            }

                            if (!isAlloowRequestPermission) {
                                PermissionPageUtil permissionPageUtil = new PermissionPageUtil(activity);
                                permissionPageUtil.jumpPermissionSetting();
                            } else {
                                RxPermissions rxPermissions = new RxPermissions(activity);

                                // RxPermissions emits one combined Boolean for all listed
                                // permissions, true only when each one is granted, and the
                                // callback runs from that subscription.
                                rxPermissions.request(arrPermission)
                                        .subscribe(aBoolean -> {
                                            if (callback != null) {
                                                callback.result(aBoolean);
                                            }
                                        });
                            }

                        }
                    })
                    .build();

            // On a finishing activity the dialog is built but never shown, so no callback fires;
            // any exception while building is printed and swallowed.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showQiYuCameraStorageGrantedLicenseDialog(Activity activity, final PermissionCallback callback) {
        // Returns without calling any callback when FastClickUtil reports a fast click for this
        // key within a 500 ms window.
        if (FastClickUtil.isFastClick(activity, "showQiYuCameraStorageGrantedLicenseDialog", 500L)) {
            return;
        }

        if (callback != null) {
            callback.result(true);

            return;
        }

        /**
         * 判断相机、录音和存储卡权限申请
         */
        boolean isCameraPermission = false;
        boolean isStoragePermission = false;
        boolean isRecordAudioPermission = false;

        RxPermissions rxPermissions = new RxPermissions(activity);

        // The dialog is skipped only when camera, external storage write and audio recording are
        // all granted.
        isCameraPermission = rxPermissions.isGranted(Manifest.permission.CAMERA);
        isStoragePermission = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        isRecordAudioPermission = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);

        if (isCameraPermission && isStoragePermission && isRecordAudioPermission) {
            /**权限获取 则继续后续操作*/
            if (callback != null) {
                callback.result(true);
            }
        } else {
            String message = activity.getResources().getString(R.string.talvotix_permissions_camera);
            // The same callback serves both buttons, and no permission array is passed, so the
            // right button takes the empty-permissions branch.
            showGrantedLicenseDialog(activity, message, "关闭", activity.getResources().getString(R.string.talvotix_kf_permissions_license_dialog_right_btn), true, callback, callback);
        }
    }
}
