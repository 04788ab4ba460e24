/*
 * Holds the process-wide converters that every dispatcher looks up on each call, through a single
 * lazily created instance. applyBuilder replaces all five converters at once from an AtomBuilder,
 * so it has to run before the dispatchers are used. Until it runs, every getter returns null.
 */
package com.oblatia.atom;

import com.oblatia.atom.converts.ForeachConvert;
import com.oblatia.atom.converts.LayoutInflaterConvert;
import com.oblatia.atom.converts.SupressCodeConvert;
import com.oblatia.atom.converts.TaskConvert;
import com.oblatia.atom.converts.UIThreadConvert;

public class AtomManager {

    public static AtomManager getInstance() {
        return AtomManager.Holder.instance;
    }

    private TaskConvert taskConvert;
    private UIThreadConvert uiThreadConvert;

    public SupressCodeConvert getSupressCodeConvert() {
        return supressCodeConvert;
    }

    private LayoutInflaterConvert layoutInflaterConvert;
    private SupressCodeConvert supressCodeConvert;
    private ForeachConvert foreachConvert;

    /**
     * Copies each field straight from the builder. A second call overwrites all earlier converters
     * instead of merging with them, so a builder that lacks one converter disables it.
     */
    public static void applyBuilder(AtomBuilder builder) {
        AtomManager manager = getInstance();
        manager.taskConvert = builder.taskConvert;
        manager.uiThreadConvert = builder.uiThreadConvert;
        manager.layoutInflaterConvert = builder.layoutInflaterConvert;
        manager.supressCodeConvert = builder.supressCodeConvert;
        manager.foreachConvert = builder.foreachConvert;
    }

    public ForeachConvert getForeachConvert() {
        return foreachConvert;
    }

    public LayoutInflaterConvert getLayoutInflaterConvert() {
        return layoutInflaterConvert;
    }

    public TaskConvert getTaskConvert() { return taskConvert; }

    public UIThreadConvert getUIThreadConvert() {
        return uiThreadConvert;
    }

    /**
     * The instance is created only when getInstance first loads this class, and JVM class
     * initialization makes that creation happen once.
     */
    static class Holder {
        public static AtomManager instance = new AtomManager();
    }
}
