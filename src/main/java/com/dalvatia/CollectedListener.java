package com.dalvatia;

public interface CollectedListener {
    void collected(boolean collected, String callback);
}
