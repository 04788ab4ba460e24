package com.oblatia.framework.ui.photo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.ui.photo.listener.OnSaveBitmapListListener;
import com.oblatia.framework.ui.photo.listener.OnSaveBitmapListener;
import com.oblatia.framework.ui.photo.manager.QuavoLixMediaManager;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.callback.OnStartPickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * State of the picture picker: the device media (through the media manager), the current
 * selection and its limits, and the listener told when picking ends.
 */
public class PhotoController {
    public static final long RECENT_BUCKET_ID = QuavoLixMediaManager.ALL_BUCKET_ID;
    public static final long DEFAULT_BUCKET_ID = -2;
    private static final String TAG = "PhotoController";

    /** Posted when the picker pages must close. */
    public static class FinishPickingEvent {
    }

    public interface OnFinishPickingListener {
        /** Single mode: the one picked photo, or cancelled. */
        void onSinglePicked(boolean cancelled, PhotoModel photo);

        void onFinishPicking(boolean cancelled, List<PhotoModel> photos);
    }

    private static volatile PhotoController instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final QuavoLixMediaManager mediaManager = new QuavoLixMediaManager();
    private final List<PhotoModel> selected = new ArrayList<>();
    private final List<PhotoModel> takenPhotos = new ArrayList<>();
    private Context context;
    private PhotoConfig config;
    private OnFinishPickingListener finishListener;
    private boolean inited, active, pickerShowing, pickOnly;
    private int photoOption;

    public static PhotoController getInstance() {
        return getInstance(null);
    }

    public static PhotoController getInstance(Context context) {
        if (instance == null) {
            synchronized (PhotoController.class) {
                if (instance == null) instance = new PhotoController();
            }
        }
        if (context != null && instance.context == null) instance.context = context.getApplicationContext();
        return instance;
    }

    public static PhotoController with(Context context) {
        return getInstance(context);
    }

    private Context ctx() {
        return context != null ? context : AppContextHolder.getContext();
    }

    public void init(Context context) {
        if (context != null) this.context = context.getApplicationContext();
        inited = true;
    }

    public boolean isInited() { return inited; }

    public void setActive(boolean active) { this.active = active; }

    public void setPhotoOption(int option) { this.photoOption = option; }

    public void setPickOnly(boolean pickOnly) { this.pickOnly = pickOnly; }

    public QuavoLixMediaManager getMediaManager() { return mediaManager; }

    /** Starts a pick: the preselection, the config, and the listener told when it ends. */
    public void startPick(List<PhotoModel> preselected, PhotoConfig config, OnFinishPickingListener listener, OnStartPickListener startListener) {
        this.config = config;
        this.finishListener = listener;
        selected.clear();
        if (preselected != null) for (PhotoModel m : preselected) if (m != null && !selected.contains(m)) selected.add(m);
        pickerShowing = true;
        active = true;
        loadMedia();
        if (startListener != null) startListener.onStartPick();
    }

    public void setOnFinishPickingListener(OnFinishPickingListener listener) { this.finishListener = listener; }

    public void setPickerVisible(boolean visible) { this.pickerShowing = visible; }

    public boolean isPickerShowing() { return pickerShowing; }

    public void loadMedia() { mediaManager.loadMedia(ctx()); }

    public void refreshPhotos() { loadMedia(); }

    /** Photos taken in this pick first, then the media store's. */
    public List<PhotoModel> getPhotoList() {
        if (takenPhotos.isEmpty()) return mediaManager.getPhotoList();
        List<PhotoModel> all = new ArrayList<>(takenPhotos);
        for (PhotoModel m : mediaManager.getPhotoList()) if (!all.contains(m)) all.add(m);
        return all;
    }

    public List<PhotoModel> getVideoList() { return mediaManager.getVideoList(); }

    public List<BucketModel> getBucketList() { return mediaManager.getBucketList(); }

    public boolean isUseAppPrivateDir() { return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q; }

    public boolean isShowTakePhotoItem() { return config == null || config.showCamera; }

    public boolean isTakePhotoItemShow() { return isShowTakePhotoItem() && !pickOnly; }

    /** The grid's camera entry. */
    public PhotoModel getTakePhotoItem() {
        PhotoModel m = new PhotoModel();
        m.Id = -1;
        m.isTakePhoto = true;
        return m;
    }

    // ---- selection ----
    public boolean isSingleMode() { return config != null && (config.maxCount == 1 || config.isCrop()); }

    public int getMaxCount() { return config == null ? 9 : config.maxCount; }

    public List<PhotoModel> getSelectedPhotos() { return selected; }

    public List<PhotoModel> getSelectedList() { return selected; }

    public boolean isSelected(PhotoModel m) { return m != null && selected.contains(m); }

    /** 1-based position in the selection, 0 when not selected. */
    public int getSelectedIndex(PhotoModel m) { return selected.indexOf(m) + 1; }

