package com.oblatia.framework.ui.photo;

import android.net.Uri;

/**
 * The Uri may be null for a capture result without data. Picked files come as file Uris.
 */
public class SelectedMedia {

    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
