package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.listener.OnAnalyzeListener;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.listener.OnSaveBitmapListListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.camera.PhotoPickConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the system picker (several when the config allows more than one) and hands
 * them, as local files plus compressed copies, to the listener set up by enterActivity.
 */
public class PhotoActivity extends Activity {
    private static final int REQUEST_PICK = 0x7051;

    public static void enterActivity(Context context, List<PhotoModel> preSelect, PhotoConfig config, OnSelectPhotoListener listener) {
        enterActivity(context, null, null, preSelect, config, listener, null);
    }

    public static void enterActivity(Context context, String albumReason, String cameraReason, List<PhotoModel> preSelect, PhotoConfig config, OnSelectPhotoListener listener) {
        enterActivity(context, albumReason, cameraReason, preSelect, config, listener, null);
    }

    /** albumReason and cameraReason explain to the user why the album and camera are needed. */
    public static void enterActivity(Context context, String albumReason, String cameraReason, List<PhotoModel> preSelect, PhotoConfig config,
                                     OnSelectPhotoListener listener, OnAnalyzeListener analyzeListener) {
        PhotoPickConfig pc = PhotoPickConfig.getInstance();
        pc.setup(pc.sourceKey, pc.bucketName, preSelect, config != null ? config : new PhotoConfig(), listener, analyzeListener);
        Intent intent = new Intent(context, PhotoActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) return;
        PhotoConfig config = PhotoPickConfig.getInstance().config;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(config != null && config.isShowVideo() ? "*/*" : "image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (config != null && config.isShowVideo()) pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PhotoPickConfig.getInstance().maxCount > 1);
        try {
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
        } catch (Exception e) {
            deliver(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        List<String> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri().toString());
            else if (data.getData() != null) uris.add(data.getData().toString());
        }
        int max = PhotoPickConfig.getInstance().maxCount;
        while (max > 0 && uris.size() > max) uris.remove(uris.size() - 1);
        if (uris.isEmpty()) {
            deliver(null);
            return;
        }
        final String[] paths = new String[uris.size()];
        final int[] left = {uris.size()};
        PhotoConfig config = PhotoPickConfig.getInstance().config;
        PhotoController.getInstance(this).saveBitmapList(this, config != null ? config.saveTag : "", uris, null, new OnSaveBitmapListListener() {
            @Override
            public void onSaveResult(boolean success, int index, String path) {
                paths[index] = success ? path : null;
                if (--left[0] == 0) {
                    List<PhotoModel> models = new ArrayList<>();
                    for (String p : paths) {
                        if (p == null) continue;
                        PhotoModel m = new PhotoModel();
                        m.Id = System.nanoTime();
                        m.setUrl(p);
                        m.setUrlThumbnail(p);
                        m.path = p;
                        m.uri = Uri.fromFile(new java.io.File(p));
                        m.isVideo = p.toLowerCase().endsWith(".mp4");
                        m.compressPath = m.isVideo ? p : ImageUploadUtils.getCompressedPath(PhotoActivity.this, p);
                        models.add(m);
                    }
                    deliver(models);
                }
            }
        }, config != null ? config.userId : 0);
    }

    /** Gives the listener the result (null: cancelled) and ends the pick. */
    private void deliver(List<PhotoModel> models) {
        OnSelectPhotoListener l = PhotoPickConfig.getInstance().selectListener;
        if (l != null) {
            if (models == null || models.isEmpty()) l.onCancel();
            else {
                l.onResultSelect(models);
                List<String> compressed = new ArrayList<>();
                for (PhotoModel m : models) compressed.add(m.compressPath);
                l.onResultSelectCompressPath(compressed);
            }
        }
        PhotoPickConfig.getInstance().clearSession();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishPicking(PhotoController.FinishPickingEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
