/*
 * Shows an image inline in a TextView's text, taken either from a drawable resource or from a URL
 * through Glide. getDrawable does the loading while isLoad is false. On the resource path it
 * installs the decoded bitmap. On the URL path it installs a zero-size placeholder and starts a
 * Glide request, whose result is installed later. Installing swaps the superclass's drawable by
 * reflection and re-sets the TextView's text, so the line is laid out again, and draw centres the
 * current drawable on the text line.
 */
package com.velromex.view;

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
import com.velromex.R;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.reflect.Field;

public class GlideImageSpan extends ImageSpan {

    private int resourceId = 0;
    private String imageUrl;
    private TextView textView;
    private int fallbackResId = 0;
    /**
     * Height in pixels that each bitmap is scaled to before it is installed.
     */
    private int imageSize = 0;
    /**
     * Set by both apply methods, so getDrawable starts a load only once, and the setText call
     * those methods make does not start another.
     */
    private boolean isLoad = false;
    private int leftoffset = 0;
    private int rightoffset = 0;
    public GlideImageSpan(Context context, String imageUrl, TextView textView, int resourceId, int size) {
        super(context, resourceId);

        this.imageUrl = imageUrl;
        this.textView = textView;
        fallbackResId = resourceId;
        if (size > 0) {
            imageSize = size;
        } else {
            imageSize = (int) (AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_32));
        }
    }

    public GlideImageSpan(Context context, String imageUrl, TextView textView, int resourceId, int size ,int leftoffset, int rightoffset) {
        super(context, resourceId);

        this.imageUrl = imageUrl;
        this.textView = textView;
        fallbackResId = resourceId;
        this.leftoffset = leftoffset;
        this.rightoffset = rightoffset;
        if (size > 0) {
            imageSize = size;
        } else {
            imageSize = (int) (AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_32));
        }
    }

    public GlideImageSpan(Context context, int resourceId, TextView textView, int fallbackResId, int size) {
        super(context, fallbackResId);
        // This constructor starts the span from fallbackResId and keeps resourceId non-zero, so
        // getDrawable decodes that resource instead of fetching imageUrl. Its default size is
        // px2dp_30, not the px2dp_32 used by the URL constructors.
        this.resourceId = resourceId;
        this.textView = textView;
        this.fallbackResId = fallbackResId;
        if (size > 0) {
            imageSize = size;
        } else {
            imageSize = (int) (AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_30));
        }
    }

    private void applyFallbackDrawable() {
        // Any failure, such as a resource that is not a BitmapDrawable, is caught and printed, and
        // isLoad then stays false.
        try {
            //兜底图防止显示不正常，这里需要设置一下大小
            BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable((textView.getContext().getApplicationContext()), fallbackResId);
            // Zero bounds keep the placeholder from taking width or drawing anything until the
            // real bitmap replaces it.
            drawable.setBounds(0, 0, 0, 0);
            // ImageSpan keeps its drawable in a private field, so it is swapped by reflection;
            // super.getDrawable returns this one from then on.
            Field mDrawable = ImageSpan.class.getDeclaredField("mDrawable");
            mDrawable.setAccessible(true);
            mDrawable.set(this, drawable);
            // Clearing the cached reference in DynamicDrawableSpan makes its next lookup call
            // getDrawable again and pick up the new drawable.
            Field mDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            mDrawableRef.setAccessible(true);
            mDrawableRef.set(this, null);
            isLoad = true;
            // Re-setting the same text makes the TextView measure and draw the span again with the
            // new bounds.
            textView.setText(textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap makes scaleBitmap throw; the catch keeps the current drawable and leaves
     * isLoad false, so the next getDrawable call tries again.
     */
    private void applyBitmapDrawable(Bitmap bitmap) {
        try {
            Resources resource = textView.getContext().getResources();
            bitmap = scaleBitmap(bitmap, imageSize);
            BitmapDrawable drawable = new BitmapDrawable(resource, bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Field mDrawable = ImageSpan.class.getDeclaredField("mDrawable");
            mDrawable.setAccessible(true);
            mDrawable.set(this, drawable);
            Field mDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            mDrawableRef.setAccessible(true);
            mDrawableRef.set(this, null);
            isLoad = true;
            textView.setText(textView.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshFallbackDrawable() {
        applyFallbackDrawable();
    }

    /**
     * 获取圆图
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int len;
        float radius;
        int left;
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // Crops a square whose side is the shorter edge: centred for a wide image, the top square
        // for a tall one. A 200x100 image gives the source (50,0)-(150,100), and a 100x200 image
        // gives (0,0)-(100,100).
        if (imgWidth <= imgHeight) {
            len = imgWidth;
            radius = imgWidth / 2;
            left = 0;
        } else {
            len = imgHeight;
            left = (imgWidth - imgHeight) / 2;
            radius = imgHeight / 2;
            imgWidth = imgWidth - left;
        }


        Bitmap result = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Rect rectSrc = new Rect(left, 0, imgWidth, len);
        Rect rectDest = new Rect(0, 0, len, len);
        RectF rectF = new RectF(rectDest);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);


        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, radius, radius, paint);
        // With SRC_IN, the bitmap drawn next shows only where the circle is opaque, so the
        // circle's own colour never appears.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);


        return result;
    }

    public static Bitmap scaleBitmap(@NonNull Bitmap origin, int targetHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scale = ((float) targetHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        /**
         * 调整图片的Y坐标，使图片与文字垂直居中
         */
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's centre line is y + (ascent + descent) / 2, with y the baseline and ascent
        // negative. E.g. y 100, ascent -40, descent 10, drawable height 32: (200 - 30) / 2 - 16 =
        // 69, so the image spans 69 to 101 around 85.
        int toffset =  (y+ y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate((int) x + leftoffset, toffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        try {
            if (!isLoad) {
                if (resourceId != 0) {
                    //资源文件加载
                    applyBitmapDrawable(BitmapFactory.decodeResource(textView.getContext().getResources(), resourceId));
                } else {
                    // The placeholder sets isLoad first, so getDrawable calls made before the
                    // download ends start no further requests.
                    refreshFallbackDrawable();
                    // onResourceReady installs the bitmap and redraws the text whenever Glide
                    // delivers it; nothing here waits for it.
                    BaseGlideUtil.getRequestManager(textView.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            applyBitmapDrawable(bitmap);
                        }
                    });
                }
            }

        } catch (Exception e) {
            applyFallbackDrawable();
            e.printStackTrace();
        }
        return super.getDrawable();
    }
}
