package com.oblatia.framework.debug;

/** One entry of the debug options dialog: runs when its item is picked. */
public interface OblatiaDEVOptionHandler {
    void handle();
}
