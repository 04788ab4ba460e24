/*
 * Declares a store named by module, whose values are read, written and removed by non-null object
 * keys.
 */
package com.oblatia.yunqi.base.scope;

import org.jetbrains.annotations.NotNull;

public interface IModuleShareMemory {

    String getModuleName();

    Object readValue(@NotNull Object key);

    Object writeValue(@NotNull Object key, Object value);

    Object removeValue(@NotNull Object key);
}
