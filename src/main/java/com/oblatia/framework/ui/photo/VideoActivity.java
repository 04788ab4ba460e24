package com.oblatia.framework.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.statistics.PageStatistics;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriPathUtil;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.PickerConfig;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:拍摄或选择视频的Activity
 *
 */
public class VideoActivity extends VelmefenActivity {
    /**
     * The menu labels double as the commands matched in onMenuSelect, so changing one text also
     * changes the matching.
     */
    private static final String recordLabel = "拍摄视频";
    private static final String pickLabel = "选择文件";
    /**
     * Request codes that onActivityResult uses to tell a recording from a picked file.
     */
    private static final int REQUEST_CAPTURE_VIDEO = 10231;
    private static final int REQUEST_PICK_FILE = 10234;
    /**
     * Static so that enterActivity can hand it over before the activity exists; a later
     * enterActivity replaces it, and onDestroy clears it.
     */
    private static VideoSelectListener listener;
    private boolean notifyOnDismiss = true; // 是否在dismiss时回调listener

    /**
     * Stores the listener before starting the activity from AppContextHolder's context, since the
     * activity reads the listener when results arrive.
     */
    public static void enterActivity(VideoSelectListener listener) {
        VideoActivity.listener = listener;
        Helper.startActivity(AppContextHolder.getContext(), VideoActivity.class);
    }

