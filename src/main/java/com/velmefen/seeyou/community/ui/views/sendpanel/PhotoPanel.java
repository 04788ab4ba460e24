/*
 * Keeps the list of photos picked for a post or reply and shows it in a grid, where tapping a
 * photo previews it and tapping the cell after the last photo opens the photo picker. The picker's
 * results come back through a wrapper listener that replaces the shared list, writes compressed
 * paths onto it by index, refreshes the grid and then forwards to the external listener. The same
 * list is passed to the grid adapter and, as the preselection, to the picker. onInit creates the
 * adapter and stores the send-panel manager, so methods that touch either need onInit to have run
 * first; onInit in turn uses the grid found in initViews.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.velmefen.seeyou.community.ui.model.BlockModel;
import com.velmefen.seeyou.community.ui.protocolshadow.Community2PregnancyToolsStub;
import com.velmefen.seeyou.community.ui.util.CommunityModeUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.util.TextUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.PreviewUiConfig;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;
import com.oblatia.period.base.R;
import com.oblatia.period.base.activity.PreviewImageWithDragCloseActivity;
import com.oblatia.period.base.helper.DragFeatureSwitch;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoPanel extends SendPanelModule {

    /**
     * Passed as fromPage to gotoPhotoPicker: it skips the isPrivate check and opens the picker
     * with nothing preselected.
     */
    public final static int fromPageTopicDetail = 1;

    // TAG
    private final static String logTag                 = "SendPanelPhoto";
    // photo
    private              GridView     photoGrid;
    // Adapter
    private PhotoGridAdapter photoAdapter;
    /**
     * Default limit of 3, replaced by setPhotoMaxCount or by the block model's reply image limit.
     */
    private int              photoMaxCount            = 3;
   // photoEditText
    private EditText         contentEdit;
    private ISendPanelManager      sendPanelManager;
    private OnSelectPhotoListener onSelectPhotoListener;
    /**
     * Shared state: this list is handed to the adapter, used as the picker's preselection, and
     * edited in place by preview removal, the shortcut callback and picker results.
     */
    private List<PhotoModel>       photos             = new ArrayList<>();

    /**
     * Set only from the block model; the pregnancy shortcut is offered only when this is true,
     * pregnancy mode is on and no photo is chosen yet.
     */
    private boolean openPregnancyAlbum;

    public PhotoPanel(Context context) {
        super(context);
    }

    public PhotoPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 预览图片
     */
    private void previewPhotos(int position, View view) {
        // Each preview item uses the photo's Url for both url and previewUrl, in the same order as
        // photos, so a preview index matches a list index.
        List<PhotoPreviewItem> list = new ArrayList<>();
        for (PhotoModel photoModel : photos) {
            PhotoPreviewItem item = new PhotoPreviewItem();
            item.url = item.previewUrl = photoModel.Url;
            list.add(item);
        }
        // Both preview paths remove the photo at the index the preview reports and refresh the
        // grid; the drag-to-close path also passes the tapped cell as sourceView and hides the
        // save option.
        if (DragFeatureSwitch.getInstance().isEnabled()) {
            PreviewUiConfig previewUiConfig = new PreviewUiConfig(list,position);
            previewUiConfig.showDelete = true;
            previewUiConfig.showSave = false;
            previewUiConfig.fromType = 2;
            previewUiConfig.sourceView = view;
            previewUiConfig.operationListener = new PreviewImageActivity.OnOperationListener() {
                @Override
                public void onRemove(int position) {
                    if (photos.size() >= position) {
                        photos.remove(position);
                        photoAdapter.notifyDataSetChanged();
                    }

                }
            };
            PreviewImageWithDragCloseActivity.enterActivity(getActivity(), previewUiConfig);
        } else {
            PreviewImageActivity.enterActivity(getActivity(), true, false, 0, list, position, new PreviewImageActivity.OnOperationListener() {
                @Override
                public void onRemove(int position) {
                    if (photos.size() >= position) {
                        photos.remove(position);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 附加待产包跳转菜单
     */
    private void attachPregnancyShortcut(PhotoConfig photoConfig) {
        // 自动添加待产包菜单
        if (photos.size() == 0 && CommunityModeUtil.isPregnancyMode() && openPregnancyAlbum) {
            // The callback below receives text as its first argument, appended to the reply box,
            // and an optional image address as its second, added as a new photo with Url and
            // thumbnail set to the same value.
            View.OnClickListener shortCutClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If onMethodEnter returns true, onIntercept is called and the handler returns
                    // without doing its work; otherwise it runs and ends with onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.sendpanel.PhotoPanel$3", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.sendpanel.PhotoPanel$3", this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    Callback cb = new Callback() {
                        @Override
                        public Object call(Object... objects) {
                            if (objects != null && objects.length > 0) {
                                // 判断是否为null
                                if (!StringUtils.isNull(objects[0].toString())) {
                                    contentEdit.append(objects[0].toString());
                                }

                                if (objects.length > 1) {
                                    if (!StringUtils.isNull(objects[1].toString())) {
                                        PhotoModel model = new PhotoModel();
                                        model.Url = objects[1].toString();
                                        model.UrlThumbnail = objects[1].toString();
                                        photos.add(model);
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                            return null;
                        }
                    };
                    StatisticsAgent.onEvent(AppContextHolder.getContext(), "hf-dcb");
                    ProtocolInterpreter.getDefault().create(Community2PregnancyToolsStub.class).jumpToMyExpectantPackage(AppContextHolder.getContext(), cb);
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.sendpanel.PhotoPanel$3", this, "onClick", new Object[]{view}, "V");
                }
            };
            // The label and listener are set on the config only when the conditions above hold;
            // otherwise the picker gets no shortcut.
            photoConfig.shortcutText = "从我的待产包选择";
            photoConfig.shortcutClickListener = shortCutClickListener;
        }
    }

    /**
     * 点击最后一格打开图片选择器，否则预览图片
     */
    private void onPhotoItemClick(int position, View view) {
        // The position equal to the photo count is the cell after the last photo; with two photos,
        // positions 0 and 1 preview and position 2 opens the picker.
        if (position == photos.size()) {
            gotoPhotoPicker(false);
        } else {
            previewPhotos(position, view);
        }
    }


    @NonNull
    private OnSelectPhotoListener getOnSelectPhotoListener() {
        // Each callback updates this panel's state first and only then forwards to the listener
        // set through setOnOnSelectPhotoListener, if there is one.
        return new OnSelectPhotoListener() {

            @Override
            public void onCancel() {
                if (onSelectPhotoListener != null) {
                    onSelectPhotoListener.onCancel();
                }
            }

            @Override
            public void onResultSelect(List<PhotoModel> list) {
                LogUtils.i(logTag, "onResultSelect:" + (list == null ? 0 : list
                        .size()));
                // A result replaces the list rather than adding to it, and a null result leaves it
                // empty.
                photos.clear();
                if (list != null) {
                    photos.addAll(list);
                }
                // The grid is refreshed and then scrolled to its last adapter item.
                photoAdapter.notifyDataSetChanged();
                // listview 滚动到底部
                photoGrid.smoothScrollToPosition(photoAdapter.getCount() - 1); // Make sure you call this in UI Thread;
                if (onSelectPhotoListener != null) {
                    onSelectPhotoListener.onResultSelect(list);
                }
            }

            @Override
            public void onResultSelectCompressPath(List<String> list) {
                LogUtils.i(logTag, "onResultSelectCompressPath:" + (list == null ? 0 : list.size()));
                if (list == null || list.size() == 0) {
                    return;
                }
                // Compressed paths are matched to photos by index, and each path also becomes that
                // photo's thumbnail; with three paths and two photos, the third path is ignored.
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i);
                    if(i < photos.size()) {
                        PhotoModel photoModel = photos.get(i);
                        photoModel.UrlThumbnail = path;
                        photoModel.compressPath = path;
                    }
                }
               if (onSelectPhotoListener != null) {
                    onSelectPhotoListener.onResultSelectCompressPath(list);
                }
            }
        };
    }

    private void setOpenPregnancyAlbum(boolean openPregnancyAlbum) {
        this.openPregnancyAlbum = openPregnancyAlbum;
    }

    /**
     * Replaces the contents of the shared list but does not refresh the adapter, unlike
     * notifyDataSetChanged below.
     */
    public void addPhotos(List<PhotoModel> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
    }

    /**
     * The grid is refreshed through update, which calls the adapter only in QA comment mode.
     */
    public void clearPhoto() {
        photos.clear();
        update();
    }


    /**
     * Returns the live list itself, so changes made by the caller change what this panel shows and
     * sends.
     */
    public List<PhotoModel> getPhotos() {
        return photos;
    }

    /**
     * 获取已经选择图片数量
     */
    int getSelectPhotoCount() {
        return photos.size();
    }

    /**
     * 获取选择图片压缩路径列表
     */
    List<String> getSelectPhotos() {
        // Only photos whose compressPath is non-empty are included, so this list can be shorter
        // than getSelectPhotoCount.
        List<String> list = new LinkedList<>();
        for (PhotoModel photoModel : photos) {
            if (!TextUtil.isEmpty(photoModel.compressPath)) {
                list.add(photoModel.compressPath);
            }
        }
        return list;
    }


    /**
     * 启动图片选择器
     *
     * @param isPrivate 为true且已有图片时不打开选择器
     */
    public void gotoPhotoPicker(boolean isPrivate) {
        // Uses fromPage 0, which is not fromPageTopicDetail, so the isPrivate check applies.
        gotoPhotoPicker(isPrivate, 0);
    }


    @Override
    protected void initViews() {
        super.initViews();
        photoGrid = (GridView) findViewById(R.id.gv_photo);
    }


    public void notifyDataSetChanged(List<PhotoModel> list) {
        photos.clear();
        photos.addAll(list);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onInit(ISendPanelManager sendPanelManager) {
        this.sendPanelManager = sendPanelManager;
        // Cell width is a quarter of the screen width after 36dp is taken off; at 1080px wide with
        // 36dp as 108px, (1080 - 108) / 4 = 243.
        int width = (DeviceUtils.getDisplayWidth(getAppContext()) - DeviceUtils.dpToPxScaled(getAppContext(), 36)) / 4;
        // Panel height is 9dp plus two and a half cells; with 9dp as 27px and a 243px cell, 27 +
        // (int) 607.5 = 634px.
        getLayoutParams().height = DeviceUtils.dpToPxScaled(getAppContext(), 9) + (int)(width * 2.5f);
        requestLayout();
        // The adapter takes the limit at this moment; a later setPhotoMaxCount forwards the new
        // limit to it, and an earlier one only stores the field.
        photoAdapter = new PhotoGridAdapter(getActivity(), photos, photoMaxCount, width);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.community.ui.views.sendpanel.PhotoPanel$1", this, "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.community.ui.views.sendpanel.PhotoPanel$1", this, "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
                    return;
                }
                onPhotoItemClick(position, view);
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.community.ui.views.sendpanel.PhotoPanel$1", this, "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
            }
        });
        // The reply box comes from the manager and is where the pregnancy shortcut callback
        // appends its text.
        contentEdit = sendPanelManager.getEditText();
    }

    public void setBlockModel(BlockModel blockModel) {

        // A null block model leaves both the limit and the pregnancy album flag unchanged.
        if (blockModel != null) {
            setPhotoMaxCount(blockModel.limit_reply_images);
            setOpenPregnancyAlbum(blockModel.open_pregnancy_album);
        }
    }

    public void setOnOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    /**
     * 最多可选张数
     */
    public void setPhotoMaxCount(int photoMaxCount) {
        this.photoMaxCount = photoMaxCount;
        if(photoAdapter != null) {
            photoAdapter.setMaxCount(photoMaxCount);
        }
    }

    @Override
    public void update() {
        super.update();
        // Only in QA comment mode is the adapter refreshed here.
        if (sendPanelManager.getPanel().isQaComment()) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 启动图片选择器
     * @param isPrivate 为true且已有图片时不打开选择器
     * @param fromPage 来源页面，fromPageTopicDetail 时不带入已选图片
     */
    public void gotoPhotoPicker(boolean isPrivate,int fromPage) {
        // The isPrivate check is skipped when coming from topic detail.
        if (fromPage != fromPageTopicDetail) {
            if (isPrivate && photos.size() > 0) {
                return;
            }
        }
        PhotoConfig config = new PhotoConfig();
        // 用户id
        config.userId = UserIdentifyHelper.getInstance().getUserId(AppContextHolder.getContext());
        // 可选择图片数量
        config.maxCount = photoMaxCount;
        // 不选择原图上传
        config.setShowOriginal(false);
        // 自动添加待产包菜单
        attachPregnancyShortcut(config);
        // The picker's source tag and title depend on whether the panel is in QA comment mode.
        if (sendPanelManager.getPanel().isQaComment()) {
            config.from = "fromQaComment";
            config.setTitle("回答评论");
        } else {
            config.from = "forumReply";
            config.setTitle("回复");
        }
        // 选择结果回调
        OnSelectPhotoListener selectPhotoListener = getOnSelectPhotoListener();

        // From topic detail an empty list is passed, so nothing is preselected; any result still
        // clears and replaces the existing photos in onResultSelect.
        List<PhotoModel> list = photos;
        if (fromPage == fromPageTopicDetail) {
            list = new ArrayList<>(); // 不返回默认选中图片
        } else {
            list = photos;
        }

        // The picker opens from the application context with two permission reason strings, the
        // preselection, the config and the wrapper listener.
        PhotoActivity.enterActivity(AppContextHolder.getContext(), "用来上传照片进行发帖",
                "拍摄图片用于帖子发布",
                list, config, selectPhotoListener, null);
    }
}
