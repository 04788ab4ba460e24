/*
 * Answers a WebView file-chooser request with one image taken by the camera or picked from the
 * gallery. onShowFileChooser stores the page's callback and calls uploadPicture, which samples the
 * camera and storage grants and shows a three-item list dialog. handleSelection then launches the
 * capture or pick intent, first showing a license dialog when the needed grant is missing. The
 * host activity must pass its results to onWebActivityResult, which turns them into a Uri, hands
 * it to the pending callback and clears it. The cancel, denial, no-storage and non-OK paths
 * instead answer the callbacks with null through answerPendingWithNull.
 */
package com.talvotix.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.talvotix.R;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.talvotix.view.dialog.ListDialog;
import com.talvotix.view.dialog.listener.OnListDialogItemClickListener;
import com.library.util.analytics.CrashReporter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class UploadPictureUtil {
    private ImageView targetImg;
    /**
     * onWebActivityResult acts only on these two request codes, so the host's other request codes
     * must differ from them.
     */
    private final int REQUEST_CODE_TAKE_PIC = 1;
    private final int REQUEST_CODE_PICK_PHOTO = 2;
    /**
     * Shared by startTakePic, which has the camera write this temp file, and the camera branch of
     * onWebActivityResult, which reads it back.
     */
    private String IMAGE_FILE_NAME = "bitmap.jpg";
    private Activity activity;
    private Context appContext;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending page callbacks; each is answered once and then nulled so no later result reaches it.
     * onShowFileChooser fills only the array form.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private Dialog listDialog;



    /**
     * position indexes the dialog items: 0 is the camera, 1 the gallery, and 2 answers null; any
     * other value does nothing. The two flags are the grants sampled when the dialog was built,
     * not at click time.
     */
    private void handleSelection(boolean grantedCamera,boolean grantedStorage, int position) {
        switch (position) {
            case 0:
                // Both actions need external storage; without it the page is answered with null.
                if (FhFileUtil.isExistSDCard()) {
                    if (!grantedCamera) {
                        // Missing camera grant: the license dialog's result either starts the
                        // capture or answers null with a toast.
                        LicenseDialogUtil.showCameraStorageGrantedLicenseDialog(activity, Manifest.permission.CAMERA, new LicenseDialogUtil.PermissionCallback() {
                            @Override
                            public void result(boolean granted) {
                                if (granted) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            startTakePic();
                                        }
                                    }.start();
                                } else {
                                    answerPendingWithNull();
                                    ToastUtil.getInstance(activity).showShort("没有相机权限无法获取头像信息！");
                                }
                            }
                        });
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                startTakePic();
                            }
                        }.start();
                    }

                } else {
                    answerPendingWithNull();
                    ToastUtil.getInstance(activity).showShort("抱歉，您手机没有安装SD卡，无法进行操作");
                }

                break;

            case 1:
                if (FhFileUtil.isExistSDCard()) {
                    // Same flow for the gallery, keyed on WRITE_EXTERNAL_STORAGE.
                    if (!grantedStorage) {
                        LicenseDialogUtil.showCameraStorageGrantedLicenseDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new LicenseDialogUtil.PermissionCallback() {
                            @Override
                            public void result(boolean granted) {
                                if (granted) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            startPickPic();
                                        }
                                    }.start();
                                } else {
                                    answerPendingWithNull();
                                    ToastUtil.getInstance(activity).showShort("没有访问设备上照片权限，无法进行操作！");
                                }
                            }
                        });
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                startPickPic();
                            }
                        }.start();
                    }
                } else {
                    answerPendingWithNull();
                    ToastUtil.getInstance(activity).showShort("抱歉，您手机没有安装SD卡，无法进行操作");
                }

                break;
            case 2:
                answerPendingWithNull();

                break;
        }

    }

    /**
     * Clears each callback after answering it, so repeated calls do nothing and any give-up path
     * can call it.
     */
    private void answerPendingWithNull() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /**
     * The chosen image returns as the result intent's data under REQUEST_CODE_PICK_PHOTO.
     */
    private void startPickPic() {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        }
    }

    private void startTakePic() {
        try {
            if (activity != null && !activity.isFinishing()) {
                File imageFile = FhFileUtil.getTmpImageFile(IMAGE_FILE_NAME);
                // With no temp file the camera is not launched and the callback stays pending.
                if (imageFile == null) {
                    return;
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String PACKAGE_NAME = appContext.getPackageName();
                    uri = FileProvider.getUriForFile(activity, PACKAGE_NAME + ".quasalia.fileprovider", imageFile);
                } else {
                    uri = Uri.fromFile(imageFile);
                }
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to the file instead of the
                // result intent, which is why the camera result is reread by path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * html同步base 加载文件操作
     *
     * @param uploadMsg
     */
    public void onShowFileChooser(ValueCallback<Uri[]> uploadMsg) {
        this.uploadMessageAboveL = uploadMsg;
        uploadPicture();
    }

    /**
     * 处理选取图片后的操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onWebActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward all its results here.
        if (requestCode == REQUEST_CODE_TAKE_PIC || requestCode == REQUEST_CODE_PICK_PHOTO) {
            try {
                if (uploadMessage != null || uploadMessageAboveL != null) {
                    // A non-OK code such as RESULT_CANCELED answers null.
                    if (resultCode != Activity.RESULT_OK) {
                        answerPendingWithNull();
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = null;
                        switch (requestCode) {
                            case REQUEST_CODE_TAKE_PIC:
                                // The photo is reread under the shared name and handed back as a
                                // file Uri, not the FileProvider Uri used for capture; the
                                // broadcast asks the media scanner to index it.
                                String path = FhFileUtil.getTmpImagePath(IMAGE_FILE_NAME);
                                if (!TextUtils.isEmpty(path)) {
                                    File imageFile = new File(path);
                                    uri = Uri.fromFile(imageFile);
                                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    activity.sendBroadcast(intentBc);
                                    uri = Uri.fromFile(imageFile);
                                }
                                break;
                            case REQUEST_CODE_PICK_PHOTO:
                                // Null data leaves uri null.
                                if (null != data)
                                    uri = data.getData();
                                break;
                        }
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(uri);
                            uploadMessage = null;
                        }

                        if (uploadMessageAboveL != null) {
                            // A null uri reaches the array form as new Uri[]{null}, not as null.
                            uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                            uploadMessageAboveL = null;
                        }
                    }
                }

            } catch (Exception e) {
                // Any callback not yet answered stays pending after an error.
                CrashReporter.reportTryCatchException(appContext, e);
                e.printStackTrace();
            }
        }

    }



    /**
     * 上传图像 响应拍照和相册
     */
    public void uploadPicture() {
        try {

            RxPermissions rxPermission = new RxPermissions(activity);
            // isGranted only reads grants without prompting; final locals let the click lambda use
            // them.
            final boolean permissionCamera = rxPermission.isGranted(Manifest.permission.CAMERA);
            final boolean permissionStorage = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            OnListDialogItemClickListener itemClickListener = position -> handleSelection(permissionCamera,permissionStorage,position);
            // Item order in talvotix_select_send_pic must match the cases of handleSelection.
            listDialog = new ListDialog.Builder(activity)
                    .setCancelable(true)
                    .setItemsArray(appContext.getResources().getStringArray(R.array.talvotix_select_send_pic))
                    .setOnListDialogItemClickListener(itemClickListener)
                    .build();
            // Backing out of the cancelable dialog answers null too.
            listDialog.setOnCancelListener(dialog -> answerPendingWithNull());
            listDialog.show();
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(appContext, e);
            e.printStackTrace();
        }

    }


    public UploadPictureUtil(@NonNull Activity activity) {
        this(activity, null);
    }

    public UploadPictureUtil(@NonNull Activity activity, ImageView targetImg) {
        this.targetImg = targetImg;
        this.activity = activity;
        // The application context supplies the package name, resources and crash reports; the
        // activity is used for intents, dialogs and permissions.
        this.appContext = activity.getApplicationContext();
    }
}
