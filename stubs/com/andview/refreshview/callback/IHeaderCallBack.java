// Stand-in for XRefreshView's IHeaderCallBack (the pull-to-refresh library is not served by a registry).
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish();

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
