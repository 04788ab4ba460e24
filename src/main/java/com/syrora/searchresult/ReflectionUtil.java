/*
 * Builds a bitmap that shows an image with a faded, upside-down copy of its bottom strip appended
 * beneath it. createReflection does the pixel work on any bitmap, and ReflectionTransformation
 * feeds it into Glide's transformation pipeline, keying the disk cache by the effective ratio.
 */
package com.syrora.searchresult;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 图片倒影工具类
 */
public class ReflectionUtil {
    /**
     * 创建倒影
     *
     * @param srcBitmap 原始图片
     * @param config 自定义倒影规则
     */
    public static Bitmap createReflection(Bitmap srcBitmap, ReflectionConfig config) {
        // 防止出现图片不是正方形，截取上方的正方形图片
        Bitmap rawBitmap = srcBitmap;
        // Marks rawBitmap as a crop created here, so that only this copy is recycled at the end
        // and the caller's srcBitmap is left intact.
        boolean needRecycle = false;
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // A 300x400 source becomes its top 300x300; images wider than they are tall pass through
        // uncropped.
        if (height > width) {
            rawBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, width);
            needRecycle = true;
        }

        // 获取倒影高度比例
        float heightRatio = 0.2f;
        if (config != null && config.heightRatio != 0) {
            heightRatio = config.heightRatio;
        }

        // 设置变换矩阵
        Matrix matrix = new Matrix();
        // Scaling y by -1 flips the strip upside down when createBitmap applies the matrix.
        matrix.setScale(1, -1);

        // 创建倒影bitmap
        Bitmap reflectBitmap = Bitmap.createBitmap(
                rawBitmap,
                0,
                (int) (rawBitmap.getHeight() * (1 - heightRatio)),
                rawBitmap.getWidth(),
                (int) (rawBitmap.getHeight() * heightRatio),
                matrix,
                false
        );

        // 将原始图片和倒影图合并到一张图里头
        Bitmap bitmapWithReflection = Bitmap.createBitmap(
                rawBitmap.getWidth(),
                rawBitmap.getHeight() + reflectBitmap.getHeight(),
                rawBitmap.getConfig()
        );
        // For a 300x300 source at ratio 0.2, the strip is rows 240 to 299, 60 pixels tall, and the
        // result is 300x360. The original fills the top and the flipped strip is drawn from y 300
        // down.
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(rawBitmap, 0, 0, null);
        canvas.drawBitmap(reflectBitmap, 0, rawBitmap.getHeight(), null);

        // 应用一个渐变，让倒影有渐隐效果
        Paint paint = new Paint();
        // The gradient runs from opaque black at the reflection's top edge to fully transparent at
        // its bottom, clamped outside that span.
        LinearGradient shader = new LinearGradient(
                0, rawBitmap.getHeight(),
                0, bitmapWithReflection.getHeight(),
                0xff000000, 0x00000000,
                Shader.TileMode.CLAMP
        );
        paint.setShader(shader);

        // 只更改alpha的值, 不改变颜色
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With DST_IN, the drawn rect multiplies the alpha of the existing pixels by the
        // gradient's alpha, so the reflection fades from full strength to invisible across its 60
        // rows in the example.
        canvas.drawRect(0, rawBitmap.getHeight(),
                rawBitmap.getWidth(),
                bitmapWithReflection.getHeight(), paint
        );

        // 回收临时创建的bitmap
        if (needRecycle) {
            rawBitmap.recycle();
        }
        // The flip matrix forces createBitmap to return a new bitmap, so this call always recycles
        // a temporary, never the source.
        reflectBitmap.recycle();

        return bitmapWithReflection;
    }

    /**
     * 倒影变换
     */
    public static class ReflectionTransformation extends BitmapTransformation {
        private final ReflectionConfig config;

        public ReflectionTransformation(ReflectionConfig config) {
            this.config = config;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key includes the effective height ratio, so different ratios are cached apart.
            float ratio = config != null && config.heightRatio != 0 ? config.heightRatio : 0.2f;
            messageDigest.update(("ReflectedTransformation" + ratio).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        protected Bitmap transform(
                BitmapPool bitmapPool,
                Bitmap srcBitmap,
                int outWidth,
                int outHeight
        ) {
            Bitmap reflectionBitmap = null;
            try {
                reflectionBitmap = createReflection(srcBitmap, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception from createReflection, such as an invalid strip size, is printed, and
            // the untransformed source is returned instead.
            return reflectionBitmap != null ? reflectionBitmap : srcBitmap;
        }
    }
}
