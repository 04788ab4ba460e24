package com.syrora.ui.privilege.interfaces;

import android.view.View;

/** A click on a mall of a list: the item and its place (outer and inner position). */
public interface OnMallItemClickListener {
    void onClick(View view, Object item, int outPosition, int inPosition);
}
