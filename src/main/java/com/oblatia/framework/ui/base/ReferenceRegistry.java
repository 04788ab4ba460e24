/*
 * Tracks which dialogs are currently registered, keyed by the decimal string of each dialog's
 * hashCode. Callers can then ask whether any registered dialog remains.
 */
package com.oblatia.framework.ui.base;

import java.util.ArrayList;
import java.util.List;

public class ReferenceRegistry {
    private static ReferenceRegistry instance;

    private List<String> hashes = new ArrayList<>();

    public synchronized static ReferenceRegistry getInstance() {
        if (instance == null) {
            instance = new ReferenceRegistry();
        }
        return instance;
    }

    public void register(VelmefenDialog dialog) {
        String hash = dialog.hashCode() + "";
        // A hash that is already present is not added again, so two dialogs with equal hash codes
        // share one entry and unregistering either one removes it.
        if (!hashes.contains(hash)) {
            hashes.add(hash);
        }
    }

    public boolean hasRegistered() {
        return !hashes.isEmpty();
    }

    public void unregister(VelmefenDialog dialog) {
        String hash = dialog.hashCode() + "";
        hashes.remove(hash);
    }
}
