package com.oblatia.ecobase.widget.decoration.listener;

import android.view.View;

/** A tab of a sticky tab header was tapped: its view, its view id and its index. */
public interface TabSelectListener {
    void onTabSelect(View view, int id, int index);
}
