package com.quasalia.ui.cxdetail.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class FragmentDelayExposureClosure extends AroundClosure {
  public FragmentDelayExposureClosure(Object[] args) {
    super(args);
  }

  /**
   * Unboxes the single boolean from state[1] before calling the body. Always returns null.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PromotionDetailFragment.delayUploadGoodsExposure_aroundBody10((PromotionDetailFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
