package com.talvotix.interfaces;

import android.view.View;

/** A click on an item of a list: its view, its data and its position. */
public interface OnItemClickListener {
    void onClick(View view, Object data, int position);
}
