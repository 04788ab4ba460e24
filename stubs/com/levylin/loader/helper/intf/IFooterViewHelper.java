// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.helper.intf;

import android.view.View;

import com.levylin.loader.helper.listener.OnReloadListener;

public interface IFooterViewHelper {
    boolean f();

    void a();

    void b();

    View c();

    void d(OnReloadListener listener);

    void e();

    boolean isIdle();

    boolean isLoadingMore();

    void showLoading();
}
