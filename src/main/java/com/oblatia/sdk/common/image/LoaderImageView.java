package com.oblatia.sdk.common.image;

import android.content.Context;
import android.util.AttributeSet;

import com.quavolix.frescopainter.FrescoImageView;

/** The image view that ImageLoader2 loads into: a Fresco drawee view. */
public class LoaderImageView extends FrescoImageView {
    private String source;

    public LoaderImageView(Context context) {
        super(context);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The url that the view shows. */
    public void setSource(String source) { this.source = source; }
    public String getSource() { return source; }

    /** Shows the drawable in place of the loaded image; null clears the view. */
    public void setRichDrawable(android.graphics.drawable.Drawable drawable) { setImageDrawable(drawable); }
}
