package com.oblatia.ecobase.widget.decoration.listener;

import android.view.View;

/** A tab of a sticky tab header was tapped: its view, its view id and its index. */
public interface TabSelectListener {
    void onTabSelect(View view, int id, int index);

    /** The tab that was selected before another was tapped. */
    void onTabUnselect(View view, int id, int index);

    /** The selected tab was tapped again. */
    void onTabReselect(View view, int id, int index);
}
