package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel under the input bar that holds the emoji picker.
 */
public class MessageBottomContainer extends LinearLayout {
    public MessageBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
