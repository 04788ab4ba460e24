/*
 * Turns a camera capture into a selected PhotoModel and reports it through the shared
 * PhotoPickConfig state. processCapturedFile loads the file through ImageLoader2, falling back to
 * a direct decode if that fails, and hands the bitmap to handleBitmap. handleBitmap saves the
 * bitmap under a built name; only when the save listener reports success does it build the model,
 * append it to selectedPhotos, notify selectListener, clear selectListener and notify
 * PhotoController. clipImage instead opens ClipImageActivity and does similar bookkeeping in its
 * success callback. Every use of the optional callback checks it for null, and shouldHandleBitmap
 * lets it claim a model so the default bookkeeping is skipped.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.photo.ClipImageActivity;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.listener.OnSaveBitmapListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoCamaraBitmapCallback;
import com.oblatia.framework.ui.utils.MediaSaveUtils;
import com.oblatia.framework.ui.utils.MediaUriUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照结果处理工具类
 */
public class CameraResultHandler {

    /**
     * Host screen for the progress dialog, the save call and the clip screen, and the thread
     * target for UI refreshes after a clip; it is used without a null check.
     */
    private VelmefenActivity activity;
    /**
     * Stays null until setCallback is called; every use checks it first.
     */
    private OnPhotoCamaraBitmapCallback callback;

    public CameraResultHandler(VelmefenActivity activity) {
        this.activity = activity;
    }

