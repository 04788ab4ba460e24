/*
 * An AspectJ around-closure whose run forwards the state captured at construction to
 * SwipeMenuView.onClick_aroundBody0, so the click body runs.
 */
package com.quavolix.pullrefresh.swipemenulistview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SwipeMenuViewClickClosure extends AroundClosure {
    public SwipeMenuViewClickClosure(Object[] arr) {
        super(arr);
    }
    @Override
    public Object run(Object[] args) {
        // The state array must hold the SwipeMenuView, the clicked View and the JoinPoint, in that
        // order. The args given to run are ignored.
        Object[] arg =this.state;
        SwipeMenuView.onClick_aroundBody0((SwipeMenuView) arg[0],(View) arg[1],(JoinPoint) arg[2]);
        return null;
    }
}
