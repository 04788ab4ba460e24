/*
 * Gates picking from the album on read-storage permission and reports each outcome to an
 * OnPhotoPickCallBack set through setCallback. pickFromAlbum first signals
 * onPickStateChanged(false), then asks requestReadPermission for a yes or no answer. A yes ends
 * with onPickFinished and onPickChecked carrying the caller's flag. A no leads to a second request
 * through the activity: a grant ends with onPickFinished, while a denial or either dialog button
 * ends with onPickStateChanged(true) and onPickLimitReached(true). The callback field is read when
 * each result arrives, so with no callback set every outcome is silently dropped.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.Manifest;
import android.os.Build;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoPickCallBack;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.StringUtils;

public class AlbumPickHelper {

    /**
     * Host activity that supplies hasPermission and the requestPermissions overloads used for
     * every permission check and request here.
     */
    private VelmefenActivity activity;
    /**
     * Receiver of pick outcomes; may be null, and every use is guarded.
     */
    private OnPhotoPickCallBack callback;

    public AlbumPickHelper(VelmefenActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a fresh one-element array on each call, holding only READ_EXTERNAL_STORAGE.
     */
    private String[] getReadPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Answers through callback.onResult with a Boolean. Without the permission it answers false at
     * once and requests nothing. With the permission it answers true directly below API 33 or when
     * the config flag is set, and otherwise issues a request whose grant or denial becomes the
     * answer.
     */
    private void requestReadPermission(final CommomCallBack callback) {
        if (!this.activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Boolean read from the config center under the "apptech"/"photopermission" entry; when
        // true, the API 33 re-request below is skipped.
        boolean hasSp = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(),"apptech", "photopermission", "disable");
        String[] permissions = getReadPermissions();
        // on API 33+ the permission is requested again unless the config switch disables it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || hasSp) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        this.activity.requestPermissions(this.activity, permissions, true, false, new PermissionsResultAction() {
            @Override
            public void onDenied(String permission) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    public void pickFromAlbum(final boolean flag) {
        if (this.callback != null) {
            this.callback.onPickStateChanged(false);
        }
        final String[] permissions = getReadPermissions();
        requestReadPermission(new CommomCallBack() {
            @Override
            public void onResult(Object obj) {
                // The cast is safe only because requestReadPermission passes nothing but Boolean
                // values; another caller passing null or a non-Boolean would throw here.
                if (!(Boolean)obj) {
                    // A non-empty sourceKey selects the overload that shows an explanatory message
                    // keyed by sourceKey; an empty or null key uses the plain overload below.
                    if (StringUtils.isNotEmpty(PhotoPickConfig.getInstance().sourceKey)) {
                        // The dialog text is the app's name followed by a fixed prompt about
                        // storage access.
                        String message = AppContextHolder.getContext().getResources().getString(R.string.app_name) + "请求使用手机存储权限";
                        activity.requestPermissions(message, PhotoPickConfig.getInstance().sourceKey, permissions, new PermissionsResultAction() {
                            @Override
                            public void onDenied(String permission) {
                                if (callback != null) {
                                    callback.onPickStateChanged(true);
                                    callback.onPickLimitReached(true);
                                }
                            }

                            @Override
                            public void onGranted() {
                                if (callback != null) {
                                    callback.onPickFinished();
                                }
                            }
                        }, new XiuAlertDialog.onDialogClickListener() {
                            @Override
                            public void onCancle() {
                                if (callback != null) {
                                    callback.onPickStateChanged(true);
                                    callback.onPickLimitReached(true);
                                }
                            }

                            @Override
                            public void onOk() {
                                if (callback != null) {
                                    callback.onPickStateChanged(true);
                                    callback.onPickLimitReached(true);
                                }
                            }
                        });
                    } else {
                        activity.requestPermissions(permissions, new PermissionsResultAction() {
                            @Override
                            public void onDenied(String permission) {
                                if (callback != null) {
                                    callback.onPickStateChanged(true);
                                    callback.onPickLimitReached(true);
                                }
                            }

                            @Override
                            public void onGranted() {
                                if (callback != null) {
                                    callback.onPickFinished();
                                }
                            }
                        }, new XiuAlertDialog.onDialogClickListener() {
                            @Override
                            public void onCancle() {
                                if (callback != null) {
                                    callback.onPickStateChanged(true);
                                    callback.onPickLimitReached(true);
                                }
                            }

                            @Override
                            public void onOk() {
                                if (callback != null) {
                                    callback.onPickStateChanged(true);
                                    callback.onPickLimitReached(true);
                                }
                            }
                        });
                    }
                } else if (callback != null) {
                    callback.onPickFinished();
                    callback.onPickChecked(flag);
                }
            }
        });
    }

    /**
     * Can be called after pickFromAlbum has started, because the results read the field only when
     * they arrive.
     */
    public void setCallback(OnPhotoPickCallBack callback) {
        this.callback = callback;
    }
}
