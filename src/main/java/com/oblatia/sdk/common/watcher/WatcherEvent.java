/*
 * Carries one callback's argument array and the callback name to watchers.
 */
package com.oblatia.sdk.common.watcher;

@Deprecated
public class WatcherEvent {
    public WatcherEvent(Object[] ps, String me) {
        this.args = ps;
        this.methodName = me;
    }

    public String methodName;
    public Object[] args;
}
