/*
 * Shows an image inline in a TextView's text, loaded either from a URL through Glide or from a
 * drawable resource, and scaled to a fixed height in pixels. The first call to getDrawable does
 * the loading. A resource image is decoded and installed at once. A URL image first installs the
 * placeholder, then swaps in the bitmap when Glide delivers it. Installing writes the parent's
 * private mDrawable by reflection, clears DynamicDrawableSpan's cached mDrawableRef, and re-sets
 * the TextView's own text so the span is measured and drawn again. draw centres the drawable on
 * the text line. Two static helpers can crop a bitmap to a circle or scale it.
 */
package com.syrora.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrora.R;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.reflect.Field;

public class GlideImageSpan extends ImageSpan {
    /**
     * Supplies the context for resources and Glide, and is re-given its own text to force a
     * relayout after each drawable swap.
     */
    private TextView textView;
    private String imageUrl;
    /**
     * Set true by applyPlaceholder and setBitmap before they re-set the text, so the layout pass
     * that follows sees it and getDrawable returns the installed drawable instead of starting
     * another load.
     */
    private boolean loaded;
    private int placeholderRes;
    /**
     * A value of 0 selects the URL path in getDrawable; any other value is decoded directly.
     */
    private int drawableRes = 0;
    /**
     * Target height in pixels that setBitmap passes to scaleBitmap.
     */
    private int siz2e;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Passing placeholderRes to super gives the parent a drawable to return before any load. A
     * size of 0 or less falls back to the px2dp_32 dimension.
     */
    public GlideImageSpan(Context context, String imageUrl, TextView textView, int placeholderRes, int sizeInPixcel) {
        super(context, placeholderRes);
        this.imageUrl = imageUrl;
        this.textView = textView;
        this.placeholderRes = placeholderRes;
        if (sizeInPixcel > 0) {
            this.siz2e = sizeInPixcel;
        } else {
            this.siz2e = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_32);
        }
    }

    public GlideImageSpan(Context context, String imageUrl, TextView textView, int placeholderRes, int sizeInPixcel, int offsetX, int offsetY) {
        super(context, placeholderRes);
        this.imageUrl = imageUrl;
        this.textView = textView;
        this.placeholderRes = placeholderRes;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        if (sizeInPixcel > 0) {
            this.siz2e = sizeInPixcel;
        } else {
            this.siz2e = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_32);
        }
    }

    /**
     * Resource variant: no URL is kept, and a size of 0 or less falls back to px2dp_30 rather than
     * px2dp_32.
     */
    public GlideImageSpan(Context context, int drawableRes, TextView textView, int placeholderRes, int sizeInPixcel) {
        super(context, placeholderRes);
        this.drawableRes = drawableRes;
        this.textView = textView;
        this.placeholderRes = placeholderRes;
        if (sizeInPixcel > 0) {
            this.siz2e = sizeInPixcel;
        } else {
            this.siz2e = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_30);
        }
    }

    private void applyPlaceholder() {
        try {
            // If the placeholder resource does not give a BitmapDrawable, this cast throws, the
            // catch prints it, and nothing is installed.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(this.textView.getContext().getApplicationContext(), this.placeholderRes);
            // With zero bounds the placeholder draws nothing, and DynamicDrawableSpan's size,
            // which it takes from the bounds, gives it no width until the real image arrives.
            bitmapDrawable.setBounds(0, 0, 0, 0);
            Field declaredField = ImageSpan.class.getDeclaredField("mDrawable");
            declaredField.setAccessible(true);
            declaredField.set(this, bitmapDrawable);
            // DynamicDrawableSpan keeps the drawable in a cached reference. Clearing it makes the
            // next getCachedDrawable call getDrawable again and pick up the new mDrawable instead
            // of the old one.
            Field declaredField2 = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            declaredField2.setAccessible(true);
            declaredField2.set(this, null);
            this.loaded = true;
            this.textView.setText(this.textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the bitmap to siz2e pixels high and uses its intrinsic size as bounds, which becomes
     * the span's width and height. It then installs it the same way as the placeholder and
     * redraws.
     */
    private void setBitmap(Bitmap bitmap) {
        try {
            Resources resources = this.textView.getContext().getResources();
            Bitmap scaledBitmap = GlideImageSpan.scaleBitmap(bitmap, this.siz2e);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, scaledBitmap);
            bitmapDrawable.setAntiAlias(true);
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(),
                    bitmapDrawable.getIntrinsicHeight());
            Field declaredField = ImageSpan.class.getDeclaredField("mDrawable");
            declaredField.setAccessible(true);
            declaredField.set(this, bitmapDrawable);
            Field declaredField2 = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            declaredField2.setAccessible(true);
            declaredField2.set(this, null);
            this.loaded = true;
            this.textView.setText(this.textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPlaceholder() {
        this.applyPlaceholder();
    }

    /**
     * Crops a square from the bitmap and masks it to a circle. Landscape input is cropped from the
     * centre: 200x100 gives left 50, right 150, src (50,0,150,100), a 100x100 output and radius
     * 50. Portrait input keeps the top square: 100x200 gives src (0,0,100,100).
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int h = bitmap.getHeight();
            float roundPx;
            float left;
            float right;
            float size;
            if (width <= h) {
                roundPx = width / 2;
                right = width;
                size = right;
                left = 0;
            } else {
                roundPx = h / 2;
                left = (width - h) / 2;
                size = h;
                right = width - left;
                width = h;
            }
            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect src = new Rect((int) left, 0, (int) right, (int) size);
            Rect dst = new Rect(0, 0, (int) size, (int) size);
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent, so pixels outside the circle stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // With SRC_IN the bitmap is kept only where the rounded rectangle was just painted, so
            // the paint colour serves only as a mask.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            return output;
        }
    }

    /**
     * Scales both axes by the same factor so the aspect ratio is kept. For example, 120x60 scaled
     * to 30 gives a factor of 0.5 and a 60x30 result, filtered.
     */
    public static Bitmap scaleBitmap(@NonNull Bitmap origin, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();

        // 下面的代码是用来解决Baseline的问题
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // transY holds the horizontal position: the span's x plus offsetX.
        int transY = (int) x + offsetX;
        // Centres the drawable on the middle of the font box. With baseline y 100, ascent -40,
        // descent 10 and a 30 px tall drawable: (200+10-40)/2 = 85, minus 15 gives a top of 70, so
        // the image spans 70 to 100.
        int transY2 = ((y + y + metrics.descent + metrics.ascent) / 2) - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(transY, transY2);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        try {
            // Loading runs only once. While the Glide request is pending, the placeholder
            // installed just before it is returned.
            if (!this.loaded) {
                if (this.drawableRes != 0) {
                    this.setBitmap(BitmapFactory.decodeResource(this.textView.getContext().getResources(), this.drawableRes));
                } else {
                    this.showPlaceholder();
                    BaseGlideUtil.getRequestManager(this.textView.getContext())
                            .asBitmap()
                            .load(this.imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    GlideImageSpan.this.setBitmap(resource);
                                }
                            });
                }
            }
        } catch (Exception e) {
            // On any failure the placeholder is installed, which also sets loaded, and the
            // parent's current drawable is returned.
            this.applyPlaceholder();
            e.printStackTrace();
            return super.getDrawable();
        }

        return super.getDrawable();
    }
}
