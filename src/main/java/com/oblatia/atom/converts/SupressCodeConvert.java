package com.oblatia.atom.converts;

import com.oblatia.atom.AtomMethod;

/** Runs a woven method whose exceptions of the given class are caught and reported under the code. */
public interface SupressCodeConvert {
    Object execute(String code, AtomMethod method, Class throwableClazz);
}
