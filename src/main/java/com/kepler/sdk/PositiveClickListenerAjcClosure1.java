/*
 * Runs PositiveClickListener.onClick_aroundBody0 with the listener, view and join point held at
 * state slots 0, 1 and 2.
 */
package com.kepler.sdk;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PositiveClickListenerAjcClosure1 extends AroundClosure {
   public PositiveClickListenerAjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // State comes from the constructor, not run's argument, and its order must match the array
      // built in onClick.
      Object[] state = this.state;
      PositiveClickListener.onClick_aroundBody0((PositiveClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
