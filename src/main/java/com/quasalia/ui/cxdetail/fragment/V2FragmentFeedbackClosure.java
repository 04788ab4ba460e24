package com.quasalia.ui.cxdetail.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class V2FragmentFeedbackClosure extends AroundClosure {
  public V2FragmentFeedbackClosure(Object[] args) {
    super(args);
  }

  /**
   * Needs only the saved fragment and join point, and ignores args. Always returns null.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((PromotionDetailV2Fragment) state[0]).onFeedback();
    return null;
  }
}
