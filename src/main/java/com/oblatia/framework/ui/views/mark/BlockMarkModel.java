package com.oblatia.framework.ui.views.mark;

/** One mark that MarkLayout pages through and MarkAdapter shows: its name, and whether it is the chosen one. */
public class BlockMarkModel {
    public String name;
    public boolean isSelect;
}
