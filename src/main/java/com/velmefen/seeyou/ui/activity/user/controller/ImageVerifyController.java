/*
 * Runs an image-captcha check before an auth step. requestVerifyImage fetches an image and guid on
 * an IO task, then opens a PhoneImageVerificationDialog, or updates the image in place when a
 * dialog is passed in. The dialog's OK button calls verifyAuthCode with the phone and typed code.
 * Success dismisses the dialog and hands the phone to the listener; failure shows the error,
 * clears the input and loads a fresh image into the same dialog. authType and listener pass
 * unchanged through every step of this loop.
 */
package com.velmefen.seeyou.ui.activity.user.controller;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.dialog.PhoneImageVerificationDialog;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.json.JSONObject;

public class ImageVerifyController {
    private static final String TAG = "ImageVerifyController";

    private static ImageVerifyController instance;

    public static ImageVerifyController getInstance() {
        if (instance == null) {
            instance = new ImageVerifyController();
        }
        return instance;
    }

    /**
     * Runs the check on an IO task with an empty third argument; onFinish receives the HttpResult
     * that onExcute returned. On failure the dialog stays open so the user can retry.
     */
    private void verifyAuthCode(final Activity activity, final String phone, final String codeNumber, final String authType, final PhoneImageVerificationDialog dialog, final OnCallBackListener listener) {
        ThreadUtil.addOtherIoTask(activity, false, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountManager.getInstance().verifyGuidCode(activity.getApplicationContext(), phone, codeNumber, authType);
            }

            @Override
            public void onFinish(Object object) {
                HttpResult httpResult = (HttpResult) object;
                if (AccountHttpManager.isSuccessResult(httpResult)) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The listener receives the phone number that passed verification, and
                        // only after the dialog has been dismissed.
                        listener.onCallBack(phone);
                    }
                } else {
                    String err = AccountHttpManager.getErrorOrDefaultMessage(httpResult);
                    ToastUtils.showToast(activity.getApplicationContext(), err);
                    // 刷新验证码，重置已输入验证码
                    dialog.resetCodeInput();
                    // Passing the open dialog makes requestVerifyImage update it instead of
                    // opening a second one, so the retry uses a new image and guid.
                    requestVerifyImage(activity, dialog, authType, listener);
                }
            }
        });
    }

    private void showImageVerifyDialog(final Activity activity, String authGuid, String base64Image, final String authType, final OnCallBackListener listener) {
        // The first image and guid come from requestVerifyImage; later refreshes only swap them
        // inside this same dialog instance.
        final PhoneImageVerificationDialog dialog = new PhoneImageVerificationDialog(activity, base64Image, authGuid);
        dialog
                .setCancelText("取消")
                .setOkText("获取验证码")
                .setOnDialogClickListener(new PhoneImageVerificationDialog.onDialogClickListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh reuses requestVerifyImage with this dialog, so only the image
                        // and guid change and the typed phone stays.
                        requestVerifyImage(activity, dialog, authType, listener);
                    }

                    @Override
                    public void onOk() {
                        // Phone and code are read from the dialog at click time, so they hold
                        // whatever was typed when OK was pressed.
                        verifyAuthCode(activity, dialog.getPhone(), dialog.getInputCode(), authType, dialog, listener);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.show();
    }

    public void requestVerifyImage(final Activity activity, final PhoneImageVerificationDialog dialog, final String authType, final OnCallBackListener listener) {
        // The third argument is "请稍后" only when no dialog exists yet, that is, for the first
        // request; refreshes from an open dialog pass an empty string.
        ThreadUtil.addOtherIoTask(activity, false, dialog == null ? "请稍后" : "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountManager.getInstance().requestImageAlt(activity, authType);
            }

            @Override
            public void onFinish(Object object) {
                try {
                    HttpResult httpResult = (HttpResult) object;
                    // A failed result does nothing here: no toast is shown, and an open dialog
                    // keeps its current image.
                    if (AccountHttpManager.isSuccessResult(httpResult)) {
                        String data = AccountHttpManager.getResultData(httpResult);
                        // Missing auth_guid or auth_img keys give empty strings through optString;
                        // a malformed body throws and lands in the catch, which only prints the
                        // trace.
                        JSONObject jsonObject = new JSONObject(data);
                        final String authGuid = jsonObject.optString("auth_guid");
                        final String base64Image = jsonObject.optString("auth_img");

                        if (dialog == null) {
                            showImageVerifyDialog(activity, authGuid, base64Image, authType, listener);
                        } else {
                            dialog.updateImage(base64Image, authGuid);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

}
