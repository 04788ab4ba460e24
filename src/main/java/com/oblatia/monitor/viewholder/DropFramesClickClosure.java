/*
 * Carries the click arguments into an AspectJ around advice. run unpacks the listener, the clicked
 * view and the join point from state, in the order they were packed, and calls
 * DropFramesClickListener.handleClick.
 */
package com.oblatia.monitor.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DropFramesClickClosure extends AroundClosure {
   public DropFramesClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      DropFramesClickListener.handleClick((DropFramesClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
      return null;
   }
}
