/*
 * Loads a bitmap only to learn its size, resizes the ImageView along one axis to keep the bitmap's
 * aspect ratio, then loads the same URL into the view. A non-zero fixedHeight takes priority and
 * sets the width. Otherwise a non-zero fixedWidth sets the height. With both zero nothing happens.
 */
package com.library.util.glide.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.library.util.ViewUtil2;

public class ScaledBitmapTarget extends SimpleTarget<Bitmap> {

    private int fixedWidth;
    private int fixedHeight;
    private ImageView imageView;
    private Context context;
    private String imageUrl;

    // 按照原始宽高比调整图片的宽、高使其能够完全显示
    public ScaledBitmapTarget(Context context, ImageView imageView, String imageUrl, int fixedWidth, int fixedHeight) {
        // SIZE_ORIGINAL asks Glide for the unscaled bitmap, so its true width and height drive the
        // ratio.
        super(SIZE_ORIGINAL, SIZE_ORIGINAL);
        this.context = context;
        this.fixedHeight = fixedHeight;
        this.fixedWidth = fixedWidth;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (errorDrawable != null)
            imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        int imageWidth = resource.getWidth();
        int imageHeight = resource.getHeight();

        //按照固定高度,宽度自适应显示
        if (fixedHeight != 0) {

            // A zero dimension gives no usable ratio, so the view is left as it is.
            if (imageWidth == 0 || imageHeight == 0) {
                return;
            }
            // The ratio is height over width: a 200 by 100 bitmap gives 0.5, passed with
            // fixedHeight to compute the new view width.
            int newWidth = ViewUtil2.getWidthByRatio(fixedHeight, (double) imageHeight / imageWidth);
            if (imageView != null) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = newWidth;
                imageView.setLayoutParams(params);
                // The first bitmap only measured the image; this second request is what displays
                // it.
                Glide.with(context).asBitmap().load(imageUrl).into(imageView);
            }

        } else if (fixedWidth != 0) {
            // 按照固定宽度(不超过图片原始宽度),高度自适应显示
            if (imageWidth < fixedWidth) {
                // Caps the width at the bitmap's own, e.g. fixedWidth 300 with a 200-pixel image
                // becomes 200; the field keeps the capped value for later calls.
                fixedWidth = imageWidth;
            }
            if (imageWidth == 0 || imageHeight == 0) {
                return;
            }
            int newHeight = ViewUtil2.getHeightByRatio(fixedWidth, (double) imageHeight / imageWidth);
            if (imageView != null) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = newHeight;
                imageView.setLayoutParams(params);
                Glide.with(context).asBitmap().load(imageUrl).into(imageView);
            }

        }
    }
}
