package com.oblatia.framework.ui.widgets.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch that tells its check listener only about user changes. */
public class SwitchNewButton extends Switch {
    public interface onCheckListener {
        void onCheck(boolean check);
    }

    /** A listener told about every change, with the button (as the tracing receivers expect). */
    public interface OnSwitchCheckListener {
        void onCheck(SwitchNewButton button, boolean checked);
    }

    private onCheckListener listener;
    private OnSwitchCheckListener switchListener;
    private boolean silent;

    public SwitchNewButton(Context context) {
        this(context, null);
    }

    public SwitchNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((b, checked) -> {
            if (switchListener != null) switchListener.onCheck(this, checked);
            if (!silent && listener != null) listener.onCheck(checked);
        });
    }

    public void setOnCheckListener(onCheckListener listener) {
        this.listener = listener;
    }

    public void setOnSwitchCheckListener(OnSwitchCheckListener l) {
        this.switchListener = l;
    }

    /** Sets the state without calling the listener. */
    public void setCheckWithoutNotify(boolean checked) {
        silent = true;
        setChecked(checked);
        silent = false;
    }
}
