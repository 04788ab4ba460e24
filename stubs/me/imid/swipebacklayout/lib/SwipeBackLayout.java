// Stand-in for SwipeBackLayout (a modified copy of the library, which no registry serves): it holds an activity's
// window content; a drag from the left edge slides the content away and finishes the activity, except where a
// no-swipe range covers the touch.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private Activity activity;
    private View content;
    private boolean enable = true;
    private float scrollThreshold = 0.3f;
    private boolean drawScrim = true;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private final List<b> ranges = new ArrayList<>();
    private float downX, downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    /** Moves the window's content view into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) return;
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void setScrollThresHold(float threshold) {
        scrollThreshold = threshold;
    }

    public void setDrawScrim(boolean drawScrim) {
        this.drawScrim = drawScrim;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setNoSwipeRange(int fromY, int toY) {
        ranges.clear();
        addNoSwipeRange(fromY, toY);
    }

    public void setNoSwipeRange(int fromX, int toX, int fromY, int toY) {
        ranges.clear();
        addNoSwipeRange(fromX, toX, fromY, toY);
    }

    public void addNoSwipeRange(int fromY, int toY) {
        addNoSwipeRange(0, Integer.MAX_VALUE, fromY, toY);
    }

    public void addNoSwipeRange(int fromX, int toX, int fromY, int toY) {
        ranges.add(new b(fromX, toX, fromY, toY));
    }

    public List<b> getListRangeModel() {
        return ranges;
    }

    private b lastRange() {
        return ranges.isEmpty() ? new b(0, 0, 0, 0) : ranges.get(ranges.size() - 1);
    }

    public int getNoSwipeFromY() {
        return lastRange().fromY;
    }

    public int getNoSwipeToY() {
        return lastRange().toY;
    }

    public int getNoSwipeFromX() {
        return lastRange().fromX;
    }

    public int getNoSwipeToX() {
        return lastRange().toX;
    }

    public void scrollToFinishActivity() {
        if (content != null) content.setTranslationX(getWidth());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private boolean inNoSwipeRange(float x, float y) {
        for (b r : ranges) if (r.contains((int) x, (int) y)) return true;
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null || (edgeFlags & EDGE_LEFT) == 0) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX <= edgeSize && !inNoSwipeRange(downX, downY)) {
            float dx = ev.getX() - downX;
            dragging = dx > edgeSize / 2f && dx > Math.abs(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                if (drawScrim) setBackgroundColor(((int) (0x99 * (1 - dx / Math.max(1, getWidth()))) << 24));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dx > getWidth() * scrollThreshold) scrollToFinishActivity();
                else content.setTranslationX(0);
                setBackgroundColor(0);
                break;
        }
        return true;
    }
}
