/*
 * Bridges an AspectJ around advice to the stack-row click body: run takes the listener, view and
 * join point from state, in packing order, and calls StackClickListener.handleClick.
 */
package com.oblatia.monitor.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StackClickClosure extends AroundClosure {
   public StackClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      StackClickListener.handleClick((StackClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
      return null;
   }
}
