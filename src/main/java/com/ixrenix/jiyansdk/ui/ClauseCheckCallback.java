package com.ixrenix.jiyansdk.ui;

public interface ClauseCheckCallback {
    void handler(boolean checked);
}
