// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.helper.listener;

public interface OnRefreshListener {
    void onRefresh();
}
