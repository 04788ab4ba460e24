package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The selection mark of a picture cell: a check box the cell (not the user) toggles. */
public class CheckableView extends CheckBox {
    public CheckableView(Context context) {
        super(context);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }
}
