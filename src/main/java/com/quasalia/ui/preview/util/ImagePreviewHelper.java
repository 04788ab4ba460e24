/*
 * Opens a full-screen preview of one or more image URLs. It passes the starting index and, when
 * source views are given, their packed on-screen positions. showImage wraps one URL and view into
 * lists, and showImages finds the index of the clicked URL. Both hand off to startPreview, which
 * writes the extras under the key constants and starts ImagePreviewActivity with no transition
 * animation. The static settings (drag dismiss, duration, threshold scale, fullscreen) are shared
 * by every caller in the process and keep a set value until it is set again.
 */
package com.quasalia.ui.preview.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.quasalia.ui.imagepreview.activity.ImagePreviewActivity;
import com.library.util.EmptyCheckUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片放大预览辅助类，可以根据上下文自行封装一些额外的属性
 */

public class ImagePreviewHelper {

    /**
     * Of these keys, startPreview writes extras only under SELECTED_INDEX_KEY, IMAGE_URLS_KEY and
     * IMAGE_POSITIONS_KEY.
     */
    public static final String IMAGE_URL_KEY = "image_url";
    public static final String IMAGE_POSITION_KEY = "image_position";
    public static final String IMAGE_URLS_KEY = "image_urls";
    public static final String SELECTED_INDEX_KEY = "image_selected_index";
    public static final String IMAGE_POSITIONS_KEY = "image_positions";

    /**
     * Static, so a setter call changes the value for every later preview in the process, not just
     * the next one.
     */
    private static boolean dragDismissEnabled = true;
    private static int durationMs = 6000;
    private static float thresholdScale = 6f;
    private static boolean isFullscreenEnabled = false;

    public static float getThresholdScale() {
        return thresholdScale;
    }

    public static int getDurationMs() {
        return durationMs;
    }

    public static boolean isDragDismissEnabled() {
        return dragDismissEnabled;
    }

    public static boolean isFullscreenEnabled() {
        return isFullscreenEnabled;
    }

    public static void setDragDismissEnabled(boolean dragDismissEnabled) {
        ImagePreviewHelper.dragDismissEnabled = dragDismissEnabled;
    }

    public static void setThresholdScale(float thresholdScale) {
        ImagePreviewHelper.thresholdScale = thresholdScale;
    }

    public static void setDurationMs(int durationMs) {
        ImagePreviewHelper.durationMs = durationMs;
    }

    public static void setFullscreenEnabled(boolean isFullscreenEnabled) {
        ImagePreviewHelper.isFullscreenEnabled = isFullscreenEnabled;
    }

    /**
     * 放大单张图片
     */
    public static void showImage(Activity activity, String img_url, ImageView imageView) {
        List<String> images = new ArrayList<>();
        images.add(img_url);
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(imageView);
        startPreview(activity, images, imageViews, 0);
    }

    /**
     * 放大多张图片
     */
    public static void showImages(Activity activity, String clickedUrl, List<String> images) {
        // Defaults to 0, so a null or empty list, or a clicked URL that is not in it, opens at the
        // first image. For [a, b, b] with clickedUrl b, the first match wins and the position is
        // 1.
        int position = 0;
        if (EmptyCheckUtil.isNotEmpty(images)) {
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                if (EmptyCheckUtil.hasText(url) && url.equals(clickedUrl)) {
                    position = i;
                    break;
                }
            }
        }
        // No views are passed, so the positions extra is an empty list.
        startPreview(activity, images, null, position);
    }

    public static void startPreview(Activity activity, List<String> images, List<ImageView> imageViews, int selectionIndex) {
        // A null activity or an empty URL list launches nothing.
        if (activity == null || !EmptyCheckUtil.isNotEmpty(images)) {
            return;
        }

        ArrayList<String> positions = new ArrayList<>();
        if (EmptyCheckUtil.isNotEmpty(imageViews)) {
            for (ImageView v : imageViews) {
                if (v == null) {
                    // Stops at the first null view, so positions cover only the views before it:
                    // [v0, null, v2] yields one entry.
                    break;
                }

                positions.add(ViewPosition.from(v).pack());
            }
        }

        Intent i = new Intent(activity, ImagePreviewActivity.class);
        i.putExtra(SELECTED_INDEX_KEY, selectionIndex);
        // Put as a Serializable extra, so the list passed in must be serializable at runtime, as
        // ArrayList is; any other list type makes this cast throw ClassCastException.
        i.putExtra(IMAGE_URLS_KEY, (Serializable) images);
        i.putStringArrayListExtra(IMAGE_POSITIONS_KEY, positions);
        activity.startActivity(i);
        // Passing 0 for both animations suppresses the default activity transition.
        activity.overridePendingTransition(0, 0);
    }
}
