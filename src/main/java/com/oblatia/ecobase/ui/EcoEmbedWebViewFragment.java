/*
 * Web fragment for embedding, built through newInstance. newInstance sets isfresh to true and
 * is_show_title_bar to false in the caller's bundle, then uses that bundle as the arguments.
 * Before the inherited getIntentData reads the host activity's intent, the override clears the
 * intent's extras when they carry protocol params but no url.
 */
package com.oblatia.ecobase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.uri.UriParamParser;

public class EcoEmbedWebViewFragment extends EcoWebViewFragment {
    public static ChangeQuickRedirect changeQuickRedirect2;

    public static EcoEmbedWebViewFragment newInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect2, true, 8830, new Class[]{Bundle.class}, EcoEmbedWebViewFragment.class);
        if (result.isSupported) {
            return (EcoEmbedWebViewFragment) result.result;
        }
        EcoEmbedWebViewFragment ecoEmbedWebViewFragment = new EcoEmbedWebViewFragment();
        bundle.putBoolean("isfresh", true);
        bundle.putBoolean("is_show_title_bar", false);
        ecoEmbedWebViewFragment.setArguments(bundle);
        return ecoEmbedWebViewFragment;
    }

    @Override
    public void getIntentData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 8831, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getActivity().getIntent();
            // replaceExtras(null) clears every extra on the activity's own intent, so the activity
            // and any later reader lose them too. When a url param is present, nothing is touched.
            if (UriParamParser.hasProtocolParams(intent) && TextUtils.isEmpty(UriParamParser.getParam("url", intent.getExtras()))) {
                intent.replaceExtras((Bundle) null);
            }
            super.getIntentData();
        }
    }

    @Override
    public void initUI(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 8832, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.initUI(view);
        }
    }
}
