/*
 * Holds the take-photo text view of the grid's camera cell, looked up once from the given view.
 */
package com.oblatia.framework.ui.photo.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

public class TakePhotoViewHolder {
    public TextView takePhotoText;

    public TakePhotoViewHolder(View view) {
        takePhotoText = (TextView) view.findViewById(R.id.takePhoto);
    }
}
