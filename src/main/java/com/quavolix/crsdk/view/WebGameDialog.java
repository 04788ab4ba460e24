/*
 * Shows a dialog with two buttons. tv_to_here dismisses the dialog, and tv_to_center tells the
 * given WebViewFragment to handle a back action and then finishes its host activity. Neither a
 * touch outside nor the back key closes it.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.framework.ui.webview.WebViewFragment;

/**
 * 游戏中心弹窗
 */
public class WebGameDialog extends BaseDialog implements View.OnClickListener {

	private Context mContext;
	private WebViewFragment mWebViewFragment;

	public WebGameDialog(Context context, WebViewFragment webViewFragment) {
		super(context);
		this.mContext = context;
		this.mWebViewFragment = webViewFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The call at the end of onCreate overrides this one, so touches outside do not cancel the
		// dialog.
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.ad_game_enter_dialog);
		// Listeners are bound after setContentView, because findViewById on the dialog needs the
		// content view to be set.
		setListener();

		Window window = getWindow();
		// The alpha byte of this ARGB value is zero, so the window background is fully transparent
		// and only the layout draws.
		ColorDrawable dw = new ColorDrawable(0x00ff00);
		if (window != null)
			window.setBackgroundDrawable(dw);
		setCanceledOnTouchOutside(false);
	}

	public void setListener() {
		findViewById(R.id.tv_to_center).setOnClickListener(this);
		findViewById(R.id.tv_to_here).setOnClickListener(this);
	}

	/**
	 * The body is empty and super is not called, so the back key leaves the dialog open.
	 */
	@Override
	public void onBackPressed() {
		// 点击系统的返回按钮
	}

	@Override
	public void onClick(View view) {
		// A claimed call runs only onIntercept. Otherwise the button id picks the action, and
		// onMethodExit is reported afterwards.
		if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.WebGameDialog", this, "onClick", new Object[]{view}, "V")) {
			AnnaReceiver.onIntercept("com.quavolix.crsdk.view.WebGameDialog", this, "onClick", new Object[]{view}, "V");
		} else {
			int id = view.getId();
			if (id == R.id.tv_to_here) {
				dismiss();
			} else if (id == R.id.tv_to_center) {
				// With no fragment, the center button does nothing. onMethodExit is reported
				// before the early return, so every non-intercepted path reports exit once.
				if (mWebViewFragment == null) {
					AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.WebGameDialog", this, "onClick",
							new Object[]{view}, "V");
					return;
				}
				mWebViewFragment.handleClickBack(false);
				mWebViewFragment.getActivity().finish();
			}
			AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.WebGameDialog", this, "onClick", new Object[]{view}, "V");
		}
	}
}
