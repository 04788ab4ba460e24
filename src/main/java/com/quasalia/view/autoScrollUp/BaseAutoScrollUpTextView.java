package com.quasalia.view.autoScrollUp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 向上滚动的广告文字列表：每行为标题加说明，行高为getAdertisementHeight()（dp），
 * 有数据且显示时每隔3秒向上滚动一行，滚到末尾后回到开头
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView {
    private static final long INTERVAL = 3000;
    private final List<T> items = new ArrayList<>();
    private int position;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                position = (position + 1) % items.size();
                smoothScrollToPositionFromTop(position, 0);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAutoScrollUpTextView(Context context) {
        super(context);
        init();
    }

    public abstract String getTitle(T data);

    public abstract String getInfo(T data);

    /** 每行的高度，dp */
    public abstract int getAdertisementHeight();

    private void init() {
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.addView(new TextView(getContext()));
                    row.addView(new TextView(getContext()));
                    int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getAdertisementHeight(),
                            getResources().getDisplayMetrics());
                    row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                }
                T item = items.get(i);
                ((TextView) row.getChildAt(0)).setText(getTitle(item));
                ((TextView) row.getChildAt(1)).setText(getInfo(item));
                return row;
            }
        });
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        position = 0;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        setSelection(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
