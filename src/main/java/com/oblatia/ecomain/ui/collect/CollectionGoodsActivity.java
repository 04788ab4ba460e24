/*
 * Hosts one CollectionGoodsFragment in R.id.container, with two static ways in: enterActivity
 * starts the screen at once, and getIntent returns the same Intent for the caller to start. Both
 * store the item id under "item_id" and set FLAG_ACTIVITY_NEW_TASK, so a Context that is not an
 * Activity can launch it. onCreate turns off swipe-back, sets the title bar and then calls
 * addFragment, which passes the Intent's extras to the fragment. Each method first asks the Robust
 * PatchProxy and returns early when a loaded patch handles the call.
 */
package com.oblatia.ecomain.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

public class CollectionGoodsActivity extends EcoBaseActivity {
    /**
     * Hook read by every PatchProxy.proxy call in this class. When a patch supplies it, the proxy
     * can take over a method, and an isSupported result makes that method return without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void enterActivity(Context context,String itemIdBaoBao) {
        // A supported result means the patch has already done the launch, so the Intent below is
        // never built.
        if (PatchProxy.proxy(new Object[]{context,itemIdBaoBao}, null, changeQuickRedirect, true, 10915, new Class[]{Context.class,String.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent();
        intent.putExtra("item_id", itemIdBaoBao);
        intent.setClass(context, CollectionGoodsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, String itemIdBaoBao) {
        // When a patch handles this call, its result is cast and returned as the Intent instead of
        // building one here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, itemIdBaoBao}, null, changeQuickRedirect, true, 10916, new Class[]{Context.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent();
        intent.putExtra("item_id", itemIdBaoBao);
        intent.setClass(context, CollectionGoodsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10917, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        getTitleBar().setCustomTitleBar(-1);
        addFragment();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_goods;
    }

    private void addFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10918, new Class[0], Void.TYPE).isSupported)
            return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();

        // The empty Bundle is replaced by the Intent's extras. Android returns null for getExtras
        // when the Intent carries none, so bundle may reach newInstance as null.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // Looking up TAG first stops a fragment that was restored after recreation from being
        // added a second time on top of itself.
        CollectionGoodsFragment fragment = (CollectionGoodsFragment) getSupportFragmentManager().findFragmentByTag(CollectionGoodsFragment.TAG);
        if (fragment == null) {
            fragmentTransaction.add(R.id.container, CollectionGoodsFragment.newInstance(bundle), CollectionGoodsFragment.TAG);
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, though the change can then be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
