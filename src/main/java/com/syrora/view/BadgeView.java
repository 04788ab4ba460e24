package com.syrora.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syrora.R;

public class BadgeView extends AppCompatTextView{

	/**
	 * Field initializers run only after the TextView constructor returns, so a setText during
	 * super construction sees false here; initDefaults sets it again.
	 */
	private boolean hideOnNull = true;
	
	/**
	 * Rounds half up for positive values. For example, 5dp at density 2.75 gives 13.75 + 0.5 =
	 * 14.25, so 14px.
	 */
	private int dpToPx(float dp) {
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	/**
	 * 设置右上角消息数量
	 */
	public void decrementBadgeCount(int count) {
		// Negates and adds, so the count can drop below zero; landing on exactly 0 hides the badge
		// when hideOnNull is set.
		incrementBadgeCount(-count);
	}

	/**
	 * Returns the number shown on the badge, or null if the text is not a number
	 * 
	 * @return The number shown on the badge
	 */
	public Integer getBadgeCount() {
		// Any non-numeric text such as "99+" yields null rather than an exception.
		if (getText() == null) {
			return null;
		}

		String text = getText().toString();
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException ignore) {
			return null;
		}
	}

	/**
	 * Return the gravity value of the badge.
	 * 
	 * @return The gravity value of the badge
	 */
	public int getBadgeGravity() {
		// The cast needs FrameLayout.LayoutParams, which exist only once setTargetView has placed
		// the badge in a FrameLayout; before that this throws.
		return ((FrameLayout.LayoutParams) getLayoutParams()).gravity;
	}

