package com.oblatia.framework.ui.widgets.dialog.list;

/** One row of a DialogListView: the text it shows. */
public class DialogItem {
    public String text;
}
