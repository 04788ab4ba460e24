// Stand-in for the WrappingUtils of the modified Fresco that the app was built with (no registry serves it): the
// served Fresco 1.13 class lacks its round-drawable hook, so this one takes its place, with the same package-private
// helpers that GenericDraweeHierarchy calls (scale type, matrix, overlay-colour and leaf rounding) and the hook that
// ImageLoader2 sets: a drawable the hook turns into a RoundedBitmapDrawable is rounded as a bitmap.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.facebook.drawee.drawable.DrawableParent;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.MatrixDrawable;
import com.facebook.drawee.drawable.Rounded;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.facebook.drawee.drawable.RoundedNinePatchDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;

public class WrappingUtils {

    /** Turns a drawable that Fresco cannot round (an animation) into a bitmap it can; null leaves it as it is. */
    public interface RoundDrawableInterceptor {
        RoundedBitmapDrawable intercept(Resources resources, Drawable drawable);
    }

    private static final Drawable EMPTY = new ColorDrawable(0);
    private static RoundDrawableInterceptor interceptor;

    public static void setRoundDrawableInterceptor(RoundDrawableInterceptor roundDrawableInterceptor) {
        interceptor = roundDrawableInterceptor;
    }

    static Drawable maybeWrapWithScaleType(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        return maybeWrapWithScaleType(drawable, scaleType, null);
    }

    static Drawable maybeWrapWithScaleType(Drawable drawable, ScalingUtils.ScaleType scaleType, PointF focusPoint) {
        if (drawable == null || scaleType == null) {
            return drawable;
        }
        ScaleTypeDrawable wrapped = new ScaleTypeDrawable(drawable, scaleType);
        if (focusPoint != null) {
            wrapped.setFocusPoint(focusPoint);
        }
        return wrapped;
    }

    static Drawable maybeWrapWithMatrix(Drawable drawable, Matrix matrix) {
        return drawable == null || matrix == null ? drawable : new MatrixDrawable(drawable, matrix);
    }

    static ScaleTypeDrawable wrapChildWithScaleType(DrawableParent parent, ScalingUtils.ScaleType scaleType) {
        Drawable child = parent.setDrawable(EMPTY);
        ScaleTypeDrawable wrapped = new ScaleTypeDrawable(child, scaleType);
        parent.setDrawable(wrapped);
        return wrapped;
    }

    static void updateOverlayColorRounding(DrawableParent parent, RoundingParams params) {
        Drawable child = parent.getDrawable();
        boolean overlay = params != null && params.getRoundingMethod() == RoundingParams.RoundingMethod.OVERLAY_COLOR;
        if (overlay && child instanceof RoundedCornersDrawable) {
            applyRoundingParams((RoundedCornersDrawable) child, params);
            ((RoundedCornersDrawable) child).setOverlayColor(params.getOverlayColor());
        } else if (overlay) {
            parent.setDrawable(maybeWrapWithRoundedOverlayColor(parent.setDrawable(EMPTY), params));
        } else if (child instanceof RoundedCornersDrawable) {
            parent.setDrawable(((RoundedCornersDrawable) child).setCurrent(EMPTY));
            EMPTY.setCallback(null);
        }
    }

    static void updateLeafRounding(DrawableParent parent, RoundingParams params, Resources resources) {
        parent = findDrawableParentForLeaf(parent);
        Drawable child = parent.getDrawable();
        if (params != null && params.getRoundingMethod() == RoundingParams.RoundingMethod.BITMAP_ONLY) {
            if (child instanceof Rounded) {
                applyRoundingParams((Rounded) child, params);
            } else if (child != null) {
                parent.setDrawable(EMPTY);
                parent.setDrawable(applyLeafRounding(child, params, resources));
            }
        } else if (child instanceof Rounded) {
            resetRoundingParams((Rounded) child);
        }
    }

    static Drawable maybeWrapWithRoundedOverlayColor(Drawable drawable, RoundingParams params) {
        if (drawable == null || params == null || params.getRoundingMethod() != RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            return drawable;
        }
        RoundedCornersDrawable rounded = new RoundedCornersDrawable(drawable);
        applyRoundingParams(rounded, params);
        rounded.setOverlayColor(params.getOverlayColor());
        return rounded;
    }

    static Drawable maybeApplyLeafRounding(Drawable drawable, RoundingParams params, Resources resources) {
        if (drawable == null || params == null || params.getRoundingMethod() != RoundingParams.RoundingMethod.BITMAP_ONLY) {
            return drawable;
        }
        if (drawable instanceof ForwardingDrawable) {
            DrawableParent parent = findDrawableParentForLeaf((ForwardingDrawable) drawable);
            parent.setDrawable(applyLeafRounding(parent.setDrawable(EMPTY), params, resources));
            return drawable;
        }
        return applyLeafRounding(drawable, params, resources);
    }

    private static Drawable applyLeafRounding(Drawable drawable, RoundingParams params, Resources resources) {
        Rounded rounded = interceptor != null ? interceptor.intercept(resources, drawable) : null;
        if (rounded == null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            rounded = new RoundedBitmapDrawable(resources, bitmapDrawable.getBitmap(), bitmapDrawable.getPaint());
        } else if (rounded == null && drawable instanceof NinePatchDrawable) {
            rounded = new RoundedNinePatchDrawable((NinePatchDrawable) drawable);
        } else if (rounded == null && drawable instanceof ColorDrawable) {
            rounded = RoundedColorDrawable.fromColorDrawable((ColorDrawable) drawable);
        }
        if (rounded == null) {
            return drawable;
        }
        applyRoundingParams(rounded, params);
        return (Drawable) rounded;
    }

    static void applyRoundingParams(Rounded rounded, RoundingParams params) {
        rounded.setCircle(params.getRoundAsCircle());
        rounded.setRadii(params.getCornersRadii());
        rounded.setBorder(params.getBorderColor(), params.getBorderWidth());
        rounded.setPadding(params.getPadding());
        rounded.setScaleDownInsideBorders(params.getScaleDownInsideBorders());
    }

    static void resetRoundingParams(Rounded rounded) {
        rounded.setCircle(false);
        rounded.setRadius(0);
        rounded.setBorder(0, 0);
        rounded.setPadding(0);
        rounded.setScaleDownInsideBorders(false);
    }

    static DrawableParent findDrawableParentForLeaf(DrawableParent parent) {
        while (true) {
            Drawable child = parent.getDrawable();
            if (child == parent || !(child instanceof DrawableParent)) {
                return parent;
            }
            parent = (DrawableParent) child;
        }
    }
}
