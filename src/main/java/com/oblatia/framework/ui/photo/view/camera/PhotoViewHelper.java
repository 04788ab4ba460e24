/*
 * Runs a photo and video picker screen. It wires listeners onto the title, bottom bar and grid
 * views that IPhotoContext supplies, and drives an optional LockableBottomSheetBehavior whose
 * expand and collapse switch the bottom bar, the background fade and media loading. Media lists
 * and the selection live in the PhotoController singleton. Its media manager merges photo and
 * video lists asynchronously, and the results go into the content view's adapter. Construct first,
 * which builds the bucket switcher, then call bindView once the whole view exists, and call
 * destroy or onDestroy at teardown so the media manager stops calling back.
 */
package com.oblatia.framework.ui.photo.view.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.photo.ReviewActivity;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.manager.BucketStore;
import com.oblatia.framework.ui.photo.manager.QuavoLixMediaChangeCallback;
import com.oblatia.framework.ui.photo.manager.QuavoLixMediaLoadCallback;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.model.ClickReviewEvent;
import com.oblatia.framework.ui.photo.model.DeletePhotoModelEvent;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.LockableBottomSheetBehavior;
import com.oblatia.framework.ui.photo.view.PhotoBottomView;
import com.oblatia.framework.ui.photo.view.PhotoContentView;
import com.oblatia.framework.ui.photo.view.PhotoTitleView;
import com.oblatia.framework.ui.photo.view.PhotoWholeView;
import com.oblatia.framework.ui.photo.view.adapter.GridViewAdapter;
import com.oblatia.framework.ui.photo.view.callback.IPhotoContext;
import com.oblatia.framework.ui.photo.view.callback.OnBackClickListener;
import com.oblatia.framework.ui.photo.view.callback.OnBottomStateChangeListener;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoBottomListener;
import com.oblatia.framework.ui.photo.view.callback.OnPhotoTitleListener;
import com.oblatia.framework.ui.photo.view.callback.OnPicItemClickListener;
import com.oblatia.framework.ui.photo.view.callback.OnToggleBucketViewItemClickListener;
import com.oblatia.framework.ui.photo.view.model.PhotoParamModel;
import com.oblatia.framework.ui.utils.MediaPathUtils;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewHelper {
    /**
     * Used only as the log tag.
     */
    private String TAG = "PhotoViewHelper";

    // 底部卡片是否被拦截
    private boolean bottomSheetBlocked = false;

    /**
     * Posted to the title view after a bucket switch, so the reload runs on the UI thread after
     * the new title is bound.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            reloadPhotos();
        }
    };

    /**
     * Ends the pick through the controller with flag true; the commit button's path passes false
     * instead.
     */
    public void clearSelection() {
        PhotoController.with(AppContextHolder.getContext()).finishPick(true);
    }

    /**
     * The context is stored before initBucketView, which also captures it; no views are touched
     * until bindView.
     */
    public PhotoViewHelper(IPhotoContext context) {
        photoContext = context;
        initBucketView(context);
    }

    /**
     * Source of every view and of PhotoParamModel. initPhotos, reloadPhotos and several listeners
     * dereference it without a check, so it must be non-null.
     */
    private IPhotoContext photoContext;

    /**
     * Stays null until initBottomSheet succeeds; public methods that use it guard against that.
     */
    private LockableBottomSheetBehavior bottomSheetBehavior;
    /**
     * External listener, called after the internal handling in both onSlide and onStateChanged; it
     * is read when each event fires, so it may be set before or after bindView.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    /**
     * Called last in the title's back handling, after the bucket list is hidden and the sheet
     * state is checked.
     */
    private OnBackClickListener backClickListener;

    // 文件夹切换
    private ToggleBucketViewHelper bucketHelper;






    /********公共调用方法 */


    /**
     * 刷新照片
     */
    public void refreshPhotos() {
        // Without video support (also the case when there is no param), the merged list is
        // rebuilt; with it, only the adapter's existing data and the OK button are redrawn.
        if (!isSupportVideo()) {
            reloadPhotos();
        }
        /************对适配器进行逻辑处理****************************/
        else {
            if(getAdapter() != null){
                getAdapter().notifyDataSetChanged();
            }
            resetBottomOkButton();
        }
    }

    // 通知适配器进行改变
    public void notifyAdapterChanged() {
        // Refreshes the OK button before the grid, since both depend on the current selection.
        resetBottomOkButton();
        if(getContentView()!= null && getContentView().getAdapter() != null){
            getContentView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 设置底部弹层状态视图，会对状态进行回调处理
     * @param callback    若业务有同状态视图需要进行操作//属性动画等操作，可进行监听处理
     */
    public void setBottomSheetCallback2(BottomSheetBehavior.BottomSheetCallback callback) {
        this.bottomSheetCallback = callback;
    }

    /**
     * 底部弹层状态是否发生拦截
     * @param bottomSheetBlocked
     */
    public void setBottomSheetBlocked(boolean bottomSheetBlocked) {
        this.bottomSheetBlocked = bottomSheetBlocked;
    }

    /**
     * 设置返回按钮
     * @param listener
     */
    public void setBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * 销毁方法
     */
    public void onDestroy() {
        // Removes both callbacks so the media manager stops calling into this helper and its views
        // once the screen is gone.
        LogUtils.debug(TAG, "onDestroy unRegisterLoadCallback");
        if (mediaLoadCallback != null) {
            PhotoController.getInstance().getMediaManager().unregisterLoadCallback(mediaLoadCallback);
        }
        if (mediaChangeCallback != null) {
            PhotoController.getInstance().getMediaManager().unregisterChangeCallback(mediaChangeCallback);
        }
    }

    /**
     * 设置底部视图是否锁定
     * @param locked
     */
    public void setBottomSheetDraggable( boolean locked){
        // The flag goes straight to setLocked, so passing true locks the sheet; before
        // initBottomSheet this does nothing.
        if(bottomSheetBehavior != null){
            bottomSheetBehavior.setLocked(locked);
        }
    }

    /**
     * 更新用户选择的照片操作，与他们业务上的交互数据
     * @param list
     */
    public void updateSelectedPhotos(List<PhotoModel> list){
        // Keeps only the selected models whose compressPath matches an entry of list. For example,
        // with selected A, B, C and list B, C, D, the selection becomes B, C in list order. A
        // selected model with an empty path is dropped, and a path repeated in list is kept twice.
        // A null or empty list clears everything.
        if(list != null && list.size() > 0){
            // 再保留目前已经选中的数据
            List<PhotoModel> tempList = new ArrayList<>();
            for (PhotoModel model : list) {
                for (PhotoModel selectModel : PhotoController.getInstance().getSelectedList()) {
                    if(selectModel != null && StringUtils.isNotEmpty(selectModel.compressPath)){
                        if(selectModel.compressPath.equals(model.compressPath)){
                            tempList.add(selectModel);
                        }
                    }
                }
            }
            // The shared list is cleared in place and refilled; tempList is built first because
            // clearing earlier would lose the models it copies.
            PhotoController.getInstance().getSelectedList().clear();
            PhotoController.getInstance().getSelectedList().addAll(tempList);
        }else{
            PhotoController.getInstance().clearSelectedList();
        }
        // 对适配器进行改变
        notifyAdapterChanged();
    }

    /**
     * 刷新照片列表
     */
    public void reloadPhotos() {
        // The param is read before the check; with no bottom view the views are not bound, so
        // nothing loads.
        PhotoParamModel _param = photoContext.getPhotoParamModel();
        if(getBottomView() == null ){
            return ;
        }
        List<PhotoModel> listPhoto = PhotoController.getInstance().getPhotoList();
        List<PhotoModel> listVideo = PhotoController.getInstance().getVideoList();
        // The merge reports asynchronously. Its result replaces the whole adapter dataset, so an
        // empty result empties the grid, unlike the append path used while loading.
        PhotoController.getInstance().getMediaManager().mergeMediaList(listPhoto, listVideo, _param, new CommomCallBack() {
            @Override
            public void onResult(Object value) {
                List<PhotoModel> list = (List<PhotoModel>) value;
                if (value != null) {
                    if (getAdapter() != null) {
                        getAdapter().setDataSet(list);
                        getAdapter().notifyDataSetChanged();
                    }
                    resetBottomOkButton();
                }
            }
        });
    }


    /**
     * 检查底部视图状态，完全展开时恢复选中状态
     */
    public void checkBottomSheetState() {
        // Acts only in sheet mode, when not blocked, and only when the sheet is fully expanded:
        // the selection is reset, the grid redrawn, and the controller's onExit called. The back
        // button reaches this through the title listener.
        if (isSupportBottomSheet() && !isBottomSheetBlocked()) {
            if (bottomSheetBehavior != null) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    PhotoController.getInstance().resetSelection();
                    notifyAdapterChanged();
                    PhotoController.getInstance().onExit();
                }
            }
        }
    }

    /**
     * 清除所有选中
     */
    public void clearSelectedPhotos() {
        // Clears the adapter's video flag first; the empty list then takes updateSelectedPhotos'
        // clearSelectedList branch, which also redraws.
        if(getContentView() != null && getContentView().getAdapter() != null){
            getContentView().getAdapter().setVideoSelected(false);
        }
        updateSelectedPhotos(new ArrayList<PhotoModel>());
    }

    /**
     * 收起底部视图
     */
    public void hideBottomSheet(){
        if(bottomSheetBehavior != null){
            // Visibility changes follow from the behavior's onStateChanged callback installed in
            // initBottomSheet, not from this call.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * 完全展开底部视图
     */
    public void expandBottomSheet(){
        if(bottomSheetBehavior != null){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /************* private info **********/


    private View getBackgroundView() {
        // Null when there is no context; setBackgroundVisible and setBackgroundAlpha check for
        // that.
        View view = null;
        if (photoContext != null) {
            view = photoContext.getBackGroundView();
        }
        return view;
    }

    private PhotoWholeView getWholeView() {
        PhotoWholeView wholeView = null;
        if (photoContext != null) {
            wholeView = photoContext.getPhotoWholeView();
        }
        return wholeView;
    }


    /**
     * These view getters return null until the context supplies a whole view, so each caller
     * checks before use.
     */
    private PhotoTitleView getTitleView() {
        if (getWholeView() != null) {
            return getWholeView().getPhotoTitleView();
        }
        return null;
    }

    private PhotoContentView getContentView() {
        if (getWholeView() != null) {
            return getWholeView().getPhotoContentView();
        }
        return null;
    }

    /**
     * Empty when no param exists; onPreview adds the extra only when StringUtils.isNull is false.
     */
    private String getChooseText() {
        if (photoContext != null && photoContext.getPhotoParamModel() != null) {
            return photoContext.getPhotoParamModel().chooseText;
        }
        return "";
    }

    /**
     * The default is 320 dp scaled to pixels. The param's pickHeight is used only in sheet mode
     * and only if positive: 0 or -5 gives the default, 500 gives 500.
     */
    private int getPickHeight() {
        int defaultHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 320.0F);
        int height = defaultHeight;
        if (isSupportBottomSheet() && photoContext.getPhotoParamModel() != null) {
            height = photoContext.getPhotoParamModel().pickHeight;
        }
        return height > 0 ? height : defaultHeight;
    }

    private PhotoBottomView getBottomView() {
        if (getWholeView() != null) {
            return getWholeView().getPhotoBottomView();
        }
        return null;
    }

    /**
     * Registered in bindView; each media change is passed on with its URI and time-added value.
     */
    private QuavoLixMediaChangeCallback mediaChangeCallback = new QuavoLixMediaChangeCallback() {
        @Override
        public void onMediaChanged(final Uri uri, final long dateAddedMS, Object result) {
            super.onMediaChanged(uri, dateAddedMS, result);
            handlePhotoChangeUri(uri, dateAddedMS);
        }
    };
    /**
     * Registered by initPhotos only while loading is still running. Each loaded batch merges
     * listBefore with listNew under the current param, and a non-empty result is appended to the
     * grid.
     */
    private QuavoLixMediaLoadCallback mediaLoadCallback = new QuavoLixMediaLoadCallback() {
        @Override
        public void onMediaLoaded(int code, boolean next, List<PhotoModel> listBefore, List<PhotoModel> listNew,
                                  List<BucketModel> listBucket,
                                  BucketStore store) {
            super.onMediaLoaded(code, next, listBefore, listNew, listBucket, store);
            final PhotoParamModel _param = photoContext.getPhotoParamModel();
            PhotoController.getInstance().getMediaManager().mergeMediaList(listBefore, listNew, _param, new CommomCallBack() {
                @Override
                public void onResult(Object value) {
                    if (value != null) {
                        List<PhotoModel> list = (List<PhotoModel>) value;
                        if (!list.isEmpty()) {
                            appendPhotos(list);
                        }
                    }
                }
            });
        }
    };

    /**
     * 处理媒体库变化
     * @param uri
     * @param time
     */
    private void handlePhotoChangeUri(final Uri uri, final long time) {
        // Nothing happens for a null URI or before the photo list has entries. Resolving the path
        // and checking the file run on a TaskManager worker, and the resulting model is inserted
        // on the main thread.
        if (uri == null) {
            return;
        }
        try {
            if (null == PhotoController.getInstance().getPhotoList() || PhotoController.getInstance().getPhotoList().isEmpty()) {
                return;
            }
            LogUtils.debug(TAG, "handleReceivePhotoChangeUri:" + uri.toString());
            TaskManager.getInstance().submitRunnable("handleReceivePhotoChangeUri", new Runnable() {
                @Override
                public void run() {
                    String filePathName = MediaPathUtils.getPathFromUri(AppContextHolder.getContext(), uri);
                    if (!StringUtils.isNull(filePathName)) {
                        File file = new File(filePathName);
                        if (file.exists()) {
                            final PhotoModel model = new PhotoModel();
                            model.setUrl(filePathName);
                            model.setUrlThumbnail(filePathName);
                            model.setTime(time);
                            // The id reuses the time-added value, so two changes with the same
                            // timestamp produce equal ids.
                            model.Id = time;
                            model.isTakePhoto = false;
                            model.BucketId = PhotoController.DEFAULT_BUCKET_ID;
                            model.IsRecent = false;
                            // The content view is changed only on the main looper, because this
                            // code runs on the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Index 1 leaves the first cell for the take-photo item when
                                    // it is shown; otherwise the new photo goes first.
                                    if (PhotoController.getInstance().isShowTakePhotoItem()) {
                                        insertPhotoModel(1, model);
                                    } else {
                                        insertPhotoModel(0, model);
                                    }
                                    LogUtils.debug(TAG, " handleReceiveUri 转化后新增PhotoModel:" + model.toString());
                                }
                            });
                        } else {
                            LogUtils.error(TAG, "handleReceivePhotoChangeUri 本地文件不存在:" + uri.toString() + " filePathName:" + filePathName);
                        }
                    } else {
                        LogUtils.error(TAG, "handleReceivePhotoChangeUri 无法找到本地地址:" + uri.toString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPhotos() {
        LogUtils.debug(TAG, "initPhotosImp ");
        // listPhoto and listVideo are sized without a null check, so the controller must already
        // hold both lists.
        PhotoParamModel _param = photoContext.getPhotoParamModel();
        List<PhotoModel> listPhoto = PhotoController.getInstance().getPhotoList();
        List<PhotoModel> listVideo = PhotoController.getInstance().getVideoList();
        LogUtils.debug(TAG, " initPhotosImp listPhotos:" + listPhoto.size() + " listVideos:" + listVideo.size());
        PhotoController.getInstance().getMediaManager().mergeMediaList(listPhoto, listVideo, _param, new CommomCallBack() {
            @Override
            public void onResult(Object value) {
                if (value != null) {
                    List<PhotoModel> list = (List<PhotoModel>) value;
                    if (!list.isEmpty()) {
                        appendPhotos(list);
                    }
                }
            }
        });
        // If loading has already finished, the first merge holds everything; if not, the load
        // callback appends the later batches.
        if (PhotoController.getInstance().getMediaManager().isLoading()) {
            LogUtils.debug(TAG, "initPhotosImp registerLoadCallback");
            PhotoController.getInstance().getMediaManager().registerLoadCallback(mediaLoadCallback);
        }
    }

    private void initBucketView(final IPhotoContext _photoContext) {
        // A click on another bucket id replaces the param's bucketModel, retitles, and then posts
        // refreshRunnable so the grid is rebuilt under the new bucket. The current bucketModel
        // must be non-null, because its Id is read unchecked; a click on the same bucket changes
        // nothing.
        bucketHelper = new ToggleBucketViewHelper(_photoContext);
        bucketHelper.setOnItemClickListener(new OnToggleBucketViewItemClickListener() {
            @Override
            public void onItemClick(BucketModel model) {
                final PhotoParamModel _param = _photoContext.getPhotoParamModel();
                if (_param != null) {
                    if (_param.bucketModel.Id != model.Id) {
                        _param.bucketModel = model;
                        if (getTitleView() != null) {
                            getTitleView().bindTitle(model.Name);
                            getTitleView().post(refreshRunnable);
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加相片
     * @param index
     * @param model
     */
    private void insertPhotoModel(int index, PhotoModel model) {
        // Does nothing when the content view is missing.
        LogUtils.debug(TAG, "insertPhotoAndVideos :" + index);
        if (getContentView() != null) {
            getContentView().insertData(index, model);
        }
    }

    /**
     * 多媒体支持
     * @return
     */
    private boolean isSupportVideo() {
        PhotoParamModel _param = photoContext.getPhotoParamModel();
        if (_param != null) {
            return _param.isSupportVideo;
        }
        return false;
    }

    /**
     * 卡片是否可见
     * @param visible
     */
    private void setBottomVisible(boolean visible) {
        // Showing the bottom bar hides the background view; the title's bindData receives the
        // opposite flag.
        setBackgroundVisible(!visible);
        if (getBottomView() != null) {
            getBottomView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (getTitleView() != null) {
            getTitleView().bindData(!visible);
        }
    }

    /**
     * 刷新确认按钮
     */
    private void resetBottomOkButton() {
        if (getBottomView() != null) {
            getBottomView().resetOkButton();
        }
    }

    /**
     * 背景是否显示
     * @param visible
     */
    private void setBackgroundVisible(boolean visible) {
        // Mirrored settings: when the background view is shown, the whole view's own background is
        // GONE, and the reverse. Showing it also resets alpha to 0, so it fades in with the slide.
        if (getWholeView() != null) {
            getWholeView().setBgVisible(visible ? View.GONE : View.VISIBLE);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            setBackgroundAlpha(0);
        }
    }

    /**** 底部视图状态切换回调 ****/
    private void onSlideOffset(float slideOffset) {
        setBackgroundAlpha(slideOffset);
    }

    private void setBackgroundAlpha(float slideOffset) {
        if (getBackgroundView() != null) {
            if (slideOffset > 0) {
                // Alpha rises twice as fast as the slide and is capped at 1: offset 0.25 gives
                // 0.5, and 0.5 or more gives 1. Zero or negative offsets give 0.
                float alpha = slideOffset * 2;
                if (alpha > 1) {
                    alpha = 1;
                }
                getBackgroundView().setAlpha(alpha);
            } else {
                getBackgroundView().setAlpha(0);
            }
        }
    }


    private void appendPhotos(List<PhotoModel> list) {
        LogUtils.debug(TAG, "appendPhotoAndVideos :" + list.size());
        if (getContentView() != null) {
            // Callers pass only non-empty merged lists; these reach the content view through
            // bindData with flag true rather than setDataSet as in reloadPhotos.
            getContentView().bindData(photoContext, list, true);
        }
    }

    private void bindBucketTitle() {
        PhotoParamModel _param = photoContext.getPhotoParamModel();
        if (_param != null) {
            if (_param.bucketModel != null) {
                if (getTitleView() != null) {
                    getTitleView().bindTitle(_param.bucketModel.Name);
                }
            }
        }
    }

    /**
     * 绑定顶部提示语
     */
    private void bindTopTip() {
        // The tip text is passed as it is; this is skipped when there is no param or content view.
        final PhotoParamModel _param = photoContext.getPhotoParamModel();
        if (_param != null) {
            if (getContentView() != null) {
                getContentView().bindTopTipData(_param.topTipText);
            }
        }
    }

    private GridViewAdapter getAdapter() {
        return getContentView() != null ? getContentView().getAdapter() : null;
    }


    /**********
     * 初始化视图的逻辑
     ********/
    public void bindView() {
        // Listeners are wired in this order: title, bottom bar, grid (which also starts
        // initPhotos), then the sheet, then the change callback. Nothing happens without a whole
        // view.
        if (photoContext != null && getWholeView() != null) {
            initTitleListener();
            initBottomListener();
            initPicListener();
            initBottomSheet();
            PhotoController.getInstance().getMediaManager().registerChangeCallback(mediaChangeCallback);
        }
    }


    protected void initBottomListener() {
        // The listeners capture this param instance, so later replacement of the param object is
        // not seen by them.
        final PhotoParamModel paramModel = photoContext.getPhotoParamModel();
        if (getBottomView() != null && paramModel != null) {
            getBottomView().setChooseText(paramModel.chooseText);
            resetBottomOkButton();
            getBottomView().setOnPhotoBottomListener(new OnPhotoBottomListener() {

                @Override
                public void onPreview() {
                    // Preview is refused while a video is selected, and also when nothing is
                    // selected.
                    if (getAdapter() != null && getAdapter().isVideoSelected()) {
                        return;
                    }
                    if (PhotoController.with(null).getSelectedList().size() > 0) {
                        final Context context = photoContext.getContext();
                        if (context == null) {
                            return;
                        }

                        if (photoContext.isComeFromCommunity()) {
                            StatisticsAgent.onEvent(AppContextHolder.getContext(), "ttq_sctpyl");
                        }
                        boolean isNeedCallbackWhenClickPicItem = false;
                        boolean isNoFinishPageWhenClickCommit = false;
                        if (paramModel != null) {
                            isNeedCallbackWhenClickPicItem = paramModel.isNeedCallbackWhenClickPicItem;
                            isNoFinishPageWhenClickCommit = paramModel.isNoFinishPageWhenClickCommit;
                        }
                        // False both when the sheet is open and when no behavior exists yet.
                        boolean currentTimeIsBottomSheetClose = (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
                        Intent intent = new Intent(context, ReviewActivity.class);
                        intent.putExtra("isNeedCallbackWhenClickPicItem", isNeedCallbackWhenClickPicItem);
                        intent.putExtra("isNoFinishPageWhenClickCommit", isNoFinishPageWhenClickCommit);
                        intent.putExtra("currentTimeIsBottomSheetClose", currentTimeIsBottomSheetClose);
                        intent.putExtra("KEY_MODE", 10001);
                        String chooseText = getChooseText();
                        if (!StringUtils.isNull(chooseText)) {
                            intent.putExtra("chooseText", chooseText);
                        }
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onCommit() {
                    // onExit runs before the size check, so it happens even when nothing is
                    // selected.
                    PhotoController.getInstance().onExit();
                    int size = PhotoController.with(null).getSelectedList().size();
                    if (size > 0) {
                        if (photoContext.isComeFromCommunity()) {
                            Map<String, String> beanData = new HashMap<>(2);
                            beanData.put("leixing", "新流程");
                            beanData.put("shuliang", "" + size);
                            StatisticsAgent.onEvent(AppContextHolder.getContext(), "ttq_sctpwc", beanData);
                        }
                        // 设置了不关闭页面时，只提交选中状态，页面不关闭
                        if (paramModel != null && paramModel.isNoFinishPageWhenClickCommit) {
                            // Commits with flag false and keeps the page open; the else branch
                            // finishes the pick with the same flag.
                            PhotoController.with(AppContextHolder.getContext()).commitPick(false);
                        } else {
                            PhotoController.with(AppContextHolder.getContext()).finishPick(false);
                        }
                    }
                }
            });
            // 在卡片没有出来之前底部菜单必须是隐藏的
            if (isSupportBottomSheet()) {
                // INVISIBLE keeps the bar's layout space; setBottomVisible later switches it
                // between VISIBLE and GONE as the sheet moves.
                getBottomView().setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void initBottomSheet() {
        try {
            if (getWholeView() == null) {
                return;
            }
            final int peekHeight = getPickHeight();
            // The cast requires the whole view's behavior to be a LockableBottomSheetBehavior; any
            // exception here is caught below and only printed, leaving the sheet unset.
            bottomSheetBehavior = (LockableBottomSheetBehavior) BottomSheetBehavior.from(getWholeView());
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    if (isSupportBottomSheet()) {
                        // In sheet mode the title view is used without a null check, so it must
                        // exist.
                        getTitleView().updateTitleHeightOnScroll(slideOffset);
                        onSlideOffset(slideOffset);
                    }

                    if (bottomSheetCallback != null) {
                        bottomSheetCallback.onSlide(bottomSheet, slideOffset);
                    }
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        // 视图全部展开
                        case LockableBottomSheetBehavior.STATE_EXPANDED: {
                            // 锁定滑动
                            bottomSheetBehavior.setLocked(true);
                            // 说明卡片已经显示出来
                            if (isSupportBottomSheet()) {
                                if (!isBottomSheetBlocked()) { // 加载资源
                                    // Media loads again every time the sheet fully expands while
                                    // not blocked.
                                    PhotoController.getInstance().loadMedia();
                                }
                                // 显示底部视图
                                setBottomVisible(true);
                            }
                        }
                        break;
                        // 收起状态
                        case LockableBottomSheetBehavior.STATE_COLLAPSED: {
                            if (isSupportBottomSheet()) {
                                setBottomVisible(false);
                            }
                        }
                        break;
                    }
                    // Forwarded for every state, including those the switch ignores.
                    if (bottomSheetCallback != null) {
                        bottomSheetCallback.onStateChanged(bottomSheet, newState);
                    }
                }
            });
            // In sheet mode the background is shown at alpha 0 and the sheet stays draggable at
            // its peek height; otherwise the sheet is locked and opened fully at once.
            setBackgroundVisible(isSupportBottomSheet());
            if (isSupportBottomSheet()) {
                bottomSheetBehavior.setPeekHeight(peekHeight);
                bottomSheetBehavior.setLocked(false);
            } else {
                bottomSheetBehavior.setLocked(true);
                expandBottomSheet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initPicListener() {
        if (getContentView() != null) {
            getContentView().setOnPicItemClickListener(new OnPicItemClickListener() {
                @Override
                public void onDeleteClick(PhotoModel model) {
                    // Delete and select taps take effect only in sheet mode while collapsed; in
                    // any other case they are ignored. Review taps are always posted.
                    if (isSupportBottomSheet() && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        EventBus.getDefault().post(new DeletePhotoModelEvent(model));
                    }
                }

                @Override
                public void onSelectClick(PhotoModel model) {
                    if (isSupportBottomSheet() && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        PhotoController.getInstance().selectPhoto(false, model);
                    }
                }

                @Override
                public void onReviewClick() {
                    EventBus.getDefault().post(new ClickReviewEvent());
                }
            });

            // listener for judging current bottomsheet state
            getContentView().setOnBottomStateChangeListener(new OnBottomStateChangeListener() {
                @Override
                public int getState() {
                    // -1 means no behavior exists yet.
                    return bottomSheetBehavior != null ? bottomSheetBehavior.getState() : -1;
                }
            });
        }
        // These run even without a content view; appendPhotos then finds no view and drops the
        // merged list.
        bindTopTip();
        initPhotos();
    }


    protected void initTitleListener() {
        if (getTitleView() == null) {
            return;
        }
        bindBucketTitle();
        getTitleView().bindData(isSupportBottomSheet());
        getTitleView().setOnPhotoTitleListener(new OnPhotoTitleListener() {

            @Override
            public void onBackClick() {
                // The statistics event fires only when the bucket list was closed. The list is
                // then hidden, the sheet state checked, and the external listener called, in that
                // order.
                if (!bucketHelper.isShowing()) {
                    if (photoContext.isComeFromCommunity()) {
                        StatisticsAgent.onEvent(AppContextHolder.getContext(), "ttq_sctpfh");
                    }
                }
                hideBucketListIfShown();
                checkBottomSheetState();
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }

            @Override
            public void onArrowClick() {
                // Opens or closes the bucket list; selecting a bucket is handled by the listener
                // set in initBucketView.
                bucketHelper.toggle();
            }
        });
    }

    public boolean isBottomSheetBlocked() {
        return bottomSheetBlocked;
    }

    /**
     * False when there is no context or param, so all sheet-only behavior is off.
     */
    public boolean isSupportBottomSheet() {
        if (photoContext != null && photoContext.getPhotoParamModel() != null) {
            return photoContext.getPhotoParamModel().isSupportBottomSheet;
        }
        return false;
    }

    public void destroy() {
        onDestroy();
    }

    /**
     * 隐藏文件夹选择
     */
    public void hideBucketListIfShown() {
        // Safe to call at any time; it does nothing unless the list is showing.
        if (bucketHelper != null && bucketHelper.isShowing()) {
            bucketHelper.hide();
        }
    }
}
