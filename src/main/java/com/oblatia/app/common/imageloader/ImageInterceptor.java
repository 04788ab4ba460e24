package com.oblatia.app.common.imageloader;

import android.content.Context;

/** The image settings that the image loading interceptor applies: thumbnail mode, Wi-Fi and picture quality. */
public class ImageInterceptor {
    private final Context context;
    private final boolean thumbMode, wifi;
    private final int pictureQuality;

    private ImageInterceptor(Builder b) {
        context = b.context;
        thumbMode = b.thumbMode;
        wifi = b.wifi;
        pictureQuality = b.pictureQuality;
    }

    public static Builder newBuilder() { return new Builder(); }

    public Context getContext() { return context; }
    public boolean isThumbMode() { return thumbMode; }
    public boolean isWifi() { return wifi; }
    public int getPictureQuality() { return pictureQuality; }

    public static class Builder {
        private Context context;
        private boolean thumbMode, wifi;
        private int pictureQuality;

        public Builder setContext(Context context) { this.context = context; return this; }
        public Builder setThumbMode(boolean thumbMode) { this.thumbMode = thumbMode; return this; }
        public Builder setWifi(boolean wifi) { this.wifi = wifi; return this; }
        public Builder setPictureQuality(int pictureQuality) { this.pictureQuality = pictureQuality; return this; }
        public ImageInterceptor build() { return new ImageInterceptor(this); }
    }
}
