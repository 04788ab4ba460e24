package com.ixrenix.jiyansdk.ui;

public interface ClauseCheckTipCallback {
    void handler(android.view.View view);
}
