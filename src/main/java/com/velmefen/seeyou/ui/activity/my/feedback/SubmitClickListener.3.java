package com.velmefen.seeyou.ui.activity.my.feedback;

import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Submit button handler for FeedbackInputBar; passes the bar's current text to the
 * OnSubmitClickListener.
 */
class SubmitClickListener implements OnClickListener {

	private static JoinPoint.StaticPart onClickJoinPoint;

	static {
		initJoinPoints();
	}

	final FeedbackInputBar bar;
	final FeedbackInputBar.OnSubmitClickListener listener;



	SubmitClickListener(FeedbackInputBar bar, FeedbackInputBar.OnSubmitClickListener listener) {
		this.bar = bar;
		this.listener = listener;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("FeedbackInputBar.java", SubmitClickListener.class );
		// The signature names FeedbackInputBar$3 as the declaring type, so AnnaReceiver and the
		// join point see this listener under that name.
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", "android.view.View", "v", "", "void"), 161);
	}

	@Override
	public void onClick( View v ) {
		try {
			// Same enter, intercept and exit sequence as FeedbackInputBar.onClick.
			if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", this, "onClick", new Object[]{v}, "V")) {
				AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", this, "onClick", new Object[]{v}, "V");
				return;
			}
			// the click body runs through the woven around advice
			JoinPoint point = Factory.makeJP( onClickJoinPoint, this, this, v );
			AspectJFix.getInstance().fixAliBcPrivacyClick( new FeedbackInputBarClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint( 69648 ) );
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", this, "onClick", new Object[]{v}, "V");
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void onClickBody(SubmitClickListener _this, View v, JoinPoint point) {
			// The live Editable is passed, not a string copy, so the receiver can read or clear it
			// directly.
			Editable editable = _this.bar.commentEditText.getText();
			_this.listener.onSubmit(editable);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
