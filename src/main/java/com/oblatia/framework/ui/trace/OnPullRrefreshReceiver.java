/*
 * Forwards pull-to-refresh calls to ViewTreeUtils.trace with type 3 and no extra params, but only
 * when both arguments are non-null and the object is a PullToRefreshBase.OnPullRefreshListener.
 */
package com.oblatia.framework.ui.trace;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

public class OnPullRrefreshReceiver extends WuKongReceiver {
    @Override
    public void onEvent( Object object, Object[] argsObj ) {
        if (object != null && argsObj != null) {
            if (object instanceof PullToRefreshBase.OnPullRefreshListener) {
                ViewTreeUtils.trace(3, argsObj, null);
            }
        }
    }
}
