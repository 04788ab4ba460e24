package com.syrora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Vertical letter index: the letters share the height evenly; touching or sliding selects one and reports it with its position. */
public class LetterIndexSlideBar extends View {
    public interface OnLetterChangeListener {
        void onLetterChanged(String letter, int position);

        void onLetterReleased(String letter, int position);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private int currentSelect = -1;

    public LetterIndexSlideBar(Context context) {
        this(context, null);
    }

    public LetterIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public void update(List<String> list) {
        letters.clear();
        if (list != null) letters.addAll(list);
        if (currentSelect >= letters.size()) currentSelect = -1;
        invalidate();
    }

    public void setBarHeight(int heightPx) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = heightPx;
            setLayoutParams(lp);
        }
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int position) {
        currentSelect = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float cell = (float) getHeight() / letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == currentSelect ? Color.parseColor("#FF5658") : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != currentSelect || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    currentSelect = index;
                    invalidate();
                    if (listener != null) listener.onLetterChanged(letters.get(index), index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onLetterReleased(letters.get(index), index);
                return true;
            default:
                return true;
        }
    }
}
