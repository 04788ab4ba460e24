/*
 * Sends the fixed "seeyou.db" database to the OSS uploader as a raw DB file. On reported success,
 * it stores a URL for it under DB_URL_KEY in account preferences. Unlike the other upload
 * controllers, the upload name also carries the user's login type, which is read from
 * UserController using the context in AppContextHolder rather than the passed one. The file is
 * found with Context.getDatabasePath and handed to ImageUploadManager with a listener. The
 * caller's Runnable runs on every exit: missing file, success or failure.
 */
package com.velmefen.seeyou.ui.activity.my.feedback.upload;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

public class SeeyouDbUploadController {

    private static final String TAG = "SeeyouDBUploadController";

    /**
     * This is the preference key under which the success URL is stored.
     */
    public static final String DB_URL_KEY = "seeyouDbUrl";

    private static SeeyouDbUploadController instance;

    /**
     * Lazily creates one controller on first call and returns it on every later call.
     */
    public static SeeyouDbUploadController getInstance() {
        if (instance == null) {
            instance = new SeeyouDbUploadController();
        }
        return instance;
    }

    public void upload(final Context context, final Runnable callback) {
        String fileName = "seeyou.db";
        if (StringUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // Stripping the extension from "seeyou.db" gives onlyName "seeyou".
        final String onlyName = fileName.substring(0, fileName.lastIndexOf('.'));
        final UnUploadPicModel model = new UnUploadPicModel();
        // The login type is prefixed with "_" so it forms its own segment in the upload name.
        String loginType = "_" + UserController.getInstance().getLoginType(AppContextHolder.getContext());
        // The login type and current millis are joined into the name. For example, a login type of
        // "2" gives "seeyou_2_<millis>.db", and the saved URL uses this string.
        final String uploadFileName = model.strFileName = onlyName + loginType + "_" + System.currentTimeMillis() + ".db";
        // The file is resolved in the app's databases directory. If it is absent, the upload ends
        // with just the callback.
        File file = context.getDatabasePath(fileName);
        if (!file.exists()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        model.strFilePathName = file.getAbsolutePath();
        // Uses the OSS backend with raw-file and DB media type flags, the same as the sibling
        // controllers.
        ImageUploaderOptions options = ImageUploaderOptions.newBuilder()
                .setUploaderType(ImageupLoaderType.OSS.value())
                .setMediaType(ImageUploaderMediaType.DB)
                .setRawFile(true)
                .build();
        ImageUploadManager.getInstance().uploadPic(model, options, new ImageUploadListener() {
            @Override
            public void onProcess(String url, int progress) {

            }

            @Override
            public void onSuccess(String path) {
                try {
                    // The URL is built from the fixed prefix and uploadFileName, not from the path
                    // onSuccess receives.
                    String url =  "https://upload-records.example/" + uploadFileName;
                    PreferenceStore preferences = AccountPreferences.getInstance(context);
                    LogUtils.i(TAG, "upload db： " + url);
                    preferences.putString(DB_URL_KEY, url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the callback runs even if writing DB_URL_KEY
                    // throws.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFail(String path, String status, String reson) {
                try {
                    // Nothing is stored on failure. An exception from the callback is printed, so
                    // the failure is still logged afterwards.
                    if (callback != null) {
                        callback.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.i(TAG, path + " : " + status + " : " + reson);
            }
        });
    }
}
