package com.syrora.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of the tag views that its TagAdapter makes. A tap on a tag goes to the
 * OnTagClickListener with its position; a new number of lines goes to the OnLineNumChangeListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLineNumChangeListener {
        void onLineNumChange(int lineNum);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnLineNumChangeListener onLineNumChangeListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnLineNumChangeListener(OnLineNumChangeListener listener) {
        onLineNumChangeListener = listener;
    }

    public int getViewCount() {
        return getChildCount();
    }

    /** Clears the checked state of every tag. */
    public void restoreViewChecked() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
            });
            addView(tag);
        }
    }

    @Override
    protected void onLineCountChanged(int lineCount) {
        if (onLineNumChangeListener != null) onLineNumChangeListener.onLineNumChange(lineCount);
    }
}
