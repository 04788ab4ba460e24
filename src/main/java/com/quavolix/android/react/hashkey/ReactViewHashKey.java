package com.quavolix.android.react.hashkey;

/** Names the React view that a page is started in, by the view's hashCode. */
public class ReactViewHashKey {
    private final int hashCode;

    public ReactViewHashKey(int hashCode) {
        this.hashCode = hashCode;
    }

    public int getHashCode() {
        return hashCode;
    }
}
