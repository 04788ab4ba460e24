// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.helper.intf;

import com.levylin.loader.helper.listener.OnLoadMoreListener;
import com.levylin.loader.helper.listener.OnReloadListener;

public interface IListViewHelper {
    void a(OnReloadListener listener);

    void b();

    void c();

    void d();

    void e();

    void f(int position, int count);

    void g(OnLoadMoreListener listener);

    boolean isLoadingMore();
}
