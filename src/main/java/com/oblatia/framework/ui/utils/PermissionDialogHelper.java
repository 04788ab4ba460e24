/*
 * Shows permission-rationale and go-to-settings dialogs and builds Chinese labels for Android
 * permissions. One static permissionDialog is shared by all show methods: each one dismisses and
 * clears the previous dialog before building a new XiuAlertDialog, and each button handler clears
 * the field again. requestPermissions puts a rationale dialog in front of the activity's own
 * requestPermissionsWithOld, and its OK handler clears skipDialogFlag, which consumeSkipDialogFlag
 * reads once and resets. The settings dialogs open the system app-details screen for this package
 * and then forward the button to the caller's listener; all of this state is static and has no
 * locking.
 */
package com.oblatia.framework.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;

/**
 * 权限弹窗相关
 *
 */
public class PermissionDialogHelper {
    /**
     * The only dialog this helper tracks; it is null when none is showing or after a button was
     * tapped.
     */
    private static XiuAlertDialog permissionDialog;

    /**
     * True by default; the OK handler in requestPermissions sets it to false, and
     * consumeSkipDialogFlag returns the value once and restores true.
     */
    private static boolean skipDialogFlag = true;

    private static void dismissDialog() {
        try {
            // If dismissDialogEx throws, the field is not cleared, so callers that check it
            // afterwards show no new dialog.
            if (null != permissionDialog) {
                permissionDialog.dismissDialogEx();
                permissionDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getPermissionDescription(String permission){
        // Stays null for any permission not listed below, and for a null permission, whose
        // NullPointerException is caught.
        String desc = null;
        try {
            if (permission.equals(Manifest.permission.READ_CALENDAR) || permission.equals(Manifest.permission.WRITE_CALENDAR)) {
                desc = "手机日历";
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                desc = "手机拍摄";
            } else if (permission.equals(Manifest.permission.READ_CONTACTS) || permission.equals(Manifest.permission.WRITE_CONTACTS) || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
                desc = "手机通讯录";
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                desc = "手机定位";
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                desc = "手机麦克风";
            } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                desc = "手机信息";
            } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
                desc = "手机拨打电话";
            } else if (permission.equals(Manifest.permission.READ_CALL_LOG) || permission.equals(Manifest.permission.WRITE_CALL_LOG)) {
                desc = "手机通话记录";
            } else if (permission.equals(Manifest.permission.ADD_VOICEMAIL) || permission.equals(Manifest.permission.USE_SIP) || permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                desc = "手机电话";
            } else if (permission.equals(Manifest.permission.BODY_SENSORS)) {
                desc = "手机传感器";
            } else if (permission.equals(Manifest.permission.SEND_SMS)) {
                desc = "手机短信发送";
            } else if (permission.equals(Manifest.permission.RECEIVE_SMS)) {
                desc = "手机短信接收";
            } else if (permission.equals(Manifest.permission.READ_SMS)) {
                desc = "手机短信读取";
            } else if (permission.equals(Manifest.permission.RECEIVE_WAP_PUSH)) {
                desc = "手机广播接收";
            } else if (permission.equals(Manifest.permission.RECEIVE_MMS)) {
                desc = "手机彩信接收";
            } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                desc = "手机存储";
            } else if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                desc = "显示悬浮窗";
            } else if (permission.equals(Manifest.permission.READ_PHONE_NUMBERS)) {
                desc = "读取手机号码";
            }
            // Only recognized permissions are wrapped with the app name, e.g. ACCESS_FINE_LOCATION
            // gives the app name followed by 请求使用手机定位权限.
            if (StringUtils.isNotEmpty(desc)){
                desc = AppContextHolder.getContext().getResources().getString(R.string.app_name)+"请求使用"+desc+"权限";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return desc;
    }
    /**
     * Opens the system app-details screen for this package and then calls the listener's onOk; if
     * startActivity throws, the listener is not called.
     */
    public static void openAppSettings(Activity activity, XiuAlertDialog.onDialogClickListener onDialogClickListener) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
            if (null != onDialogClickListener) {
                onDialogClickListener.onOk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the flag and resets it to true, so only the first call after an OK tap in
     * requestPermissions sees false.
     */
    public static boolean consumeSkipDialogFlag() {
        boolean ret = skipDialogFlag;
        skipDialogFlag = true;
        return ret;
    }

    /**
     * On M and above, with the remote switch on, shows this helper's dialog for the first
     * permission not yet granted. It delegates to requestPermissionsWithOld only after the user
     * taps OK. Below M, with the switch off, when all are granted, or after any exception, it
     * delegates directly.
     */
    public static void requestPermissions(final VelmefenActivity activity, final String title, final String content, final String[] permissions, final boolean showDialog, final PermissionsResultAction action, final XiuAlertDialog.onDialogClickListener listener) {
        // A null activity ends the request silently: neither action nor listener is called.
        if (null == activity) {
            return;
        }
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //用回老版弹窗
                if (!DoorData.getStatus(AppContextHolder.getContext(), "is_enable_new_permission_dialog", true)) {
                    activity.requestPermissionsWithOld(title, content, permissions, showDialog, action, listener);
                    return;
                }
                // On M or above with the switch on, a null or empty array returns without
                // delegating, so this call produces no callback to action.
                if (null == permissions || permissions.length <= 0) {
                    return;
                }
                // Only the first missing permission gives the title, because the loop returns
                // after it. If all permissions are granted, the request is delegated directly.
                for (final String str : permissions) {
                    if (!activity.hasPermission(str)) {
                        // Clears any earlier dialog first; the null check below fails only if that
                        // dismissal threw.
                        dismissDialog();
                        if (null == permissionDialog) {
                            // An empty title falls back to the label of this missing permission,
                            // which is null for an unlisted one; empty content becomes an empty
                            // string.
                            permissionDialog = new XiuAlertDialog(activity, StringUtils.isEmpty(title) ? getPermissionDescription(str) : title, StringUtils.isEmpty(content) ? "" : content);
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.setButtonOkText("去设置");
                            permissionDialog.setButtonCancelText("取消");
                            permissionDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
                                @Override
                                public void onOk() {
                                    // OK clears the field and the skip flag before passing the
                                    // same arguments to requestPermissionsWithOld, so the request
                                    // runs only after the user accepts the rationale.
                                    permissionDialog = null;
                                    skipDialogFlag = false;
                                    activity.requestPermissionsWithOld(title, content, permissions, showDialog, action, listener);
                                }

                                @Override
                                public void onCancle() {
                                    // Cancel only informs the listener; no permission request is
                                    // made and action is not called from here.
                                    permissionDialog = null;
                                    if (null != listener) {
                                        listener.onCancle();
                                    }
                                }
                            });
                            permissionDialog.show();
                        }
                        return;
                    }
                }
                activity.requestPermissionsWithOld(title, content, permissions, showDialog, action, listener);
            } else {
                activity.requestPermissionsWithOld(title, content, permissions, showDialog, action, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the dialog path falls back to the direct request, so the request
            // still runs.
            activity.requestPermissionsWithOld(title, content, permissions, showDialog, action, listener);
        }
    }

