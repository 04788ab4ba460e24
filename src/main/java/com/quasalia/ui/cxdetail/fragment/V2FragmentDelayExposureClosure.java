package com.quasalia.ui.cxdetail.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class V2FragmentDelayExposureClosure extends AroundClosure {
  public V2FragmentDelayExposureClosure(Object[] args) {
    super(args);
  }

  /**
   * state[1] is unboxed to boolean and state[2] is the join point. The result is always null.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((PromotionDetailV2Fragment) state[0]).delayUploadGoodsExposure(Conversions.booleanValue(state[1]));
    return null;
  }
}
