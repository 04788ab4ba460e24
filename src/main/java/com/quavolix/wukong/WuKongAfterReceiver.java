package com.quavolix.wukong;

import com.quavolix.anna.client.impl.IAnnaReceiver;
import com.quavolix.anna.plugin.AntiAnna;

/**
 * Subclasses supply onEvent, which runs on every method exit, after the hooked method's work.
 * Its exceptions are caught and printed.
 */
@AntiAnna
public abstract class WuKongAfterReceiver extends IAnnaReceiver {

    @Override
    public void onMethodExit(String className, Object o, String methodName, Object[] args, String returnType) {
        try {
            onEvent(o, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMethodExit(className, o, methodName, args, returnType);
    }

    public abstract void onEvent(Object object, Object[] parms);
}
