package com.oblatia.framework.ui.widgets.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch that tells its check listener only about user changes. */
public class SwitchNewButton extends Switch {
    public interface onCheckListener {
        void onCheck(boolean check);
    }

    private onCheckListener listener;
    private boolean silent;

    public SwitchNewButton(Context context) {
        this(context, null);
    }

    public SwitchNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((b, checked) -> {
            if (!silent && listener != null) listener.onCheck(checked);
        });
    }

    public void setOnCheckListener(onCheckListener listener) {
        this.listener = listener;
    }

    /** Sets the state without calling the listener. */
    public void setCheckWithoutNotify(boolean checked) {
        silent = true;
        setChecked(checked);
        silent = false;
    }
}
