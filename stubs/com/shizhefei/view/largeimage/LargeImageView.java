// Stand-in for LargeImageView (not served by Maven Central): it hands on to the served SubsamplingScaleImageView,
// which reads a large image in tiles.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends SubsamplingScaleImageView {
    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        setImage(ImageSource.uri(Uri.fromFile(factory.file)));
    }

    public void setImageUri(String uri) {
        setImage(ImageSource.uri(uri));
    }

    /** How far the shown part's top lies below the image's top, in view pixels. */
    @Override
    public int computeVerticalScrollOffset() {
        android.graphics.PointF center = getCenter();
        return center == null ? 0 : Math.max(0, (int) (center.y * getScale() - getHeight() / 2f));
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    /** The image's height at its present scale. */
    @Override
    public int computeVerticalScrollRange() {
        return isReady() ? (int) (getSHeight() * getScale()) : getHeight();
    }
}
