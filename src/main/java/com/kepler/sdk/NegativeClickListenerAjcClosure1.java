/*
 * Runs NegativeClickListener.onClick_aroundBody0 from its state array: slot 0 the listener, 1 the
 * view, 2 the join point.
 */
package com.kepler.sdk;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NegativeClickListenerAjcClosure1 extends AroundClosure {
   public NegativeClickListenerAjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // The array passed to run is ignored; only the constructor's state is used, so its order
      // must match onClick's.
      Object[] state = this.state;
      NegativeClickListener.onClick_aroundBody0((NegativeClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
