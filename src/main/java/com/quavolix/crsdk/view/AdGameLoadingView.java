/*
 * Adapts LoadingView for game screens. Every inherited loading text, result content and image slot
 * is first reset to zero or empty, then a few slots get game-specific tips, messages and pictures.
 * The slot indices are those defined by LoadingView.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quavolix.crsdk.R;
import com.oblatia.framework.ui.views.LoadingView;

/**
 * 游戏加载状态view
 */
public class AdGameLoadingView extends LoadingView {
    public AdGameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Clearing every slot first means any index not assigned below shows no text or image.
        for (int i = 0; i < loadTextIds.length; i++) {
            loadTextIds[i] = 0;
        }
        for (int i = 0; i < resultContentIds.length; i++) {
            resultContentIds[i] = new LoadingView.ResultContent(0, null, 0);
        }
        for (int i = 0; i < imageResIds.length; i++) {
            imageResIds[i] = 0;
        }
        loadTextIds[1] = R.string.game_tips;

        // Result slots 2, 3 and 5 get the no-record, no-internet and retry messages. Slots 0, 1
        // and 4 keep the empty content from the reset loop.
        resultContentIds[2] = new LoadingView.ResultContent(0, null, R.string.no_record);
        resultContentIds[3] = new LoadingView.ResultContent(0, null, R.string.no_internet_for_loading);
        resultContentIds[5] = new LoadingView.ResultContent(0, null, R.string.failed_to_retry);

        // Image slot 1 gets the game loading frame, and slots 2 to 5 get illustrations, with slot
        // 4 using a different one. Slot 0 stays 0.
        imageResIds[1] = R.drawable.loading_frame_ganme_enter;
        imageResIds[2] = R.drawable.apk_girlone;
        imageResIds[3] = R.drawable.apk_girlone;
        imageResIds[4] = R.drawable.apk_girltwo;
        imageResIds[5] = R.drawable.apk_girlone;
    }
}
