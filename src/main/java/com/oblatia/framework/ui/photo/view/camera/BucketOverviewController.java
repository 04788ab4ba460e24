/*
 * Runs a photo-picking session for a hosting activity by wiring a bottom menu, an album pick
 * helper and a camera capture helper to callbacks that mostly adjust the shared cancelPending flag
 * and finish the activity. Album picking starts in startPicking, which copies the PhotoPickConfig
 * singleton into a fresh PhotoConfig and passes it to the PhotoController singleton together with
 * PickingListener. When picks arrive, PickingListener collects the non-video paths and has
 * PhotoController save them. It compresses each saved file and reports the compressed paths once
 * every slot is filled. Cancellation goes through notifyCancel, which reports at most once each
 * time cancelPending is set, and the lifecycle methods forward activity save, restore, result and
 * destroy calls.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.photo.GifUrlUtil;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.listener.OnSaveBitmapListListener;
import com.oblatia.framework.ui.photo.model.AddPhotoModelEvent;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoBottomMenuClickListener;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoCamaraAndPickAndBottomDialogCallBack;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoCamaraCallBack;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoPickCallBack;
import com.oblatia.framework.ui.photo.view.callback.OnStartPickListener;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * controller class for BucketOverviewActivity.
 */
public class BucketOverviewController {

    /**
     * Hosting activity, handed to every helper and dialog; finishActivity checks that it is
     * non-null and not already finishing before calling finish.
     */
    private VelmefenActivity activity;
    /**
     * properties
     */
    private boolean cancelPending = true, autoFinish = true;
    /**
     * Backing value for isBusy, changed only through setBusy; it gates addCapturedPhoto,
     * onCameraCancel and finishIfBusy.
     */
    private boolean pickMode = false;
    /**
     * Local working list, reseeded from PhotoPickConfig.selectedPhotos by startPicking and
     * refreshSelection; GIF and video picks are appended without duplicates, and the list is
     * handed to saveBitmapList.
     */
    private List<PhotoModel> selectedPhotos = new ArrayList<PhotoModel>();

    /**
     * One instance is reused for startPick and for re-registration in refreshSelection, so the
     * controller always calls back into this same listener.
     */
    private PickingListener pickingListener = new PickingListener();

    /**
     * UI components
     */
    private BottomMenuHelper bottomMenu;
    private AlbumPickHelper pickHelper;
    private CameraCaptureHelper cameraHelper;
    private OnPhotoCamaraAndPickAndBottomDialogCallBack bottomDialogCallBack;//底部弹框的事件回调接口

    /**
     * The activity is assigned first because each init method passes it to a helper; all three
     * helpers are created here, so later methods dereference them without null checks.
     */
    public BucketOverviewController(VelmefenActivity  activity) {
        this.activity = activity;
        initBottomMenu();
        initPickHelper();
        initCamera();
    }

    /**
     * onCancelClick passes false, and onPickerBack passes true when the menu is hidden.
     */
    private void updatePickHelper(boolean isFinish) {
        pickHelper.pickFromAlbum(isFinish);
    }

