/*
 * Drives photo capture from the camera: permission checks, choosing the output file, launching the
 * system capture intent and routing the result to a CameraResultHandler. The constructor builds
 * that handler and wires its callback so that its doPhotoFromCamara enters requestCameraPermission
 * and its onCameraFinish calls refreshCameraFile. requestCameraPermission obtains CAMERA,
 * re-enters itself once that is granted, and then makes sure storage is writable before calling
 * startCamera. startCamera may stop on a missing SD card; otherwise launchCamera stores a new file
 * in cameraFile and starts the intent. handleActivityResult later hands that same cameraFile to
 * the handler, so cameraFile is the state that links launch and result. Outcomes reach the host
 * through an OnPhotoCamaraCallBack that may be null.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.k.PhotoMarker;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoCamaraBitmapCallback;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoCamaraCallBack;
import com.oblatia.framework.ui.utils.MediaSaveUtils;
import com.oblatia.framework.ui.utils.StorageUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.util.FileIntentUtil;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CameraCaptureHelper {

    private VelmefenActivity activity;
    private OnPhotoCamaraCallBack callback;
    /**
     * Processes the captured file (plain processing or cropping) and reports back through the
     * callback wired in setupCallbacks.
     */
    private CameraResultHandler pickHelper;
    /**
     * Suffix appended to a millisecond timestamp to form each capture file name.
     */
    private String photoFileName = "BitmapCache.jpg";
    /**
     * File the camera app is told to write to; set by launchCamera, refreshCameraFile and
     * setCameraFile, and read when the capture result arrives.
     */
    private File cameraFile = null;

    public CameraCaptureHelper(VelmefenActivity activity) {
        this.activity = activity;
        setupCallbacks();
    }

    private void launchCamera() {
        // For example, a clock reading of 1000 gives "1000BitmapCache.jpg", so successive captures
        // get distinct names.
        String fileName = System.currentTimeMillis() + this.photoFileName;
        // The app-private pictures directory is used when PhotoController asks for it; otherwise
        // the shared pictures directory is used.
        if (PhotoController.getInstance().isUseAppPrivateDir()) {
            this.cameraFile = new File(StorageUtils.getAppPicturesDir(AppContextHolder.getContext()).getAbsolutePath(), fileName);
        } else {
            this.cameraFile = new File(StorageUtils.getPicturesDir(AppContextHolder.getContext()).getAbsolutePath(), fileName);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the image to the URI built for cameraFile, so the result intent
        // itself need not carry the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileIntentUtil.getUriForFile(activity, cameraFile));
        // request code 1 is handled in handleActivityResult
        activity.startActivityForResult(intent, 1);
        // Posted after the capture activity is started, to notify any EventBus subscribers of
        // PhotoMarker.
        EventBus.getDefault().post(new PhotoMarker());
    }

    private void startCamera() {
        // The SD card is required only when storage is neither sandbox-adapted nor app-private;
        // without a card the user sees a toast, the host gets onFlashChanged(true) and no camera
        // is launched.
        if (!MediaSaveUtils.isSandboxAdapter()) {
            if (!(PhotoController.getInstance().isUseAppPrivateDir())) {
                if (!DirectoryUtils.hasSdCard()) {
                    ToastUtils.showToast(AppContextHolder.getContext(), "无SD卡，请插入SD卡后再试");
                    if (this.callback != null) {
                        this.callback.onFlashChanged(true);
                    }
                    return;
                }
            }
        }
        launchCamera();
    }

    /**
     * The anonymous callback reads the callback field at call time, so a host set later through
     * setCallback still receives the forwarded events.
     */
    private void setupCallbacks() {
        this.pickHelper = new CameraResultHandler(activity);
        this.pickHelper.setCallback(new OnPhotoCamaraBitmapCallback() {
            @Override
            public boolean shouldHandleBitmap(PhotoModel model) {
                // With no host callback the bitmap is reported as not handled.
                return callback != null ? callback.onPhotoCaptured(model) : false;
            }

            @Override
            public void onCameraStart() {
                if (callback != null) {
                    callback.onFlashChanged(false);
                }
            }

            @Override
            public void onCameraCancel() {
                if (callback != null) {
                    callback.onFlashChanged(true);
                }
            }

            @Override
            public void doPhotoFromCamara() {
                requestCameraPermission();
            }

            @Override
            public void onCameraFinish() {
                refreshCameraFile();
            }

            @Override
            public boolean isCameraEnabled() {
                // With no host callback the camera counts as enabled.
                return callback != null ? callback.isCameraActive() : true;
            }
        });
    }

    /**
     * Works in two passes. Without CAMERA it requests permissions, and on grant calls itself
     * again; with CAMERA it checks storage access and then starts the camera or requests storage
     * first. Any exception along the way is caught and reported as onFlashChanged(true).
     */
    public void requestCameraPermission() {
        try {
            if (!this.activity.hasPermission(Manifest.permission.CAMERA)) {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                // WRITE_EXTERNAL_STORAGE is added to the same request only for the shared
                // directory, outside sandbox mode, and only if it is still missing, so one dialog
                // covers both when possible.
                if (!PhotoController.getInstance().isUseAppPrivateDir()) {
                    if (!MediaSaveUtils.isSandboxAdapter()) {
                        if (!this.activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        }
                    }
                }
                // The camera prompt is keyed by bucketName, while the storage prompt further down
                // is keyed by sourceKey; an empty value falls back to the plain overload.
                if (StringUtils.isNotEmpty(PhotoPickConfig.getInstance().bucketName)) {
                    String message = AppContextHolder.getContext().getResources().getString(R.string.app_name) + "请求使用手机拍摄权限";
                    this.activity.requestPermissions(message, PhotoPickConfig.getInstance().bucketName, permissions, new PermissionsResultAction() {
                        @Override
                        public void onDenied(String permission) {
                            if (callback != null) {
                                // A camera denial or either dialog button reports
                                // onCameraVisibilityChanged(true) and onFlashChanged(true).
                                callback.onCameraVisibilityChanged(true);
                                callback.onFlashChanged(true);
                            }
                        }

                        @Override
                        public void onGranted() {
                            // Re-entering rechecks everything: with CAMERA now held, control moves
                            // to the storage branch, which may still ask for storage before
                            // startCamera.
                            requestCameraPermission();
                        }
                    }, new XiuAlertDialog.onDialogClickListener() {
                        @Override
                        public void onCancle() {
                            if (callback != null) {
                                callback.onCameraVisibilityChanged(true);
                                callback.onFlashChanged(true);
                            }
                        }

                        @Override
                        public void onOk() {
                            if (callback != null) {
                                callback.onCameraVisibilityChanged(true);
                                callback.onFlashChanged(true);
                            }
                        }
                    });
                } else {
                    this.activity.requestPermissions(permissions, new PermissionsResultAction() {
                        @Override
                        public void onDenied(String permission) {
                            if (callback != null) {
                                callback.onCameraVisibilityChanged(true);
                                callback.onFlashChanged(true);
                            }
                        }

                        @Override
                        public void onGranted() {
                            requestCameraPermission();
                        }
                    }, new XiuAlertDialog.onDialogClickListener() {
                        @Override
                        public void onCancle() {
                            if (callback != null) {
                                callback.onCameraVisibilityChanged(true);
                                callback.onFlashChanged(true);
                            }
                        }

                        @Override
                        public void onOk() {
                            if (callback != null) {
                                callback.onCameraVisibilityChanged(true);
                                callback.onFlashChanged(true);
                            }
                        }
                    });
                }
            } else {
                LogUtils.i("BucketOverviewActivity", "有摄像头权限");
                // Storage is considered usable if sandbox mode is on, write permission is held, or
                // the app-private directory is in use.
                if (MediaSaveUtils.isSandboxAdapter() || this.activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || PhotoController.getInstance().isUseAppPrivateDir()) {
                    startCamera();
                } else {
                    LogUtils.s("BucketOverviewActivity", "有摄像头权限,但是没存储权限");
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (StringUtils.isNotEmpty(PhotoPickConfig.getInstance().sourceKey)) {
                        String message = AppContextHolder.getContext().getResources().getString(R.string.app_name) + "请求使用手机存储权限";
                        this.activity.requestPermissions(message, PhotoPickConfig.getInstance().sourceKey, permissions, new PermissionsResultAction() {
                            @Override
                            public void onDenied(String permission) {
                                if (callback != null) {
                                    callback.onCameraVisibilityChanged(true);
                                    // After a storage refusal the flash state is reported as
                                    // false, whereas a camera refusal above reports true.
                                    callback.onFlashChanged(false);
                                }
                            }

                            @Override
                            public void onGranted() {
                                startCamera();
                            }
                        }, new XiuAlertDialog.onDialogClickListener() {
                            @Override
                            public void onCancle() {
                                if (callback != null) {
                                    callback.onCameraVisibilityChanged(true);
                                    callback.onFlashChanged(false);
                                }
                            }

                            @Override
                            public void onOk() {
                                if (callback != null) {
                                    callback.onCameraVisibilityChanged(true);
                                    callback.onFlashChanged(false);
                                }
                            }
                        });
                    } else {
                        activity.requestPermissions(permissions, new PermissionsResultAction() {
                            @Override
                            public void onDenied(String permission) {
                                if (callback != null) {
                                    callback.onCameraVisibilityChanged(true);
                                    callback.onFlashChanged(false);
                                }
                            }

                            @Override
                            public void onGranted() {
                                startCamera();
                            }
                        }, new XiuAlertDialog.onDialogClickListener() {
                            @Override
                            public void onCancle() {
                                if (callback != null) {
                                    callback.onCameraVisibilityChanged(true);
                                    callback.onFlashChanged(false);
                                }
                            }

                            @Override
                            public void onOk() {
                                if (callback != null) {
                                    callback.onCameraVisibilityChanged(true);
                                    callback.onFlashChanged(false);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFlashChanged(true);
            }
        }
    }

    /**
     * Deletes the previous capture file if it exists, then picks a new timestamped path in the
     * same directory choice as launchCamera.
     */
    public void refreshCameraFile() {
        if (this.cameraFile != null && this.cameraFile.exists()) {
            this.cameraFile.delete();
        }
        String fileName = System.currentTimeMillis() + this.photoFileName;
        if (PhotoController.getInstance().isUseAppPrivateDir()) {
            this.cameraFile = new File(StorageUtils.getAppPicturesDir(AppContextHolder.getContext()).getAbsolutePath(), fileName);
        } else {
            this.cameraFile = new File(StorageUtils.getPicturesDir(AppContextHolder.getContext()).getAbsolutePath(), fileName);
        }
        // If a file already exists at the new path it is removed, so the next capture starts from
        // an empty target.
        if (this.cameraFile != null && this.cameraFile.exists()) {
            this.cameraFile.delete();
        }
        LogUtils.i("BucketOverviewActivity", "----fileCamera:" + this.cameraFile.getAbsolutePath());
    }

    /**
     * Only request code 1 is handled; results for other codes are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            LogUtils.i("BucketOverviewActivity", "---onActivityResult PHOTO_REQUEST_TAKEPHOTO resultCode:" + resultCode + "--->requestCode:" + requestCode + "   bCrop: " + PhotoPickConfig.getInstance().cropEnabled);
            if (resultCode == Activity.RESULT_OK) {
                // With cropping off the file goes straight to processCapturedFile; with cropping
                // on it goes to clipImage instead.
                if (!PhotoPickConfig.getInstance().cropEnabled) {
                    this.pickHelper.processCapturedFile(this.cameraFile);
                } else {
                    LogUtils.i("BucketOverviewActivity", "fileCamera path:" + this.cameraFile.getAbsolutePath());
                    this.pickHelper.clipImage(this.cameraFile);
                }
                return;
            }
            // A result other than RESULT_OK reports onCameraClosed and then onFlashChanged(true);
            // exceptions thrown by the host callback are caught and only printed.
            try {
                if (this.callback != null) {
                    this.callback.onCameraClosed();
                    this.callback.onFlashChanged(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only forgets the path; a file already on disk is left in place.
     */
    public void clearCameraFile() {
        this.cameraFile = null;
    }

    /**
     * Replaces the path that the next capture result is processed against.
     */
    public void setCameraFile(File cameraFile) {
        this.cameraFile = cameraFile;
    }

    public void setCallback(OnPhotoCamaraCallBack callback) {
        this.callback = callback;
    }

    public File getCameraFile() {
        return this.cameraFile;
    }
}
