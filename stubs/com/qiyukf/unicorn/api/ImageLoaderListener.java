// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
