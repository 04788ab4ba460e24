package com.quasalia.view;

import android.content.Context;
import android.widget.TextView;

import com.syrora.view.GlideImageSpan;

/**
 * An image span that loads its picture from the net: GlideImageSpan under the name the new-user
 * list uses.
 */
public class NetImageSpan extends GlideImageSpan {

    public NetImageSpan(Context context, String imageUrl, TextView textView, int placeholderRes, int size, int offsetX, int offsetY) {
        super(context, imageUrl, textView, placeholderRes, size, offsetX, offsetY);
    }
}
