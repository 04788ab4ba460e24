package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters beside a list. Dragging over it reports the letter under the finger;
 * lifting the finger reports a click. The pull-to-refresh around it keeps off the drag.
 */
public class LetterIndexSlideBar extends View {

    public interface OnLetterChangeListener {
        void onLetterClick(String letter, int position);

        void onLetterChanged(String letter, int position);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private XRefreshView xRefreshView;
    private int currentSelect = -1;
    private int barHeight;

    public LetterIndexSlideBar(Context context) {
        this(context, null);
    }

    public LetterIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public void setXRefreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
    }

    public void setLetters(List<String> list) {
        letters.clear();
        if (list != null) {
            letters.addAll(list);
        }
        requestLayout();
        invalidate();
    }

    public void update(List<String> list) {
        setLetters(list);
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        requestLayout();
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = barHeight > 0 ? barHeight : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == currentSelect ? Color.RED : Color.DKGRAY);
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (xRefreshView != null) {
                    xRefreshView.disallowInterceptTouchEvent(true);
                }
                if (index != currentSelect) {
                    currentSelect = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(letters.get(index), index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (xRefreshView != null) {
                    xRefreshView.disallowInterceptTouchEvent(false);
                }
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onLetterClick(letters.get(index), index);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
