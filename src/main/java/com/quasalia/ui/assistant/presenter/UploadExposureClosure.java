/*
 * Adapts an AspectJ around closure to StoreFhPresenter: run ignores its argument, casts the four
 * state slots filled by StoreFhPresenter.o, and calls uploadExposureBody.
 */
package com.quasalia.ui.assistant.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadExposureClosure extends AroundClosure {

    public UploadExposureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StoreFhPresenter.uploadExposureBody((StoreFhPresenter) state[0],
                (String) state[1],
                (String) state[2],
                (JoinPoint) state[3]);
        // The closure returns null because the upload method it stands for returns void.
        return null;
    }
}
