package com.oblatia.framework.ui.glide;

/** Keeps the app's Glide settings for the Glide module to apply. */
public class QuavolixAppGlideModuleController {
    private static final QuavolixAppGlideModuleController sInstance = new QuavolixAppGlideModuleController();
    private AppGlideModuleCallback callback;

    public static QuavolixAppGlideModuleController getInstance() {
        return sInstance;
    }

    public void setAppGlideModuleCallback(AppGlideModuleCallback callback) {
        this.callback = callback;
    }

    public AppGlideModuleCallback getAppGlideModuleCallback() {
        return callback;
    }
}
