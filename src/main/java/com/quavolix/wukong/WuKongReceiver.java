/*
 * Base receiver for method-entry hooks: each entry passes the target object and arguments to the
 * subclass's onEvent, printing and swallowing any exception. It then returns true while
 * WuKongManager is in view mode and otherwise returns the parent receiver's result. Method exit
 * only defers to the parent.
 */
package com.quavolix.wukong;

import com.quavolix.anna.client.impl.IAnnaReceiver;
import com.quavolix.anna.plugin.AntiAnna;

@AntiAnna
public abstract class WuKongReceiver extends IAnnaReceiver {

    @Override
    public boolean onMethodEnter(String className, Object o, String methodName, Object[] args, String returnType) {
        try {
            onEvent(o, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (WuKongManager.getWuKongManager().isViewMode()) {
            return true;
        } else {
            return super.onMethodEnter(className, o, methodName, args, returnType);
        }
    }

    @Override
    public void onMethodExit(String className, Object o, String methodName, Object[] args, String returnType) {
        super.onMethodExit(className, o, methodName, args, returnType);
    }

    public abstract void onEvent(Object object, Object[] parms);
}
