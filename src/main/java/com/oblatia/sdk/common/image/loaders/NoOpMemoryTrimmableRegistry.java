/*
 * Implements Fresco's memory-trimmable registry with empty methods, so this registry keeps no
 * trimmables and never asks any to trim.
 */
package com.oblatia.sdk.common.image.loaders;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

public class NoOpMemoryTrimmableRegistry implements MemoryTrimmableRegistry {

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
    }
}