    private void showDialog() {
        List<PickerConfig> list = new ArrayList<PickerConfig>();
        PickerConfig configRecord = new PickerConfig();
        configRecord.title = recordLabel;
        list.add(configRecord);
        PickerConfig configPick = new PickerConfig();
        configPick.title = pickLabel;
        list.add(configPick);
        final BottomMenuDialog menuDialog = new BottomMenuDialog(this, list);
        // 设置监听器
        menuDialog.setMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int which, String command) {
                // Selection is matched on the command text against the labels, not on the index
                // which.
                if (command.equals(recordLabel)) {
                    recordVideo(menuDialog);
                } else if (command.equals(pickLabel)) {
                    openFileChooser(menuDialog);
                } else {
                    // Any other command closes the menu with the flag set, so the dismiss listener
                    // reports a cancel before the activity finishes.
                    notifyOnDismiss = true;
                    menuDialog.dismiss();
                    finish();
                }
            }
        });

        menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel is followed by a dismiss, so clearing the flag here keeps onDismiss
                // from reporting the cancel a second time.
                notifyOnDismiss = false;
                if (listener != null) {
                    listener.onCancle();
                }
                finish();
            }
        });

        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reports a cancel only when no other path has taken charge of the outcome by
                // clearing the flag.
                if (notifyOnDismiss && listener != null) {
                    listener.onCancle();
                }
            }
        });
        // 开始显示
        menuDialog.show();
    }

    /**
     * 选择其他视频
     */
    private void openFileChooser(final BottomMenuDialog menuDialog) {
        try {
            // Without storage read permission the chooser waits for the request; a denial, or
            // either button of the accompanying XiuAlertDialog listener, finishes the activity
            // with the flag set.
            if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions("示例应用请求使用手机存储权限", "用来上传视频", new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Asks the system for any openable video content; the choice returns under
                        // REQUEST_PICK_FILE.
                        Intent cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        cameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        cameraIntent.setType("video/*");
                        startActivityForResult(Intent.createChooser(cameraIntent, "File Chooser"), REQUEST_PICK_FILE);
                        // Cleared before the menu is dismissed, because the outcome will now be
                        // reported from onActivityResult.
                        notifyOnDismiss = false;
                        if (menuDialog != null){
                            menuDialog.dismissDialogEx();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        notifyOnDismiss = true;
                        finish();
                    }
                }, new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onCancle() {
                        notifyOnDismiss = true;
                        finish();
                    }

                    @Override
                    public void onOk() {
                        notifyOnDismiss = true;
                        finish();
                    }
                });
            } else {
                // The same launch as in onGranted, used when the permission is already held.
                Intent cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
                cameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
                cameraIntent.setType("video/*");
                startActivityForResult(Intent.createChooser(cameraIntent, "File Chooser"), REQUEST_PICK_FILE);
                notifyOnDismiss = false;
                if (menuDialog != null){
                    menuDialog.dismissDialogEx();
                }
            }


        } catch (Exception e) {
            // A launch failure reports a cancel to the listener; the message is shown only when
            // the config is in debug mode.
            e.printStackTrace();
            if (listener != null) listener.onCancle();
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug())
                ToastUtils.showToast(AppContextHolder.getContext(), "拍摄失败：" + e.getMessage());
        }
    }

    /**
     * The captured video returns under REQUEST_CAPTURE_VIDEO.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
    }

    /**
     * 录制视频
     */
    private void recordVideo(final BottomMenuDialog menuDialog)// 激活相机
    {
        try {
            // Mirrors openFileChooser with the camera permission: the camera is launched only
            // after the permission is granted, and a denial finishes the activity with the flag
            // set.
            if (!hasPermission(Manifest.permission.CAMERA)) {
                requestPermissions("示例应用请求使用相机权限", "用来上传视频", new String[]{Manifest.permission
                        .CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        launchCamera();
                        notifyOnDismiss = false;
                        if (menuDialog != null){
                            menuDialog.dismissDialogEx();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        notifyOnDismiss = true;
                        finish();
                    }
                }, new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onCancle() {
                        notifyOnDismiss = true;
                        finish();
                    }

                    @Override
                    public void onOk() {
                        notifyOnDismiss = true;
                        finish();
                    }
                });
            } else {
                LogUtils.i("VelmefenActivity", "有摄像头权限");
                launchCamera();
                // Cleared so that dismissing the menu does not read as a cancel while the camera
                // is open.
                notifyOnDismiss = false;
                if (menuDialog != null){
                    menuDialog.dismissDialogEx();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onCancle();
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug())
                ToastUtils.showToast(AppContextHolder.getContext(), "拍摄失败：" + e.getMessage());
        }
    }


    /**
     * Finishing uses no transition animation, matching the entry set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_animation_none);
    }

    /**
     * Every result ends with finish in the finally block, including unknown request codes. A
     * non-OK result gives the listener an empty list, not onCancle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CAPTURE_VIDEO) {
                if (listener != null) {
                    List<SelectedMedia> imageItems = new ArrayList<SelectedMedia>();
                    // With RESULT_OK but no data Intent, the list still holds one item whose Uri
                    // is null.
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                        SelectedMedia photo = new SelectedMedia();
                        photo.setUri(uri);
                        imageItems.add(photo);
                        if (listener != null) {
                            listener.onSelect(imageItems);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSelect(imageItems);
                        }
                    }

                }


            } else if (requestCode == REQUEST_PICK_FILE) {
                if (listener != null) {
                    List<SelectedMedia> imageItems = new ArrayList<SelectedMedia>();
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                        // The content Uri is resolved to a local path and replaced by a file Uri;
                        // if UriPathUtil yields no path, the list stays empty even though the user
                        // picked something.
                        String localPath = UriPathUtil.getPath(AppContextHolder.getContext(), uri);
                        if (!StringUtils.isNull(localPath)) {
                            uri = Uri.fromFile(new File(localPath));
                            SelectedMedia photo = new SelectedMedia();
                            photo.setUri(uri);
                            imageItems.add(photo);
                        }
                        if (listener != null) {
                            listener.onSelect(imageItems);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSelect(imageItems);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while building the result still answers the listener, with an empty
            // list.
            e.printStackTrace();
            if (listener != null) listener.onSelect(new ArrayList<SelectedMedia>());
        } finally {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before the content view is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bUseCustomAnimation = true;
        super.onCreate(savedInstanceState);
        // overridePendingTransition is only available after Donut.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R
                    .anim.activity_animation_none, R.anim
                    .activity_animation_none);
        }
        setContentView(R.layout.layout_video_new);
        StatusBarController.getInstance().setStatusBarColors(this, SkinManager.getInstance().getColor(com.oblatia.framework.ui.R.color
                .white_an), SkinManager.getInstance().getColor(com.oblatia.framework.ui.R.color.black_status_bar));
        titleBarCommon.setCustomTitleBar(-1);
        // The menu is shown straight away; the activity itself serves as its host and as the
        // receiver of results.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static listener so the caller is not held after the screen closes; the next
        // enterActivity must supply a new one.
        listener = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to PageStatistics in pairs.
        PageStatistics.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageResume(this);
    }
}
