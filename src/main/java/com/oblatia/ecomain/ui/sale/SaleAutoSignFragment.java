/*
 * Offers two ways to obtain this SaleSignFragment subclass, one from an arguments bundle and one
 * from a channel model, each giving way to a PatchProxy result when that result is supported.
 */
package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.SaleChannelTypeDo;

public class SaleAutoSignFragment extends SaleSignFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String tagName = SaleAutoSignFragment.class.getSimpleName();

    public static SaleAutoSignFragment readArguments(Bundle bundle) {
        SaleAutoSignFragment channelFragment;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 11309, new Class[]{Bundle.class}, SaleAutoSignFragment.class);
        if (result.isSupported) {
            channelFragment = (SaleAutoSignFragment) result.result;
        } else {
            channelFragment = new SaleAutoSignFragment();
            // The bundle becomes the fragment's arguments and is not read here.
            channelFragment.setArguments(bundle);
        }
        return channelFragment;
    }

    public static SaleAutoSignFragment newInstance(SaleChannelTypeDo channelDo) {
        SaleAutoSignFragment fragment;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelDo}, null, changeQuickRedirect, true, 11310, new Class[]{SaleChannelTypeDo.class}, SaleAutoSignFragment.class);
        if (result.isSupported) {
            fragment = (SaleAutoSignFragment) result.result;
        } else {
            fragment = new SaleAutoSignFragment();
            // The channel model is stored directly in the inherited field, not in the arguments
            // bundle.
            fragment.channelModel = channelDo;
        }
        return fragment;
    }
}
