/*
 * Handles taps on the event screen's save button. onClick bundles itself, the view and a join
 * point into a closure and hands it to AspectJFix.aroundOnClick; the closure's run then calls
 * onClick_aroundBody0. That body reads the ID and name fields. If either is empty, it logs a fatal
 * message and stops; otherwise it syncs the event through WuKongSyncManager and closes the
 * activity. The static join-point description is built in the static initializer, so it is ready
 * before any click.
 */
package com.quavolix.wukong.ui;

import android.view.View;
import android.widget.EditText;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.R;
import com.quavolix.wukong.sync.WuKongSyncManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WuKongViewModeActivity$1 implements View.OnClickListener {

	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	final WuKongViewModeActivity this$0;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("WuKongViewModeActivity.java", WuKongViewModeActivity$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quavolix.wukong.ui.WuKongViewModeActivity$1", "android.view.View", "v", "",
						"void"), 71);
	}

	// Original onClick body, invoked through the aspect's around advice.
	static final void onClick_aroundBody0(WuKongViewModeActivity$1 listener, View v, JoinPoint point) {

		String eventID = ((EditText) listener.this$0.findViewById(R.id.etEventID)).getText().toString();
		String eventName = ((EditText) listener.this$0.findViewById(R.id.etEventName)).getText().toString();
		// When either field is empty nothing is synced and the screen stays open, so the user can
		// fill in what is missing.
		if (StringUtils.isNull(eventID) || StringUtils.isNull(eventName)) {
			LogUtils.fatal("悟空统计", "EventID和EventName不能为空");
			return;
		}

		// The path, type and page name come unchanged from the activity's extras. Only the ID and
		// name carry the user's edits.
		WuKongSyncManager.getManager().syncData(listener.this$0.viewPath, eventID, listener.this$0.eventType, listener.this$0.pageName, eventName);

		listener.this$0.finish();

	}

	@Override
	@AntiAnna
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
			AspectJFix aspect = AspectJFix.aspectOf();
			// The closure's run unpacks these elements by position, so their order must not
			// change.
			Object[] args = {this, v, point};
			aspect.aroundOnClick(new WuKongViewModeActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// rethrow$ rethrows any throwable from the advice as it is, without wrapping it and
			// without declaring checked exceptions on onClick.
			throw rethrow$(undeclared$);
		}
	}

	WuKongViewModeActivity$1(WuKongViewModeActivity wukongviewmodeactivity) {
		this$0 = wukongviewmodeactivity;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