    /**
     * starting a picking progress.
     */
    private void startPicking() {
        // Starting a pick is not a cancel, so the flag is cleared; notifyCancel then stays silent
        // until some callback sets the flag again.
        cancelPending = false;
        // The local list is resynced to the shared selection, so photos left over from an earlier
        // session are dropped.
        selectedPhotos.clear();
        selectedPhotos.addAll(PhotoPickConfig.getInstance().selectedPhotos);
        PhotoConfig newConfig = PhotoPickConfig.getInstance().config;

        // Pick-only is true only when a config exists, its menu is hidden and it is pick-only; a
        // null config gives false.
        PhotoController.getInstance(AppContextHolder.getContext()).setPickOnly(newConfig != null && !newConfig.isShowMenu() && newConfig.isPickOnly());
        // Each field is copied from the shared config, or gets a default when that config is null;
        // for example, a null config gives showCamera true, minCount 1, zero file-size limits and
        // empty title and texts.
        PhotoConfig PConfig = new PhotoConfig();

        PConfig.maxCount = PhotoPickConfig.getInstance().maxCount;
        PConfig.cropEnabled = PhotoPickConfig.getInstance().cropEnabled;
        PConfig.setKeepSetting(newConfig == null || newConfig.isKeepSetting());
        PConfig.setTitle(newConfig != null ? newConfig.getTitle() : "");
        PConfig.lastUpdateTime = PhotoPickConfig.getInstance().lastUpdateTime;
        PConfig.setExtra(newConfig != null ? newConfig.getExtra() : null);
        PConfig.setShowVideo(newConfig != null ? newConfig.isShowVideo() : false);
        PConfig.setShowCamera(newConfig != null ? newConfig.isShowCamera() : true);
        PConfig.setDescription(newConfig != null ? newConfig.getDescription(): "");
        PConfig.setMinCount(newConfig != null ? newConfig.getMinCount() : 1);
        PConfig.setMaxFileSize(newConfig != null ? newConfig.getMaxFileSize() : 0L);
        PConfig.setMinFileSize(newConfig != null ? newConfig.getMinFileSize() : 0L);
        PConfig.setEditEnabled(newConfig != null ? newConfig.isEditEnabled() : false);
        PConfig.setConfirmText(newConfig != null ? newConfig.getConfirmText() : "");
        PConfig.setHintText(newConfig != null ? newConfig.getHintText() : "");
        PConfig.setShowOriginal(newConfig != null ? newConfig.isShowOriginal() : false);
        PConfig.setMode(newConfig != null ? newConfig.getMode() : 0);
        PConfig.setSkipPreview(newConfig != null ? newConfig.isSkipPreview() : false);
        PConfig.setGifEnabled(newConfig != null ? newConfig.isGifEnabled() : false);
        // The shared config is replaced before startPick, so later readers such as onPickerBack
        // and the saveTag lookups see this copy.
        PhotoPickConfig.getInstance().config = PConfig;
        // The shared selectedPhotos list is passed here, not the local copy.
        PhotoController.getInstance(AppContextHolder.getContext()).startPick(PhotoPickConfig.getInstance().selectedPhotos, PConfig, pickingListener, startPickListener);
    }

    private void hideBottomMenu() {
        bottomMenu.showMenu();
    }

    /**
     * cancel every thing and finish current activity.
     */
    private void cancelAndFinish() {
        // The cancel is reported before the activity finishes; notifyCancel does nothing unless
        // cancelPending is already true.
        notifyCancel();
        finishActivity();
    }

    /**
     * check if busy and process finishing job directly.
     */
    private void finishIfBusy() {
        // Finishes only while pickMode is true; otherwise the call has no effect.
        if (isBusy()) {
            finishActivity();
        }
    }

