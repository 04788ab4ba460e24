package com.quasalia.ui.cxdetail.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class FragmentFeedbackClosure extends AroundClosure {
  public FragmentFeedbackClosure(Object[] args) {
    super(args);
  }

  /**
   * Runs the feedback body with the saved fragment and join point. The args parameter is not used.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((PromotionDetailFragment) state[0]).onFeedback();
    return null;
  }
}
