/*
 * Runnable that BindingController.showSoftInputDelayed posts to toggle the soft keyboard. run
 * obtains the input method service through AspectjUtil's around advice, wrapping the
 * Context.getSystemService call in an InputMethodServiceClosure whose proceed lands in
 * getSystemServiceAround, then toggles the keyboard on the returned manager.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleInputMethodTask implements Runnable {
	/**
	 * Built once by the static initializer before any run and shared by every instance.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;
	 final BindingController controller;

	static {
		initJoinPoints();
	}
	
	ToggleInputMethodTask(BindingController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		try {
			Context context = this.controller.context;
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, context, "input_method");
			AspectjUtil aspect = AspectjUtil.aspectOf();
			Object[] args = {this, context, "input_method", joinPoint};
			// The cast requires the advice to hand back the object that getSystemService returned
			// for "input_method".
			InputMethodManager inputMethodAspect = (InputMethodManager) aspect.location(new InputMethodServiceClosure(args).linkClosureAndJoinPoint(4112));
			// Passes no show flags and hide flag 2, InputMethodManager.HIDE_NOT_ALWAYS.
			inputMethodAspect.toggleSoftInput(0, 2);
		} catch (Throwable throwable) {
			// Checked throwables from the advice are rethrown unchanged through sneakyThrow,
			// because run cannot declare them.
			throw sneakyThrow(throwable);
		}
	}

	static final Object getSystemServiceAround(ToggleInputMethodTask inst, Context context, String name, final JoinPoint joinPoint) {
		return context.getSystemService(name);
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BindingController.java", ToggleInputMethodTask.class);
		joinPointStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 57);
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