    /**
     * finish current hosting activity.
     */
    private void finishActivity() {
        try {
            // With autoFinish false, this method never finishes the activity, so every caller that
            // routes through it stays on screen; exceptions from finish are printed and swallowed.
            if (autoFinish) {
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add listeners for bottom menu.
     */
    private void initBottomMenu() {
        bottomMenu = new BottomMenuHelper(activity);
        // Each menu callback decides whether a later notifyCancel reports a cancel, by setting or
        // clearing cancelPending, and whether the activity closes.
        bottomMenu.setOnMenuClickListener(new OnPhotoBottomMenuClickListener() {

            @Override
            public void onSendClick() {
                notifyCancel();
            }

            @Override
            public void onSelectStateChanged(boolean toFetchPhoto) {
                // Both branches clear cancelPending after acting, so changing the selection state
                // never reports a cancel afterwards.
                if (toFetchPhoto) {
                    finishActivity();
                    cancelPending = false;
                } else {
                    closeCameraPanel();
                    cancelPending = false;
                }
            }

            @Override
            public void onEditClick() {
                // The flag is forced true first so that the following notifyCancel reports a
                // cancel to the selection listener.
                cancelPending = true;
                notifyCancel();
                finishActivity();
            }

            @Override
            public void onCancelClick() {
                updatePickHelper(false);
            }

            @Override
            public void onAlbumClick() {
                // cancelPending is set but not reported here; the cancel is reported only if
                // notifyCancel runs later, as in onBackPressed.
                cancelPending = true;
                finishActivity();
            }

            @Override
            public void onCameraClick() {
                cancelPending = true;
                finishActivity();
            }
        });
    }

    /**
     * add listeners for camera-calling.
     */
    private void initCamera() {
        cameraHelper = new CameraCaptureHelper(activity);
        // The camera callbacks translate camera events into cancel-flag changes, finishing, or
        // adding a captured photo.
        cameraHelper.setCallback(new OnPhotoCamaraCallBack() {

            @Override
            public void onCameraVisibilityChanged(boolean isVisible) {
                // The flag mirrors camera visibility, so a cancel is pending only while the camera
                // is shown.
                cancelPending = isVisible;
            }

            @Override
            public void onCameraClosed() {
                onCameraCancel();
            }

            @Override
            public void onFlashChanged(boolean isOn) {
                // With the flash on, the activity finishes only when busy; with it off, it
                // finishes whenever autoFinish allows.
                if (isOn) {
                    finishIfBusy();
                } else {
                    finishActivity();
                }
            }

            @Override
            public boolean onPhotoCaptured(PhotoModel photo) {
                return addCapturedPhoto(photo);
            }

            @Override
            public boolean isCameraActive() {
                // Reports autoFinish rather than any camera state.
                return autoFinish;
            }
        });
    }

    /**
     * add listeners for pick photos from album.
     */
    private void initPickHelper() {
        pickHelper = new AlbumPickHelper(activity);
        // The pick callbacks either mirror picking state into cancelPending or move the session
        // on: to startPicking, to the bottom dialog confirm, or to finishing.
        pickHelper.setCallback(new OnPhotoPickCallBack() {

            @Override
            public void onPickStateChanged(boolean isPicking) {
                cancelPending = isPicking;
            }

            @Override
            public void onPickFinished() {
                startPicking();
            }

            @Override
            public void onPickChecked(boolean isChecked) {
                // Confirm fires only on a checked state and only when a bottom dialog callback was
                // set.
                if(isChecked && bottomDialogCallBack!=null){
                    bottomDialogCallBack.onConfirm();
                }
            }

            @Override
            public void onPickLimitReached(boolean isReached) {
                // Reaching the limit finishes the activity, subject to autoFinish; an unreached
                // limit is ignored.
                if (isReached) {
                    finishActivity();
                }
            }
        });
    }

    /**
     * when got a photo from camera,add it to list and start handling chosen
     * photo.
     *
     * @param photoModel
     * @return
     */
    private boolean addCapturedPhoto(PhotoModel photoModel) {
        // Rejects the photo while busy or when no slots remain; for example, a remaining count of
        // 0 returns false and the photo is added nowhere.
        if (isBusy() || PhotoController.getInstance().getRemainingCount() <= 0) {
            return false;
        }
        // The photo goes to both the controller and the local list, then the picker is hidden, and
        // true tells the camera helper it was accepted.
        PhotoController.getInstance().addPhoto(photoModel);

        selectedPhotos.add(photoModel);
        PhotoController.getInstance().setPickerVisible(false);
        return true;
    }

    /**
     * camera is closing and cancel every thing.
     */
    private void onCameraCancel() {
        // A camera close while not busy is ignored; only a busy session turns it into a reported
        // cancel.
        if (!isBusy()) {
            return;
        }
        cancelPending = true;
        notifyCancel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the camera helper receives activity results.
        cameraHelper.handleActivityResult(requestCode, resultCode, data);

    }

    public void onBackPressed() {
        // Back always forces the flag true, so a cancel is reported once unless one was already
        // reported.
        cancelPending = true;
        notifyCancel();
    }

    public void onDestroy() {
        // The start listener is dropped, the camera file is cleared and the controller is
        // released, so the controller should not be used afterwards.
        startPickListener = null;
        cameraHelper.clearCameraFile();
        PhotoController.getInstance().release();
    }

    public void onRestoreState(Bundle savedInstanceState) {
        LogUtils.i(BucketOverviewConstants.logTag, "onRestoreInstanceState");
        try {
            // Reads the same keys that onSaveState writes; a null bundle throws here and the
            // exception is printed and swallowed.
            File file = (File) savedInstanceState.getSerializable("fileCamera");
            if (cameraHelper != null)
                cameraHelper.setCameraFile(file);
            boolean bCrop = savedInstanceState.getBoolean("bCrop");
            // The restored crop flag goes straight into the shared config singleton.
            PhotoPickConfig.getInstance().cropEnabled = bCrop;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSaveState(Bundle outState) {
        LogUtils.i(BucketOverviewConstants.logTag, "onSaveInstanceState");
        try {
            // The camera file is saved only when the helper exists; any failure is printed and
            // swallowed.
            if (cameraHelper != null)
                outState.putSerializable("fileCamera", cameraHelper.getCameraFile());
            outState.putSerializable("bCrop", PhotoPickConfig.getInstance().cropEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSelection() {
        // Clears the shared session; the local selectedPhotos list is left untouched.
        PhotoPickConfig.getInstance().clearSession();
    }

    /**
     * setter for mode busy.
     *
     * @param isPicking
     */
    public void setBusy(boolean isPicking) {
        this.pickMode = isPicking;
    }

    /**
     * whether the hosting activity is finished automatically.
     *
     * @param autoFinish
     */
    public void setAutoFinish(boolean autoFinish) {
        // autoFinish also gates finishing after picks, clearing the selection listener and posting
        // FinishPickingEvent, and it is what isCameraActive reports.
        this.autoFinish = autoFinish;
    }

    public void setBottomDialogCallBack(OnPhotoCamaraAndPickAndBottomDialogCallBack bottomDialogCallBack) {
        this.bottomDialogCallBack = bottomDialogCallBack;
    }

    /**
     * Passed into startPick and set to null in onDestroy.
     */
    private OnStartPickListener startPickListener;

    public void setStartPickListener(OnStartPickListener startPickListener) {
        this.startPickListener = startPickListener;
    }

    public void onPickerBack() {
        // Dereferences the shared config directly, so it relies on the config having been set, for
        // example by startPicking.
        if(!PhotoPickConfig.getInstance().config.isShowMenu()){
            updatePickHelper(true);
        }else{
            hideBottomMenu();
        }
    }

    public void closeCameraPanel() {
        cameraHelper.requestCameraPermission();
    }

    public void resumeCamera() {
        cameraHelper.refreshCameraFile();
    }

    public void refreshSelection() {
        // Resyncs the local list with the shared selection, replacing its previous contents.
        selectedPhotos.clear();
        selectedPhotos.addAll(PhotoPickConfig.getInstance().selectedPhotos);

        // The listener is re-registered only while the picker is showing.
        if (PhotoController.getInstance().isPickerShowing())
            PhotoController.getInstance().setOnFinishPickingListener(pickingListener);
    }

    public boolean isBusy() {
        return pickMode;
    }

    /**
     * 是否需要通知取消选择圖片
     */

    public void notifyCancel() {
        // Reports at most once per set flag; the flag is cleared even when no selection listener
        // exists, so that cancel is not retried.
        if (cancelPending) {
            if (PhotoPickConfig.getInstance().selectListener != null) {
                LogUtils.m(BucketOverviewConstants.logTag, "notifyCancel");
                PhotoPickConfig.getInstance().selectListener.onCancel();
            } else {
                LogUtils.m(BucketOverviewConstants.logTag, "notifyCancel mPhotoLister为空");
            }
            cancelPending = false;
        }
    }

    /**
     * listener for photo picked from album.
     */
    private class PickingListener implements PhotoController.OnFinishPickingListener {

        @Override
        public void onSinglePicked(boolean cancelled, PhotoModel photo) {
            if (!cancelled && photo != null) {
                // The shared selection is replaced by just this photo.
                PhotoPickConfig.getInstance().selectedPhotos.clear();
                PhotoPickConfig.getInstance().selectedPhotos.add(photo);
                LogUtils.i(BucketOverviewConstants.logTag, "选完图片，总共有：" + PhotoPickConfig.getInstance().selectedPhotos.size());

                List<String> paths = new ArrayList<String>();

                // An edited path takes priority over the original URL.
                String rawPath = photo.editPath;
                if (rawPath == null) {
                    rawPath = photo.getUrl();
                }

                String thumbPath = photo.getUrlThumbnail();
                // Videos add no path, so a video skips compression below.
                if (!photo.isVideo) {
                    paths.add(rawPath);
                }
                LogUtils.i(BucketOverviewConstants.logTag, "缩略图：" + thumbPath + "\n------>原图：" + rawPath);

                // GIFs and videos are kept in the local list, with no duplicates, for
                // saveBitmapList.
                if (GifUrlUtil.isGifUrl(rawPath)) {
                    if (!selectedPhotos.contains(photo)) {
                        selectedPhotos.add(photo);
                    }
                }

                if(photo.isVideo && !selectedPhotos.contains(photo)){
                    selectedPhotos.add(photo);
                }

                // With no path, meaning a video, the photo is posted as an AddPhotoModelEvent
                // straight away, without saving or compression.
                if (paths.size() == 0) {
                    EventBus.getDefault().post(new AddPhotoModelEvent(photo));
                    return;
                }

                ProgressDialogManager progressDialogManager = new ProgressDialogManager();
                // The progress dialog is shown only for more than one path.
                if (paths.size() > 1) {
                    ProgressDialogManager.showProgress(activity, "请稍候...", new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }

                // One slot matches the single path collected above.
                final List<String> resultList = new ArrayList<String>(1);
                final String[] pathArray = new String[1];
                // The save callback fills the slot with a compressed path and, once filled, stores
                // it on the photo and posts it.
                OnSaveBitmapListListener onSaveBitmapListListener = new OnSaveBitmapListListener() {

                    @Override
                    public void onSaveResult(boolean save, int index, String path) {
                        try {
                            if (save) {
                                // GIF and other paths go through the same compression call; only
                                // the non-GIF branch logs the result.
                                if (GifUrlUtil.isGifUrl(path)) {
                                    pathArray[index] = ImageUploadUtils.getCompressedPath(activity, path);
                                } else {
                                    String compress = ImageUploadUtils.getCompressedPath(activity, path);

                                    LogUtils.i(BucketOverviewConstants.logTag, "压缩后图片：" + compress);
                                    pathArray[index] = compress;
                                }

                                // Sending happens only when no slot is null or empty.
                                boolean isFull = true;
                                for (String tempPath : pathArray) {
                                    if (StringUtils.isNull(tempPath)) {
                                        isFull = false;
                                        break;
                                    }
                                }
                                LogUtils.i(BucketOverviewConstants.logTag, "isFull：" + isFull);
                                if (isFull) {
                                    Collections.addAll(resultList, pathArray);
                                    // dissMiss ProgressDialog
                                    ProgressDialogManager.dismissDialog(activity);
                                    if (resultList != null && resultList.size() > 0) {
                                        // The first compressed path becomes the photo's
                                        // compressPath before the event is posted.
                                        photo.compressPath = resultList.get(0);
                                    }
                                    EventBus.getDefault().post(new AddPhotoModelEvent(photo));
                                }
                            } else {
                                // On a failed save the dialog is dismissed and no event is posted.
                                LogUtils.i(BucketOverviewConstants.logTag, "压缩失败，退出页面：" + path);
                                ProgressDialogManager.dismissDialog(activity);
                            }
                        } catch (Exception e) {
                            // Exceptions from compression or posting are printed and swallowed, so
                            // the caller never sees them.
                            e.printStackTrace();
                        }
                    }

                };

                // The save tag comes from the shared config, or an empty string when the config is
                // null.
                PhotoController.getInstance(activity).saveBitmapList(activity, PhotoPickConfig.getInstance().config != null ? PhotoPickConfig.getInstance().config.saveTag : "",
                        paths, selectedPhotos, onSaveBitmapListListener, PhotoPickConfig.getInstance().lastUpdateTime);
            }
        }

        @Override
        public void onFinishPicking(boolean cancelled, final List<PhotoModel> photoModels) {
            try {
                if (!cancelled) {
                    if (photoModels != null && photoModels.size() > 0) {
                        // The shared selection is replaced by the returned models.
                        PhotoPickConfig.getInstance().selectedPhotos.clear();
                        PhotoPickConfig.getInstance().selectedPhotos.addAll(photoModels);
                        LogUtils.i(BucketOverviewConstants.logTag, "选完图片，总共有：" + PhotoPickConfig.getInstance().selectedPhotos.size());

                        // The raw models are reported before compression starts, so the listener
                        // hears of the selection twice: here and with compressed paths later.
                        if (PhotoPickConfig.getInstance().selectListener != null) {
                            PhotoPickConfig.getInstance().selectListener.onResultSelect(PhotoPickConfig.getInstance().selectedPhotos);
                        }

                        // size comes from the shared list just filled from photoModels, so it
                        // matches photoModels.size() and indexes it directly.
                        int size = PhotoPickConfig.getInstance().selectedPhotos.size();
                        final List<String> paths = new ArrayList<String>();

                        for (int i = 0; i < size; i++) {
                            PhotoModel photo = photoModels.get(i);
                            String rawPath = photo.editPath;
                            if (rawPath == null) {
                                rawPath = photo.getUrl();
                            }
                            String thumbPath = photo.getUrlThumbnail();
                            if (!photo.isVideo) {
                                paths.add(rawPath);
                            }
                            LogUtils.i(BucketOverviewConstants.logTag, "缩略图：" + thumbPath + "\n------>原图：" + rawPath);

                            if (GifUrlUtil.isGifUrl(rawPath)) {
                                if (!selectedPhotos.contains(photo)) {
                                    selectedPhotos.add(photo);
                                }
                            }
                            if (photo.isVideo && !selectedPhotos.contains(photo)){
                                selectedPhotos.add(photo);
                            }
                        }

                        // When every pick is a video, original URLs are reported in place of
                        // compressed paths; for example, two videos give two URLs and no save
                        // call.
                        if(paths.size() == 0){
                            List<String> normalList = new ArrayList<String>();
                            for (int j = 0; j < size; j++) {
                                PhotoModel photo = photoModels.get(j);
                                String rawPath = photo.getUrl();
                                normalList.add(rawPath);
                            }

                            if (PhotoPickConfig.getInstance().selectListener != null) {
                                PhotoPickConfig.getInstance().selectListener.onResultSelectCompressPath(normalList);
                            }
                            // With autoFinish, the listener is dropped and FinishPickingEvent is
                            // posted; otherwise both are left in place.
                            if (autoFinish) {
                                PhotoPickConfig.getInstance().selectListener = null;
                                EventBus.getDefault().post(new PhotoController.FinishPickingEvent());
                            }
                            return;
                        }

                        ProgressDialogManager progressDialogManager = new ProgressDialogManager();
                        // A dialog is shown only for two or more paths; cancelling it finishes the
                        // activity when autoFinish is set.
                        if (paths.size() > 1) {
                            ProgressDialogManager.showProgress(activity, "请稍候...", new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (autoFinish) {
                                        finishActivity();
                                    }
                                }
                            });
                        }

                        // Receives the filled slots once, in path order, when the last slot is
                        // set.
                        final List<String> resultList = new ArrayList<String>(size);
                        // One slot per path to compress, filled by index as saves complete. For
                        // example, with 3 photos finishing in order 2, 0, 1, the result is sent
                        // only after index 1 arrives.
                        final String[] pathArray = new String[paths.size()];
                        OnSaveBitmapListListener onSaveBitmapListListener = new OnSaveBitmapListListener() {

                            @Override
                            public void onSaveResult(boolean save, int index, String path) {
                                try {
                                    if (save) {
                                        // Both GIF and non-GIF paths are compressed by the same
                                        // call.
                                        if (GifUrlUtil.isGifUrl(path)) {
                                            pathArray[index] = ImageUploadUtils.getCompressedPath(activity, path);
                                        } else {
                                            String compress = ImageUploadUtils.getCompressedPath(activity, path);

                                            LogUtils.i(BucketOverviewConstants.logTag, "压缩后图片：" + compress);
                                            pathArray[index] = compress;
                                        }

                                        // The array counts as full only when no slot is null or
                                        // empty according to StringUtils.isNull.
                                        boolean isFull = true;
                                        for (String tempPath : pathArray) {
                                            if (StringUtils.isNull(tempPath)) {
                                                isFull = false;
                                                break;
                                            }
                                        }
                                        LogUtils.i(BucketOverviewConstants.logTag, "isFull：" + isFull);
                                        if (isFull) {
                                            // The listener gets the compressed paths in path
                                            // order, regardless of the order in which saves
                                            // completed.
                                            Collections.addAll(resultList, pathArray);
                                            // dissMiss ProgressDialog
                                            ProgressDialogManager.dismissDialog(activity);
                                            if (PhotoPickConfig.getInstance().selectListener != null) {
                                                PhotoPickConfig.getInstance().selectListener.onResultSelectCompressPath(resultList);
                                            } else {
                                                LogUtils.i(BucketOverviewConstants.logTag, "mPhotoLister null");
                                            }
                                            if (autoFinish) {
                                                PhotoPickConfig.getInstance().selectListener = null;
                                                EventBus.getDefault().post(new PhotoController.FinishPickingEvent());
                                            }
                                        }
                                    } else {
                                        // A single failed save dismisses the dialog and finishes
                                        // when autoFinish is set; the other slots are never
                                        // reported.
                                        LogUtils.i(BucketOverviewConstants.logTag, "压缩失败，退出页面：" + path);
                                        ProgressDialogManager.dismissDialog(activity);

                                        if (autoFinish) {
                                            finishActivity();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Exceptions from compression or listener calls are printed
                                    // and swallowed, so the caller never sees them.
                                    e.printStackTrace();
                                }
                            }

                        };

                        PhotoController.getInstance(activity).saveBitmapList(activity, PhotoPickConfig.getInstance().config != null ? PhotoPickConfig.getInstance().config.saveTag : "", paths,
                                selectedPhotos, onSaveBitmapListListener, PhotoPickConfig.getInstance().lastUpdateTime);
                    } else {
                        // A non-cancelled result with no photos is handled as a cancel, finishing
                        // too when autoFinish is set.
                        cancelPending = true;
                        if (autoFinish) {
                            cancelAndFinish();
                        } else {
                            notifyCancel();
                        }
                    }
                } else {
                    // An explicit cancel forces the flag true so the cancel is reported once.
                    cancelPending = true;
                    if (autoFinish) {
                        cancelAndFinish();
                    } else {
                        notifyCancel();
                    }
                }
            } catch (Exception e) {
                // Any exception during handling is printed and swallowed, so the controller never
                // sees it.
                e.printStackTrace();
            }
        }
    }

}
