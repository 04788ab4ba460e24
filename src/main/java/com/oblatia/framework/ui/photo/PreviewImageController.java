package com.oblatia.framework.ui.photo;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.utils.StorageUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.core.FileUtils;

import java.io.File;

/**
 * 保存图片
 */
public class PreviewImageController {

    private static PreviewImageController instance;
    private static final String TAG = "PreviewImageController";

    Context context;

    /**
     * The instance is created lazily; only the first caller's context is used, and later context
     * arguments are ignored.
     */
    public static PreviewImageController getInstance(Context context) {
        if (instance == null) {
            instance = new PreviewImageController(context);
        }
        return instance;
    }

    public PreviewImageController(Context context) {
        // Keeping the application context stops the shared instance from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }


    public void saveImage(String url) {
        saveImageWithToast(url);
    }

    public void saveImageWithCallback(final String url, final boolean showToast,final CommomCallBack back) {
        try {

            File dirFile = StorageUtils.getPicturesDir(AppContextHolder.getContext());
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Any address starting with http, including https, is downloaded; the toast and
            // callback arrive later through DownloadSaveListener, so this method returns before
            // the save finishes.
            if (url.startsWith("http")) {
                DLManager.getInstance(context).download(url, null, dirFile.getAbsolutePath(), false, new DownloadSaveListener(this, showToast, back));
            }else {
                File file = new File(url);
                if (file.exists()) {
                    // A blocked path skips copying and scanning but still reports success.
                    if (SavedImageTracker.getInstance().isBlocked(file.getAbsolutePath())) {
                        if(showToast)
                            ToastUtils.showToast(context, "保存成功");
                        if (back != null) {
                            back.onResult(true);
                        }
                        return;
                    }
                    // The copy keeps the source file name inside the pictures directory.
                    File newFile = new File(dirFile.getAbsolutePath() + "/" + file.getName());
                    FileUtils.copyFile(file, newFile);
                    PhotoController.notifyMediaScanner(context, newFile);
                    if(showToast)
                        ToastUtils.showToast(context, "保存成功");
                    // The source path, not the path of the copy, is what gets counted.
                    SavedImageTracker.getInstance().addSavedPath(file.getAbsolutePath());
                    if (back != null) {
                        back.onResult(true);
                    }
                } else {
                    // A missing local file fails quietly: there is no toast, only a false
                    // callback.
                    if (back != null) {
                        back.onResult(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(showToast)
                ToastUtils.showToast(context, "保存失败");
            if (back != null) {
                back.onResult(false);
            }
        }
    }

    public void saveImageWithToast(final String url) {
        saveImageWithCallback(url,true,null);
    }

}
