package com.lorradex.deviceid;

/**
 * A value made once, by create with the params of the first get; every later get returns it.
 */
public abstract class Factory<T> {
    private volatile boolean made;
    private T value;

    public abstract T create(Object... params);

    public T get(Object... params) {
        if (!made) {
            synchronized (this) {
                if (!made) {
                    value = create(params);
                    made = true;
                }
            }
        }
        return value;
    }
}
