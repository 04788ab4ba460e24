/*
 * AspectJ around-closure for the update dialog's OK and cancel buttons: run ignores its arguments,
 * unpacks the captured state (dialog, clicked view, join point) and calls
 * VersionUpdateDialog.onButtonClick.
 */
package com.velmefen.seeyou.ui.activity.version;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ButtonClickClosure extends AroundClosure {
    public ButtonClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VersionUpdateDialog.onButtonClick((VersionUpdateDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
