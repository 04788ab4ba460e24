/*
 * Lets the user choose between unmarried and married, and reports the final choice to a
 * caller-supplied listener when the screen closes. The starting value comes from the
 * IS_MERRIED_EXTRA intent extra. Each row's listener sets the package-private married flag and
 * refreshes the two checkmarks. Both the system back key and the title bar's left button end in
 * finishWithResult. The listener is kept in a static field, so every instance shares it and the
 * latest launch or createIntent call replaces any earlier one.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.period.base.activity.PeriodBaseActivity;

public class MarriageActivity extends PeriodBaseActivity{
	private RelativeLayout unmarriedLayout;
	private RelativeLayout marriedLayout;
	private TextView unmarriedTitle;
	private TextView marriedTitle;
	private ImageView unmarriedCheck;
	private ImageView marriedCheck;

	public static final String IS_MERRIED_EXTRA = "isMerried";

	/**
	 * Package-private so the click listeners in this package can write it directly before calling
	 * updateCheckmarks.
	 */
	boolean married;

	private static OnNotifationListener resultListener;

	public MarriageActivity() {
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; the listener is stored
	 * first so it is in place when the screen closes.
	 */
	public static void launch(Context context, boolean isMerried, OnNotifationListener listener) {
		resultListener = listener;
		Intent intent = new Intent();
		intent.setClass(context, MarriageActivity.class);
		intent.putExtra(IS_MERRIED_EXTRA, isMerried);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Stores the listener at once even though nothing is started; it stays until finishWithResult
	 * clears it or a later call replaces it.
	 */
	public static Intent createIntent(Context context, boolean isMerried, OnNotifationListener listener) {
		resultListener = listener;
		Intent intent = new Intent();
		intent.setClass(context, MarriageActivity.class);
		intent.putExtra(IS_MERRIED_EXTRA, isMerried);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_marriage_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: married must be read and the views found before updateCheckmarks uses
		// them, or it would dereference null fields; listeners are bound last, after the layouts
		// exist.
		readIntentExtras();
		initViews();
		updateCheckmarks();
		bindListeners();
	}

	private void readIntentExtras() {
		// A missing extra counts as unmarried, so the unmarried checkmark is shown.
		married = getIntent().getBooleanExtra(IS_MERRIED_EXTRA, false);
	}

	final void updateCheckmarks() {
		// Exactly one checkmark is visible at a time; GONE also releases the hidden one's layout
		// space.
		if (married) {
			unmarriedCheck.setVisibility(View.GONE);
			marriedCheck.setVisibility(View.VISIBLE);
		} else {
			unmarriedCheck.setVisibility(View.VISIBLE);
			marriedCheck.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		titleBarCommon.setTitle("婚姻状况");
		unmarriedLayout = (RelativeLayout)findViewById(R.id.ll_Unmarried);
		marriedLayout	= (RelativeLayout)findViewById(R.id.ll_Married);
		unmarriedTitle= (TextView)findViewById(R.id.tvUnmarriedTitle);
		marriedTitle = (TextView)findViewById(R.id.tvMarriedTitle);
		unmarriedCheck = (ImageView)findViewById(R.id.ivUnmarriedCheck);
		marriedCheck = (ImageView)findViewById(R.id.ivMarriedCheck);
	}

	private void bindListeners() {
		unmarriedLayout.setOnClickListener(new UnmarriedClickListener(this));
		marriedLayout.setOnClickListener(new MarriedClickListener(this));
		titleBarCommon.setLeftButtonListener(new BackClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// Goes through finishWithResult so a system back press still reports the current choice.
		finishWithResult();
	}

	public void finishWithResult() {
		// With no listener registered, the activity simply finishes.
		if (resultListener!=null){
			resultListener.onNotify(married);
		}
		// Cleared after notifying so a later close does not call the same listener again.
		resultListener = null;
		finish();
	}
}
