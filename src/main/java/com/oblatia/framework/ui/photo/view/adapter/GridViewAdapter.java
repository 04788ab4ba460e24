/*
 * Shows a grid of photo and video thumbnails from the adapter's own list of PhotoModel entries,
 * which may start with a take-photo entry, and turns taps on the cells into selection changes,
 * crop screens or review screens. setDataSet decides whether that first entry is present and sets
 * takePhotoOffset and viewTypeCount, which getView, getViewTypeCount and openReviewActivity then
 * rely on. For each photo cell, getView runs bindSelectLimitView, bindImage, bindCheckBox and
 * bindDuration in turn. Each of these reads selection state from the PhotoController singleton,
 * not from the adapter. toggleSelection updates that singleton, sets videoSelected from the first
 * selected item, notifies listeners and redraws every cell, so masks and order numbers stay
 * consistent across the grid.
 */
package com.oblatia.framework.ui.photo.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.ClipImageActivity;
import com.oblatia.framework.ui.photo.GifUrlUtil;
import com.oblatia.framework.ui.photo.ReviewActivity;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.camera.FastClickUtil;
import com.oblatia.framework.ui.photo.view.callback.IPhotoContext;
import com.oblatia.framework.ui.photo.view.callback.OnBottomStateChangeListener;
import com.oblatia.framework.ui.photo.view.callback.OnPicItemClickListener;
import com.oblatia.framework.ui.photo.view.callback.OnTakePhotoClickListener;
import com.oblatia.framework.ui.photo.view.model.PhotoParamModel;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 照片展示列表适配器
 *
 */
public class GridViewAdapter extends BaseAdapter {
    /**
     * Log tag passed to LogUtils by insertPhoto and setDataSet.
     */
    private static final String TAG = "GridViewAdapter-Photo";

    /**
     * Types returned by getItemViewType, chosen by each entry's own isTakePhoto flag and not by
     * its position.
     */
    public static final int VIEW_TYPE_TAKE_PHOTO = 0; // 拍照Item
    public static final int VIEW_TYPE_PHOTO = 1; // 图片Item

    /**
     * Taken from the IPhotoContext in the constructor; paramModel and photoConfig may be null, and
     * every reader then falls back to zero, false, an empty string or null.
     */
    private PhotoParamModel paramModel;
    private IPhotoContext photoContext;
    private PhotoConfig photoConfig;
    /**
     * 照片列表
     */
    private List<PhotoModel> photoList;
    /**
     * Width in pixels used as the decode target for each thumbnail, in both dimensions.
     */
    private int columnWidth;
    /**
     * True while the first selected item is a video; toggleSelection keeps it in step with
     * PhotoController, and it makes the limit checks use maxVideoCount instead of maxCount.
     */
    private boolean videoSelected = false;
    private OnTakePhotoClickListener takePhotoClickListener;
    private OnBottomStateChangeListener bottomStateChangeListener;
    private OnPicItemClickListener picItemClickListener;
    /**
     * 拍照Offset, 1为有拍照Item，0为没有
     */
    private int takePhotoOffset = 0;

    /**
     * The context must be non-null because it is used at once; photoConfig must be read before
     * setDataSet runs, since setDataSet branches on it.
     */
    public GridViewAdapter(List<PhotoModel> photoList, IPhotoContext iPhotoContext) {
        // The adapter owns this list; setDataSet and appendPhotos copy entries into it, so later
        // changes to a caller's list do not reach the grid.
        this.photoList = new ArrayList<>();
        this.photoContext = iPhotoContext;
        this.photoConfig = iPhotoContext.getPhotoConfig();
        this.paramModel = iPhotoContext.getPhotoParamModel();
        WindowManager wm = (WindowManager) photoContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        // One quarter of the default display width, with integer division: a 1080-pixel-wide
        // display gives 270, a 1082-pixel one also gives 270.
        this.columnWidth = wm.getDefaultDisplay().getWidth() / 4;
        setDataSet(photoList);
    }

