/*
 * A FlowChannelFragment variant built through handleArguments, which creates an instance and
 * stores the given Bundle as its fragment arguments; loadData hands the refresh flag to the
 * parent's loading.
 */
package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FlowBrandFragment extends FlowChannelFragment {

    /**
     * Separate redirect field consulted by both methods of this class.
     */
    public static ChangeQuickRedirect patchRedirect2;

    public static FlowBrandFragment handleArguments(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, null, patchRedirect2, true, 11246, new Class[]{Bundle.class}, FlowBrandFragment.class);
        if (proxy.isSupported) {
            return (FlowBrandFragment) proxy.result;
        }
        FlowBrandFragment fragment = new FlowBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, 11247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pullToRefresh flag is passed through unchanged.
        super.loadData(pullToRefresh);
    }
}
