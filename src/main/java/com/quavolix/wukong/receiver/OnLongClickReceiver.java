/*
 * Handles events from a View.OnLongClickListener by passing the raw arguments to
 * ViewTreeUtils.trace with type 2.
 */
package com.quavolix.wukong.receiver;

import android.view.View;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnLongClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (args == null) {
            return;
        }
        if (object instanceof View.OnLongClickListener) {
            ViewTreeUtils.trace(2, args, null);
        }
    }

    /**
     * Returns Boolean.TRUE for every call, whatever the method name, target or arguments.
     */
    @Override
    public Object onIntercept(String methodName, Object object, String targetClassName, Object[] args, String methodDescription) {
        return Boolean.TRUE;
    }
}
