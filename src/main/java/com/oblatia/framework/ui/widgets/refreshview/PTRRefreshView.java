package com.oblatia.framework.ui.widgets.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The refreshing row of a {@link PTRRecyclerView}: hidden until a pull starts a refresh, hidden again when it completes. */
public class PTRRefreshView extends LinearLayout {
    private boolean refreshing;

    public PTRRefreshView(Context context) {
        this(context, null);
    }

    public PTRRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在刷新…");
        text.setPadding(padding, 0, 0, 0);
        addView(text);
        setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        refreshing = true;
        setVisibility(VISIBLE);
    }

    public void setRefreshComplete() {
        refreshing = false;
        setVisibility(GONE);
    }
}
