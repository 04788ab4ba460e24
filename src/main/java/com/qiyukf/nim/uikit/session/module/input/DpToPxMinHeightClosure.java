/*
 * Around-closure for the 200dp minimum-height call: state[0] holds the boxed dp value and state[1]
 * the join point; run calls dp2pxMinHeight and boxes the result.
 */
package com.qiyukf.nim.uikit.session.module.input;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DpToPxMinHeightClosure extends AroundClosure {
  public DpToPxMinHeightClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return Conversions.intObject(BottomLayoutHelper.dp2pxMinHeight(Conversions.floatValue(state[0]), (JoinPoint) state[1]));
  }
}
