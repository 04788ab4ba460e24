package com.qiyukf.basesdk.utils.html;

import android.content.Context;

import java.util.List;

/**
 * Taps on an HtmlText's images (with all image addresses and the tapped one's index), links and videos.
 */
public interface OnTagClickListener {
    void onImageClick(Context context, List<String> urlList, int position);

    void onLinkClick(Context context, String href, String text);

    void onVideoClick(Context context, String url);
}
