/*
 * Lets AspectJ run a click handler's body later. The state array holds the listener, the clicked
 * view and the join point, and run unpacks them and passes them to TeachClickListener.onClickBody.
 */
package com.syrora.ui.shopping.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineShoppingGuideClickClosure extends AroundClosure{
        public OnlineShoppingGuideClickClosure(Object[] args) {
                super(args);
        }

        @Override
        public Object run(Object[] ADVISE_ARGS) {
                Object[] state = this.state;
                // The slot order must match how state was filled: 0 is the listener, 1 the view, 2
                // the join point; a different order fails the casts.
                TeachClickListener.onClickBody((TeachClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
        }
}