    public static boolean showSettingsDialog(final Activity activity, ArrayList<String> permissions, XiuAlertDialog.onDialogClickListener listener, String title, String content, String ok, String cancel) {
        // The list is only checked for being non-empty and its entries are not read; true is
        // returned only when a new dialog was shown.
        if (null != activity && null != permissions && 0 != permissions.size()) {
            dismissDialog();
            if (null == permissionDialog) {
                permissionDialog = new XiuAlertDialog(activity, title, content);
                permissionDialog.setCanceledOnTouchOutside(false);
                // StringUtils.isNull decides whether the default button labels replace the given
                // ones.
                permissionDialog.setButtonOkText(StringUtils.isNull(ok) ? "去设置" : ok);
                permissionDialog.setButtonCancelText(StringUtils.isNull(cancel) ? "取消" : cancel);
                permissionDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onOk() {
                        // Clears the shared field before leaving for settings, so a later call
                        // builds a fresh dialog.
                        permissionDialog = null;
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        if (null != listener) {
                            listener.onOk();
                        }
                    }

                    @Override
                    public void onCancle() {
                        permissionDialog = null;
                        if (null != listener) {
                            listener.onCancle();
                        }
                    }
                });
                permissionDialog.show();
                return true;
            }
        }
        return false;
    }

    public static boolean showPermissionDialog(Activity activity, String title, String content, ArrayList<String> permissions) {
        return showPermissionDialogWithListener(activity, title, content, permissions, null);
    }

    public static boolean showPermissionDialogWithListener(final Activity activity, String title, String content, ArrayList<String> permissions, XiuAlertDialog.onDialogClickListener listener) {
        if (null != activity && null != permissions && 0 != permissions.size()) {
            // This changes the caller's list: when it holds exactly the fine and coarse location
            // permissions, element 0 is removed whichever of the two it is, leaving one entry so
            // the single-permission wording below is used.
            if ((permissions.size() == 2)
                    && permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                    && permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.remove(0);
            }
            if (StringUtils.isEmpty(title)) {
                // A missing title comes from the first remaining permission and is null for an
                // unlisted one.
                title = getPermissionDescription(permissions.get(0));
            }
            if (StringUtils.isEmpty(content)) {
                // Default text depends on how many permissions remain; caller text instead gets
                // the settings hint appended, e.g. 需要定位 becomes 需要定位，请在“应用信息”-”权限“中开启.
                content = permissions.size() == 1 ? "方便您正常使用相关功能，请在“应用信息”-”权限“中开启" : "开启全部授权能更加精准地为您提供记录和内容推荐服务，请在“应用信息”-”权限“中开启";
            } else {
                content += "，请在“应用信息”-”权限“中开启";
            }
            // Reference captured by the anonymous handler below.
            final XiuAlertDialog.onDialogClickListener finalListener = listener;
            dismissDialog();
            if (null == permissionDialog) {
                permissionDialog = new XiuAlertDialog(activity, title, content);
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.setButtonOkText("去设置");
                permissionDialog.setButtonCancelText("取消");
                permissionDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onOk() {
                        permissionDialog = null;
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        if (null != finalListener) {
                            finalListener.onOk();
                        }
                    }

                    @Override
                    public void onCancle() {
                        permissionDialog = null;
                        if (null != finalListener) {
                            finalListener.onCancle();
                        }
                    }
                });
                permissionDialog.show();
                return true;
            }
        }
        return false;
    }

    public static boolean showPermissionTip(Activity activity, ArrayList<String> permissions) {
        // Same dialog with derived title and content and no listener.
        return showPermissionTipWithListener(activity, permissions, null);
    }

    public static boolean showPermissionTipWithListener(Activity activity, ArrayList<String> permissions, XiuAlertDialog.onDialogClickListener listener) {
        // Null title and content make showPermissionDialogWithListener derive both from the list.
        return showPermissionDialogWithListener(activity, null, null, permissions, listener);
    }
}
