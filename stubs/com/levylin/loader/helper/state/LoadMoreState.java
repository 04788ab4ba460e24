// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.helper.state;

public enum LoadMoreState {
    IDLE, LOADING, ERROR, NO_MORE
}
