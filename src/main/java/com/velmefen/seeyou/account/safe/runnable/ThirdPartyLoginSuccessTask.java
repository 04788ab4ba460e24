/*
 * Finishes a third-party login when run: toast, login type derived from userTypeCode, a
 * LoginController parse with the second flag true, login handling, then an avatar step. When
 * dnaInfo's JSON has is_set_default_avatar true and avatarPath is given, the third-party
 * completion flag is cleared. The avatar is then downloaded from avatarPath and uploaded. Only a
 * successful upload sets the flag back to true and dispatches two actions.
 */
package com.velmefen.seeyou.account.safe.runnable;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 第三方登录成功的任务
 *
 */
public class ThirdPartyLoginSuccessTask extends DnaLoginSuccessTask {

    private boolean isNewUser;
    private int type;
    private int source;
    private String avatarPath;
    private int userTypeCode;

    public ThirdPartyLoginSuccessTask(boolean isNewUser, int type, int source, String avatarPath, int userTypeCode){
        this.isNewUser = isNewUser;
        this.type = type;
        this.source = source;
        this.avatarPath = avatarPath;
        this.userTypeCode = userTypeCode;
    }

    /**
     * 保存第三方头像
     * @param context
     */
    private void setDefaultAvatar(final Context context, String avatarPath, String dnaInfo) {
        AccountPreferences accountPreferences = AccountPreferences.getInstance(context);
        try {
            JSONObject jsonObject = new JSONObject(dnaInfo);
            // A missing key leaves this false, so both {"is_set_default_avatar":false} and {} skip
            // the download entirely.
            boolean isSetDefault = false;
            if (jsonObject.has("is_set_default_avatar")) {
                isSetDefault = jsonObject.optBoolean("is_set_default_avatar");
            }

            accountPreferences.hasHeadPic();
            if (isSetDefault) { //默认头像
                if (!StringUtils.isNull(avatarPath)) {
                    // Cleared before downloading so the flag stays false if the download or upload
                    // does not succeed.
                    AccountPreferences.getInstance(context).setThirdComplete(false);
                    UserPhotoManager.getInstance().downloadPhoto(context, avatarPath, true, new UserPhotoManager.Callback() {
                        @Override
                        public void onSuccess(File fileResult) {
                            uploadAvatar(context, fileResult);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Malformed dnaInfo JSON lands here and skips only the avatar step; login handling has
            // already run by then.
            e.printStackTrace();
        }
    }

    private void uploadAvatar(final Context context, File fileResult) {
        try {
            // Uploads from the downloaded file's absolute path; a failed upload leaves the
            // completion flag false and dispatches nothing.
            UserPhotoManager.getInstance().uploadPhoto(context, fileResult.getAbsolutePath(), new UserPhotoManager.OnUserPhotoListener() {
                @Override
                public void onResult(boolean isSuccess, String result) {
                    if (isSuccess) {
                        AccountPreferences.getInstance(context).setThirdComplete(true);
                        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
                        dispatcher.dispatch(-404, "");
                        dispatcher.dispatch(-40800, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess(String dnaInfo) {
        Context context = AppContextHolder.getContext();
        ToastUtils.showToast(context, "登录成功");
        // Token.getUserType turns the stored code into the login-type value saved in preferences.
        AccountPreferences.getInstance(context).setUserLoginType(Token.getUserType(userTypeCode));
        LoginController controller = LoginController.getInstance();
        controller.parseAccountResult(isNewUser, true, context, dnaInfo);
        controller.handleLoginSuccess(context, type, source);
        // Runs last, after login handling, and reads the same dnaInfo that was parsed above.
        setDefaultAvatar(context, avatarPath, dnaInfo);
    }
}
