package com.oblatia.framework.ui.subscribe;

/** The outcome of a subscription call: whether the user's rights changed. */
public class SubscribeResult {
    public boolean isChanged;
}
