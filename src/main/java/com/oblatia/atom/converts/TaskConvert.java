package com.oblatia.atom.converts;

import com.oblatia.atom.AtomMethod;
import com.oblatia.atom.TaskConfig;

/** Runs a woven method as a task by its config; the host that sets it on AtomManager decides where. */
public interface TaskConvert {
    Object execute(TaskConfig config, AtomMethod method, Class throwableClazz);
}
