/*
 * Hosts an EcoRecommendDetailFragment in R.id.container, and callers get the launch Intent from
 * getIntent and start it themselves. onCreate sets the title bar and then calls addFragment, which
 * adds a new fragment under its TAG and commits with commitAllowingStateLoss. As in the other
 * screens, each method defers to the Robust PatchProxy first.
 */
package com.oblatia.ecomain.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

public class EcoRecommendDetailActivity extends EcoBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which getIntent nests the caller's whole Bundle as one extra, instead of merging
     * its entries into the Intent.
     */
    public static final String INTENT_EXTRAS_KEY = "intent_extras";

    public static Intent getIntent(Context context, Bundle extras) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, extras}, null, changeQuickRedirect, true, 11050, new Class[]{Context.class, Bundle.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent();
        intent.setClass(context, EcoRecommendDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With null extras the Intent gets no INTENT_EXTRAS_KEY entry at all, so reading that key
        // on the receiving side yields null.
        if (extras != null) {
            intent.putExtra(INTENT_EXTRAS_KEY, extras);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11051, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        getTitleBar().setCustomTitleBar(-1);
        addFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_detail;
    }

    private void addFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11052, new Class[0], Void.TYPE).isSupported)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle extras = new Bundle();
        EcoRecommendDetailFragment fragment = EcoRecommendDetailFragment.newInstance(extras);
        ft.add(R.id.container, fragment, EcoRecommendDetailFragment.TAG);
        // The commit still goes through if it runs after state saving, though the fragment add can
        // then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
