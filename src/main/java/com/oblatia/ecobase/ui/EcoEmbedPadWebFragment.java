/*
 * Embedded web fragment that changes only its factory and its layout. newInstance2 writes the same
 * isfresh and is_show_title_bar values as the parent's factory, and the fragment inflates
 * layout_sale_webview_fragment.
 */
package com.oblatia.ecobase.ui;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;

public class EcoEmbedPadWebFragment extends EcoEmbedWebViewFragment {
    public static ChangeQuickRedirect changeQuickRedirect3;

    public static EcoEmbedPadWebFragment newInstance2(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect3, true, 8829, new Class[]{Bundle.class}, EcoEmbedPadWebFragment.class);
        if (result.isSupported) {
            return (EcoEmbedPadWebFragment) result.result;
        }
        EcoEmbedPadWebFragment ecoEmbedPadWebFragment = new EcoEmbedPadWebFragment();
        // The caller's bundle is changed in place and becomes the arguments; a null bundle throws
        // NullPointerException.
        bundle.putBoolean("isfresh", true);
        bundle.putBoolean("is_show_title_bar", false);
        ecoEmbedPadWebFragment.setArguments(bundle);
        return ecoEmbedPadWebFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_sale_webview_fragment;
    }
}