    public int getRemainingCount() { return Math.max(0, getMaxCount() - selected.size()); }

    public boolean isPhotoCountReached(int max) {
        int n = 0;
        for (PhotoModel m : selected) if (!m.isVideo) n++;
        return n >= (max > 0 ? max : getMaxCount());
    }

    public boolean isVideoCountReached(int max) {
        int n = 0;
        for (PhotoModel m : selected) if (m.isVideo) n++;
        return n >= Math.max(max, 1);
    }

    public void addSelected(PhotoModel m) { if (m != null && !selected.contains(m)) selected.add(m); }

    public void clearSelected() { selected.clear(); }

    public void clearSelectedList() { selected.clear(); }

    public void resetSelection() { selected.clear(); }

    public void toggleSelected(PhotoModel m) {
        if (m == null) return;
        if (!selected.remove(m) && selected.size() < getMaxCount()) selected.add(m);
    }

    public void selectPhoto(boolean select, PhotoModel m) {
        if (select) addSelected(m);
        else selected.remove(m);
    }

    /** A photo just taken: listed first and selected. */
    public void addPhoto(PhotoModel m) {
        if (m == null) return;
        if (!takenPhotos.contains(m)) takenPhotos.add(0, m);
        if (selected.size() < getMaxCount()) addSelected(m);
    }

    // ---- finishing ----
    /** Ends the pick: the listener gets the selection (or the cancel). */
    public void finishSelect(boolean cancelled) {
        OnFinishPickingListener l = finishListener;
        pickerShowing = false;
        if (l == null) return;
        if (isSingleMode()) l.onSinglePicked(cancelled, cancelled || selected.isEmpty() ? null : selected.get(0));
        else l.onFinishPicking(cancelled, new ArrayList<>(selected));
    }

    public void finishPick(boolean cancelled) { finishSelect(cancelled); }

    public void commitPick(boolean cancelled) { finishSelect(cancelled); }

    public void notifySelectFinished() { finishSelect(false); }

    public void onExit() { pickerShowing = false; }

    public void reset() {
        selected.clear();
        takenPhotos.clear();
        config = null;
        pickOnly = false;
    }

    public void release() {
        reset();
        finishListener = null;
        active = false;
        pickerShowing = false;
    }

    /** Forgets a destroyed picker activity's listener. */
    public void releaseActivity(Activity activity) {
        if (finishListener != null && finishListener.getClass().getName().startsWith(activity.getClass().getName())) finishListener = null;
    }

    public void unregisterActivity(Activity activity) {
        if (activity != null && activity.getClass().getName().contains("Photo")) pickerShowing = false;
    }

    public void logError(String msg, Object a, Object b) {
        Log.e(TAG, msg + (a == null ? "" : " " + a) + (b == null ? "" : " " + b));
    }

    // ---- saving ----
    /** Saves the bitmap under the picture file name; the listener gets the path on the main thread. */
    public void saveBitmap(final Activity activity, final Bitmap bitmap, final String fileName, final OnSaveBitmapListener listener) {
        new Thread(() -> {
            String path = ImageUploadUtils.getFilePath(ctx(), fileName);
            boolean ok = false;
            try (FileOutputStream out = new FileOutputStream(path)) {
                ok = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ok) notifyMediaScanner(ctx(), new File(path));
            final boolean done = ok;
            main.post(() -> { if (listener != null) listener.onSaveResult(done, done ? path : null); });
        }).start();
    }

    /**
     * Makes each picked picture a local file (content uris and urls are copied into the picture
     * dir); the listener gets each result with its index, on the main thread.
     */
    public void saveBitmapList(final Activity activity, final String tag, final List<String> paths, List<PhotoModel> photos, final OnSaveBitmapListListener listener, final long userId) {
        if (paths == null) return;
        new Thread(() -> {
            for (int i = 0; i < paths.size(); i++) {
                final int index = i;
                final String local = toLocalFile(paths.get(i), tag, userId);
                main.post(() -> { if (listener != null) listener.onSaveResult(local != null, index, local); });
            }
        }).start();
    }

    private String toLocalFile(String path, String tag, long userId) {
        if (path == null) return null;
        if (path.startsWith("file://")) path = path.substring(7);
        if (!path.contains("://")) return new File(path).exists() ? path : null;
        File out = new File(ImageUploadUtils.getFilePath(ctx(), (tag == null || tag.isEmpty() ? "pick" : tag) + "_" + userId + "_" + System.nanoTime() + (path.toLowerCase().endsWith(".gif") ? ".gif" : ".jpg")));
        try (InputStream in = path.startsWith("http") ? new java.net.URL(path).openStream() : ctx().getContentResolver().openInputStream(Uri.parse(path));
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Tells the media store about a new or changed file so galleries show it. */
    public static void notifyMediaScanner(Context context, File file) {
        if (context == null || file == null) return;
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void scanMediaFile(Context context, File file) {
        notifyMediaScanner(context, file);
        if (context != null && file != null) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
