package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.oblatia.sdk.common.image.LoaderImageView;

/** A picture of the picker grid that also keeps whether it is selected. */
public class CheckableView extends LoaderImageView {
    private boolean checked;

    public CheckableView(Context context) {
        super(context);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        refreshDrawableState();
    }

    /** Sets the state when the cell is rebound (no click or listener is involved). */
    public void setCheckedWithoutNotify(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }
}
