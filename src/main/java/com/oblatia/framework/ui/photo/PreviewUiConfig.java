package com.oblatia.framework.ui.photo;

import android.view.View;

import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;

import java.util.ArrayList;
import java.util.List;

/** What a picture preview shows: the items, the first position, and which actions it offers. */
public class PreviewUiConfig {
    public List<PhotoPreviewItem> items;
    public int position;
    /** 0: local preview, 1: network pictures. */
    public int mode;
    public int fromType;
    public boolean showDelete, showSave = true, optionEnabled, extraOptionEnabled, enableDragClose, enableAnimation;
    /** The view the preview opens from (for the opening animation). */
    public View sourceView;
    public PreviewImageActivity.OnOperationListener operationListener;

    public PreviewUiConfig(List<PhotoPreviewItem> items, int position) {
        this.items = items != null ? items : new ArrayList<PhotoPreviewItem>();
        this.position = position;
    }

    public PreviewUiConfig(int mode, List<PhotoPreviewItem> items, int position, PreviewImageActivity.OnOperationListener listener) {
        this(items, position);
        this.mode = mode;
        this.operationListener = listener;
    }
}
