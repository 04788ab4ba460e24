/*
 * A title bar built by inflating a layout into this LinearLayout, with a back text button, a title
 * text and a right image. Styled attributes are read from the R.styleable.Toolbar array by raw
 * index and applied only when present. Clicks on the back and right views go to a
 * TopBarClickListener, which must be set before either is clicked.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

public class TopBar extends LinearLayout implements View.OnClickListener {
	private TextView backButton, titleView;
	private ImageView rightImage;
	private View topBarLinear;
	private String rightTitleText, titleText;
	private float rightTitleTextSize, titleTextSize;
	private int rightTitleTextColor, titleTextColor;
	private Drawable leftIcon, rightIcon;
	private TopBarClickListener clickListener;

	public TopBar(Context context) {
		super(context);
		initViews(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	/**
	 * The views must be found before initAttributes runs, because it writes the attribute values
	 * into them.
	 */
	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.top_bar, this);
		topBarLinear = findViewById(R.id.mTopbarLinear);
		backButton = (TextView) findViewById(R.id.mTopBarBack);
		titleView = (TextView) findViewById(R.id.mTopBarText);
		rightImage = (ImageView) findViewById(R.id.mTopBarRight);

		backButton.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Indices are positions in the styleable array, so they follow the order in which its
		// attributes are declared; the value stored as titleText, with its size, colour and left
		// icon, goes to the back button, while the value stored as rightTitleText, with its size
		// and colour, goes to titleView.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Toolbar);
		titleText = a.getString(0);
		context.getResources();
		titleTextSize = a.getDimension(3, 0.0F);
		titleTextColor = a.getColor(1, 0);
		leftIcon = a.getDrawable(2);

		rightTitleText = a.getString(6);
		rightTitleTextSize = a.getDimension(8, 0.0F);
		rightTitleTextColor = a.getColor(7, 0);
		rightIcon = a.getDrawable(4);

		// Each value is applied only when its attribute is present, so otherwise the inflated
		// layout's own values remain.
		if (a.hasValue(5)) {
			Drawable background = a
					.getDrawable(5);
			topBarLinear.setBackgroundDrawable(background);
		}

		if (a.hasValue(0)) {
			backButton.setText(titleText);
		}
		if (a.hasValue(3)) {
			backButton.setTextSize(titleTextSize);
		}
		if (a.hasValue(1)) {
			backButton.setTextColor(titleTextColor);
		}
		if (a.hasValue(2)) {
			backButton.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
		}

		if (a.hasValue(6)) {
			titleView.setText(rightTitleText);
		}
		if (a.hasValue(8)) {
			titleView.setTextSize(rightTitleTextSize);
		}
		if (a.hasValue(7)) {
			titleView.setTextColor(rightTitleTextColor);
		}
		if (a.hasValue(4)) {
			rightImage.setImageDrawable(rightIcon);
		}
		// Recycling must come last, after every read from the array.
		a.recycle();
	}

	public void setTopBarClickListener(TopBarClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface TopBarClickListener {
		void onTopBarLeftOnclick();

		void onTopBarRightOnclick();
	}

	@Override
	public void onClick(View v) {
		// One view id is handled before the switch: it opens a fixed page in the in-app browser
		// through the proxy from QuavolixDilutions and returns without notifying the listener.
		LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + v);
		LogUtil.log("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + "onClick");
		if (v != null) {
			int clickViewId = v.getId();
			LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
			// 授权页"查看更多"改为在内置浏览器中打开授权说明
			if (R.id.top_open_auth_see_more_btn == clickViewId) {
				QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
						.switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
				return;
			}
		}
		// Only the back and right ids reach the listener; other ids, including the title view, are
		// ignored.
		switch (v.getId()) {
		case R.id.mTopBarBack:
			clickListener.onTopBarLeftOnclick();
			break;

		case R.id.mTopBarRight:
			clickListener.onTopBarRightOnclick();
			break;

		default:
			break;
		}
	}

	/**
	 * Hiding uses GONE, so the right image gives up its space in the layout.
	 */
	public void setRightIsVisible(boolean flag) {
		if (flag) {
			rightImage.setVisibility(View.VISIBLE);
		} else {
			rightImage.setVisibility(View.GONE);
		}
	}
	
	public void setTopBarTitle(String titleString){
		titleView.setText(titleString);
	}
}
