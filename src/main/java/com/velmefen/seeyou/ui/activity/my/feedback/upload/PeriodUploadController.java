/*
 * Sends the database named by getCurrentPeriodDbName(context) to the OSS uploader as a raw DB
 * file. When the upload succeeds, it stores a URL for it under "periodDbUrl" in account
 * preferences. upload gets the name through a protocol service and finds the file with
 * Context.getDatabasePath. It then builds a timestamped upload name and passes the file to
 * ImageUploadManager with a listener. The given Runnable is run on every exit: empty name, missing
 * file, success or failure.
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

public class PeriodUploadController {

    private static final String TAG = "PeriodUploadController";

    private static PeriodUploadController instance;

    /**
     * Lazily creates the single controller the first time it is called and returns it on every
     * later call.
     */
    public static PeriodUploadController getInstance() {
        if (instance == null) {
            instance = new PeriodUploadController();
        }
        return instance;
    }

    public void upload(final Context context, final Runnable callback) {
        final String fileName = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getCurrentPeriodDbName(context);
        // An empty name ends the upload early, but the callback still runs so the caller's next
        // step is not blocked.
        if (StringUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // The name must contain a '.', because lastIndexOf returning -1 would make substring
        // throw. For example, "period_3.db" gives onlyName "period_3".
        final String onlyName = fileName.substring(0, fileName.lastIndexOf('.'));
        final UnUploadPicModel model = new UnUploadPicModel();
        // The current millis are appended so each upload gets its own name, for example
        // "period_3_<millis>.db". The saved URL reuses this exact string.
        final String uploadFileName = model.strFileName = onlyName + "_" + System.currentTimeMillis() + ".db";
        // The file is resolved in the app's private databases directory, so a name that does not
        // exist there ends the upload with only the callback.
        File file = context.getDatabasePath(fileName);
        if (!file.exists()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        model.strFilePathName = file.getAbsolutePath();
        // Uses the OSS backend with the raw-file and DB media type flags, the same as the other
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
                    // The URL comes from the fixed prefix plus uploadFileName; the path argument
                    // the listener receives is not used.
                    String url = "https://upload-records.example/" + uploadFileName;
                    PreferenceStore preferences = AccountPreferences.getInstance(context);
                    LogUtils.i(TAG, "upload db： " + url);
                    preferences.putString("periodDbUrl", url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the callback still runs when building or storing the URL
                    // throws.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFail(String path, String status, String reson) {
                try {
                    // A failed upload stores nothing. The callback runs inside a try so an
                    // exception from it does not skip the log line after it.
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