    public void setTakePhotoClickListener(OnTakePhotoClickListener takePhotoClickListener) {
        this.takePhotoClickListener = takePhotoClickListener;
    }

    @Override
    public int getCount() {
        // Includes the take-photo entry when setDataSet added one.
        return null != photoList ? photoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != photoList ? photoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever insertPhoto puts an entry in front
        // of others.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (photoList.get(position).isTakePhoto) {
            return VIEW_TYPE_TAKE_PHOTO;
        } else {
            return VIEW_TYPE_PHOTO;
        }
    }

    /**
     * Set only by setDataSet: 2 when the take-photo entry is placed first, 1 otherwise.
     */
    private int viewTypeCount;

    /**
     * Every exception is printed and swallowed, so a failing entry returns the current
     * convertView, which is null or still shows an earlier entry, instead of crashing the grid.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final PhotoModel photoModel = photoList.get(position);
            final int viewType = getItemViewType(position);
            // The take-photo cell holds no per-entry data, so a recycled view is returned
            // unchanged and only a newly inflated view gets its click handler.
            if (viewType == VIEW_TYPE_TAKE_PHOTO) {
                if (convertView == null) {
                    convertView = ViewFactory.from(photoContext.getContext()).getLayoutInflater()
                            .inflate(R.layout.item_photo_take_picture, parent, false);
                    TakePhotoViewHolder takePhotoViewHolder = new TakePhotoViewHolder(convertView);
                    takePhotoViewHolder.takePhotoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // 判断数量
                                int maxCount = paramModel != null ? paramModel.maxCount : 0;
                                // Without paramModel, a limit of zero is passed as is to the
                                // controller's count check; when the limit is reached, a toast
                                // shows it and the take-photo listener is not called.
                                if (PhotoController.getInstance(AppContextHolder.getContext()).isPhotoCountReached(maxCount)) {
                                    ToastUtils.showToast(AppContextHolder.getContext(), "最多能选" + maxCount + "张图片哦~");
                                    return;
                                }
                                if (photoContext != null && photoContext.isComeFromCommunity()) {
                                    // The statistics event is sent only when the picker was opened
                                    // from the community flow.
                                    StatisticsAgent.onEvent(v.getContext(), "ttq_sctpps");
                                }
                                // With no listener set, the tap does nothing after the count
                                // check.
                                if (null != takePhotoClickListener) {
                                    takePhotoClickListener.onTakePhotoClick();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The holder is stored as the tag, although the shown code never reads it back
                    // for this view type.
                    convertView.setTag(takePhotoViewHolder);
                }

            } else if (viewType == VIEW_TYPE_PHOTO) {
                // Standard holder pattern: a new view gets a holder that finds its children once,
                // and a recycled view reuses the holder from its tag.
                final PhotoItemViewHolder photoItemViewHolder;
                if (convertView == null) {
                    photoItemViewHolder = new PhotoItemViewHolder();
                    convertView = ViewFactory.from(photoContext.getContext()).getLayoutInflater()
                            .inflate(R.layout.cp_photo_gv_item_new, parent, false);
                    photoItemViewHolder.initViews(convertView);
                    convertView.setTag(photoItemViewHolder);

                } else {
                    photoItemViewHolder = (PhotoItemViewHolder) convertView.getTag();
                }
                // The binders run in this order; an exception in one skips the rest for this cell,
                // so a recycled view can keep parts of the entry it showed before.
                try {
                    bindSelectLimitView(photoItemViewHolder, photoModel);
                    // The GIF badge depends only on the entry's full URL, even when a thumbnail or
                    // edited file is the image actually shown.
                    photoItemViewHolder.gifView.setVisibility(GifUrlUtil.isGifUrl(photoModel.getUrl()) ? View.VISIBLE : View.GONE);
                    bindImage(photoItemViewHolder, position, photoModel);
                    bindCheckBox(photoItemViewHolder, photoModel);
                    bindDuration(photoItemViewHolder, photoModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * 加载更多图片
     */
    public void appendPhotos(List<PhotoModel> photoModels) {
        // Adds after the current entries, so the take-photo entry stays first and takePhotoOffset
        // does not change.
        photoList.addAll(photoModels);
        notifyDataSetChanged();
    }

    /**
     * 在指定位置插入图片，与该位置的图片相同时不插入
     */
    public void insertPhoto(int position, PhotoModel photo) {
        try {
            // A position equal to the size appends and a larger one is ignored; a negative one
            // throws from get and the catch swallows it.
            if (position > photoList.size()) {
                return;
            }
            // 判断该位置的元素和photo不同才插入
            PhotoModel filterModel = position < photoList.size() ? photoList.get(position) : null;
            // The new photo is compared by URL only with the entry now at that position; the same
            // URL elsewhere in the list does not stop the insert.
            if (photo != null && filterModel != null && filterModel.getUrl().equals(photo.getUrl())) {
                LogUtils.m(TAG, "照片一样，不进行重复添加");
            } else {
                photoList.add(position, photo);
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isVideoSelected() {
        return videoSelected;
    }

    /**
     * 初始化数据
     */
    public void setDataSet(List<PhotoModel> photoList) {
        // A missing config or the "pregrany_paper" page gets no take-photo entry. None of the
        // branches calls notifyDataSetChanged, so a caller refreshing an attached grid must call
        // it.
        if (photoConfig == null || "pregrany_paper".equals(photoConfig.pageFrom)) {
            // 无需拍照按钮
            this.photoList.clear();
            this.photoList.addAll(photoList);
            takePhotoOffset = 0;
            viewTypeCount = 1;
        } else {
            // PhotoController decides whether the take-photo entry appears. If it does, the entry
            // goes to index 0 and takePhotoOffset becomes 1, so grid position 5 is index 4 among
            // the photos.
            if (PhotoController.getInstance().isTakePhotoItemShow()) {
                LogUtils.s(TAG, "setDataSet takePhotoItemShow :true");
                // The new contents are built in a separate list before this.photoList is cleared
                // and refilled.
                List<PhotoModel> photoModelList = new ArrayList<>(photoList.size() + 1);
                photoModelList.add(PhotoController.getInstance().getTakePhotoItem());
                photoModelList.addAll(photoList);
                this.photoList.clear();
                this.photoList.addAll(photoModelList);
                takePhotoOffset = 1;
                viewTypeCount = 2;
            } else {
                LogUtils.s(TAG, "setDataSet takePhotoItemShow :false");
                List<PhotoModel> photoModelList = new ArrayList<>(photoList.size());
                photoModelList.addAll(photoList);
                this.photoList.clear();
                this.photoList.addAll(photoModelList);
                takePhotoOffset = 0;
                viewTypeCount = 1;
            }
        }
    }

    public void setVideoSelected(boolean videoSelected) {
        this.videoSelected = videoSelected;
    }

    /**
     * 绑定选择限制状态
     */
    private void bindSelectLimitView(PhotoItemViewHolder viewHolder, final PhotoModel photoModel) {
        // Without paramModel, both limits are zero and are still passed to the controller's
        // checks.
        final int maxVideoCount = paramModel != null ? paramModel.maxVideoCount : 0; // 最多可选择的视频数
        final int maxCount = paramModel != null ? paramModel.maxCount : 0; // 最多可选择的照片数
        // coverView is a mask over the cell, set in two passes: first from the count limit, then
        // forced visible for items of the other media kind once anything is selected.
        if (videoSelected) {
            // With maxVideoCount 1 and one video chosen, that video stays clear and every other
            // video is covered.
            if (PhotoController.getInstance(null).isVideoCountReached(maxVideoCount)) { // 已经选择到最大数量的视频数，如果就是选择的就显示出来，没选择的不显示
                if (PhotoController.getInstance(null).isSelected(photoModel)) {
                    viewHolder.coverView.setVisibility(View.GONE); // 已添加，不盖住照片
                } else {
                    viewHolder.coverView.setVisibility(View.VISIBLE); // 没添加，盖住
                }
            } else {
                viewHolder.coverView.setVisibility(View.GONE); // 还没选到最大数量的视频，都显示出来让选择
            }

            // 视频可能选择了不止一个，需要处理照片蒙层
            if (PhotoController.getInstance().getSelectedPhotos().size() > 0 && !photoModel.isVideo) { // 已经选择了视频，并且当前照片不为视频，盖住
                viewHolder.coverView.setVisibility(View.VISIBLE);
            }
        } else {
            // With maxCount 9 and nine photos chosen, those nine stay clear and every other cell
            // is covered.
            if (PhotoController.getInstance(null).isPhotoCountReached(maxCount)) { // 还没选择视频，并且已经选择到最大数量的照片数，盖住没选择的
                if (PhotoController.getInstance(null).isSelected(photoModel)) {
                    viewHolder.coverView.setVisibility(View.GONE);
                } else {
                    viewHolder.coverView.setVisibility(View.VISIBLE);
                }

            } else { // 还没超出最大照片数，先不盖住照片
                // 还没选择视频，但是允许选择视频，但是不能点击选择的文本，需要蒙层给提示
                if (photoModel.isVideo && paramModel != null && paramModel.isSupportVideo && !paramModel.isSupportVideoClickEnable && StringUtils.isNotEmpty(paramModel.disableSelectClickToast)) {
                    viewHolder.coverView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.coverView.setVisibility(View.GONE);
                }
            }

            // 照片可能选择了不止一个，需要处理照片蒙层
            if (PhotoController.getInstance().getSelectedPhotos().size() > 0 && photoModel.isVideo) { // 已经选择了照片，并且当前视频不为照片，盖住
                viewHolder.coverView.setVisibility(View.VISIBLE);
            }
        }

        // The mask's handler only shows a toast and never changes the selection. A photo/video
        // conflict uses disableSelectClickToast if it is set; a count limit shows the limit
        // number, for example "最多选择9张照片" for maxCount 9.
        viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoSelected) {
                    if (!photoModel.isVideo) { // 已经选择了视频，当前照片不为视频，不能点击选择
                        if (paramModel != null && StringUtils.isNotEmpty(paramModel.disableSelectClickToast)) { // 有自定义的文本
                            ToastUtils.showToast(AppContextHolder.getContext(), paramModel.disableSelectClickToast);
                        }
                    } else { // 已经选择了视频，当前为视频，点击提示最多只能选择几个视频
                        ToastUtils.showToast(AppContextHolder.getContext(), "最多选择" + maxVideoCount + "个视频");
                    }
                } else {
                    if (!photoModel.isVideo) { // 未选择视频，当前照片不为视频，点击提示最多选择多少张照片
                        ToastUtils.showToast(AppContextHolder.getContext(), "最多选择" + maxCount + "张照片");
                    } else { // 未选择视频，当前照片为视频，点击提示可能不支持视频选择
                        if (paramModel != null && StringUtils.isNotEmpty(paramModel.disableSelectClickToast)) { // 有自定义的文本
                            ToastUtils.showToast(AppContextHolder.getContext(), paramModel.disableSelectClickToast);
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定GridView图片信息
     */
    private void bindImage(final PhotoItemViewHolder holder, final int position, final PhotoModel photoModel) {
        // Decodes at the column width in both dimensions, so thumbnails are not loaded at full
        // size.
        DisplayOptions options = new DisplayOptions();
        options.targetWidth = options.targetHeight = columnWidth;
        options.decodeOnly = true;
        options.animated = false;
        options.fadeDurationMs = R.color.black_f;
        // The view's tag holds the last source loaded into it, so a recycled or redrawn cell that
        // already shows the same source skips the load on each notifyDataSetChanged.
        String tag = (String) holder.checkable.getTag();
        // Source priority: the edited file first, then the thumbnail URL, then the full URL.
        if (!TextUtils.isEmpty(photoModel.editPath)) {
            String editPath = photoModel.editPath;
            if (!TextUtils.equals(tag, editPath)) {
                holder.checkable.setTag(editPath);
                ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), holder.checkable, editPath, options, null);
            }
        } else if (StringUtils.isNotEmpty(photoModel.getUrlThumbnail())) {
            if (!TextUtils.equals(tag, photoModel.getUrlThumbnail())) {
                holder.checkable.setTag(photoModel.getUrlThumbnail());
                ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), holder.checkable, photoModel.getUrlThumbnail(), options, null);
            }
        } else {
            if (!TextUtils.equals(tag, photoModel.getUrl())) {
                holder.checkable.setTag(photoModel.getUrl());
                ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), holder.checkable, photoModel.getUrl(), options, null);
            }
        }
        // Single mode sends a tap on the image to the crop screen; otherwise the tap opens the
        // review screen.
        if (PhotoController.getInstance(null).isSingleMode()) { // 单选模式，点击图片进入裁剪
            holder.checkable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipImageActivity.OnClipListener onClipListener = new ClipImageActivity.OnClipListener() {
                        @Override
                        public void onClipSuccess(String path) {
                            // A null path leaves the current selection untouched.
                            if (path == null) {
                                return;
                            }
                            PhotoModel clipModel = new PhotoModel();
                            // The cropped file has no media id, so the current time in
                            // milliseconds is used as its Id.
                            clipModel.Id = System.currentTimeMillis();
                            clipModel.setUrl(path);
                            clipModel.setUrlThumbnail(path);
                            // Clearing before adding makes the cropped image replace whatever was
                            // selected before finishSelect(false) is called.
                            PhotoController.getInstance(AppContextHolder.getContext()).clearSelected();
                            PhotoController.getInstance(AppContextHolder.getContext()).addSelected(clipModel);
                            PhotoController.getInstance(AppContextHolder.getContext()).finishSelect(false);
                        }

                        @Override
                        public void onCancle() {

                        }

                        @Override
                        public void onClipFailed() {

                        }
                    };
                    // These defaults are used when paramModel is missing.
                    long userId = 0L;
                    String topTipCropText = "";
                    if (paramModel != null) {
                        userId = paramModel.userid;
                        topTipCropText = paramModel.topTipCropText;
                    }
                    // 未设置比例时使用默认值 0.9
                    if (photoConfig != null && TextUtils.isEmpty(photoConfig.xyRatio)) {
                        ClipImageActivity.enterActivity(photoContext.getContext(), photoModel.getUrl(),
                                false, 0.9, null, onClipListener, userId, topTipCropText);
                    } else {
                        ClipImageActivity.enterActivity(photoContext.getContext(), photoModel.getUrl(),
                                false, 0, photoConfig != null ? photoConfig.xyRatio : null, onClipListener, userId, topTipCropText);
                    }
                }
            });
        } else {
            holder.checkable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReviewActivity(holder, position, photoModel);
                }
            });
        }
        // The checked state always comes from the controller, because a recycled view may still
        // carry the state of the entry it showed before.
        if (PhotoController.getInstance(AppContextHolder.getContext()).isSelected(photoModel)) {
            holder.checkable.setCheckedWithoutNotify(true);
        } else {
            holder.checkable.setCheckedWithoutNotify(false);
        }
    }

    /**
     * Acts only on photos while no video is selected; tapping a video, or any cell while videos
     * are selected, does nothing here.
     */
    private void openReviewActivity(final PhotoItemViewHolder holder, final int position, final PhotoModel photoModel) {
        // 当前选择视频的状态下，不跳转
        if (!videoSelected && !photoModel.isVideo) {
            long bucketId = 0;
            if (null != paramModel && null != paramModel.bucketModel) {
                bucketId = paramModel.bucketModel.Id;
            }
            boolean isSupportVideo = false; // 是否支持视频
            String chooseText = ""; // 完成的文案
            boolean isNeedCallbackWhenClickPicItem = false;
            boolean isNoFinishPageWhenClickCommit = false;
            if (paramModel != null) {
                isSupportVideo = paramModel.isSupportVideo;
                chooseText = paramModel.chooseText;
                isNeedCallbackWhenClickPicItem = paramModel.isNeedCallbackWhenClickPicItem;
                isNoFinishPageWhenClickCommit = paramModel.isNoFinishPageWhenClickCommit;
            }
            boolean currentTimeIsBottomSheetClose = false;
            if (bottomStateChangeListener != null && bottomStateChangeListener.getBottomState() == 4) {
                currentTimeIsBottomSheetClose = true;
            }
            Intent intent = new Intent(photoContext.getContext(), ReviewActivity.class);
            intent.putExtra("isNeedCallbackWhenClickPicItem", isNeedCallbackWhenClickPicItem);
            intent.putExtra("isNoFinishPageWhenClickCommit", isNoFinishPageWhenClickCommit);
            intent.putExtra("currentTimeIsBottomSheetClose", currentTimeIsBottomSheetClose);
            intent.putExtra("KEY_MODE", 10002);
            intent.putExtra("KEY_BUCKET_ID", bucketId);
            // Removes the take-photo entry from the index: grid position 3 with that entry present
            // is sent as 2.
            intent.putExtra("KEY_POSITION", position - takePhotoOffset);
            intent.putExtra("KEY_IMAGE_ID", photoModel.Id);
            intent.putExtra("IS_SUPPORT_VIDEO", isSupportVideo);
            if (!StringUtils.isNull(chooseText)) {
                intent.putExtra("chooseText", chooseText);
            }
            // The listener hears about the review before the activity is started.
            if (picItemClickListener != null) {
                picItemClickListener.onOpenReview();
            }
            photoContext.getContext().startActivity(intent);
        }
    }

    /**
     * Remembered by the selector click handler, so FastClickUtil can drop a quick repeat tap on
     * the same selector.
     */
    private View lastClickedView; // 最后点击的View，用于防止快速重复点击
    /**
     * 绑定CheckBox
     */
    private void bindCheckBox(final PhotoItemViewHolder viewHolder, final PhotoModel photoModel) {
        // Without paramModel, both limits are zero and go to the controller checks unchanged.
        final int maxVideoCount = paramModel != null ? paramModel.maxVideoCount : 0; // 最多可选择的视频数
        final int maxCount = paramModel != null ? paramModel.maxCount : 0; // 最多可选择的照片数
        final String chooseText = paramModel != null ? paramModel.chooseText : null;
        final int infoId = paramModel != null ? paramModel.infoId : 0;
        final int infoType = paramModel != null ? paramModel.infoType : 0;
        // On ACTION_UP, a tap that would add an item past its limit shows the limit toast. The
        // return value decides whether the touch is consumed: with maxCount 9 and nine chosen, an
        // unselected cell returns true, so onClick and toggleSelection never run. A selected cell
        // returns false, so it can still be deselected.
        viewHolder.selectLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (videoSelected) {
                        if (!PhotoController.getInstance(null).isSelected(photoModel)
                                && PhotoController.getInstance(null).isVideoCountReached(maxVideoCount)) {
                            ToastUtils.showToast(AppContextHolder.getContext(), "最多选择" + maxVideoCount + "个视频");
                            return true;
                        }
                    } else {
                        if (!PhotoController.getInstance(null).isSelected(photoModel)
                                && PhotoController.getInstance(null).isPhotoCountReached(maxCount)) {
                            ToastUtils.showToast(AppContextHolder.getContext(), "最多选择" + maxCount + "张照片");
                            return true;
                        }
                    }
                }
                if (videoSelected) {
                    if (PhotoController.getInstance(null).isSelected(photoModel)
                            || !PhotoController.getInstance(null).isVideoCountReached(maxVideoCount)) {
                        return false;
                    }
                    return true;
                } else {
                    if (PhotoController.getInstance(AppContextHolder.getContext()).isSelected(photoModel)
                            || !PhotoController.getInstance(AppContextHolder.getContext()).isPhotoCountReached(maxCount)) {
                        return false;
                    }
                    return true;
                }
            }
        });
        // In single mode the selector image is hidden and no click handler is attached, so
        // selecting happens only through the crop flow.
        if (PhotoController.getInstance(AppContextHolder.getContext()).isSingleMode()) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Repeat taps are filtered only when the bottom sheet is supported and the
                    // listener reports state 4, and only when the same view was tapped last.
                    if (paramModel != null && paramModel.isSupportBottomSheet && bottomStateChangeListener != null
                            && bottomStateChangeListener.getBottomState() == 4) {
                        if (FastClickUtil.isFastClick() && lastClickedView == v) {
                            return;
                        }

                    }

                    // A video that may not be clicked shows the configured text instead of
                    // changing the selection.
                    if (paramModel != null && !paramModel.isSupportVideoClickEnable && photoModel.isVideo && StringUtils.isNotEmpty(paramModel.disableSelectClickToast)) {
                        ToastUtils.showToast(AppContextHolder.getContext(), paramModel.disableSelectClickToast);
                        return;
                    }

                    // Recorded only after the checks pass, right before the toggle.
                    lastClickedView = v;
                    toggleSelection(viewHolder, photoModel);
                }
            });
        }

        // The badge shows the controller's index of this entry within the current selection;
        // unselected cells clear it, since the view may be reused.
        if (PhotoController.getInstance(AppContextHolder.getContext()).isSelected(photoModel)) {
            viewHolder.imageView.setImageResource(R.drawable.shape_photo_checked);



            viewHolder.textView.setText(""
                    + PhotoController.getInstance(AppContextHolder.getContext()).getSelectedIndex(photoModel));
        } else {
            viewHolder.imageView.setImageResource(R.drawable.shape_photo_checked_normal);
            viewHolder.textView.setText("");
        }
    }

    /**
     * Changes the selection of one cell, both in the view and in PhotoController, then updates
     * videoSelected, the bottom OK button and the listeners, and redraws the grid.
     */
    private void toggleSelection(final PhotoItemViewHolder viewHolder, final PhotoModel photoModel) {
        final int infoId = paramModel != null ? paramModel.infoId : 0;
        final int infoType = paramModel != null ? paramModel.infoType : 0;
        boolean isNeedCallbackWhenClickPicItem = paramModel != null ? paramModel.isNeedCallbackWhenClickPicItem : false;
        boolean result = false;
        // 切换选中状态
        if (!viewHolder.checkable.getChecked()) {
            viewHolder.imageView.setImageResource(R.drawable.shape_photo_checked);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.shape_photo_checked_normal);
        }
        viewHolder.checkable.setChecked(!viewHolder.checkable.getChecked());

        // The analytics event is sent only when the item becomes checked and infoId is positive.
        if (viewHolder.checkable.getChecked() && infoId > 0) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("action", 2);
            hashMap.put("event", "bbj_xcxzy_xzxp_lysynbgn");
            hashMap.put("info_type", infoType);
            hashMap.put("info_id", infoId);
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", hashMap);
        }

        // Read before the toggle: true means this tap removes the item, which later picks
        // onItemUnselected instead of onItemSelected.
        boolean isCanceledSelect = PhotoController.getInstance().getSelectedPhotos().contains(photoModel);
        // 切换该照片的选择状态
        PhotoController.getInstance(AppContextHolder.getContext()).toggleSelected(photoModel);
        // The media kind of the whole selection is read from its first item; bindSelectLimitView
        // masks the other kind, so photos and videos are not mixed in one selection.
        if (PhotoController.getInstance().getSelectedPhotos().size() >= 1) { // 已选择一张或一个以上照片了
            if (PhotoController.getInstance().getSelectedPhotos().get(0).isVideo) { // 如果选择了视频
                videoSelected = true;
                LogUtils.s("BucketOverviewActivity", "选择了视频，之后只能选择视频");
                // Without paramModel, selecting a video never closes the picker.
                boolean finishIfSelectVideo = paramModel != null ? paramModel.finishIfSelectVideo : false; // 选择视频的时候，是否关闭图片选择页面
                if (finishIfSelectVideo) { //选择视频的时候，需要关闭图片选择页面
                    // 关闭页面
                    if (isNeedCallbackWhenClickPicItem) {
                        // 需要回调点击选中的视频
                        if (picItemClickListener != null) {
                            // result records that onItemSelected has already fired, so the shared
                            // callback further down does not fire it again.
                            picItemClickListener.onItemSelected(photoModel);
                            result = true;
                        }
                    } else {
                        // finishSelect is posted 100 ms later on a Handler tied to the current
                        // thread's Looper, so the rest of this method, including the redraw,
                        // finishes first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PhotoController.getInstance(AppContextHolder.getContext()).finishSelect(false);
                            }
                        }, 100);
                    }
                }
            } else {
                videoSelected = false;
                LogUtils.s("BucketOverviewActivity", "选择了图片，之后只能选择图片");
            }
        } else {
            // An empty selection returns the grid to photo mode.
            videoSelected = false;
        }
        // Each link of the chain is null-checked before the OK button is reset to match the new
        // selection.
        if (photoContext != null && photoContext.getPhotoWholeView() != null && photoContext.getPhotoWholeView().getPhotoBottomView() != null) {
            photoContext.getPhotoWholeView().getPhotoBottomView().resetOkButton();
        }
        // Runs when per-item callbacks are wanted and the video branch above has not already
        // reported this tap.
        if (isNeedCallbackWhenClickPicItem && !result) {
            if (picItemClickListener != null) {
                if (isCanceledSelect) {
                    picItemClickListener.onItemUnselected(photoModel);
                } else {
                    picItemClickListener.onItemSelected(photoModel);
                }
            }

        }
        // A full redraw is needed because one change can alter the masks and order numbers of
        // every other cell.
        notifyDataSetChanged();
    }

    /**
     * 绑定视频时长
     */
    private void bindDuration(PhotoItemViewHolder holder, PhotoModel photoModel) {
        // videoDuration is in milliseconds and formatElapsedTime takes seconds: 125000 becomes 125
        // and is shown as "02:05".
        if (photoModel.isVideo) {
            // 单位是毫秒
            holder.durationText.setText(DateUtils.formatElapsedTime(photoModel.videoDuration / 1000));
        } else {
            // Cleared for photos so that a recycled cell does not keep an earlier video's
            // duration.
            holder.durationText.setText("");
        }
    }

    /**
     * Its getBottomState is read in openReviewActivity and in the selector click handler; it may
     * stay null.
     */
    public void setBottomStateChangeListener(OnBottomStateChangeListener bottomStateChangeListener) {
        this.bottomStateChangeListener = bottomStateChangeListener;
    }

    /**
     * 设置点击图片的回调
     */
    public void setPicItemClickListener(OnPicItemClickListener listener) {
        // Receives onOpenReview, onItemSelected and onItemUnselected from this adapter; it may
        // stay null, and each call checks for that.
        this.picItemClickListener = listener;
    }

}
