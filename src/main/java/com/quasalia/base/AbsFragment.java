/*
 * Base fragment that inflates its view once and reuses it, runs subclass hooks in a fixed order
 * and offers the same loading-dialog and keyboard helpers as the activity base. onCreateView calls
 * setContentView and initializeViews only while no view is cached, detaching the cached view from
 * any old parent, while initializeData runs on every onActivityCreated. onPause sets the same
 * Session sign-dialog flag as the activity base, and onDestroy dismisses dialogs and unregisters
 * the host activity.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.DialogUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class AbsFragment extends Fragment{

	/**
	 * Descriptor for the host activity's getSystemService call, filled in the static block before
	 * any instance exists.
	 */
	private static JoinPoint.StaticPart getSystemServiceJoinPoint = null;
	private Context mContext;
	public Dialog mProgressLoading;
	public Dialog singleDialog;
	private Activity mActivity;
	private View contentView;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("AbsFragment.java", AbsFragment.class);
		getSystemServiceJoinPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getSystemService", "android.support.v4.app.FragmentActivity", "java.lang.String", "name", "",
				"java.lang.Object"), 260);
	}

	/**
	 * Plain lookup on the host activity; its parameters match the closure arguments built in
	 * hideKeyboard.
	 */
	static final Object getSystemServiceBody(AbsFragment fragment, FragmentActivity activity, String name,
			JoinPoint joinPoint) {
		return activity.getSystemService(name);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and view wiring happen once per fragment instance. A cached view coming back
		// from the back stack still has its old parent, so it is removed first, because a view may
		// belong to only one parent.
		if (contentView == null) {
			contentView = setContentView(inflater, container);
			initializeViews(contentView);
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs on each host activity creation, so subclasses may bind data again into the same
		// cached view.
		initializeData();
	}

	/**
	 * Called when the Fragment want to set the view
	 */
	protected abstract View setContentView(LayoutInflater inflater,
			ViewGroup container);

	/**
	 * Called when the Fragment have finished the find view by id works. Use
	 * this method to assigning data, implementing bind data and set listener
	 * for the view.
	 */
	protected abstract void initializeViews(View parentView);

	/**
	 * Use this method to assigning data, implementing bind data and set
	 * listener for the view.
	 */
	protected abstract void initializeData();

	@Override
	public void onResume() {
		super.onResume();
		getActivity();
	}

	private String getFragmentName() {
		String fragmentName = "AbsFragment";
		try {
			return getClass().getSimpleName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragmentName;
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity();
		// Same sign-dialog flag rules as the activity's onPause, evaluated against the host
		// activity.
		if (!Session.newInstance(getActivity()).isShareThirdPlatform()){
			boolean isBackground = AppUtils.isBackground(getActivity());
			if (isBackground) {
				Session.newInstance(getActivity()).setIsNeedJumpSignDialog(true);
			} else {
				Session.newInstance(getActivity()).setIsNeedJumpSignDialog(false);
			}
		}else {
			Session.newInstance(getActivity()).setIsShareThirdPlatform(false);
		}
	}

	/**
	 * Not a framework callback, so a caller must invoke it; it hides the keyboard for taps outside
	 * the focused EditText, reports touch time and returns the host activity's dispatch result.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) throws Throwable {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getActivity().getCurrentFocus();
			if (isShouldHideKeyboard(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		try{
			QuavolixBiAgent.updateTouchTime();
		}catch (Exception e){
			e.printStackTrace();
		}

		return getActivity().dispatchTouchEvent(event);
	}

	/**
	 * Same strictly-outside test as the activity version: true only for a focused EditText touched
	 * outside its window rectangle.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the host activity's InputMethodManager through AspectjUtil advice; throwables reach the
	 * caller through the throws clause.
	 */
	public void hideKeyboard(IBinder token) throws Throwable {
		if (token != null) {
			FragmentActivity activity = getActivity();
			JoinPoint joinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, activity, Context.INPUT_METHOD_SERVICE);
			AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
			Object[] closureArgs = {this, activity, Context.INPUT_METHOD_SERVICE, joinPoint};
			InputMethodManager im = (InputMethodManager) aspectjUtil.location(
					new AbsFragmentSystemServiceClosure(closureArgs).linkClosureAndJoinPoint(4112));
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Needs an attached fragment, since getActivity supplies both the dialog context and the
	 * finishing check.
	 */
	public void startProgress() {
		if(mProgressLoading == null){
			mProgressLoading = DialogUtil.createLoadingDialog(
					getActivity(), getString(R.string.loading), true);
		}
		if(!getActivity().isFinishing()) {
			mProgressLoading.show();
		}
	}

	public void setProgressTip(String tip){
		mProgressLoading = DialogUtil.createLoadingDialog(
				getActivity(), tip, true);
	}

	public void stopProgress() {
		if (mProgressLoading != null && mProgressLoading.isShowing()) {
			mProgressLoading.dismiss();
		}
	}

	/**
	 * Drops the dialog so the next startProgress rebuilds it with the default text.
	 */
	public void recycleProgress(){
		stopProgress();
		mProgressLoading = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleProgress();
		// Removes the host activity, not the fragment, from the application's activity list.
		QuasaliaApplication.getInstance().removeActivity(getActivity());
		// When present, singleDialog is dismissed if showing and then cleared.
		if (singleDialog != null) {
			if (singleDialog.isShowing()) {
				singleDialog.dismiss();
			}
			singleDialog = null;
		}
	}

	/**
	 * Dismisses the loading dialog, then hands back handling to the host activity.
	 */
	public void onBackPressed() {
		recycleProgress();
		getActivity().onBackPressed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


}
