/*
 * Runs a callback either directly or through the registered SupressCodeConvert, which also
 * receives a parameter string and a throwable class.
 */
package com.oblatia.atom.dispatch;

import com.oblatia.atom.AtomManager;
import com.oblatia.atom.AtomMethod;
import com.oblatia.atom.converts.SupressCodeConvert;

public class SupressCodeDispatcher {
    public static SupressCodeDispatcher getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static SupressCodeDispatcher instance = new SupressCodeDispatcher();
    }

    public Object execute(String params, AtomMethod m, Class throwableClazz) {
        SupressCodeConvert conv = AtomManager.getInstance().getSupressCodeConvert();
        if (conv != null) {
            try {
                // Only the second semicolon-separated token is forwarded, so "a;b;c" becomes "b".
                // If that fails, for example with a single token or null params, the stack trace
                // is printed and params is forwarded unchanged.
                String[] data = params.split(";");
                params = data[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return conv.execute(params, m, throwableClazz);
        }
        return m.run();
    }
}
