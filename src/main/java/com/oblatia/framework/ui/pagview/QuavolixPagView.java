package com.oblatia.framework.ui.pagview;

import android.content.Context;
import android.util.AttributeSet;

import org.libpag.PAGView;

/** The app's PAG animation view (PAGView also takes "assets://" paths). */
public class QuavolixPagView extends PAGView {
    public QuavolixPagView(Context context) {
        super(context);
    }

    public QuavolixPagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuavolixPagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
