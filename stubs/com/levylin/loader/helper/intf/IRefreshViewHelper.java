// Stand-in for the levylin DataLoader library (not served by a registry). The helpers in the tree implement the
// short names (a, b, c...) and DataLoader calls the full ones, so the full ones hand on to the short.
package com.levylin.loader.helper.intf;

import com.levylin.loader.helper.listener.OnRefreshListener;

public interface IRefreshViewHelper {
    /** Ends the refresh. */
    void a(boolean success);

    boolean isRefreshing();

    /** Sets the listener that a pull calls. */
    void b(OnRefreshListener listener);

    default void refreshComplete(boolean success) {
        a(success);
    }

    default void setOnRefreshListener(OnRefreshListener listener) {
        b(listener);
    }
}
