/*
 * Extends ScrollView so that each scroll position change is forwarded to one registered
 * FhScrollViewListener, along with this view and the new and old x/y offsets. The listener is
 * stored by setScrollViewListener and called inside onScrollChanged, after the platform has
 * handled the change.
 */
package com.velromex.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A Custom ScrollView that adds scrollListening so an external source can determine
 * the position and react accordingly
 */
public class FhObservableScrollView extends ScrollView {
	private FhScrollViewListener scrollViewListener;

	public FhObservableScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public FhObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FhObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FhObservableScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, or after null is set, scroll changes are handled only by the
		// platform.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Replaces any earlier listener, since only one is held at a time.
	 */
	public void setScrollViewListener(FhScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
