/*
 * A view whose height always equals the status bar height reported by ScreenUtils, while its width
 * is measured as usual.
 */
package com.talvotix.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
	private Context context;

	public StatusBarView(Context context) {
		this(context, null);
	}

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
		// Whatever height the layout asks for, EXACTLY forces the measured height to the status
		// bar height, so match_parent or wrap_content give the same result.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(statusBarHeight,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
