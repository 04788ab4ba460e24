/*
 * Abstract base for login screens. onCreate registers the activity, stores it as context, then
 * calls setContentView, initializeViews and initializeData in that order. One lazily built loading
 * dialog is shared by the progress methods. onDestroy runs its cleanup through onDestroyAdvice,
 * which reaches FragmentActivity.onDestroy via super$onDestroy. The keyboard service is fetched
 * through a closure that ends in fetchSystemService.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.StatEventUtil;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class absFragmentLoginActivity extends FragmentActivity {
	/**
	 * Join-point descriptors built once by ajc$preClinit in the class initializer; null until it
	 * runs.
	 */
	private static JoinPoint.StaticPart onDestroyStaticPart = null;
	private static JoinPoint.StaticPart getSystemServiceStaticPart = null;
	/**
	 * Both are set to this in onCreate after super.onCreate; they are null before that.
	 */
	protected Context context;
	protected Activity activity;
	/** The same context and activity under the names the account login reads. */
	protected Context mContext;
	protected Activity mActivity;

	protected abstract void setContentView();

	protected abstract void initializeViews();

	protected abstract void initializeData();

	public Dialog mProgressLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		QuasaliaApplication.getInstance().addActivity(this);
		AppManager.getInstance().addActivity(this);
		// Window features must be requested before any content is set, so this precedes
		// setContentView below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		}
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		mContext = this;
		mActivity = this;
		// Subclass hooks run in this fixed order, so initializeViews can rely on the layout and
		// initializeData on the views.
		setContentView();
		initializeViews();
		initializeData();
	}

	@Override
	public void onBackPressed() {
		this.recycleProgress();
		super.onBackPressed();
	}

	protected void startProgress() {
		if (null == mProgressLoading) {
			mProgressLoading = DialogUtil.createLoadingDialog(this,
					getString(R.string.loading), true);
		}
		// The dialog is built even when finishing, but it is shown only on a live activity.
		if (!isFinishing()) {
			mProgressLoading.show();
		}
	}

	protected void setProgressTip(String tip) {
		stopProgress();
		// The new dialog is not shown here; the next startProgress finds it non-null and shows it
		// with this tip.
		mProgressLoading = DialogUtil.createLoadingDialog(this, tip, true);
	}

	/** The older login's names for the progress dialog. */
	protected void showProgress() {
		startProgress();
	}

	protected void hideProgress() {
		stopProgress();
	}

	protected void stopProgress() {
		if (null != mProgressLoading && mProgressLoading.isShowing()) {
			mProgressLoading.dismiss();
		}
	}

	protected void recycleProgress() {
		stopProgress();
		mProgressLoading = null;
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its window bounds. For
	 * example, left 100, top 200, width 300 and height 50 give x in (100,400) and y in (200,250),
	 * so a touch at (50,220) returns true. Edges count as outside because the comparisons are
	 * strict.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) throws Throwable{
		if (token != null) {
			// The lookup goes through the aspect's location advice with a closure whose run calls
			// fetchSystemService(this, "input_method"); the result is cast to InputMethodManager.
			InputMethodManager im = (InputMethodManager) AspectjUtil.aspectOf().location(new AbsFragmentLoginSystemServiceClosure(new Object[]{this, this, "input_method", Factory.makeJP(getSystemServiceStaticPart, this, this, "input_method")}).linkClosureAndJoinPoint(4112));
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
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
		// A pause caused by third-party sharing only clears that flag and leaves the sign-dialog
		// flag as it was; any other pause sets the flag to whether the app is now in the
		// background.
		if (!Session.newInstance(this).isShareThirdPlatform()) {
			if (AppUtils.isBackground(this)) {
				Session.newInstance(this).setIsNeedJumpSignDialog(true);
			} else {
				Session.newInstance(this).setIsNeedJumpSignDialog(false);
			}
		} else {
			Session.newInstance(this).setIsShareThirdPlatform(false);
		}
	}

	@Override
	protected void onDestroy() {
		// The join point's this and target are both this activity, so the advice's getTarget check
		// sees an Activity.
		JoinPoint v = Factory.makeJP(onDestroyStaticPart, this, this);
		onDestroyAdvice(this,v, AuthPrivacyHelper.getInstance(),(ProceedingJoinPoint)v);
	}
    private static final  Object onDestroyAdvice(absFragmentLoginActivity absFragmentLoginActivity1,JoinPoint joinPoint, AuthPrivacyHelper aspectObject, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // Runs the framework onDestroy, drops the dialog and unregisters from the application;
        // exceptions here are not caught, unlike in the recycling below.
        destroyActivity(absFragmentLoginActivity1,proceedingJoinPoint);
        try {
            Object target = proceedingJoinPoint.getTarget();
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final void destroyActivity(absFragmentLoginActivity absFragmentLoginActivity,JoinPoint joinPoint) {

        // super$onDestroy exists because a static method cannot call super on another instance.
        absFragmentLoginActivity.super$onDestroy();
        absFragmentLoginActivity.recycleProgress();
        QuasaliaApplication.getInstance().removeActivity(absFragmentLoginActivity);
    }

    /**
     * The first argument is ignored; the service comes from the second.
     */
    static final Object fetchSystemService(absFragmentLoginActivity absFragmentLoginActivity, absFragmentLoginActivity toLoginActionAdapter3, String str, JoinPoint joinPoint) {
        return toLoginActionAdapter3.getSystemService(str);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("absFragmentLoginActivity.java", absFragmentLoginActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.base.absFragmentLoginActivity", "", "", "", "void"), 107);
        getSystemServiceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.quasalia.base.absFragmentLoginActivity", "java.lang.String", "name", "", "java.lang.Object"), 210);
    }
}
