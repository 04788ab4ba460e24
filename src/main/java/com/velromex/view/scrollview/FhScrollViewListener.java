package com.velromex.view.scrollview;

public interface FhScrollViewListener {
    void onScrollChanged(com.velromex.view.scrollview.FhObservableScrollView a0, int a1, int a2, int a3, int a4);
}
