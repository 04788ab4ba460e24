package com.oblatia.framework.ui.glide;

import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide settings, handed to the framework's Glide module. */
public abstract class AppGlideModuleCallback extends AppGlideModule {

    public boolean isUserCustomManifestParsingEnabled() {
        return isManifestParsingEnabled();
    }
}
