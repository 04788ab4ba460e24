/*
 * Click listener for the more button of one account row in BindingDetailAdapter. onClick first
 * asks AnnaReceiver.onMethodEnter whether to intercept; if so, it calls onIntercept and returns
 * without reporting the click. Otherwise it builds a join point, wraps it with this and the view
 * in an ItemClickClosure, and hands that to AspectJFix; when that advice proceeds, onClickAround
 * forwards the stored position to the adapter's listener. onMethodExit is reached only on the path
 * that is not intercepted.
 */
package com.velmefen.seeyou.ui.activity.my.binding.adapter;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
	final BindingDetailAdapter adapter;
	final int position;
	/**
	 * Set by the static initializer before any click.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;

	ItemClickListener(BindingDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		try {
			if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.adapter.BindingDetailAdapter$1", this, "onClick", new Object[]{view}, "V")) {
				AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.adapter.BindingDetailAdapter$1", this, "onClick", new Object[]{view}, "V");
				return;
			}
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
			AspectJFix.getInstance().fixAliBcPrivacyClick(new ItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.adapter.BindingDetailAdapter$1", this, "onClick", new Object[]{view}, "V");
		} catch (Throwable throwable) {
			// Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
			throw sneakyThrow(throwable);
		}
	}

	static final void onClickAround(ItemClickListener inst, View view, final JoinPoint joinPoint) {
		// A null listener makes the click a no-op.
		if (inst.adapter.listener != null) {
			inst.adapter.listener.onItemClick(inst.position);
		}
	}

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BindingDetailAdapter.java", ItemClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.adapter.BindingDetailAdapter$1", "android.view.View", "v", "", "void"), 162);
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
