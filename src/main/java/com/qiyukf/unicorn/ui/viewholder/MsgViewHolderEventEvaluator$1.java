/*
 * Handles a tap on the evaluation button. onClick builds a join point and packs it with the
 * listener and the view into a closure. It hands that closure to the aspect's
 * fixAliBcPrivacyClick, which runs onClickBody through it. onClickBody either reports that the
 * evaluation window has expired or opens evaluation through the first listener that is set, and
 * falls back to the session's evaluation dialog. The static initializer prepares the join point's
 * static part before any click.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.model.EvaluationConfig;

/**
 * Click listener for the evaluation button. The click goes through the aspect's fixAliBcPrivacyClick, which
 * reaches onClickBody via the closure.
 */
class MsgViewHolderEventEvaluator$1 implements android.view.View.OnClickListener {
  MsgViewHolderEventEvaluator$1(MsgViewHolderEventEvaluator msgViewHolderEventEvaluator, long expiredTime, EvaluationConfig evaluationConfig) {
    this.outer = msgViewHolderEventEvaluator;
    this.expiredTime = expiredTime;
    this.evaluationConfig = evaluationConfig;
  }

  final MsgViewHolderEventEvaluator outer;

  /**
   * Start time of the evaluation window, read at bind time; a value of 0 turns the expiry check
   * off.
   */
  final long expiredTime;

  final EvaluationConfig evaluationConfig;

  private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;


  private static void initStaticParts() {
    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MsgViewHolderEventEvaluator.java", MsgViewHolderEventEvaluator$1.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEventEvaluator$1", "android.view.View", "v", "", "void"), 78);
  }

  static final void onClickBody(MsgViewHolderEventEvaluator$1 clickListener, android.view.View v, org.aspectj.lang.JoinPoint thisJoinPoint) {
    // The deadline is expiredTime plus the timeout turned into milliseconds with long arithmetic.
    // For example, an expiredTime of 1,000,000 and a timeout of 5 give 1,300,000, so a tap at or
    // after that time shows the timeout toast.
    if (clickListener.expiredTime != 0 && System.currentTimeMillis() >= clickListener.expiredTime + clickListener.evaluationConfig.getEvaluationTimeout() * 60L * 1000L) {
      ToastUtil.showToast(R.string.ysf_evaluation_time_out);
    } else if (com.qiyukf.unicorn.Evaluation.getInstance().getOnEvaluationEventListener() != null) {
      com.qiyukf.unicorn.Evaluation.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(clickListener.outer.message);
    } else if (com.qiyukf.unicorn.api.evaluation.EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
      com.qiyukf.unicorn.api.evaluation.EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(clickListener.outer.generateEntry(clickListener.outer.evaluationAttachment), clickListener.outer.context);
    } else {
      com.qiyukf.unicorn.session.SessionManager.getInstance().getEvaluationManager().showEvaluationDialog(clickListener.outer.context, clickListener.outer.message);
    }
  }

  @Override
  public void onClick(android.view.View v) {
    try {
      org.aspectj.lang.JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, v);
      com.quasalia.aspect.AspectJFix aspectJFix = com.quasalia.aspect.AspectJFix
        .getInstance();
      // This order is the order ClickClosure.run reads back.
      Object[] argsArr = new Object[]{this, v, thisJoinPoint};
      aspectJFix.fixAliBcPrivacyClick(new MsgViewHolderEventEvaluator$1$ClickClosure(argsArr).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    initStaticParts();
  }
}
