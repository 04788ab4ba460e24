// Stand-in for Mob's OperationCallback (not served by a registry).
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
