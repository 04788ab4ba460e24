// Stand-in for AOSP's rastermill FrameSequenceDrawable (not served by a registry): it draws its FrameSequence scaled to
// its bounds and, for an animation, moves on through the frames, looping as its loop behaviour says.
package android.support.rastermill;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class FrameSequenceDrawable extends Drawable implements Animatable, Runnable {
    public static final int LOOP_FINITE = 1;
    public static final int LOOP_INF = 2;
    public static final int LOOP_DEFAULT = 3;
    private static final long FRAME_MS = 16;

    private final FrameSequence sequence;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopBehavior = LOOP_DEFAULT;
    private long startTime = -1;
    private boolean running;
    private boolean destroyed;

    public FrameSequenceDrawable(FrameSequence sequence) {
        if (sequence == null) throw new IllegalArgumentException();
        this.sequence = sequence;
    }

    public FrameSequence getFramSequence() {
        return sequence;
    }

    public void setLoopBehavior(int loopBehavior) {
        this.loopBehavior = loopBehavior;
    }

    public void destroy() {
        stop();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public int getIntrinsicWidth() {
        return sequence.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return sequence.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (destroyed) return;
        Rect b = getBounds();
        if (sequence.movie == null) {
            canvas.drawBitmap(sequence.still, null, b, paint);
            return;
        }
        if (startTime < 0) startTime = SystemClock.uptimeMillis();
        long elapsed = SystemClock.uptimeMillis() - startTime;
        int duration = sequence.getDuration();
        boolean once = loopBehavior == LOOP_FINITE;
        int time = once && elapsed >= duration ? duration - 1 : (int) (elapsed % duration);
        sequence.movie.setTime(time);
        int save = canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / (float) sequence.getWidth(), b.height() / (float) sequence.getHeight());
        sequence.movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running && !(once && elapsed >= duration)) scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public void start() {
        if (running || destroyed) return;
        running = true;
        startTime = -1;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) start();
        else stop();
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
