/*
 * Forwards loop lifecycle events (start, finish, error, cancel) to the ForeachConvert registered
 * in AtomManager, through one shared instance. Each method looks the converter up again on every
 * call, so a later applyBuilder takes effect at once. When no converter is set, the event is
 * dropped without any error.
 */
package com.oblatia.atom.dispatch;

import com.oblatia.atom.AtomManager;
import com.oblatia.atom.converts.ForeachConvert;

public class ForeachDispatcher {
    public static ForeachDispatcher getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static ForeachDispatcher instance = new ForeachDispatcher();
    }

    /**
     * All four report methods pass their five strings through unchanged and in the same order. No
     * value is checked for null here, so the converter receives exactly what the caller supplied,
     * including nulls.
     */
    public void reportStart(String uiMethodName, String loopMethod, String description, String filePath, String groupName) {
        ForeachConvert convert = AtomManager.getInstance().getForeachConvert();
        if (convert != null) {
            convert.reportStart(uiMethodName, loopMethod, description, filePath, groupName);
        }
    }

    public void reportFinish(String uiMethodName, String loopMethod, String description, String filePath, String groupName) {
        ForeachConvert convert = AtomManager.getInstance().getForeachConvert();
        if (convert != null) {
            convert.reportFinish(uiMethodName, loopMethod, description, filePath, groupName);
        }
    }

    public void reportError(String uiMethodName, String loopMethod, String description, String filePath, String groupName) {
        ForeachConvert convert = AtomManager.getInstance().getForeachConvert();
        if (convert != null) {
            convert.reportError(uiMethodName, loopMethod, description, filePath, groupName);
        }
    }

    public void reportCancel(String uiMethodName, String loopMethod, String description, String filePath, String groupName) {
        ForeachConvert convert = AtomManager.getInstance().getForeachConvert();
        if (convert != null) {
            convert.reportCancel(uiMethodName, loopMethod, description, filePath, groupName);
        }
    }
}
