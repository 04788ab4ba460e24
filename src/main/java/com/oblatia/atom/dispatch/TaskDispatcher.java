/*
 * Hands a callback to the registered TaskConvert with its parameter string parsed into a
 * TaskConfig, or runs it inline on the calling thread when no converter is set.
 */
package com.oblatia.atom.dispatch;

import com.oblatia.atom.AtomManager;
import com.oblatia.atom.AtomMethod;
import com.oblatia.atom.ConfigParser;
import com.oblatia.atom.TaskConfig;
import com.oblatia.atom.converts.TaskConvert;

public class TaskDispatcher {
    public static TaskDispatcher getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static TaskDispatcher instance = new TaskDispatcher();
    }

    public Object execute(String params, AtomMethod m, Class throwableClazz) {
        TaskConvert conv = AtomManager.getInstance().getTaskConvert();
        if (conv != null) {
            // config is null when params is null or empty, so the converter receives null.
            TaskConfig config = ConfigParser.parse(params);
            return conv.execute(config, m, throwableClazz);
        }
        return m.run();
    }
}
