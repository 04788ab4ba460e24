/*
 * Supplies the proceed step for the close-click advice. run unpacks the listener, view and join
 * point in the order CloseClickListener packed them, then calls removeView.
 */
package com.oblatia.meetyoucost.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogViewRemoveClosure extends AroundClosure {
     public LogViewRemoveClosure(Object[] state){ super(state); }
     @Override
     public Object run(Object[] args) {
Object[] state = this.state;
CloseClickListener listener = (CloseClickListener)state[0];

View view = (View)state[1];

JoinPoint thisJoinPoint = (JoinPoint)state[2];

CloseClickListener.removeView(listener, view, thisJoinPoint);
return null;
}
}
