/*
 * Collects optional converters through chainable setters so that AtomManager.applyBuilder can copy
 * them all at once into the shared manager. Any converter left unset stays null, and the matching
 * dispatcher then takes its own path without a converter.
 */
package com.oblatia.atom;

import com.oblatia.atom.converts.ForeachConvert;
import com.oblatia.atom.converts.LayoutInflaterConvert;
import com.oblatia.atom.converts.SupressCodeConvert;
import com.oblatia.atom.converts.TaskConvert;
import com.oblatia.atom.converts.UIThreadConvert;

public final class AtomBuilder {
    public TaskConvert taskConvert;
    public UIThreadConvert uiThreadConvert;
    public LayoutInflaterConvert layoutInflaterConvert;
    public SupressCodeConvert supressCodeConvert;
    public ForeachConvert foreachConvert;
    /**
     * Each setter returns this so that calls can be chained. Setting the same converter twice
     * keeps only the last value, and passing null clears it.
     */
    public AtomBuilder setForeachConvert(ForeachConvert foreachConvert) {
        this.foreachConvert = foreachConvert;
        return this;
    }


    public AtomBuilder setLayoutInflaterConvert(LayoutInflaterConvert layoutInflaterConvert) {
        this.layoutInflaterConvert = layoutInflaterConvert;
        return this;
    }

    public AtomBuilder setSupressCodeConvert(SupressCodeConvert supressCodeConvert) {
        this.supressCodeConvert = supressCodeConvert;
        return this;
    }


    public AtomBuilder setTaskConvert(TaskConvert taskConvert) {
        this.taskConvert = taskConvert;
        return this;
    }

    public AtomBuilder setUIThreadConvert(UIThreadConvert uiThreadConvert) {
        this.uiThreadConvert = uiThreadConvert;
        return this;
    }

}
