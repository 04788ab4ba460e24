/*
 * Center-crops a Glide bitmap to the requested size, then rounds its corners with one fixed
 * radius. Both steps use Glide's TransformationUtils and draw from the bitmap pool. The id bytes
 * plus the radius form the disk cache key, and equals and hashCode compare only the radius, so
 * instances with the same radius share cached results. The deprecated constructors ignore their
 * first argument and delegate to the int constructor.
 */
package com.library.util.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CenterCropRoundedCorners extends BitmapTransformation {

    /**
     * Fed into the cache digest, so changing this string makes existing cached results for this
     * transformation no longer match.
     */
    private static final String transformId = "com.library.util.glide.transformation.CenterCropRoundedCorners";
    private static final byte[] transformIdBytes = transformId.getBytes(Key.CHARSET);

    private final int roundingRadius;

    public CenterCropRoundedCorners(final int roundingRadius) {
        super();
        // Zero or negative radii fail here with IllegalArgumentException, at construction, before
        // any bitmap is processed.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }


    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(transformIdBytes);
        // The radius is written as four big-endian bytes, e.g. 8 becomes 00 00 00 08, so each
        // radius yields its own cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }


    @Override
    public boolean equals(final Object o) {
        if (o instanceof CenterCropRoundedCorners) {
            final CenterCropRoundedCorners other = (CenterCropRoundedCorners) o;
            return other.roundingRadius == roundingRadius;
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Agrees with equals because equal radii give equal hashes, e.g. radius 10 gives
        // -1775346928.
        return -1775346938 + roundingRadius;
    }

    @Override
    protected Bitmap transform(@NonNull final BitmapPool pool, @NonNull final Bitmap toTransform, final int outWidth,
                               final int outHeight) {
        // Cropping runs first, so rounding is applied to a bitmap that is already outWidth by
        // outHeight and the rounded corners land on the final edges.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), outWidth,
                outHeight, roundingRadius);
    }

    @Deprecated
    public CenterCropRoundedCorners(BitmapPool pool, int roundingRadius) {
        this(roundingRadius);
    }



    /**
     * Creates a transformation with the given rounding radius; the context is not used.
     *
     * @param context        A context.
     * @param roundingRadius Rounding Radius.
     * @deprecated Use the {@link #CenterCropRoundedCorners(int)} constructor instead.
     */
    @Deprecated
    public CenterCropRoundedCorners(Context context, int roundingRadius) {
        this(roundingRadius);
    }


}
