package com.oblatia.atom.converts;

/** Told when a watched loop starts, finishes, fails or is cancelled. */
public interface ForeachConvert {
    void reportStart(String uiMethodName, String loopMethod, String description, String filePath, String groupName);

    void reportFinish(String uiMethodName, String loopMethod, String description, String filePath, String groupName);

    void reportError(String uiMethodName, String loopMethod, String description, String filePath, String groupName);

    void reportCancel(String uiMethodName, String loopMethod, String description, String filePath, String groupName);
}