    /**
     * 拍照结果后处理
     */
    public void processCapturedFile(final File file) {
        // Failures surface as a toast with a numeric code plus onCameraCancel, so a caller waiting
        // on the callback still gets an answer when no bitmap can be produced.
        try {
            // The angle is only written to the log line below; nothing here rotates the bitmap
            // with it.
            int angle = BitmapUtil.getRotateAngle(file);
            if (PhotoPickConfig.getInstance().selectedPhotos != null) {
                LogUtils.i("BucketOverviewActivity", "拍完照Uri，：" + file.getAbsolutePath() + "--->现有照片数量：" + PhotoPickConfig.getInstance().selectedPhotos.size() + "angle:" + angle);
            }
            DisplayOptions displayOption = new DisplayOptions();
            ImageLoader2.getInstance().loadBitmap(AppContextHolder.getContext(), file.getAbsolutePath(), displayOption, new AbstractImageLoader.onCallBack() {
                @Override
                public void onFail(String imageUri, Object... args) {
                    // If the loader fails, this decodes the same file directly, so one loader
                    // failure does not by itself lose the photo.
                    Bitmap bitmap = BitmapUtil.decodeBitmap(AppContextHolder.getContext(), file.getAbsolutePath());
                    if (bitmap != null) {
                        handleBitmap(bitmap);
                    } else {
                        // The code 1007 marks failure after the fallback decode, while 10070 below
                        // marks a successful load that delivered a null bitmap.
                        ToastUtils.show(AppContextHolder.getContext(), "图片获取失败 1007");
                        if (callback != null) {
                            callback.onCameraCancel();
                        }
                    }
                }

                @Override
                public void onSuccess(ImageView imageView, Bitmap loadedBitmap, String imageUri, Object... args) {
                    if (loadedBitmap != null) {
                        handleBitmap(loadedBitmap);
                    } else {
                        ToastUtils.show(AppContextHolder.getContext(), "图片获取失败 10070");
                        if (callback != null) {
                            callback.onCameraCancel();
                        }
                    }
                }

                @Override
                public void onProgress(int progeress, int total) {
                }

                @Override
                public void onExtend(Object... args) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap returns silently without any callback; otherwise the result is handled
     * entirely inside the save listener.
     */
    private void handleBitmap(final Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        try {
            // The dialog is dismissed at the start of the save listener, whichever way the save
            // went.
            ProgressDialogManager.show(activity, "请稍候...", null);
            // When config is null the save path is an empty string; lastUpdateTime is passed on as
            // it stands.
            final String url = ImageUploadUtils.buildFileName(PhotoPickConfig.getInstance().config != null ? PhotoPickConfig.getInstance().config.savePath : "", bitmap, PhotoPickConfig.getInstance().lastUpdateTime);
            OnSaveBitmapListener listener = new OnSaveBitmapListener() {
                @Override
                public void onSaveResult(boolean b, String fileName) {
                    ProgressDialogManager.dismiss(activity);
                    if (b) {
                        // An empty photo list is only logged; processing continues.
                        if (null == PhotoController.getInstance().getPhotoList() || PhotoController.getInstance().getPhotoList().size() == 0) {
                            PhotoController.getInstance().logError("拍完照发现数据为0", null, null);
                        }
                        // The stored path is derived again from the same url that was given to
                        // saveBitmap, so both refer to one file.
                        String pathName = ImageUploadUtils.getFilePath(AppContextHolder.getContext(), url);
                        LogUtils.i("BucketOverviewActivity", "-->fillBitmapByUri pathname：" + pathName);
                        PhotoModel model = new PhotoModel();
                        model.setUrl(pathName);
                        model.setUrlThumbnail(pathName);
                        // The current time in milliseconds serves as a unique-enough id for a
                        // single capture.
                        model.Id = System.currentTimeMillis();
                        model.isTakePhoto = true;
                        model.BucketId = PhotoController.RECENT_BUCKET_ID;
                        model.IsRecent = true;
                        // Under scoped storage the model also carries a content URI for the saved
                        // file, used as both full and thumbnail URI.
                        if (MediaSaveUtils.isScopedStorage()) {
                            model.uri = model.uriThumbnail = MediaUriUtils.getImageContentUri(AppContextHolder.getContext(), pathName);
                        }
                        // If the callback claims the model, nothing below runs: the model is not
                        // added, listeners are not notified and selectListener is not cleared.
                        if (callback != null && callback.shouldHandleBitmap(model)) {
                            return;
                        }
                        PhotoController.getInstance(AppContextHolder.getContext()).addPhoto(model);
                        PhotoPickConfig.getInstance().selectedPhotos.add(model);
                        if (PhotoPickConfig.getInstance().selectListener != null) {
                            PhotoPickConfig.getInstance().selectListener.onResultSelect(PhotoPickConfig.getInstance().selectedPhotos);
                        }
                        LogUtils.i("BucketOverviewActivity", "拍完照，总共有：" + PhotoPickConfig.getInstance().selectedPhotos.size());
                        List<String> mCompressPath = new ArrayList<>();
                        for (int i = 0; i < PhotoPickConfig.getInstance().selectedPhotos.size(); i++) {
                            PhotoModel photoModel = PhotoPickConfig.getInstance().selectedPhotos.get(i);
                            if (MediaSaveUtils.isScopedStorage()) {
                                if (!StringUtils.isNull(photoModel.UrlThumbnail) && !photoModel.UrlThumbnail.contains("content://")) {
                                    mCompressPath.add(photoModel.UrlThumbnail);
                                } else if (!StringUtils.isNull(photoModel.Url) && !photoModel.Url.contains("content://")) {
                                    mCompressPath.add(photoModel.Url);
                                } else {
                                    mCompressPath.add(photoModel.Url);
                                }
                            } else {
                                if (!StringUtils.isNull(photoModel.getUrlThumbnail())) {
                                    mCompressPath.add(photoModel.getUrlThumbnail());
                                }
                            }
                        }
                        if (PhotoPickConfig.getInstance().selectListener != null) {
                            PhotoPickConfig.getInstance().selectListener.onResultSelectCompressPath(mCompressPath);
                        }
                        // Clearing the listener means each listener gets at most one successful
                        // capture result from this path.
                        PhotoPickConfig.getInstance().selectListener = null;
                        PhotoController.getInstance(AppContextHolder.getContext()).notifySelectFinished();

                        //如果是相机选取的时候直接选中照片后退出主页面
                        if (callback != null && callback.isCameraEnabled()) {
                            EventBus.getDefault().post(new PhotoController.FinishPickingEvent());
                        }
                    } else {
                        if (callback != null) {
                            callback.onCameraCancel();
                        }
                        ToastUtils.show(AppContextHolder.getContext(), "图片获取失败 1006");
                    }
                }
            };
            // Saving is delegated; all state changes wait for onSaveResult.
            PhotoController.getInstance(AppContextHolder.getContext()).saveBitmap(activity, bitmap, url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 照完相机后照片裁剪
     */
    public void clipImage(final File file) {
        // A null file returns without opening the clip screen or calling any callback.
        if (null == file) return;
        ClipImageActivity.OnClipListener clipListener = new ClipImageActivity.OnClipListener() {
            @Override
            public void onClipSuccess(String path) {
                LogUtils.i("BucketOverviewActivity", "裁剪后图片地址为：" + path);
                // Unlike handleBitmap, this model gets no content URI even under scoped storage.
                PhotoModel model = new PhotoModel();
                model.setUrlThumbnail(path);
                model.setUrl(path);
                model.Id = System.currentTimeMillis();
                model.isTakePhoto = true;
                model.BucketId = PhotoController.RECENT_BUCKET_ID;
                model.IsRecent = true;

                // As in handleBitmap, a claimed model skips all the default bookkeeping.
                if (callback != null && callback.shouldHandleBitmap(model)) {
                    return;
                }
                PhotoController.getInstance(AppContextHolder.getContext()).addPhoto(model);
                PhotoPickConfig.getInstance().selectedPhotos.add(model);
                if (PhotoPickConfig.getInstance().selectListener != null) {
                    PhotoPickConfig.getInstance().selectListener.onResultSelect(PhotoPickConfig.getInstance().selectedPhotos);
                }
                LogUtils.i("BucketOverviewActivity", "拍完照，总共有：" + PhotoPickConfig.getInstance().selectedPhotos.size());
                // Only models whose compressPath is set contribute, and the clipped path is
                // appended last; for example two earlier photos with a compressPath plus one
                // without give two paths plus the new one, three in all.
                List<String> compressPath = new ArrayList<>();
                for (int i = 0; i < PhotoPickConfig.getInstance().selectedPhotos.size(); i++) {
                    PhotoModel photoModel = PhotoPickConfig.getInstance().selectedPhotos.get(i);
                    if (!StringUtils.isNull(photoModel.compressPath)) {
                        compressPath.add(photoModel.compressPath);
                    }
                }
                compressPath.add(path);

                // Unlike handleBitmap, selectListener is not cleared here, so later clips keep
                // reporting to it.
                if (PhotoPickConfig.getInstance().selectListener != null) {
                    PhotoPickConfig.getInstance().selectListener.onResultSelectCompressPath(compressPath);
                }

                // The refresh and onCameraStart are posted through the activity to run on the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhotoController.getInstance().refreshPhotos();

                        if (callback != null) {
                            callback.onCameraStart();
                        }
                    }
                });
            }

            @Override
            public void onRetake() {
                // Retake first ends the current camera session, then asks the callback to start a
                // new capture.
                if (callback != null) {
                    callback.onCameraFinish();
                    callback.doPhotoFromCamara();
                }
            }

            @Override
            public void onCancle() {
                // Cancel notifies selectListener before the callback; any exception from either is
                // printed and swallowed.
                try {
                    if (PhotoPickConfig.getInstance().selectListener != null) {
                        PhotoPickConfig.getInstance().selectListener.onCancel();
                    }
                    if (callback != null) {
                        callback.onCameraCancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // With a config but no clip ratio, the numeric ratio argument 0.8 is passed with a null
        // ratio string; otherwise 0 is passed with the configured ratio, or null when config is
        // null.
        if (PhotoPickConfig.getInstance().config != null && TextUtils.isEmpty(PhotoPickConfig.getInstance().config.clipRatio)) {//兼容不传比例激活比例裁剪
            ClipImageActivity.enterActivity(activity, file.getAbsolutePath(), true, 0.8, null, clipListener, PhotoPickConfig.getInstance().lastUpdateTime, null);
        } else {
            ClipImageActivity.enterActivity(activity, file.getAbsolutePath(), true, 0, PhotoPickConfig.getInstance().config != null ? PhotoPickConfig.getInstance().config.clipRatio : null, clipListener, PhotoPickConfig.getInstance().lastUpdateTime, null);
        }
    }

    /**
     * Callbacks read this field when they fire, so a callback set or replaced here also affects
     * loads, saves and clips already in progress; passing null detaches it.
     */
    public void setCallback(OnPhotoCamaraBitmapCallback callback) {
        this.callback = callback;
    }
}
