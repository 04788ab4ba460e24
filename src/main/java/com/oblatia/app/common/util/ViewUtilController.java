package com.oblatia.app.common.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.app.common.R;

import java.util.ArrayList;
import java.util.List;

/** List footers with a load_more text and a pull_to_refresh_progress bar, and tag styles. */
public class ViewUtilController {
    public enum ListViewFooterState { NORMAL, LOADING, COMPLETE, ERROR }

    private static final ViewUtilController INSTANCE = new ViewUtilController();
    private final List<View> footers = new ArrayList<>();

    public static ViewUtilController getInstance() { return INSTANCE; }

    /** A new footer, not attached; it is kept until clear() or release(). */
    public View getListViewFooter(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.eco_listfooter_more, null, false);
        synchronized (footers) { footers.add(v); }
        return v;
    }

    /** The footer's idle look: no text and no progress. */
    public void initListViewFooter(View footer) { changeListViewFooter(footer, ListViewFooterState.NORMAL, ""); }

    /** An empty message falls back to the state's default text; NORMAL clears the text. */
    public void changeListViewFooter(View footer, ListViewFooterState state, String message) {
        if (footer == null) return;
        TextView text = footer.findViewById(R.id.load_more);
        ProgressBar bar = footer.findViewById(R.id.pull_to_refresh_progress);
        footer.setVisibility(View.VISIBLE);
        boolean empty = message == null || message.isEmpty();
        String t = state == ListViewFooterState.LOADING ? (empty ? "正在加载更多..." : message)
                : state == ListViewFooterState.COMPLETE ? (empty ? "没有更多数据啦~" : message)
                : state == ListViewFooterState.ERROR ? (empty ? "加载失败！" : message) : "";
        if (text != null) { text.setVisibility(View.VISIBLE); text.setText(t); }
        if (bar != null) bar.setVisibility(state == ListViewFooterState.LOADING ? View.VISIBLE : View.INVISIBLE);
    }

    /** A rounded tag outlined in the text's colour; style 0 is the only style, a square-cornered box otherwise. */
    public void applyTagStyle(Context context, TextView tv, int style) {
        if (tv == null) return;
        GradientDrawable d = new GradientDrawable();
        float density = context.getResources().getDisplayMetrics().density;
        d.setCornerRadius(style == 0 ? 2 * density : 0);
        d.setStroke(Math.max(1, Math.round(0.5f * density)), tv.getCurrentTextColor());
        tv.setBackground(d);
    }

    public void clear() { synchronized (footers) { footers.clear(); } }

    public void release() { clear(); }
}
