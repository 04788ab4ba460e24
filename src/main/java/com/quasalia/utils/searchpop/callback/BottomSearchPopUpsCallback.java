package com.quasalia.utils.searchpop.callback;

/**
 * Told what the clipboard check of the search popup found (0 nothing shown).
 */
public interface BottomSearchPopUpsCallback {
    void checkClipboradResult(int result);
}
