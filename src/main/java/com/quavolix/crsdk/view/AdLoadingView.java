/*
 * Clears the text, result and image tables inherited from LoadingView and then fills only a few of
 * their slots with this module's strings and drawables.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quavolix.crsdk.R;
import com.oblatia.framework.ui.views.LoadingView;

/**
 * LoadingView
 */
public class AdLoadingView extends LoadingView {

    public AdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 重置文案和图片
     */
    private void initView() {
        // Each slot is first set to 0 or to an empty ResultContent, so any slot not set below
        // shows nothing.
        for (int i = 0; i < loadTextIds.length; i++) {
            loadTextIds[i] = 0;
        }
        for (int i = 0; i < resultContentIds.length; i++) {
            resultContentIds[i] = new ResultContent(0, null, 0);
        }
        for (int i = 0; i < imageResIds.length; i++) {
            imageResIds[i] = 0;
        }
        // Slot 1 gets both a text and an image. Slots 2, 3 and 5 get a text and an image, and slot
        // 4 gets only an image.
        loadTextIds[1] = R.string.loading;
        resultContentIds[2] = new ResultContent(0, null, R.string.no_record);
        resultContentIds[3] = new ResultContent(0, null, R.string.no_internet_for_loading);
        resultContentIds[5] = new ResultContent(0, null, R.string.failed_to_retry);
        imageResIds[1] = R.drawable.loading_frame;
        imageResIds[2] = R.drawable.apk_girlone;
        imageResIds[3] = R.drawable.apk_girlone;
        imageResIds[4] = R.drawable.apk_girltwo;
        imageResIds[5] = R.drawable.apk_girlone;
    }
}
