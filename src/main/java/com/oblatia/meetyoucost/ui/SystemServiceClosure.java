/*
 * Supplies the proceed step for the window-service advice. run unpacks the LogView, context,
 * service name and join point in the order createView packed them, and returns the result of
 * LogView.getSystemService.
 */
package com.oblatia.meetyoucost.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
     public SystemServiceClosure(Object[] state){ super(state); }
     @Override
     public Object run(Object[] args) {
Object[] state = this.state;
LogView logView = (LogView)state[0];

Context context = (Context)state[1];

String name = (String)state[2];

JoinPoint thisJoinPoint = (JoinPoint)state[3];

return LogView.getSystemService(logView, context, name, thisJoinPoint);
}
}
