package com.oblatia.atom.converts;

import com.oblatia.atom.AtomMethod;
import com.oblatia.atom.TaskConfig;

/** Runs a woven method on the main thread by its config. */
public interface UIThreadConvert {
    Object execute(TaskConfig config, AtomMethod method, Class throwableClazz);
}
