package com.quavolix.media.player.client.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that a player renders into. It measures itself to the video's aspect ratio inside
 * the space it is given, unless an interceptor gives the size.
 */
public class QuavolixPlayerTextureView extends TextureView implements QuavolixPlayerView {
    /** Returns {width, height} to use, or an empty array to keep the measured size. */
    public interface onMeasureInterceptor {
        int[] onMeasure(int width, int height);
    }

    /** The video's size and rotation, as the view measures by them. */
    public static class MeasureHelper {
        int videoWidth, videoHeight, sarNum = 1, sarDen = 1, rotation;

        public int getVideoRotationDegree() {
            return rotation;
        }
    }

    private final MeasureHelper measureHelper = new MeasureHelper();
    private onMeasureInterceptor interceptor;
    private Surface surface;
    private boolean allowFullScreenRatio;

    public QuavolixPlayerTextureView(Context context) {
        super(context);
    }

    public QuavolixPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuavolixPlayerTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMeasuerInterceptor(onMeasureInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /** Lets a portrait video fill the whole view instead of fitting inside it. */
    public void setAllowFullScreenRatio(boolean allow) {
        allowFullScreenRatio = allow;
        requestLayout();
    }

    public MeasureHelper getMeasureHelper() {
        return measureHelper;
    }

    public void setVideoRotation(int degree) {
        measureHelper.rotation = degree;
        setRotation(degree);
        requestLayout();
    }

    @Override
    public Surface getSurface() {
        if (surface == null) {
            SurfaceTexture texture = getSurfaceTexture();
            if (texture != null) surface = new Surface(texture);
        }
        return surface;
    }

    @Override
    public void setSurface(Surface surface) {
        if (this.surface != null && this.surface != surface) this.surface.release();
        this.surface = surface;
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0 && (width != measureHelper.videoWidth || height != measureHelper.videoHeight)) {
            measureHelper.videoWidth = width;
            measureHelper.videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        if (sarNum > 0 && sarDen > 0) {
            measureHelper.sarNum = sarNum;
            measureHelper.sarDen = sarDen;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        MeasureHelper m = measureHelper;
        if (m.videoWidth > 0 && m.videoHeight > 0) {
            boolean turned = m.rotation == 90 || m.rotation == 270;
            float ratio = (float) m.videoWidth * m.sarNum / m.sarDen / m.videoHeight;
            if (turned) ratio = 1 / ratio;
            // A portrait video may cover the whole view (the parent crops what stands out) when full-screen ratio
            // is allowed; otherwise it fits inside.
            if (allowFullScreenRatio && ratio < 1 && width > 0 && height > 0) {
                if (width > height * ratio) height = (int) (width / ratio);
                else width = (int) (height * ratio);
            } else if (width > 0 && height > 0) {
                if (width > height * ratio) width = (int) (height * ratio);
                else height = (int) (width / ratio);
            } else if (width > 0) {
                height = (int) (width / ratio);
            } else {
                width = (int) (height * ratio);
            }
        }
        if (interceptor != null) {
            int[] size = interceptor.onMeasure(width, height);
            if (size != null && size.length == 2) {
                width = size[0];
                height = size[1];
            }
        }
        setMeasuredDimension(width, height);
    }
}
