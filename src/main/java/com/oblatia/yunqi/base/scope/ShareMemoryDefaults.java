/*
 * Gives default bodies for IModuleShareMemory. The module name defaults to null. Each value
 * operation returns null for a null key; otherwise it forwards to the ModuleScope looked up by the
 * implementer's module name and returns that scope's result.
 */
package com.oblatia.yunqi.base.scope;

public final class ShareMemoryDefaults {

    public static String defaultModuleName(IModuleShareMemory self) {
        return null;
    }

    public static Object readValue(IModuleShareMemory self, Object key) {
        if (key == null) {
            return null;
        } else {
            return ModuleScope.Companion.get(self.getModuleName()).getTag(key);
        }
    }

    public static Object writeValue(IModuleShareMemory self, Object key, Object value) {
        if (key == null) {
            return null;
        } else {
            return ModuleScope.Companion.get(self.getModuleName()).putTag(key, value);
        }
    }

    public static Object removeValue(IModuleShareMemory self, Object key) {
        if (key == null) {
            return null;
        } else {
            return ModuleScope.Companion.get(self.getModuleName()).removeTag(key);
        }
    }
}
