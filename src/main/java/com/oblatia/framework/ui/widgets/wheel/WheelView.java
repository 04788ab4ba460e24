package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text items: drag or fling to turn it, it settles on the item in the
 * middle (the current item), optionally wrapping around (cyclic). A label can follow the current
 * item and another can sit before it.
 */
public class WheelView extends View {
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private OnWheelScrollListener scrollListener;
    private String[] items = new String[0];
    private int current, offset, itemHeight;
    private boolean cyclic, scrolling, touching;
    private String label, firstLabel;
    private float textSize, firstLabelTextSize, textDownSize;
    private int selectedColor = Color.BLACK, normalColor = 0xFF999999;
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        textSize = sp(20);
        firstLabelTextSize = textSize;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return isEnabled();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                startScrolling();
                scrollBy((int) -dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                startScrolling();
                lastScrollY = 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : items.length * Math.max(itemHeight, 1);
                scroller.fling(0, 0, 0, (int) vy, 0, 0, -max, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setAdapter(String[] items) {
        this.items = items != null ? items : new String[0];
        current = Math.max(0, Math.min(current, this.items.length - 1));
        offset = 0;
        invalidate();
    }

    public void setAdapter(List<String> items) {
        setAdapter(items == null ? null : items.toArray(new String[0]));
    }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int index) {
        if (items.length == 0) return;
        index = cyclic ? ((index % items.length) + items.length) % items.length : Math.max(0, Math.min(index, items.length - 1));
        if (index == current) return;
        int old = current;
        current = index;
        offset = 0;
        for (OnWheelChangedListener l : changedListeners) l.onChanged(this, old, current);
        invalidate();
    }

    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; invalidate(); }

    public boolean isCyclic() { return cyclic; }

    public void addChangingListener(OnWheelChangedListener l) { if (l != null) changedListeners.add(l); }

    public void removeChangingListener(OnWheelChangedListener l) { changedListeners.remove(l); }

    public void setOnScrollListener(OnWheelScrollListener l) { this.scrollListener = l; }

    /** Text after the current item (e.g. a unit). */
    public void setLabel(String label) { this.label = label; invalidate(); }

    /** Text before the current item. */
    public void setFistLabel(String label) { this.firstLabel = label; invalidate(); }

    public void setFistLabelTextSize(float sizeSp) { this.firstLabelTextSize = sp(sizeSp); invalidate(); }

    public void setTextSize(float sizeSp) { this.textSize = sp(sizeSp); requestLayout(); invalidate(); }

    /** How many sp the other items are smaller than the current one. */
    public void setTextDownSize(float sizeSp) { this.textDownSize = sp(sizeSp); invalidate(); }

    public void setTextSelectorColor(int color) { this.selectedColor = color; invalidate(); }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            if (scrollListener != null) scrollListener.onScrollingStarted(this);
        }
    }

    private void scrollBy(int dy) {
        if (itemHeight == 0 || items.length == 0) return;
        offset += dy;
        int steps = offset / itemHeight;
        int target = current - steps;
        if (!cyclic && (target < 0 || target >= items.length)) {
            target = Math.max(0, Math.min(target, items.length - 1));
            offset = 0;
            scroller.forceFinished(true);
        } else {
            offset -= steps * itemHeight;
        }
        setCurrentItem(target);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            postInvalidateOnAnimation();
        } else if (scrolling && !touching) {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        offset = 0;
        scrolling = false;
        invalidate();
        if (scrollListener != null) scrollListener.onScrollingFinished(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        touching = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        boolean handled = gestures.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished() && scrolling) {
            if (Math.abs(offset) > itemHeight / 2) scrollBy(offset > 0 ? itemHeight - offset : -itemHeight - offset);
            finishScrolling();
        }
        if (handled && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (textSize * 2.2f) * VISIBLE;
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth() + (int) (textSize * 6), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        itemHeight = Math.max(1, getHeight() / VISIBLE);
        if (items.length == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f + offset;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = current + i;
            if (cyclic) index = ((index % items.length) + items.length) % items.length;
            else if (index < 0 || index >= items.length) continue;
            boolean center = i == 0;
            paint.setTextSize(center ? textSize : Math.max(textSize - textDownSize, 1));
            paint.setColor(center ? selectedColor : normalColor);
            float y = cy + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items[index] == null ? "" : items[index], cx, y, paint);
            if (center) {
                float half = paint.measureText(items[index] == null ? "" : items[index]) / 2;
                if (label != null) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, cx + half + 8, y, paint);
                }
                if (firstLabel != null) {
                    paint.setTextSize(firstLabelTextSize);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(firstLabel, cx - half - 8, y, paint);
                }
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
        paint.setColor(0x22000000);
        canvas.drawLine(0, getHeight() / 2f - itemHeight / 2f, getWidth(), getHeight() / 2f - itemHeight / 2f, paint);
        canvas.drawLine(0, getHeight() / 2f + itemHeight / 2f, getWidth(), getHeight() / 2f + itemHeight / 2f, paint);
    }
}
