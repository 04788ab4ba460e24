/*
 * Lets the click aspect run the evaluation button's click logic: run unpacks what onClick stored
 * and passes it to onClickBody.
 */
package com.qiyukf.unicorn.ui.viewholder;

import org.aspectj.runtime.internal.AroundClosure;

// Runs the woven onClick body of MsgViewHolderEventEvaluator$1 for the click aspect.
public class MsgViewHolderEventEvaluator$1$ClickClosure extends AroundClosure {
  public MsgViewHolderEventEvaluator$1$ClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    // The indexes follow the {listener, view, join point} array built in onClick.
    Object[] state = ((Object[]) this.state);
    MsgViewHolderEventEvaluator$1.onClickBody(((MsgViewHolderEventEvaluator$1) state[0]), ((android.view.View) state[1]), ((org.aspectj.lang.JoinPoint) state[2]));
    return null;
  }
}
