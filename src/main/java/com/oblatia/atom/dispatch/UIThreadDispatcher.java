/*
 * Passes a callback to the registered UIThreadConvert, together with its parameter string parsed
 * by ConfigParser.
 */
package com.oblatia.atom.dispatch;

import com.oblatia.atom.AtomManager;
import com.oblatia.atom.AtomMethod;
import com.oblatia.atom.ConfigParser;
import com.oblatia.atom.TaskConfig;
import com.oblatia.atom.converts.UIThreadConvert;

public class UIThreadDispatcher {
    public static UIThreadDispatcher getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static UIThreadDispatcher instance = new UIThreadDispatcher();
    }

    public Object execute(String params, AtomMethod m, Class throwableClazz) {
        UIThreadConvert conv = AtomManager.getInstance().getUIThreadConvert();
        if (conv != null) {
            TaskConfig config = ConfigParser.parse(params);
            return conv.execute(config, m, throwableClazz);
        }
        // With no converter set, the callback is never run and null is returned.
        return null;
    }
}
