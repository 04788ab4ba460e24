package com.oblatia.ecobase.event;

/** Asks the page's app bar to expand (true) or collapse. */
public class ExpandAppBarTask {
    public final boolean expand;

    public ExpandAppBarTask(boolean expand) {
        this.expand = expand;
    }
}
