/*
 * Base for fragment activities that drives a fixed creation sequence through three abstract hooks
 * and manages one loading dialog. onCreate registers the activity with QuasaliaApplication and
 * AppManager and then calls the hooks; onDestroy undoes the registration and releases the loading,
 * bottom-menu and single dialogs. startProgress, setProgressTip and stopProgress all work on the
 * one mProgressLoading field, and onPause updates the Session sign-dialog flags.
 */
package com.quasalia.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;

/**
 *
 *        基本activity
 *
 */
public abstract class BaseSlideFragmentActivity extends FragmentActivity {
	// when back key press, recycle progess dialog firstly.
	@Override
	public void onBackPressed() {
		recycleProgress();
		super.onBackPressed();
	}

	// loading progess
	public Dialog mProgressLoading = null;
	public BottomMenuNewDialog bottomMenuDialog;
	public Dialog singleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Content transitions must be requested before super.onCreate and setContentView add
		// content to the window, and the feature only exists from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		}
		super.onCreate(savedInstanceState);
		// Registered with both the application and AppManager; onDestroy removes it from both.
		QuasaliaApplication.getInstance().addActivity(this);
		AppManager.getInstance().addActivity(this);
		// In this order, subclasses load data before views are bound, unlike QuasaliaActivity,
		// which initializes views first.
		setContentView();
		initializeData();
		initializeViews();
	}

	/**
	 * <p>
	 * 设置creater所需要的view
	 * </p>
	 */
	protected abstract void setContentView();

	/**
	 * <p>
	 * 初始化creater所需要的data
	 * </p>
	 */
	protected abstract void initializeData();

	/**
	 * <p>
	 * view和event的关联
	 * </p>
	 */
	protected abstract void initializeViews();

	@Override
	protected void onDestroy() {
		LogUtil.d("AspectJFix==>onDestroyFix");
		super.onDestroy();
		// Dismisses and drops the loading dialog so it does not stay attached to the destroyed
		// activity.
		recycleProgress();
		QuasaliaApplication.getInstance().removeActivity(this);
		AppManager.getInstance().remove(this);
		if (bottomMenuDialog!=null) {
			bottomMenuDialog.release();
			bottomMenuDialog=null;
		}
		if(singleDialog!=null){
			if(singleDialog.isShowing()){
				singleDialog.dismiss();
			}
			singleDialog=null;
		}
		// Wrapped so a failure here is only printed and cannot escape onDestroy; if FastClickUtil
		// throws, DialogManager is not recycled.
		try {
			FastClickUtil.recycle(this);
			DialogManager.getInstance().recycle(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 回收进度条降低内存占用率
	 * </p>
	 */
	protected void recycleProgress() {
		this.stopProgress();
		// Nulling the field makes the next startProgress create a fresh dialog with the default
		// loading text.
		mProgressLoading = null;
	}

	/**
	 * <p>
	 * 显示进度条，默认可取消
	 * </p>
	 * 
	 * @see #setProgressTip(String)
	 */
	protected void startProgress() {
		if (mProgressLoading == null) {
			mProgressLoading = DialogUtil.createLoadingDialog(this,
					getString(R.string.loading), true);
		}
		// The dialog is built even while finishing but shown only when the activity is not
		// finishing.
		if (!isFinishing())
			mProgressLoading.show();
	}

	/**
	 * <p>
	 * 设置进度条提示信息
	 * </p>
	 * 
	 * @param message
	 *            提示信息
	 */
	protected void setProgressTip(String message) {
		// Replaces the current dialog without showing it or dismissing the old one; the next
		// startProgress shows the new message because the field is no longer null.
		mProgressLoading = DialogUtil.createLoadingDialog(this, message, true);
	}

	/**
	 * <p>
	 * 关闭进度条
	 * </p>
	 */
	protected void stopProgress() {
		if (mProgressLoading != null && mProgressLoading.isShowing()) {
			mProgressLoading.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatEventUtil.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatEventUtil.onActivityPause(this);
		// If a third-party share is pending, its flag is cleared once and the sign-dialog flag is
		// left as is; otherwise the sign-dialog flag becomes true only when the app has gone to
		// the background.
		if (!Session.newInstance(this).isShareThirdPlatform()){
			if (AppUtils.isBackground(this)) {
				Session.newInstance(this).setIsNeedJumpSignDialog(true);
			}else{
				Session.newInstance(this).setIsNeedJumpSignDialog(false);
			}
		}else{
			Session.newInstance(this).setIsShareThirdPlatform(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
