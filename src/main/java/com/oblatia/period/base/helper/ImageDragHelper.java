package com.oblatia.period.base.helper;

import android.view.View;

public class ImageDragHelper {
    /** A pager adapter that tells which page's view is shown, for the drag to move. */
    public interface IGetCurrentViewAdapter {
        View getCurrentView();
    }
}
