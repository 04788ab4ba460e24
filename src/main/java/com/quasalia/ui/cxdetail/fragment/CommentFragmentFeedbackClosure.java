package com.quasalia.ui.cxdetail.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class CommentFragmentFeedbackClosure extends AroundClosure {
  public CommentFragmentFeedbackClosure(Object[] args) {
    super(args);
  }

  /**
   * Only the fragment and the join point are saved here, so no unboxing is needed.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((PromotionDetailCommentFragment) state[0]).onFeedback();
    return null;
  }
}
