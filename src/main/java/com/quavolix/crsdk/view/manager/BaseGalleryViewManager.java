package com.quavolix.crsdk.view.manager;

import android.view.View;

/** Draws the ads of a banner gallery, one page each. */
public abstract class BaseGalleryViewManager {

    /** The views of one gallery page. */
    public static class GalleryViewHolder {
        public final View itemView;

        public GalleryViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
