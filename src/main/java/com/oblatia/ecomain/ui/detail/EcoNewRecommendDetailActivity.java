/*
 * Shows a recommended item's detail by hosting one EcoNewRecommendDetailFragment in
 * R.id.container. enterActivity starts the screen, and getIntent builds the Intent for the caller
 * to start. Both store the item id under "item_id" and a second string under
 * "collect_to_recommend", and set FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can launch it.
 * onCreate turns off swipe-back, sets the title bar and then calls addFragment. Each method checks
 * the Robust PatchProxy first and returns at once when a patch handles the call.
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

/**
 * 推荐宝贝详情，传入宝贝id
 */
public class EcoNewRecommendDetailActivity extends EcoBaseActivity{
    /**
     * Patch hook shared by all PatchProxy checks below. A supported proxy result replaces the body
     * of the method that asked.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void enterActivity(Context context,String itemIdBaoBao,String collectToRecommend) {
        // Both string arguments go to the proxy as well, so a patch sees the same inputs the body
        // below would use.
        if (PatchProxy.proxy(new Object[]{context,itemIdBaoBao,collectToRecommend}, null, changeQuickRedirect, true, 10975, new Class[]{Context.class,String.class,String.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent();
        intent.putExtra("item_id", itemIdBaoBao);
        intent.putExtra("collect_to_recommend", collectToRecommend);
        intent.setClass(context, EcoNewRecommendDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, String itemIdBaoBao,String collectToRecommend) {
        // If a patch takes this call, its result is cast and returned as the Intent and nothing
        // else runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, itemIdBaoBao,collectToRecommend}, null, changeQuickRedirect, true, 10976, new Class[]{Context.class, String.class,String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent();
        intent.putExtra("item_id", itemIdBaoBao);
        intent.putExtra("collect_to_recommend", collectToRecommend);
        intent.setClass(context, EcoNewRecommendDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10977, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        getTitleBar().setCustomTitleBar(-1);
        addFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_detail;
    }

    private void addFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10978, new Class[0], Void.TYPE).isSupported)
            return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();

        // Reusing a fragment found under TAG avoids stacking a second copy when the activity is
        // recreated with its fragments restored.
        EcoNewRecommendDetailFragment fragment = (EcoNewRecommendDetailFragment) getSupportFragmentManager().findFragmentByTag(EcoNewRecommendDetailFragment.TAG);
        if (fragment == null) {
            fragmentTransaction.add(R.id.container, EcoNewRecommendDetailFragment.newInstance(bundle), EcoNewRecommendDetailFragment.TAG);
            // Allowing state loss keeps the commit from throwing if the state has already been
            // saved, though the add may then not survive a restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
