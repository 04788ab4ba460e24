package com.oblatia.framework.ui.webview.impl;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.PreviewUiConfig;
import com.oblatia.framework.ui.photo.model.PhotoPreviewItem;

import java.util.ArrayList;
import java.util.List;

/** Opens the picture preview for a web page's gallery. */
public class PhotoPreviewController {
    private static final PhotoPreviewController INSTANCE = new PhotoPreviewController();

    public static PhotoPreviewController getInstance() {
        return INSTANCE;
    }

    /** Shows the network pictures urls starting at position, with saving by long press. */
    public void handlePreview(Context context, int position, List<String> urls) {
        if (urls == null || urls.isEmpty()) return;
        List<PhotoPreviewItem> items = new ArrayList<>();
        for (String url : urls) {
            PhotoPreviewItem item = new PhotoPreviewItem();
            item.url = url;
            item.isLocal = false;
            items.add(item);
        }
        PreviewUiConfig config = new PreviewUiConfig(1, items, Math.max(0, Math.min(position, items.size() - 1)), null);
        config.showSave = true;
        PreviewImageActivity.enterActivity(context instanceof Activity ? context : context.getApplicationContext(), config);
    }
}
