package com.talvotix.view.dialog.listener;

public interface OnListDialogItemClickListener {
    void onListDialogItemClick(int a0);
}
