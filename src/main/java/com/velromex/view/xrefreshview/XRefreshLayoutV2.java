/*
 * Acts as a simpler pull-to-refresh header that only changes a tip text as the refresh container
 * reports states. It shows a pull prompt when normal, a release prompt when ready, and a loading
 * text while refreshing. Drag movement, finish and refresh time are ignored. hide and show toggle
 * visibility, and the height comes from the measured layout.
 */
package com.velromex.view.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.velromex.R;

/**
 * refresh view.
 */
public class XRefreshLayoutV2 extends LinearLayout implements IHeaderCallBack {
	

	private ViewGroup headerLayout;
	//提示文字
	private TextView tipsText;

	public XRefreshLayoutV2(Context context) {
		super(context);
		initView(context);
	}
	
	public XRefreshLayoutV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Inflating with this as root attaches the layout and returns this view, so the tvTips
		// lookup searches this header's own children.
		headerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fh_message_x_refresh_view, this);
		tipsText = (TextView)headerLayout.findViewById(R.id.tvTips);
	
	}

	@Override
	public void onHeaderMove(double offset, int offsetChange, int usefulHeight) {
		
	}

	@Override
	public void onStateNormal() {
		tipsText.setText("下拉刷新");
	}

	@Override
	public void onStateReady() {
		tipsText.setText("松开刷新");
	}

	@Override
	public void onStateRefreshing() {
		tipsText.setText("加载中");
	}
	
	@Override
	public void onStateFinish() {
		
	}

	@Override
	public void setRefreshTime(long lastRefreshTime) {
		
	}
	
	@Override
	public void hide() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
	}
	
	@Override
	public int getHeaderHeight() {
		// Returns 0 until a measure pass has run.
		return headerLayout.getMeasuredHeight();
	}

	
}
