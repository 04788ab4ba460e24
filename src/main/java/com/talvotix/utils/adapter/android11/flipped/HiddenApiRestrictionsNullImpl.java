package com.talvotix.utils.adapter.android11.flipped;

/** Before Android 9 hidden APIs are not restricted, so there is nothing to lift. */
public class HiddenApiRestrictionsNullImpl implements HiddenApiRestrictionsInterface {
    @Override
    public void invokeHiddenApiRestrictions() {
    }
}
