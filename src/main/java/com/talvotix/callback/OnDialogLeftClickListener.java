package com.talvotix.callback;

public interface OnDialogLeftClickListener {
    void onLeftClick();
}
