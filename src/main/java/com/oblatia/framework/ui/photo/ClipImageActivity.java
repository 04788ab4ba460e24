package com.oblatia.framework.ui.photo;

import android.content.Context;

/**
 * The picker's crop step. Cropping is done by the app's crop screen (com.quasalia.ui.ClipImageActivity);
 * this adds the picker's entry point and result listener.
 */
public class ClipImageActivity extends com.quasalia.ui.ClipImageActivity {
    public interface OnClipListener {
        void onClipSuccess(String path);

        void onCancle();

        default void onClipFailed() {
        }

        /** The user asked to take the photo again (shown when retry is enabled). */
        default void onRetake() {
            onCancle();
        }
    }

    /**
     * Opens the crop screen for path. zoom is the crop frame's share of the screen width (0: the
     * crop screen's default); xyRatio, userId and topTip are not used by that screen.
     */
    public static void enterActivity(Context context, String path, boolean showRetry, double zoom, String xyRatio, final OnClipListener listener, long userId, String topTip) {
        enterActivity(context, path, showRetry, RetryFrom.CAMERA, zoom, new com.quasalia.ui.ClipImageActivity.OnClipListener() {
            @Override
            public void onClipSuccess(String uri) {
                if (listener == null) return;
                if (uri == null) listener.onClipFailed();
                else listener.onClipSuccess(uri);
            }

            @Override
            public void onRetry(RetryFrom from) {
                if (listener != null) listener.onRetake();
            }

            @Override
            public void onCancle() {
                if (listener != null) listener.onCancle();
            }
        });
    }
}