	/**
	 * Gets the margin, in pixels, around the badge. The value is returned in the following order: left, top, right, bottom
	 * 
	 * @return The margin, in pixels, around the badge.
	 */
	public int[] getBadgeMargin() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// Values are in pixels, although setBadgeMargin takes dp.
		return new int[] { params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin };
	}

	private void initDefaults() {
		setTextColor(Color.WHITE);
		setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1));
		// Uses a 9dp corner radius.
		setBackground(9, getResources().getColor(R.color.fh_main_FF5658));
		setHideOnNull(true);
		// Set last so that, with hideOnNull true, a new badge starts out GONE.
		setBadgeCount(0);
	}
	
	/**
	 * 设置右上角消息数量
	 */
	public void incrementBadgeCount(int count) {
		// Unparseable text counts as absent, so "99+" incremented by 1 becomes "1", not "100".
		Integer badgeCount = getBadgeCount();
		if (badgeCount == null) {
			setBadgeCount(count);
		} else {
			setBadgeCount(count + badgeCount.intValue());
		}
	}

	/**
	 * 是否在消息数量为空时隐藏消息
	 */
	public boolean isHideOnNull() {
		return hideOnNull;
	}

	/**
	 * Creates a rounded background with a white 1dp stroke around the badge color.
	 * 
	 * @param cornerRadius
	 *            The corner radius, expressed in DP
	 */
	private void applyRoundBackground(int cornerRadius) {
		// The 1dp stroke and the corner radius are converted to pixels; both colors come from
		// resources.
		int strokeWidthPx = dpToPx(1);
		int radius = dpToPx(cornerRadius);
		int strokeColor = getResources().getColor(R.color.white);
		int fillColor = getResources().getColor(R.color.fh_main_FF5658);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidthPx, strokeColor);
		setBackgroundDrawable(drawable);
	}

	/**
	 * Set the background color of the badge .
	 * 
	 * @param dip
	 *            The amount of rounding desired for the badge corners, expressed in DP , or 0 to create a rectangular badge
	 * @param badgeColor
	 *            The color for the badge .
	 */
	public void setBackground(int dip, int badgeColor) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			int roundPixels = dpToPx(dip);
			// The eight values are x/y radius pairs for the four corners; null inner arrays give a
			// solid shape.
			RoundRectShape roundRect = new RoundRectShape(new float[] { roundPixels, roundPixels, roundPixels, roundPixels, roundPixels, roundPixels, roundPixels, roundPixels }, null, null);
			ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
			bgDrawable.getPaint().setColor(badgeColor);
			setBackground(bgDrawable);
		} else {
			setBackgroundResource(R.drawable.fx_tag_tishi);

		}
		applyRoundBackground(dip);
		((GradientDrawable) getBackground()).setColor(badgeColor);
	}

	/**
	 * Sets the number to display as the number of new views ("badged count") related to the current target view
	 * 
	 * @param badgeCount
	 *            The number of new views
	 */
	public void setBadgeCount(int badgeCount) {
		// Goes through the overridden setText, so a count of 0 hides the badge when hideOnNull is
		// set.
		setText(String.valueOf(badgeCount));
	}

	/**
	 * Set the gravity value of the badge.
	 * 
	 * @param gravity
	 *            The gravity value of the badge
	 */
	public void setBadgeGravity(int gravity) {
		// Has the same FrameLayout.LayoutParams requirement as getBadgeGravity; setLayoutParams is
		// needed to apply the change.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/**
	 * Set the margin, in dps, around the badge.
	 * 
	 * @param margin
	 *            The margin, in dps, around the badge.
	 */
	public void setBadgeMargin(int margin) {
		setBadgeMargin(margin, margin, margin, margin);
	}

	/**
	 * Set the margin, in dps, around the badge.
	 * 
	 * @param leftMargin
	 *            The left margin, in dps, around the badge.
	 * @param topMargin
	 *            The top margin, in dps, around the badge.
	 * @param rightMargin
	 *            The right margin, in dps, around the badge.
	 * @param bottomMargin
	 *            The bottom margin, in dps, around the badge.
	 */
	public void setBadgeMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// Each side converts dp to pixels separately, and the getter reads back pixels.
		params.leftMargin = dpToPx(leftMargin);
		params.topMargin = dpToPx(topMargin);
		params.rightMargin = dpToPx(rightMargin);
		params.bottomMargin = dpToPx(bottomMargin);
		setLayoutParams(params);
	}

	/**
	 * If <b>true</b>, when the badge count is equal to 0 or empty, the badge will be automatically hidden. Defaults to <b>true</b>
	 * 
	 * @param hideOnNull
	 *            If <b>true</b>, when the badge count is equal to 0 or empty, the badge will be automatically hidden. Defaults to <b>true</b>
	 */
	public void setHideOnNull(boolean hideOnNull) {
		this.hideOnNull = hideOnNull;

		// 刷新
		setText(getText());
	}
	
    public void setBadgeCount(String text) {
    	// Concatenation turns null into the text "null", which is shown rather than hidden.
    	setText("" + text);
	}

	/**
	 * Sets the TabWidget to display this badge over
	 * 
	 * @param target
	 *            The TabWidget to display this badge over
	 * @param tabIndex
	 *            The index of the tab to display this badge over
	 */
	public void setTargetView(TabWidget target, int tabIndex) {
		// An out-of-range index gives a null tab view, which only detaches the badge.
		View tabView = target.getChildTabViewAt(tabIndex);
		setTargetView(tabView);
	}

	/**
	 * Sets the view to display this badge over
	 * 
	 * @param target
	 *            The view to display this badge over.
	 */
	public void setTargetView(View target) {
		// Detaches from any earlier target first, so the badge is only ever in one container.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}

		if (target == null) {
			return;
		}
		// A FrameLayout parent can stack the badge over the target directly, as a sibling.
		if (target.getParent() instanceof FrameLayout) {
			((FrameLayout) target.getParent()).addView(this);
		} else if (target.getParent() instanceof ViewGroup) {
			// use a new FrameLayout container, so we dont bother the other children
			ViewGroup parentContainer = (ViewGroup) target.getParent();
			// The index is captured before removal so the wrapper takes the target's exact slot.
			int index = parentContainer.indexOfChild(target);

			parentContainer.removeView(target);

			FrameLayout badgeContainer = new FrameLayout(getContext());
			// The wrapper inherits the target's original params so the surrounding layout sees no
			// change; the target then fills the wrapper.
			ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
			badgeContainer.setLayoutParams(parentLayoutParams);
			target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			parentContainer.addView(badgeContainer, index, parentLayoutParams);
			badgeContainer.addView(target);
			// Added after the target so it draws on top.
			badgeContainer.addView(this);
		} else if (target.getParent() == null) {

		}
	}

	@Override
	public void setText(final CharSequence text, BufferType type) {
		// Only null or exactly "0" hides; empty text and "00" stay visible. Visibility is decided
		// before the text is applied, so both change together.
		if (isHideOnNull() && (text == null || "0".equalsIgnoreCase(text.toString()))) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		super.setText(text, type);
	}

}
