/*
 * Sends the database named by getCurrentBabyDbName() to the OSS uploader as a raw DB file. When
 * the upload reports success, it saves a URL for that file under "baobaojiDbUrl" in account
 * preferences. upload resolves the name through a protocol service and looks for the file in the
 * app's external "databases" folder. It then gives the upload a unique name and hands the file to
 * ImageUploadManager with a listener. The caller's Runnable is run on each way out: no name, no
 * file, success or failure.
 */
package com.velmefen.seeyou.ui.activity.my.feedback.upload;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.protocol.impl.BaobaojiAppService;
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

public class BaobaojiUploadController {

    private static final String TAG = "BaobaojiUploadController";

    private static BaobaojiUploadController instance;

    /**
     * Lazily creates one controller on the first call and returns that same object on every later
     * call.
     */
    public static BaobaojiUploadController getInstance() {
        if (instance == null) {
            instance = new BaobaojiUploadController();
        }
        return instance;
    }

    public void upload(final Context context, final Runnable callback) {
        String fileName = ProtocolInterpreter.getDefault().create(BaobaojiAppService.class).getCurrentBabyDbName();
        LogUtils.i(TAG, "baobaoji db filename: %1$s", fileName);
        // With no name there is nothing to upload, but the callback still runs so a caller waiting
        // on it can go on.
        if (StringUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // ".db" is added to match the file on disk, and the next line strips it again, so onlyName
        // equals the service's name. For example, "baby_7" becomes "baby_7.db", which gives
        // onlyName "baby_7".
        fileName = fileName + ".db";
        final String onlyName = fileName.substring(0, fileName.lastIndexOf('.'));
        final UnUploadPicModel model = new UnUploadPicModel();
        // The upload name appends the current millis so repeated uploads get distinct names, for
        // example "baby_7_<millis>.db". The same string is later used in the saved URL.
        final String uploadFileName = model.strFileName = onlyName + "_" + System.currentTimeMillis() + ".db";
        // This file is looked up under the app's external files "databases" directory, not through
        // Context.getDatabasePath as in the other upload controllers.
        File file = new File(context.getExternalFilesDir("databases"), fileName);
        if (!file.exists()) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        model.strFilePathName = file.getAbsolutePath();
        // A raw DB-type file goes through the OSS backend, with the same options as the sibling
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
            public void onSuccess(String result) {
                try {
                    // The URL is built from the fixed prefix and uploadFileName, not from the
                    // result string the uploader passes in.
                    String url = "https://upload-records.example/" + uploadFileName;
                    PreferenceStore preferences = AccountPreferences.getInstance(context);
                    LogUtils.i(TAG, "upload db： " + url);
                    preferences.putString("baobaojiDbUrl", url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the callback runs even if getting the
                    // preferences or saving the URL throws.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFail(String path, String status, String reson) {
                try {
                    // On failure nothing is saved. The callback runs first, and any exception it
                    // throws is printed so the failure is still logged below.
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
