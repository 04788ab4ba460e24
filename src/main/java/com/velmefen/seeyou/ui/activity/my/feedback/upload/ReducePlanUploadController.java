/*
 * Sends the database named by getReducePlanDBName(context) to the OSS uploader as a raw DB file.
 * On reported success, it saves a URL for it under "reducePlanDBUrl" in account preferences.
 * upload gets the name from a protocol service and locates the file with Context.getDatabasePath.
 * It gives the upload a millisecond-suffixed name and passes the file to ImageUploadManager with a
 * listener. The caller's Runnable runs on every exit: empty name, missing file, success or
 * failure.
 */
package com.velmefen.seeyou.ui.activity.my.feedback.upload;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.protocol.AccountToCalendarStub;
import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

public class ReducePlanUploadController {

    private static final String TAG = "ReducePlanUploadController";

    private static ReducePlanUploadController instance;

    /**
     * Lazily creates one controller on first use and returns it on every later call.
     */
    public static ReducePlanUploadController getInstance() {
        if (instance == null) {
            instance = new ReducePlanUploadController();
        }
        return instance;
    }

    public void upload(final Context context, final Runnable callback) {
        String fileName = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getReducePlanDBName(context);
        // With no name nothing is uploaded, but the callback still runs so the caller continues.
        if (StringUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // The name must contain a '.', because lastIndexOf would otherwise give -1 and substring
        // would throw. For example, "plan_1.db" gives onlyName "plan_1".
        final String onlyName = fileName.substring(0, fileName.lastIndexOf('.'));
        final UnUploadPicModel model = new UnUploadPicModel();
        // The current millis are appended, for example "plan_1_<millis>.db", so each upload gets
        // its own name. The saved URL uses this string.
        final String uploadFileName = model.strFileName = onlyName + "_" + System.currentTimeMillis() + ".db";
        // The file is looked up in the app's databases directory. If it does not exist, the upload
        // is skipped and only the callback runs.
        File file = context.getDatabasePath(fileName);
        if (!file.exists()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        model.strFilePathName = file.getAbsolutePath();
        // Uses the OSS backend with raw-file and DB media type settings, identical to the other
        // upload controllers.
        ImageUploaderOptions options = ImageUploaderOptions.newBuilder()
                .setUploaderType(ImageupLoaderType.OSS.value())
                .setMediaType(ImageUploaderMediaType.DB)
                .setRawFile(true)
                .build();
        ImageUploadManager.getInstance().uploadPic(model, options, new ImageUploadListener() {

            @Override
            public void onProcess(String path, int progress) {
            }

            @Override
            public void onSuccess(String path) {
                try {
                    // The URL is the fixed prefix plus uploadFileName; the path passed to
                    // onSuccess is ignored.
                    String url = "https://upload-records.example/" + uploadFileName;
                    PreferenceStore preferences = AccountPreferences.getInstance(context);
                    LogUtils.i(TAG, "upload db： " + url);
                    preferences.putString("reducePlanDBUrl", url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the callback runs even when saving the URL
                    // throws.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFail(String path, String status, String reson) {
                try {
                    // On failure nothing is saved. The callback's own exceptions are printed, so
                    // the log line below still runs.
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
