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
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    ((PromotionDetailFragment) state[0]).delayUploadGoodsExposure(Conversions.booleanValue(state[1]));
    return null;
  }
}
