/*
 * Sends the database named by getCurrentPregnancyDbName(context) to the OSS uploader as a raw DB
 * file. After a reported success, it records a URL for it under "pregnancyDbUrl" in account
 * preferences. upload resolves the name through a protocol service and locates the file with
 * Context.getDatabasePath. It gives the upload a name with a millisecond suffix and passes it to
 * ImageUploadManager along with a listener. The caller's Runnable runs on each path out: empty
 * name, missing file, success or failure.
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

public class PregnancyUploadController {

    private static final String TAG = "PregnancyUploadController";

    private static PregnancyUploadController instance;

    /**
     * Lazily creates one shared controller on first use and returns it on every later call.
     */
    public static PregnancyUploadController getInstance() {
        if (instance == null) {
            instance = new PregnancyUploadController();
        }
        return instance;
    }

    public void upload(final Context context, final Runnable callback) {
        final String fileName = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getCurrentPregnancyDbName(context);
        // Without a name nothing is uploaded, yet the callback runs so a caller chained on it
        // continues.
        if (StringUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // This expects a '.' in the name, because with none, lastIndexOf gives -1 and substring
        // throws. For example, "preg_2.db" yields onlyName "preg_2".
        final String onlyName = fileName.substring(0, fileName.lastIndexOf('.'));
        final UnUploadPicModel model = new UnUploadPicModel();
        // The upload name gets the current millis, for example "preg_2_<millis>.db", so uploads
        // made at different millis do not share a name. The URL saved later is built from it.
        final String uploadFileName = model.strFileName = onlyName + "_" + System.currentTimeMillis() + ".db";
        // The file is looked up in the app's databases directory. If it is absent, the upload is
        // skipped and only the callback runs.
        File file = context.getDatabasePath(fileName);
        if (!file.exists()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        model.strFilePathName = file.getAbsolutePath();
        // Uses the OSS backend with raw-file and DB media type settings, the same as the sibling
        // controllers.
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
                    // The URL is the fixed prefix plus uploadFileName and ignores the path the
                    // uploader passes in.
                    String url = "https://upload-records.example/" + uploadFileName;
                    PreferenceStore preferences = AccountPreferences.getInstance(context);
                    LogUtils.i(TAG, "upload db： " + url);
                    preferences.putString("pregnancyDbUrl", url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the callback runs whether or not storing the URL
                    // threw.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFail(String path, String status, String reson) {
                try {
                    // Nothing is stored on failure. An exception thrown by the callback is
                    // printed, so the failure details are still logged afterwards.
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
