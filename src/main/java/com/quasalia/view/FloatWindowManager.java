/*
 * Builds an inline image span for a TextView whose picture comes either from a local bitmap
 * resource or from a URL loaded with Glide, scaled to a fixed pixel height. getDrawable drives the
 * loading lazily: on its first call it either decodes the resource at once, or installs an empty
 * placeholder and starts an asynchronous request. applyBitmap and setPlaceholderDrawable put the
 * new drawable into the ImageSpan and DynamicDrawableSpan superclass fields by reflection. They
 * then assign the TextView its own text again, so the span is measured and drawn anew. draw
 * centres the drawable on the text line and then applies the x and y offsets.
 */
package com.quasalia.view;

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
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.library.util.glide.BaseGlideUtil;

import java.lang.reflect.Field;

/**
 * 可显示本地或网络图片的ImageSpan
 */
public class FloatWindowManager extends ImageSpan {
    private TextView textView;
    /**
     * Remote image address, used only when resourceId is 0.
     */
    private String url;
    /**
     * Drawable resource passed to the superclass constructor, and also reused as the placeholder
     * while the URL is loading.
     */
    private int drawableResId;
    /**
     * Local bitmap resource; a non-zero value makes getDrawable decode it directly instead of
     * loading url.
     */
    private int resourceId = 0;
    /**
     * Set once a placeholder or a real bitmap has been installed, so later getDrawable calls
     * return the stored drawable without starting another load. It is set before the TextView is
     * refreshed, so the re-layout that the refresh causes does not load again.
     */
    private boolean loaded;
    /**
     * Target height in pixels for the scaled bitmap; the width follows the image's aspect ratio.
     */
    private int size;
    /**
     * Both shifts are added in draw after the centring is computed; only the second URL
     * constructor sets them, and the others keep 0.
     */
    private int xOffset = 0;//偏移值
    private int yOffset = 0;//偏移值

    public FloatWindowManager(Context context, String url, TextView textView, int resourceId, int size) {
        super(context, resourceId);
        this.url = url;
        this.textView = textView;
        this.drawableResId = resourceId;
        // A size of zero or less falls back to the px2dp_32 dimension, read in pixels through
        // getDimension and truncated to int.
        if (size > 0) {
            this.size = size;
        } else {
            this.size = (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_32);
        }
    }

    public FloatWindowManager(Context context, String url, TextView textView, int resourceId, int size, int xOffset, int yOffset) {
        super(context, resourceId);
        this.url = url;
        this.textView = textView;
        this.drawableResId = resourceId;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        if (size > 0) {
            this.size = size;
        } else {
            this.size = (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_32);
        }
    }

    public FloatWindowManager(Context context, int resourceId, TextView textView, int drawableId, int size) {
        super(context, drawableId);
        this.resourceId = resourceId;
        this.textView = textView;
        this.drawableResId = drawableId;
        // Unlike the URL constructors, the fallback size here is the px2dp_30 dimension.
        if (size > 0) {
            this.size = size;
        } else {
            this.size = (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_30);
        }
    }

    /**
     * 设置默认图片
     */
    private void setPlaceholderDrawable() {
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(textView.getContext().getApplicationContext(), this.drawableResId);
            // Zero bounds make the placeholder take no width and draw nothing, so the text lays
            // out as if no image were there until the real bitmap arrives.
            bitmapDrawable.setBounds(0, 0, 0, 0);
            Field field = ImageSpan.class.getDeclaredField("mDrawable");
            field.setAccessible(true);
            field.set(this, bitmapDrawable);

            // DynamicDrawableSpan caches the drawable in mDrawableRef; clearing it forces the next
            // measure or draw to call getDrawable again and pick up the new mDrawable.
            field = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            field.setAccessible(true);
            field.set(this, null);

            loaded = true;
            // Setting the same text again makes the TextView lay out its spans anew, so size and
            // drawing use the new drawable bounds.
            textView.setText(textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Crops a square and masks it to a circle, returning null for null input. For a 200x100 image:
     * radius 50, source rect (50,0,150,100), destination (0,0,100,100). For a portrait image the
     * square is taken from the top edge.
     */
    public static Bitmap toCircle(Bitmap resource) {
        if (null == resource) {
            return null;
        } else {
            int width = resource.getWidth();
            int height = resource.getHeight();
            float sx;
            float sy;
            float dx;
            float dy;
            float radius;
            if (width <= height) {
                radius = (float) (width / 2);
                sx = 0.0F;
                sy = 0.0F;
                dx = (float) width;
                dy = (float) width;
            } else {
                radius = (float) (height / 2);
                sx = (float) ((width - height) / 2);
                sy = 0.0F;
                dx = (float) (width - (width - height) / 2);
                dy = (float) height;
                width = height;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            Rect src = new Rect((int) sx, (int) sy, (int) dx, (int) dy);
            Rect dst = new Rect((int) 0.0F, (int) 0.0F, (int) dy, (int) dy);
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            // A rounded rectangle whose corner radius is half its side is a circle; SRC_IN then
            // keeps bitmap pixels only where that circle was painted.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(resource, src, dst, paint);
            return bitmap;
        }
    }

    /**
     * 将图片按高度缩放后设为显示的图片
     */
    private void applyBitmap(Bitmap resource) {
        try {
            Resources resources = textView.getContext().getResources();
            resource = scaleBitmap(resource, size);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, resource);
            // Bounds use the scaled bitmap's size, so the span's height equals size and its width
            // is the scaled width.
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
            Field field = ImageSpan.class.getDeclaredField("mDrawable");
            field.setAccessible(true);
            field.set(this, bitmapDrawable);

            field = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            field.setAccessible(true);
            field.set(this, null);

            loaded = true;
            textView.setText(textView.getText());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showPlaceholder() {
        this.setPlaceholderDrawable();
    }

    /**
     * Scales uniformly so the height becomes newHeight. For example, 120x60 with newHeight 32
     * gives a scale of about 0.533 and a result of about 64x32.
     */
    public static Bitmap scaleBitmap(@NonNull Bitmap origin, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scale = (newHeight * 1.0f / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transX = (int) x + xOffset;
        int d = fm.descent;
        int a = fm.ascent;
        // (y + descent + y + ascent) / 2 is the vertical middle of the text line. With y 100,
        // ascent -28 and descent 7 it is 89; a drawable 32 high then starts at 73 and spans 73 to
        // 105, centred on 89.
        int transY = (y + d + y + a) / 2 - drawable.getBounds().bottom / 2 + yOffset;
        canvas.save();
        canvas.translate(transX, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        try {
            // Only the first call does any work; each branch sets loaded once it succeeds.
            if (!loaded) {
                if (resourceId != 0) {
                    // If decoding or scaling fails, applyBitmap catches the exception and loaded
                    // stays false, so the next getDrawable tries again.
                    Bitmap bitmap = BitmapFactory.decodeResource(textView.getContext().getResources(), resourceId);
                    applyBitmap(bitmap);
                } else {
                    // 设置了图片URL
                    showPlaceholder();
                    // The placeholder was installed first and has set loaded, so repeated calls
                    // during the download start only one request; the callback later replaces it
                    // with the scaled bitmap.
                    BaseGlideUtil.getRequestManager(textView.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            applyBitmap(resource);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // On any failure the span falls back to the zero-size placeholder.
            setPlaceholderDrawable();
            e.printStackTrace();
            return super.getDrawable();
        }
        // Once mDrawable has been set, the superclass returns it; before that it uses
        // drawableResId.
        return super.getDrawable();
    }

}
