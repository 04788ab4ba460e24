/*
 * Sends the database named by getCurrentRecordDbName() to the OSS uploader as a raw DB file. When
 * the upload reports success, it saves a URL for it under "recordUrl" in account preferences.
 * upload takes the name from a protocol service, without passing a context, and finds the file
 * with Context.getDatabasePath. It builds a timestamped upload name and passes the file to
 * ImageUploadManager with a listener. The given Runnable runs on each way out: no name, no file,
 * success or failure.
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

public class RecordUploadController {

    private static final String TAG = "RecordUploadController";

    private static RecordUploadController instance;

    /**
     * Lazily creates the only controller on the first call and returns the same one on every later
     * call.
     */
    public static RecordUploadController getInstance() {
        if (instance == null) {
            instance = new RecordUploadController();
        }
        return instance;
    }

    public void upload(final Context context, final Runnable callback) {
        String fileName = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getCurrentRecordDbName();
        // An empty name stops the upload, but the callback is still run so the caller can move on.
        if (StringUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // The name needs a '.' for this split; without one, substring(0, -1) throws. For example,
        // "rec_5.db" gives onlyName "rec_5".
        final String onlyName = fileName.substring(0, fileName.lastIndexOf('.'));
        final UnUploadPicModel model = new UnUploadPicModel();
        // The current millis are appended, for example "rec_5_<millis>.db", which gives uploads
        // made at different millis distinct names. The success URL reuses this string.
        final String uploadFileName = model.strFileName = onlyName + "_" + System.currentTimeMillis() + ".db";
        // The file is resolved under the app's databases directory. If it is missing, the upload
        // ends with just the callback.
        File file = context.getDatabasePath(fileName);
        if (!file.exists()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        model.strFilePathName = file.getAbsolutePath();
        // Uses the OSS backend with raw-file and DB media type flags, matching the other upload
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
                    // The URL is built from the fixed prefix and uploadFileName; the listener's
                    // path argument is not used.
                    String url = "https://upload-records.example/" + uploadFileName;
                    PreferenceStore preferences = AccountPreferences.getInstance(context);
                    LogUtils.i(TAG, "upload db： " + url);
                    preferences.putString("recordUrl", url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the callback runs even if reading preferences or
                    // saving the URL throws.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFail(String path, String status, String reson) {
                try {
                    // A failure saves nothing. An exception from the callback is printed, so the
                    // status and reason are still logged below.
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
