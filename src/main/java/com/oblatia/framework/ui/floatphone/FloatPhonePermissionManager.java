/*
 * Checks that camera, audio recording and overlay permissions are granted and reports the outcome
 * as a boolean through a CommomCallBack. Runtime permissions are requested through the top
 * VelmefenActivity. The overlay permission can only be granted in a settings screen, so the
 * manager opens that screen, marks itself as waiting and answers when the next activity resumes.
 * That wait relies on a lifecycle watcher registered once through PageWatcher and on a callback
 * stored in a field, which any later request replaces.
 */
package com.oblatia.framework.ui.floatphone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.utils.PermissionUtils;
import com.oblatia.sdk.core.LogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 监听权限变化回调
 */
public class FloatPhonePermissionManager {

    private static final String TAG = "FloatPhonePermissionManager";

    /**
     * Set right after overlay settings are opened and cleared by the first activity resume that
     * follows, so each wait sends only one result.
     */
    private boolean waitingForResume = false;
    /**
     * Guards registration so the lifecycle watcher is added only once, however many requests are
     * made.
     */
    private boolean requested = false;
    /**
     * Callback waiting for the overlay result; it is cleared after use so a later resume sends
     * nothing.
     */
    private CommomCallBack callback;

    private void registerLifecycleCallbacks() {
        if (requested) {
            return;
        }
        requested = true;
        PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull @NotNull Activity activity, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull @NotNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull @NotNull Activity activity) {
                // Any activity that resumes consumes the flag. The permission is then checked
                // again with the application context, because the user may or may not have granted
                // it in settings.
                if (waitingForResume) {
                    waitingForResume = false;
                    boolean hasDrawOverPermission = PermissionUtils.canDrawOverlays(AppContextHolder.getContext());
                    if (callback != null) {
                        callback.onResult(hasDrawOverPermission);
                    }
                    callback = null;
                }
            }

            @Override
            public void onActivityPaused(@NonNull @NotNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull @NotNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull @NotNull Activity activity, @NonNull @NotNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull @NotNull Activity activity) {

            }
        });
    }

    /**
     * @see VelmefenActivity#requestPermissions(Activity, String[], boolean, PermissionsResultAction)
     */
    public void requestPermissions2(Context context, CommomCallBack callback) {
        // Proceeds only when the top activity is a VelmefenActivity, because its runtime-permission
        // helper is used.
        try {
            LogUtils.s(TAG, "requestCameraAndRecordAudioAndDrawOverPermission");
            boolean hasCameraPermission = PermissionUtils.hasCameraPermission();
            boolean hasRecordAudioPermission = PermissionUtils.hasRecordAudioPermission();
            // Checked here with the passed context, while the check on resume uses the application
            // context.
            boolean canDrawOverlays = PermissionUtils.canDrawOverlays(context);
            LogUtils.s(TAG, "hasCameraPermission:" + hasCameraPermission
                    + " hasRecordAudioPermission:" + hasRecordAudioPermission + "canDrawOverlays:" + canDrawOverlays);
            // If the top activity is not a VelmefenActivity, nothing further happens and the
            // callback is never invoked.
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity instanceof VelmefenActivity) {
                if (hasCameraPermission && hasRecordAudioPermission && canDrawOverlays) {
                    LogUtils.s(TAG, "已有权限，无需申请");
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return;
                }
                // Picks the runtime permissions still missing. For example, camera granted and
                // audio not gives {RECORD_AUDIO}, and both missing gives both.
                String[] permission = null;
                if (!hasCameraPermission && !hasRecordAudioPermission) {
                    permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                } else if (!hasCameraPermission) {
                    permission = new String[]{Manifest.permission.CAMERA};
                } else if (!hasRecordAudioPermission) {
                    permission = new String[]{Manifest.permission.RECORD_AUDIO};
                }

                // A null array means both runtime permissions are held, and the all-granted case
                // has already returned, so only the overlay permission is missing.
                if (permission == null) {
                    PermissionUtils.openOverlaySettings(AppContextHolder.getApplication());
                    // 仅缺少悬浮窗权限，进入设置页，返回页面时回调结果
                    registerLifecycleCallbacks();
                    waitingForResume = true;
                    // The qualified name is needed because the parameter has the same name as the
                    // field.
                    FloatPhonePermissionManager.this.callback = callback;
                } else {
                    if (!hasCameraPermission || !hasRecordAudioPermission) {
                        ((VelmefenActivity) activity).requestPermissions(activity, permission, false, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                try {
                                    // canDrawOverlays was read before the runtime dialog, which
                                    // does not grant overlay access, so it still tells whether the
                                    // settings screen is needed.
                                    if (!canDrawOverlays) {
                                        PermissionUtils.openOverlaySettings(AppContextHolder.getApplication());
                                        registerLifecycleCallbacks();
                                        waitingForResume = true;
                                        FloatPhonePermissionManager.this.callback = callback;
                                    } else {
                                        if (callback != null) {
                                            callback.onResult(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied(String permission) {
                                try {
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
