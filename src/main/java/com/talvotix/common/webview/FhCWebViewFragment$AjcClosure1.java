package com.talvotix.common.webview;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of a getSettings call of the page's web view: state is the fragment, the web view and
 * the join point, handed to getSettings_aroundBody0.
 */
public class FhCWebViewFragment$AjcClosure1 extends AroundClosure {
    public FhCWebViewFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return FhCWebViewFragment.getSettings_aroundBody0((FhCWebViewFragment) state[0], (CustomWebView) state[1], (JoinPoint) state[2]);
    }
}
