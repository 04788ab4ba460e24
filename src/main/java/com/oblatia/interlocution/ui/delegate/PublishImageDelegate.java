/*
 * Manages the photo grid of a publish screen: bind or bindWithWatchLayout wires a four-column grid
 * to photoPaths, openPhotoPicker appends compressed picks, and the per-item remove button or the
 * preview screen's delete takes entries out. Picker additions and both kinds of removal refresh
 * the adapter and pass the live list to the PhotoStatusListener. uploadPhotos sends only paths
 * that are not yet keys of uploadedPaths and records each success as local path to URL, which
 * getUploadedPaths later returns in insertion order. bind must run before openPhotoPicker,
 * clearPhotos or any click, because gridView and adapter are created there.
 */
package com.oblatia.interlocution.ui.delegate;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.util.CommonStringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageUploaderTotalListener;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.interlocution.ui.view.PublishWatchLayout;
import com.oblatia.period.base.R;
import com.oblatia.publish.photo.PhotoGridAdapter;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class PublishImageDelegate {
    public MeasureGridView gridView;
    public PhotoGridAdapter adapter;
    private Activity activity;
    /**
     * The picker is offered maxCount minus the current count, e.g. 8 with 3 photos already chosen
     * leaves room for 5.
     */
    private int maxCount = 8;//图片最大限制
    private List<String> photoPaths = new ArrayList<>();//图片的路径
    private PhotoStatusListener statusListener;
    /**
     * Keys are local paths and values are upload URLs, or the path itself after
     * resetUploadedPaths; insertion order is kept, so the URL list follows the order entries were
     * added.
     */
    private LinkedHashMap<String, String> uploadedPaths = new LinkedHashMap<>();//已经上传过的图片
    /**
     * Replaced with the picker's raw selection on each pick; the grid itself shows the compressed
     * paths instead.
     */
    private final List<PhotoModel> selectedPhotos = new ArrayList<>();
    private PublishWatchLayout watchLayout;

    /**
     * Called after every grid item click, also for positions past the last photo.
     */
    PhotoClickListener clickListener;

    /**
     * Passed to the picker's PhotoConfig; setSource changes it only for a non-empty value.
     */
    private String source = "AskPublish";

    /**
     * The null check matters because setPhotoPaths can assign null.
     */
    private int getPhotoCount() {
        if (photoPaths == null) {
            return 0;
        }
        return photoPaths.size();
    }

    /**
     * Empties the list in place; statusListener is not called, so anything tracking the count must
     * refresh itself.
     */
    public void clearPhotos() {
        photoPaths.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开发帖相册
     */
    public void openPhotoPicker() {
        // The first argument is the remaining capacity computed from maxCount and the current
        // photo count.
        PhotoConfig config = new PhotoConfig(maxCount - getPhotoCount(), false, UserIdentifyHelper.getInstance().getUserId(AppContextHolder.getContext()),source);
        config.setTitle("提问");
        config.setCameraEnabled(true);
        config.setCropEnabled(false);
        OnSelectPhotoListener listener = new OnSelectPhotoListener() {
            @Override
            public void onResultSelect(List<PhotoModel> list) {
                // Clear then addAll, so only the latest selection is kept.
                selectedPhotos.clear();
                selectedPhotos.addAll(list);
            }

            @Override
            public void onResultSelectCompressPath(List<String> compressList) {
                // An empty or null result returns early, leaving the grid and listener untouched.
                if (compressList == null || compressList.size() == 0) {
                    return;
                }
                photoPaths.addAll(compressList);
                adapter.notifyDataSetChanged();
                if (statusListener != null) {
                    statusListener.onPhotosChanged(photoPaths);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        // Starts the picker with the application context and an empty pre-selected list; results
        // arrive through listener.
        PhotoActivity.enterActivity(AppContextHolder.getContext(),
                "用来上传照片进行提问",
                "拍摄图片用于帖子提问",
                new ArrayList<PhotoModel>(),
                config,
                listener,
                null);
    }


    public PhotoGridAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取已经上传的数组
     */
    public List<String> getUploadedPaths() {
        // Returns a new list of the map's values, so changing it does not alter uploadedPaths.
        Collection<String> collection = uploadedPaths.values();
        return new ArrayList<>(collection);
    }

    /**
     * 返回已经上传的图片，LinkedHashMap(有序！)
     */
    public LinkedHashMap<String, String> getUploadedMap() {
        // Returns the live map; edits to it change which paths uploadPhotos skips.
        return uploadedPaths;
    }

    public List<String> getPhotoPaths() {
        // Returns the live list the grid works on.
        return photoPaths;
    }

    public MeasureGridView getGridView() {
        return gridView;
    }

    public void bind(Activity activity, View view, List<String> paths, PhotoStatusListener l) {
        bindWithWatchLayout(activity, view, paths, l, null);
    }

    /**
     * A non-null paths replaces photoPaths and notifies the listener at once; null keeps the
     * current list.
     */
    public void bindWithWatchLayout(Activity activity, View view, List<String> paths, PhotoStatusListener l, final PublishWatchLayout watchLayout) {
        this.activity = activity;
        this.gridView = (MeasureGridView) view.findViewById(R.id.gvPhoto);
        statusListener = l;
        this.watchLayout = watchLayout;
        if (paths != null) {
            photoPaths = paths;
            if (statusListener != null) {
                statusListener.onPhotosChanged(paths);
            }
        }
        gridView.setTouch(true);
        gridView.setHorizontalFadingEdgeEnabled(false);
        gridView.setVerticalFadingEdgeEnabled(false);
        // A transparent selector hides the default press highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(DeviceUtils.dpToPxScaled(this.activity, 4F));
        gridView.setHorizontalSpacing(DeviceUtils.dpToPxScaled(this.activity, 4F));
        gridView.setGravity(Gravity.CENTER);
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);
        // Handler for the per-item remove button; the button's tag is expected to hold its
        // position.
        adapter = new PhotoGridAdapter(this.activity, photoPaths, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = -1;
                try {
                    // A missing or non-Integer tag throws inside the try and leaves position at
                    // -1, so nothing is removed.
                    position = (Integer) v.getTag();
                } catch (Exception e) {
                }
                if (position >= 0 && photoPaths != null && photoPaths.size() > position) {
                    photoPaths.remove(position);
                    adapter.notifyDataSetChanged();
                    if (statusListener != null) {
                        statusListener.onPhotosChanged(photoPaths);
                    }
                }

            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Positions at or beyond the photo count open no preview but still reach
                // clickListener below.
                if (position < getPhotoCount()) {
                    List<PhotoPreviewItem> mList_preview = new ArrayList<>();
                    for (String item : photoPaths) {
                        PhotoPreviewItem previewItem = new PhotoPreviewItem();
                        previewItem.path = item;
                        mList_preview.add(previewItem);
                    }
                    // The preview gets every current path and starts at the clicked position,
                    // falling back to 0 if it is out of range.
                    PreviewImageActivity.enterActivity(PublishImageDelegate.this.activity, false, false, 0, mList_preview,
                            position < mList_preview.size() ? position : 0,
                            new PreviewImageActivity.OnOperationListener() {

                                @Override
                                public void onDelete(int index) {
                                    // The index is checked against the current size. The grid and
                                    // statusListener are refreshed after a removal.
                                    if (index < photoPaths.size()) {
                                        photoPaths.remove(index);
                                        adapter.notifyDataSetChanged();
                                        if (statusListener != null) {
                                            statusListener.onPhotosChanged(photoPaths);
                                        }
                                    }
                                }
                            });
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    /**
     * 将已经上传并且存在的照片添加入成功上传的数组中
     */
    public void resetUploadedPaths(List<String> list) {

        // Existing entries are dropped; each path is then mapped to itself, so uploadPhotos skips
        // it and getUploadedPaths returns it unchanged. list must not be null.
        uploadedPaths.clear();

        for (String item : list) {
            uploadedPaths.put(item, item);
        }
    }

    public interface PhotoStatusListener {

        void onPhotosChanged(List<String> photos);
    }

    /**
     * 设置图片被点击以后执行的动作
     */
    public void setPhotoClickListener(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PhotoClickListener{
        void onClick();
    }

    public void setSource(String module){
        if(!TextUtils.isEmpty(module)){
            source = module;
        }
    }

    /**
     * Only swaps the reference; neither the adapter nor statusListener is told.
     */
    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    /**
     * 上传图片
     */
    public void uploadPhotos(List<String> photoPath, final ImageUploaderTotalListener listener) {
        final List<UnUploadPicModel> list = new ArrayList<>();
        // Null-like paths and paths already in uploadedPaths are skipped, e.g. [a, b, c] with b
        // uploaded queues only a and c.
        for (String path : photoPath) {
            //链接已在uploadedPaths中，不需要上传图片，直接成功
            if (!StringUtils.isNull(path) && !uploadedPaths.containsKey(path)) {
                UnUploadPicModel model = new UnUploadPicModel();
                model.strFilePathName = path;
                // 保存图片名
                model.strFileName = CommonStringUtils.getFileName(path);
                list.add(model);
            }
        }

        // With nothing to send, onSuccess is called right away on the caller's thread.
        if (list.size() == 0) {
            listener.onSuccess();
            return;
        }

        ImageUploaderResultListener listener2 = new ImageUploaderResultListener() {
            @Override
            public void onSuccess(UploadResult result) {
                String filePath = result.getFilePath();
                String url = result.getUrl();
                // Each success is stored under its local path, which makes later calls skip that
                // file.
                uploadedPaths.put(filePath, url);

            }

            @Override
            public void onFail(UploadResult result) {

            }

            @Override
            public void onProcess(String uri, int process) {
            }
        };
        // The per-file listener only fills uploadedPaths; overall completion is reported through
        // the caller's total listener.
        ImageUploadManager.getInstance().uploadPicsResult(list, null, listener2, listener);
    }


}
