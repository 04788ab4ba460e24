package com.oblatia.framework.ui.audio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/**
 * The audio player's floating window: the track's cover in a circle with the played share as a
 * ring; a tap calls the listener, a drag moves the window.
 */
public class FloatPlayerView extends View {
    public interface FloatViewClickListener {
        void onFloatViewClick();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private FloatViewClickListener listener;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private Bitmap cover;
    private String coverUrl;
    private float progress;
    private float downX, downY;
    private int startX, startY;
    private boolean dragged;

    public FloatPlayerView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        setVisibility(GONE);
    }

    public void setOnClicklinstener(FloatViewClickListener listener) {
        this.listener = listener;
    }

    public void setWindow(WindowManager windowManager, WindowManager.LayoutParams params) {
        this.windowManager = windowManager;
        this.params = params;
    }

    public void setCover(String url) {
        if (url == null || url.equals(coverUrl)) return;
        coverUrl = url;
        ImageLoader2.getInstance().loadImage(getContext(), url, new DisplayOptions(), new AbstractImageLoader.onCallBack() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String u, Object... extras) {
                cover = bitmap;
                invalidate();
            }
        });
    }

    public void setProgressPrecent(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 16f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (cover != null) {
            BitmapShader shader = new BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            float scale = 2 * r / Math.min(cover.getWidth(), cover.getHeight());
            m.setScale(scale, scale);
            m.postTranslate(getWidth() / 2f - cover.getWidth() * scale / 2, getHeight() / 2f - cover.getHeight() * scale / 2);
            shader.setLocalMatrix(m);
            coverPaint.setShader(shader);
        } else {
            coverPaint.setShader(null);
            coverPaint.setColor(Color.DKGRAY);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, coverPaint);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(255, 79, 127));
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params != null ? params.x : 0;
                startY = params != null ? params.y : 0;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragged = true;
                if (dragged && windowManager != null && params != null) {
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && listener != null) listener.onFloatViewClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
