/*
 * Lets an AspectJ around advice run the instruction-row click body. run unpacks the listener, view
 * and join point from state, in packing order, and calls InstructionClickListener.handleClick.
 */
package com.oblatia.monitor.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InstructionClickClosure extends AroundClosure {
   public InstructionClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      InstructionClickListener.handleClick((InstructionClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
      return null;
   }
}
