/*
 * Rounds a bitmap's four corners, each with its own radius, optionally after Glide's centerCrop or
 * fitCenter has sized it to the target. transform picks the sizing step, then roundBitmap converts
 * the input to ARGB_8888 if needed and paints it through a shader, clipped by a rounded-rect path,
 * onto a pooled bitmap. Any temporary copy then goes back to the pool. Drawing is guarded by a
 * static lock that is a real ReentrantLock only on the listed models running API 22, and a
 * do-nothing lock otherwise. The four radii and the two flags together drive the cache key, equals
 * and hashCode.
 */
package com.library.util.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RoundedCornerTransform extends BitmapTransformation {
    private static final String transformId = "com.library.util.glide.transformation.RoundedCornerTransform";
    private static final byte[] transformIdBytes = transformId.getBytes(Key.CHARSET);
    /**
     * Build.MODEL values on which drawing is serialized through a real lock.
     */
    private static final List<String> lockRequiredModels = Arrays.asList(
            "XT1097", "XT1085"
    );
    /**
     * Chosen once when the class loads; being static, the one ReentrantLock is shared by all
     * instances, so on matching devices only one thread draws at a time.
     */
    private static final Lock bitmapLock =
            (lockRequiredModels.contains(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                    ? new ReentrantLock() :
                    new NoOpLock();

    private int topLeft;
    private int topRight;
    private int bottomLeft;
    private int bottomRight;
    /**
     * Eight values, as x/y pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] cornerRadii;
    /**
     * If both this and fitCenterFirst are set, transform applies only centerCrop.
     */
    private boolean centerCropFirst;
    private boolean fitCenterFirst;

    public RoundedCornerTransform(final int roundingRadius) {
        super();
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.topLeft = this.topRight = bottomLeft = bottomRight = roundingRadius;
        initCornerRadii();
    }


    /**
     * The result has the input's size, not a target size; any resizing must already have happened,
     * as transform does before calling this.
     */
    public Bitmap roundBitmap(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap argb8888Bitmap = ensureArgb8888(pool, bitmap);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pooled bitmaps may carry an earlier alpha setting; the corners outside the path must
        // stay transparent.
        result.setHasAlpha(true);

        // The path covers exactly the bitmap's bounds, so the shader maps source pixels one to one
        // and CLAMP only matters at the edges.
        BitmapShader shader = new BitmapShader(argb8888Bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rectF = new RectF(0f, 0f, result.getWidth(), result.getHeight());
        Path path = new Path();
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);

        bitmapLock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // A pooled bitmap may still hold pixels from earlier use, so it is cleared first to
            // leave the corners transparent.
            canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
            // Detaches the result from the canvas while the lock is still held.
            releaseCanvas(canvas);
        } finally {
            bitmapLock.unlock();
        }

        // Only a copy made by ensureArgb8888 is returned to the pool; the caller's bitmap is left
        // alone.
        if (!argb8888Bitmap.equals(bitmap)) {
            pool.put(argb8888Bitmap);
        }

        return result;
    }

    private void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    // Alpha is required for this transformation, so we require our passed in Bitmap is
    // ARGB_8888.
    private Bitmap ensureArgb8888(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {
        // Input that is already ARGB_8888 is used as is, with no extra allocation.
        if (Bitmap.Config.ARGB_8888.equals(bitmap.getConfig())) {
            return bitmap;
        }

        // A same-size ARGB_8888 copy is drawn at the origin. roundBitmap later puts it back into
        // the pool.
        Bitmap argb8888 = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(argb8888);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return argb8888;
    }

    /**
     * Lets roundBitmap call lock and unlock unconditionally on every device; tryLock always
     * reports success.
     */
    private static final class NoOpLock implements Lock {
        @Override
        public void lock() {
            // do nothing.
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
            // do nothing.
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long time, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {
            // do nothing.
        }

        @NonNull
        @Override
        public Condition newCondition() {
            // Conditions are not supported on this lock; any call gets
            // UnsupportedOperationException.
            throw new UnsupportedOperationException("Should not be called");
        }
    }

    private void initCornerRadii() {
        cornerRadii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft};
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(transformIdBytes);
        // Appends each of the four radii as 4 big-endian bytes, then one byte per flag, after the id.
        messageDigest.update(ByteBuffer.allocate(18).putInt(topLeft).putInt(topRight).putInt(bottomRight)
                .putInt(bottomLeft).put((byte) (centerCropFirst ? 1 : 0)).put((byte) (fitCenterFirst ? 1 : 0)).array());
    }

    /**
     * Mutates this instance and returns it for chaining. Call it before the transformation is
     * handed to Glide, because the flag changes the cache key and equality.
     */
    public RoundedCornerTransform useCenterCrop() {
        this.centerCropFirst = true;
        return this;
    }

    public RoundedCornerTransform useFitCenter() {
        this.fitCenterFirst = true;
        return this;
    }

    @Override
    public int hashCode() {
        // Sums the radii and adds 31 for centerCrop and 961 for fitCenter, e.g. all radii 10 with
        // centerCrop gives 1629721594 + 40 + 31 = 1629721665; equal objects always hash equal.
        return 1629721594 + topLeft + bottomLeft + bottomRight + topRight
                + (centerCropFirst ? 1 : 0) * 31 + (fitCenterFirst ? 1 : 0) * 961;
    }

    /**
     * Unlike the single-radius constructor, these values are not checked, and each is used exactly
     * as given.
     */
    public RoundedCornerTransform(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        initCornerRadii();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            if (this.topLeft == ((RoundedCornerTransform) o).topLeft
                    && this.topRight == ((RoundedCornerTransform) o).topRight
                    && this.bottomLeft == ((RoundedCornerTransform) o).bottomLeft
                    && this.bottomRight == ((RoundedCornerTransform) o).bottomRight
                    && this.centerCropFirst == ((RoundedCornerTransform) o).centerCropFirst
                    && this.fitCenterFirst == ((RoundedCornerTransform) o).fitCenterFirst) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // centerCrop is checked first, so it takes precedence when both flags are set.
        if (centerCropFirst) {
            return roundBitmap(pool, TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight));
        }

        if (fitCenterFirst) {
            return roundBitmap(pool, TransformationUtils.fitCenter(pool, bitmap, outWidth, outHeight));
        }

        // With neither flag set, the bitmap keeps its original size and only the corners change.
        return roundBitmap(pool, bitmap);
    }
}
