/*
 * Pull-to-refresh header that shows only a text tip, switching between "pull to refresh", "release
 * to refresh" and "loading" as the refresh view moves through its states. Drag movement, the
 * finish state and the last refresh time are ignored.
 */
package com.talvotix.view.refresh.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.talvotix.R;

public class XRefreshLayoutXy extends LinearLayout implements IHeaderCallBack {
    private ViewGroup mContent;
    private TextView tvTips;

    public XRefreshLayoutXy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XRefreshLayoutXy(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContent = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.talvotix_refresh_view_header_xy, this);
        // Looked up once here; every state callback writes to this view, so the layout must
        // contain R.id.tvTips.
        tvTips = (TextView) mContent.findViewById(R.id.tvTips);
    }

    @Override
    public void onHeaderMove(double offset, int offsetY, int deltaY) {
    }

    @Override
    public void onStateNormal() {
        tvTips.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        tvTips.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        tvTips.setText("加载中");
    }

    @Override
    public void onStateFinish() {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public int getHeaderHeight() {
        // mContent is this view, as inflate returns the root it attaches to; its height is 0 until
        // measured.
        return mContent.getMeasuredHeight();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
