package com.quasalia.ui.cxdetail.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class CommentFragmentDelayExposureClosure extends AroundClosure {
  public CommentFragmentDelayExposureClosure(Object[] args) {
    super(args);
  }

  /**
   * state[0] is the fragment, state[1] a boolean and state[2] the join point. Nothing from the
   * body is returned.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((PromotionDetailCommentFragment) state[0]).delayUploadGoodsExposure(Conversions.booleanValue(state[1]));
    return null;
  }
}
