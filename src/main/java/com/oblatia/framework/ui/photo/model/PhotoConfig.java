package com.oblatia.framework.ui.photo.model;

import android.view.View;

/**
 * How the picture picker runs: how many pictures (and of which size), whether the camera,
 * videos, GIFs, cropping (to xyRatio) and editing are offered, its texts, and an extra menu entry.
 */
public class PhotoConfig {
    public int maxCount = 9;
    public boolean cropEnabled;
    public long lastUpdateTime;
    public String xyRatio;
    public String from;
    public String pageFrom;
    public String savePath;
    public boolean showCamera = true;
    public String folderName;
    public boolean previewEnabled;
    public int photoOption;
    /** Owner of the pictures (also passed to the crop screen). */
    public long userId;
    /** Tag the saved copies are filed under. */
    public String saveTag;
    public String chooseText, babyInfo, topTipText, topTipCropText, pageType;
    /** Crop ratio "x:y" of taken photos; empty crops freely. */
    public String clipRatio;
    public boolean compressEnabled = true;
    public boolean showAlbum = true;
    public int customMenuIndex = -1;
    /** Text and action of an extra shortcut entry in the picker. */
    public String shortcutText;
    public View.OnClickListener shortcutClickListener;

    public PhotoConfig() {
    }

    public PhotoConfig(int maxCount, boolean cropEnabled, long userId) {
        this.maxCount = maxCount;
        this.cropEnabled = cropEnabled;
        this.userId = userId;
    }

    public PhotoConfig(int maxCount, boolean cropEnabled, long userId, String from) {
        this(maxCount, cropEnabled, userId);
        this.from = from;
    }

    public void setTag(String tag) { this.saveTag = tag; }

    public void setChooseText(String chooseText) { this.chooseText = chooseText; }

    public void setBabyInfo(String babyInfo) { this.babyInfo = babyInfo; }

    public void setTopTipText(String topTipText) { this.topTipText = topTipText; }

    public void setTopTipCropText(String topTipCropText) { this.topTipCropText = topTipCropText; }

    public void setCameraEnabled(boolean enabled) { this.showCamera = enabled; }

    public void setPreviewEnabled(boolean enabled) { this.previewEnabled = enabled; }

    public boolean isShowAlbum() { return showAlbum; }

    public int getCustomMenuIndex() { return customMenuIndex; }
    private String title;
    private boolean keepSetting = true;
    private Object extra;
    private boolean showVideo;
    private String description;
    private int minCount = 1;
    private long maxFileSize;
    private long minFileSize;
    private boolean editEnabled;
    private String confirmText;
    private String hintText;
    private boolean showOriginal;
    private int mode;
    private boolean skipPreview;
    private boolean gifEnabled;
    private boolean showMenu = true;
    private boolean pickOnly;
    private String customMenuTitle;
    private View.OnClickListener customMenuClickListener;
    private String source;
    private String eventJson;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isCrop() {
        return cropEnabled;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isKeepSetting() {
        return keepSetting;
    }

    public void setKeepSetting(boolean keepSetting) {
        this.keepSetting = keepSetting;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public long getMinFileSize() {
        return minFileSize;
    }

    public void setMinFileSize(long minFileSize) {
        this.minFileSize = minFileSize;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSkipPreview() {
        return skipPreview;
    }

    public void setSkipPreview(boolean skipPreview) {
        this.skipPreview = skipPreview;
    }

    public boolean isGifEnabled() {
        return gifEnabled;
    }

    public void setGifEnabled(boolean gifEnabled) {
        this.gifEnabled = gifEnabled;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public boolean isPickOnly() {
        return pickOnly;
    }

    public void setPickOnly(boolean pickOnly) {
        this.pickOnly = pickOnly;
    }

    public String getCustomMenuTitle() {
        return customMenuTitle;
    }

    public void setCustomMenuTitle(String customMenuTitle) {
        this.customMenuTitle = customMenuTitle;
    }

    public View.OnClickListener getCustomMenuClickListener() {
        return customMenuClickListener;
    }

    public void setCustomMenuClickListener(View.OnClickListener customMenuClickListener) {
        this.customMenuClickListener = customMenuClickListener;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEventJson() {
        return eventJson;
    }

    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }
}
