package com.quasalia.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted to the view with a square crop window over it; the user drags the window,
 * and getCroppedImage gives the part of the picture inside it.
 */
public class CropImageView extends ImageView {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The crop window and the shown picture, in view coordinates. */
    private final RectF window = new RectF();
    private final RectF shown = new RectF();
    private Bitmap bitmap;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        window.setEmpty();
        invalidate();
    }

    /** Places the window, 80% of the picture's shorter side, at the picture's centre. */
    private void placeWindow() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        float side = Math.min(shown.width(), shown.height()) * 0.8f;
        window.set(shown.centerX() - side / 2, shown.centerY() - side / 2, shown.centerX() + side / 2, shown.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window.isEmpty()) {
            placeWindow();
        }
        if (window.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), window.top, maskPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, maskPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, maskPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(window, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (window.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The window moves with the finger but stays on the picture.
            float dx = Math.max(shown.left - window.left, Math.min(shown.right - window.right, event.getX() - lastX));
            float dy = Math.max(shown.top - window.top, Math.min(shown.bottom - window.bottom, event.getY() - lastY));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The part of the picture under the window; the whole picture before the view is laid out. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        if (window.isEmpty()) {
            placeWindow();
        }
        if (window.isEmpty() || shown.isEmpty()) {
            return bitmap;
        }
        float scale = bitmap.getWidth() / shown.width();
        int x = Math.max(0, Math.round((window.left - shown.left) * scale));
        int y = Math.max(0, Math.round((window.top - shown.top) * scale));
        int side = Math.min(Math.round(window.width() * scale), Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }
}
