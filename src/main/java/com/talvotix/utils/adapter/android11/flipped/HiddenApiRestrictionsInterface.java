package com.talvotix.utils.adapter.android11.flipped;

public interface HiddenApiRestrictionsInterface {
    void invokeHiddenApiRestrictions();
}
