package com.oblatia.atom.converts;

import android.content.Context;
import android.view.LayoutInflater;

/** Hands the layout inflater that woven inflate calls use. */
public interface LayoutInflaterConvert {
    LayoutInflater getLayoutInflater(Context context);
}
