package com.quavolix.frescopainter;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Paints options onto a drawee view: the hierarchy gets the placeholder, failure, retry and
 * progress images with their scales (through the interceptor when there is one), the fade, the
 * rounding and the background; the controller gets the request with its size, rotation, decoder
 * and priority.
 */
public class DefaultPainterWork implements PainterWork {

    @Override
    public void paint(IFrescoImageView view, PainterOptions params) {
        if (view == null) return;
        GenericDraweeHierarchy h = view.getHierarchy();
        if (h != null) {
            FrescoPainterDraweeInterceptor in = params.getInterceptor();
            if (params.getPlaceholder() != 0) {
                Drawable d = in == null ? null : in.onSetPlaceholderImage(params.getPlaceholder());
                if (d != null) h.setPlaceholderImage(d, params.getPlaceholderScale());
                else h.setPlaceholderImage(params.getPlaceholder(), params.getPlaceholderScale());
            }
            if (params.getFailureRes() != 0) {
                Drawable d = in == null ? null : in.onSetFailureImage(params.getFailureRes());
                if (d != null) h.setFailureImage(d, params.getFailureScale());
                else h.setFailureImage(params.getFailureRes(), params.getFailureScale());
                Drawable r = in == null ? null : in.onSetRetryImage(params.getFailureRes());
                if (r != null) h.setRetryImage(r, params.getRetryScale());
                else h.setRetryImage(params.getFailureRes(), params.getRetryScale());
            }
            if (params.getActualScale() != null) h.setActualImageScaleType(params.getActualScale());
            h.setFadeDuration(params.isFadeEnabled() ? params.getFadeDurationMs() : 0);
            if (params.getBackgroundColor() != 0) h.setBackgroundImage(new android.graphics.drawable.ColorDrawable(params.getBackgroundColor()));
            CornerRadii c = params.getCornerRadii();
            if (params.isCircle()) {
                h.setRoundingParams(RoundingParams.asCircle());
            } else if (c != null) {
                h.setRoundingParams(RoundingParams.fromCornersRadii(c.getTopLeft(), c.getTopRight(), c.getBottomRight(), c.getBottomLeft()));
            } else {
                h.setRoundingParams(null);
            }
        }
        CornerRadii p = params.getPadding();
        if (params.hasNoPadding()) view.setPadding(0, 0, 0, 0);
        else if (p != null) view.setPadding(p.getTopLeft(), p.getTopRight(), p.getBottomRight(), p.getBottomLeft());
        if (params.getAspectRatio() > 0) view.setAspectRatio(params.getAspectRatio());

        ImageRequestBuilder b = params.getUrl() != null
                ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(params.getUrl()))
                : ImageRequestBuilder.newBuilderWithResourceId(params.getResId());
        if (params.isResizeEnabled() && params.getWidth() > 0 && params.getHeight() > 0) {
            b.setResizeOptions(new ResizeOptions(params.getWidth(), params.getHeight(), params.getMaxSize()));
        }
        if (params.getRotation() != 0) b.setRotationOptions(RotationOptions.forceRotation(params.getRotation()));
        if (params.getDecoder() != null) b.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setCustomImageDecoder(params.getDecoder()).build());
        b.setProgressiveRenderingEnabled(params.isProgressive());
        b.setRequestPriority(params.getPriority() > 1 ? Priority.HIGH : params.getPriority() == 1 ? Priority.MEDIUM : Priority.LOW);
        ImageRequest request = b.build();
        PipelineDraweeControllerBuilder cb = Fresco.newDraweeControllerBuilder();
        cb.setImageRequest(request);
        cb.setOldController(view.getController());
        cb.setAutoPlayAnimations(params.isAnimated());
        cb.setTapToRetryEnabled(params.getRetryCount() > 0);
        if (view.getControllerListener() != null) cb.setControllerListener(view.getControllerListener());
        view.setController(cb.build());
    }
}
