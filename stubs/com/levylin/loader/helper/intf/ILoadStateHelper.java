// Stand-in for the levylin DataLoader library (not served by a registry). The helpers in the tree implement the
// short names (a, b, c...) and DataLoader calls the full ones, so the full ones hand on to the short.
package com.levylin.loader.helper.intf;

import com.levylin.loader.helper.listener.OnReloadListener;

public interface ILoadStateHelper {
    void showLoading();

    void showContent();

    /** Shows the empty state. */
    void b();

    /** Shows the error state. */
    void c(boolean isEmpty, Throwable throwable);

    /** Sets the listener that a retry calls. */
    void a(OnReloadListener listener);

    default void showEmpty() {
        b();
    }

    default void showError(boolean isEmpty, Throwable throwable) {
        c(isEmpty, throwable);
    }

    default void setOnReloadListener(OnReloadListener listener) {
        a(listener);
    }
}
